package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Entry of the cached single pana list.
 */
public class Model_Digits_SinglePana implements Serializable {
    String id, digit;

    public String getId() {
        return id;
    }

    public String getDigit() {
        return digit;
    }
}
