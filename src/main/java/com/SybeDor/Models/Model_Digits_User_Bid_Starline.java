/*
 * Holds one user's bid on a starline market as string fields plus a linked Model_Starline_Market,
 * with a natural order of newest created timestamp first. It uses the same parsing and reversed
 * comparison as Model_Digits_User_Bid, keeps a market name string beside the market object, and
 * adds wallet detail ids and single, double and triple pana ids. The only logic runs through
 * compareTo and getConverted, so sorting needs every created value in the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package com.SybeDor.Models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Model_Digits_User_Bid_Starline implements Serializable, Comparable<Model_Digits_User_Bid_Starline>{
    /**
     * The pana id fields sit alongside bid_digit_single_id with no rule tying them together, so
     * several can be set at once or all left null.
     */
    String id, user_id, starline_market_name, bid_digit_single_id, starline_market_list_id, bid_total_coin, bid_placed_time, bid_placed_date, status, created, digit,
            won_wallet_detail_id, wallet_detail_id, bid_digit_single_pana_id, bid_digit_double_pana_id, bid_digit_triple_pana_id;
    /**
     * Serializing a bid carries this market object along; Model_Starline_Market is Serializable,
     * so that part succeeds whether the field is set or null.
     */
    Model_Starline_Market Model_Starline_Market;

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

    public String getBid_digit_single_pana_id() {
        return bid_digit_single_pana_id;
    }

    public void setBid_digit_single_pana_id(String bid_digit_single_pana_id) {
        this.bid_digit_single_pana_id = bid_digit_single_pana_id;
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

    public String getStarline_market_list_id() {
        return starline_market_list_id;
    }

    public void setStarline_market_list_id(String starline_market_list_id) {
        this.starline_market_list_id = starline_market_list_id;
    }

    public String getStarline_market_name() {
        return starline_market_name;
    }

    public void setStarline_market_name(String starline_market_name) {
        this.starline_market_name = starline_market_name;
    }

    public String getBid_total_coin() {
        return bid_total_coin;
    }

    public void setBid_total_coin(String bid_total_coin) {
        this.bid_total_coin = bid_total_coin;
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

    public String getWallet_detail_id() {
        return wallet_detail_id;
    }

    public void setWallet_detail_id(String wallet_detail_id) {
        this.wallet_detail_id = wallet_detail_id;
    }

    public String getWon_wallet_detail_id() {
        return won_wallet_detail_id;
    }

    public void setWon_wallet_detail_id(String won_wallet_detail_id) {
        this.won_wallet_detail_id = won_wallet_detail_id;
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

    public Model_Starline_Market getModel_Starline_Market() {
        return Model_Starline_Market;
    }

    public void setModel_Starline_Market(Model_Starline_Market model_Starline_Market) {
        // Assigns the field directly; the parameter's lower-case first letter is what keeps the
        // two names apart.
        Model_Starline_Market = model_Starline_Market;
    }

    @Override
    public int compareTo(Model_Digits_User_Bid_Starline usr) {
        // Reversed comparison: a bid created later than usr yields a negative value and sorts
        // before it, so an ascending sort lists the most recent bid first.
        return getConverted(usr.getCreated()).compareTo(getConverted(this.getCreated()));
    }

    Date getConverted(String str)
    {
        // Built inside the method, so each call parses with its own formatter in the default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
