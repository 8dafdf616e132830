/*
 * Holds a permission status and its description, both kept as strings.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Reply of get_service_permission.
 */
public class Model_Service implements Serializable {
    String status, description;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
