/*
 * Holds one gali market's settings and open result as plain strings, and is the market object
 * linked from Model_Digits_User_Bid_Gali; it has no logic beyond getters and setters.
 */
package com.SybeDor.Models;

import java.io.Serializable;

public class Model_Gali_Market implements Serializable {
    /**
     * All values, including pos, is_holidays and the times, are strings, so ordering or flag tests
     * fall to the caller; comparing pos as text would put 10 before 9.
     */
    String id, name, open_result, open_result_ank, gali_market_list_id, status, pos, is_holidays, close_time, close_session_close_time, open_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * close_time and close_session_close_time are stored separately, with no check on their format
     * or that one comes before the other.
     */
    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getClose_session_close_time() {
        return close_session_close_time;
    }

    public void setClose_session_close_time(String close_session_close_time) {
        this.close_session_close_time = close_session_close_time;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getIs_holidays() {
        return is_holidays;
    }

    public void setIs_holidays(String is_holidays) {
        this.is_holidays = is_holidays;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGali_market_list_id() {
        return gali_market_list_id;
    }

    public void setGali_market_list_id(String gali_market_list_id) {
        this.gali_market_list_id = gali_market_list_id;
    }

    /**
     * open_result and open_result_ank are separate strings, so setting one leaves the other
     * untouched.
     */
    public String getOpen_result() {
        return open_result;
    }

    public void setOpen_result(String open_result) {
        this.open_result = open_result;
    }

    public String getOpen_result_ank() {
        return open_result_ank;
    }

    public void setOpen_result_ank(String open_result_ank) {
        this.open_result_ank = open_result_ank;
    }

    public String getOpen_status() {
        return open_status;
    }

    public void setOpen_status(String open_status) {
        this.open_status = open_status;
    }
}
