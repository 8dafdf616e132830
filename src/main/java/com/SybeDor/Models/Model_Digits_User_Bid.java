/*
 * Holds one user's bid as string fields plus a linked Model_Market, and gives bids a natural order
 * by their created timestamp, newest first. Apart from the market object, every value, including
 * the coin total, dates and status, stays a String exactly as set, so callers parse numbers or
 * times themselves. The only logic is compareTo, which runs both created strings through
 * getConverted with the pattern yyyy-MM-dd HH:mm:ss and compares the results in reverse.
 * Serializing a bid also serializes its Model_Market, which must itself be Serializable for that
 * to succeed.
 */
package com.SybeDor.Models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Model_Digits_User_Bid  implements Serializable, Comparable<Model_Digits_User_Bid>{
    /**
     * No field has a default, so each getter returns null until its setter runs; the many
     * bid_digit_..._id fields are independent, and nothing here requires exactly one of them to be
     * filled.
     */
    String id, user_id, bid_digit_single_id, bid_digit_jodi_id, market_list_id, bid_total_coin, session_type, bid_placed_time, bid_placed_date, status, created, digit,
    bid_digit_sangam_close_pana_id,bid_digit_sangam_open_pana_id,bid_digit_sangam_pana_id,bid_digit_triple_pana_id, bid_digit_double_pana_id, bid_digit_single_pana_id,
    open_pana_digit, close_pana_digit, open_close_pana;
    /**
     * Named after its own type; inside this class the bare name Model_Market in an expression
     * resolves to this field rather than to the class.
     */
    Model_Market Model_Market;

    public String getBid_digit_single_pana_id() {
        return bid_digit_single_pana_id;
    }

    public void setBid_digit_single_pana_id(String bid_digit_single_pana_id) {
        this.bid_digit_single_pana_id = bid_digit_single_pana_id;
    }

    public String getBid_digit_sangam_open_pana_id() {
        return bid_digit_sangam_open_pana_id;
    }

    public void setBid_digit_sangam_open_pana_id(String bid_digit_sangam_open_pana_id) {
        this.bid_digit_sangam_open_pana_id = bid_digit_sangam_open_pana_id;
    }

    public String getBid_digit_sangam_close_pana_id() {
        return bid_digit_sangam_close_pana_id;
    }

    public void setBid_digit_sangam_close_pana_id(String bid_digit_sangam_close_pana_id) {
        this.bid_digit_sangam_close_pana_id = bid_digit_sangam_close_pana_id;
    }

    public String getBid_digit_sangam_pana_id() {
        return bid_digit_sangam_pana_id;
    }

    public void setBid_digit_sangam_pana_id(String bid_digit_sangam_pana_id) {
        this.bid_digit_sangam_pana_id = bid_digit_sangam_pana_id;
    }

    public String getBid_digit_triple_pana_id() {
        return bid_digit_triple_pana_id;
    }

    public void setBid_digit_triple_pana_id(String bid_digit_triple_pana_id) {
        this.bid_digit_triple_pana_id = bid_digit_triple_pana_id;
    }

    public String getBid_digit_double_pana_id() {
        return bid_digit_double_pana_id;
    }

    public void setBid_digit_double_pana_id(String bid_digit_double_pana_id) {
        this.bid_digit_double_pana_id = bid_digit_double_pana_id;
    }

    public String getOpen_pana_digit() {
        return open_pana_digit;
    }

    public void setOpen_pana_digit(String open_pana_digit) {
        this.open_pana_digit = open_pana_digit;
    }

    public String getClose_pana_digit() {
        return close_pana_digit;
    }

    public void setClose_pana_digit(String close_pana_digit) {
        this.close_pana_digit = close_pana_digit;
    }

    public String getOpen_close_pana() {
        return open_close_pana;
    }

    public void setOpen_close_pana(String open_close_pana) {
        this.open_close_pana = open_close_pana;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBid_digit_single_id() {
        return bid_digit_single_id;
    }

    public void setBid_digit_single_id(String bid_digit_single_id) {
        this.bid_digit_single_id = bid_digit_single_id;
    }

    public String getBid_digit_jodi_id() {
        return bid_digit_jodi_id;
    }

    public void setBid_digit_jodi_id(String bid_digit_jodi_id) {
        this.bid_digit_jodi_id = bid_digit_jodi_id;
    }

    public String getMarket_list_id() {
        return market_list_id;
    }

    public void setMarket_list_id(String market_list_id) {
        this.market_list_id = market_list_id;
    }

    public String getBid_total_coin() {
        return bid_total_coin;
    }

    public void setBid_total_coin(String bid_total_coin) {
        this.bid_total_coin = bid_total_coin;
    }

    public String getSession_type() {
        return session_type;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public String getBid_placed_time() {
        return bid_placed_time;
    }

    public void setBid_placed_time(String bid_placed_time) {
        this.bid_placed_time = bid_placed_time;
    }

    public String getBid_placed_date() {
        return bid_placed_date;
    }

    public void setBid_placed_date(String bid_placed_date) {
        this.bid_placed_date = bid_placed_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public Model_Market getModel_Market() {
        return Model_Market;
    }

    /**
     * The lower-case parameter name keeps it distinct from the field, which is why the assignment
     * needs no this prefix.
     */
    public void setModel_Market(Model_Market model_Market) {
        Model_Market = model_Market;
    }

    @Override
    public int compareTo(Model_Digits_User_Bid usr) {
        // The operands are swapped to reverse the order: if this bid was created an hour after
        // usr, usr's date compared to this one is negative, so this bid sorts ahead and a sort
        // puts the newest first. Both created strings must parse, because compareTo is called on
        // the returned Date objects.
        return getConverted(usr.getCreated()).compareTo(getConverted(this.getCreated()));
    }

    Date getConverted(String str)
    {
        // A new formatter is built per call, in the default time zone and locale, so no
        // SimpleDateFormat instance is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            // When the text does not fit the pattern, such as a date with no time part, the trace
            // is printed and null is returned; text after the seconds is ignored by parse.
            e.printStackTrace();
        }
        return date;
    }
}
