package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Entry of the cached jodi digit list.
 */
public class Model_Digits_Jodi implements Serializable {
    String id, digit;

    public String getId() {
        return id;
    }

    public String getDigit() {
        return digit;
    }
}
