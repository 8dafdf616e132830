/*
 * Holds one user's bid on a gali market as string fields plus a linked Model_Gali_Market, and
 * sorts bids newest first by their created timestamp. It uses the same parsing and reversed
 * comparison as Model_Digits_User_Bid, but keeps the market name as its own string next to the
 * market object and adds type and two wallet detail ids. All values stay raw strings, and
 * compareTo relies on getConverted reading created with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.SybeDor.Models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Model_Digits_User_Bid_Gali implements Serializable, Comparable<Model_Digits_User_Bid_Gali>{
    /**
     * gali_market_name is set independently of the linked market's getName(), so the two can
     * differ; nothing here keeps them in step.
     */
    String id, user_id, gali_market_name, bid_digit_single_id, gali_market_list_id, bid_total_coin, bid_placed_time, bid_placed_date, status, created, digit, type, won_wallet_detail_id, wallet_detail_id ;
    /**
     * The field shares its type's name; the setter below writes it through a lower-case parameter,
     * so no this prefix is needed.
     */
    Model_Gali_Market Model_Gali_Market;

    public Model_Gali_Market getModel_Gali_Market() {
        return Model_Gali_Market;
    }

    public void setModel_Gali_Market(Model_Gali_Market model_Gali_Market) {
        Model_Gali_Market = model_Gali_Market;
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

    public String getGali_market_list_id() {
        return gali_market_list_id;
    }

    public void setGali_market_list_id(String gali_market_list_id) {
        this.gali_market_list_id = gali_market_list_id;
    }

    public String getGali_market_name() {
        return gali_market_name;
    }

    public void setGali_market_name(String gali_market_name) {
        this.gali_market_name = gali_market_name;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int compareTo(Model_Digits_User_Bid_Gali usr) {
        // usr's date is compared to this bid's date, so a later created time on this bid gives a
        // negative result and places it first.
        return getConverted(usr.getCreated()).compareTo(getConverted(this.getCreated()));
    }

    Date getConverted(String str)
    {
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
