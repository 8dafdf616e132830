/*
 * Carries one payout method of a user as plain strings: the Paytm number and the bank account
 * fields sit side by side, and type tells which of them apply.
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Payout detail of a user: type "1" Paytm, "2" bank; isChecked is "0" or "1".
 */
public class Model_BankDetail implements Serializable {
    String id, type, paytm_mno, acc_number, acc_name, ifsc_code, city, isChecked;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPaytm_mno() {
        return paytm_mno;
    }

    public String getAcc_number() {
        return acc_number;
    }

    public String getAcc_name() {
        return acc_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getCity() {
        return city;
    }

    public String getIsChecked() {
        return isChecked;
    }

    /**
     * This is the only setter, so isChecked can change after loading while every other field stays
     * as received.
     */
    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
