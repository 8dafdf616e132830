/*
 * Holds one starline market's settings and open result as strings, and is the market object linked
 * from Model_Digits_User_Bid_Starline; it only stores and returns values.
 */
package com.SybeDor.Models;

import java.io.Serializable;

public class Model_Starline_Market implements Serializable {
    /**
     * Every field is a String, so a numeric-looking pos sorts as text, where 10 comes before 9,
     * and is_holidays or status must be compared as strings by the caller.
     */
    String id, name, open_result, open_result_ank, starline_market_list_id, status, pos, is_holidays, close_time, close_session_close_time, open_status;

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
     * close_time and close_session_close_time are independent strings; nothing parses them or
     * checks their order.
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

    public String getStarline_market_list_id() {
        return starline_market_list_id;
    }

    public void setStarline_market_list_id(String starline_market_list_id) {
        this.starline_market_list_id = starline_market_list_id;
    }

    public String getOpen_result() {
        return open_result;
    }

    public void setOpen_result(String open_result) {
        this.open_result = open_result;
    }

    /**
     * open_result_ank is set apart from open_result, so updating one leaves the other as it was.
     */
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
