/*
 * Holds one wallet history row as strings. Its message, amount and creation time come as received,
 * and its type and status codes are compared as text.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Wallet row: wallet_used_type "1" refill, else redeem; status "0" awaiting, "1" done, else failed.
 */
public class Model_WalletHistory implements Serializable {
    String created, msg, wallet_used_type, status, amount;

    public String getCreated() {
        return created;
    }

    public String getMsg() {
        return msg;
    }

    public String getWallet_used_type() {
        return wallet_used_type;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
