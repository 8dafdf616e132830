/*
 * Holds the key string of one reply, read-only from outside the package.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Reply of get_api_key.
 */
public class Model_API_Key implements Serializable {
    String key;

    public String getKey() {
        return key;
    }
}
