package com.SybeDor.Models;

import java.io.Serializable;

/**
 * User record of the login, register, profile and password replies, also nested in the market lists.
 */
public class Model_User implements Serializable {
    String id, name, uname, wmno, amount, success, error_msg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUname() {
        return uname;
    }

    public String getWmno() {
        return wmno;
    }

    public String getAmount() {
        return amount;
    }

    public String getSuccess() {
        return success;
    }

    public String getError_msg() {
        return error_msg;
    }
}
