package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Entry of the cached sangam pana list.
 */
public class Model_Digits_SangamPana implements Serializable {
    String id, digit;

    public String getId() {
        return id;
    }

    public String getDigit() {
        return digit;
    }
}
