/*
 * Holds a balance reply; amount stays a string, so callers must parse it before any arithmetic.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Reply of get_balance.
 */
public class Model_Wallet implements Serializable {
    String success, amount;

    public String getSuccess() {
        return success;
    }

    public String getAmount() {
        return amount;
    }
}
