/*
 * Holds one withdrawal request of a user as strings: its id, amount, creation time and status
 * code, which is compared as text.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Withdrawal request of a user; status "0" pending.
 */
public class Model_WalletWithdralRequest implements Serializable {
    String id, amount, status, created;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }
}
