/*
 * Holds one market of today's list as strings: its two session cut-offs, its results with their
 * ank and status, and its holiday flag. It is Serializable, so a screen can pass it on as an
 * Intent extra, as the tests do under the key "model".
 */
package com.SybeDor.Models;

import java.io.Serializable;

/**
 * Main market of today's list; times are HH:mm, a result stays null until declared.
 */
public class Model_Market implements Serializable {
    /**
     * Field names match the columns of the server's markets table, since the tests turn a table
     * row into this class through Gson by name; with no setters, values stay as received.
     */
    String id, name, open_time, close_time, open_session_close_time, close_session_close_time, open_result, open_result_ank, open_status, close_result, close_result_ank, close_status, is_holidays;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getOpen_session_close_time() {
        return open_session_close_time;
    }

    public String getClose_session_close_time() {
        return close_session_close_time;
    }

    public String getOpen_result() {
        return open_result;
    }

    public String getOpen_result_ank() {
        return open_result_ank;
    }

    public String getOpen_status() {
        return open_status;
    }

    public String getClose_result() {
        return close_result;
    }

    public String getClose_result_ank() {
        return close_result_ank;
    }

    public String getClose_status() {
        return close_status;
    }

    public String getIs_holidays() {
        return is_holidays;
    }
}
