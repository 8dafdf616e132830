package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Reply of the terms and privacy policy pages; description is HTML.
 */
public class Model_Terms implements Serializable {
    String success, error_msg, description;

    public String getSuccess() {
        return success;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getDescription() {
        return description;
    }
}
