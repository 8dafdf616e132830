package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Entry of the cached triple pana list.
 */
public class Model_Digits_triplePana implements Serializable {
    String id, digit;

    public String getId() {
        return id;
    }

    public String getDigit() {
        return digit;
    }
}
