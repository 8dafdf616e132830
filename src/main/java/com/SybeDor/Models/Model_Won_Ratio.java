/*
 * A serializable holder that Gson fills from the game-rate reply. It carries the two status
 * strings plus one text value per rate or limit key that the server sends. Every accessor simply
 * reads or writes one field, and nothing in the class parses, checks or relates the values to each
 * other.
 */
package com.SybeDor.Models;

import java.io.Serializable;

public class Model_Won_Ratio implements Serializable {

    /**
     * Every value is kept as a string, even the ones that look numeric. Callers must parse them
     * and handle null when a key is absent, or text that is not a number. Gson matches these
     * fields to JSON keys by exact spelling, so "tripple_patti" must arrive spelled that way to be
     * filled.
     */
    String success, error_msg, id, min_bid_coin, single_digit, jodi_digit, single_patti, double_patti,
            tripple_patti, full_sangam, half_sangam,
            min_add_coin, starline_single_digit, starline_single_patti, starline_double_patti, starline_tripple_patti,
            gali_jodi_digit, gali_single_digit_left, gali_single_digit_right;

    /**
     * The left and right values are separate fields with independent accessors. A reply can fill
     * one while the other stays null.
     */
    public String getGali_single_digit_left() {
        return gali_single_digit_left;
    }

    public void setGali_single_digit_left(String gali_single_digit_left) {
        this.gali_single_digit_left = gali_single_digit_left;
    }

    public String getGali_single_digit_right() {
        return gali_single_digit_right;
    }

    public void setGali_single_digit_right(String gali_single_digit_right) {
        this.gali_single_digit_right = gali_single_digit_right;
    }

    public String getGali_jodi_digit() {
        return gali_jodi_digit;
    }

    public void setGali_jodi_digit(String gali_jodi_digit) {
        this.gali_jodi_digit = gali_jodi_digit;
    }

    public String getStarline_single_digit() {
        return starline_single_digit;
    }

    public void setStarline_single_digit(String starline_single_digit) {
        this.starline_single_digit = starline_single_digit;
    }

    public String getStarline_single_patti() {
        return starline_single_patti;
    }

    public void setStarline_single_patti(String starline_single_patti) {
        this.starline_single_patti = starline_single_patti;
    }

    public String getStarline_double_patti() {
        return starline_double_patti;
    }

    public void setStarline_double_patti(String starline_double_patti) {
        this.starline_double_patti = starline_double_patti;
    }

    public String getStarline_tripple_patti() {
        return starline_tripple_patti;
    }

    public void setStarline_tripple_patti(String starline_tripple_patti) {
        this.starline_tripple_patti = starline_tripple_patti;
    }

    /**
     * Like every value here, this is returned unparsed. Comparing it against a user's entry
     * requires converting both to numbers first.
     */
    public String getMin_add_coin() {
        return min_add_coin;
    }

    public void setMin_add_coin(String min_add_coin) {
        this.min_add_coin = min_add_coin;
    }

    public String getHalf_sangam() {
        return half_sangam;
    }

    public void setHalf_sangam(String half_sangam) {
        this.half_sangam = half_sangam;
    }

    public String getFull_sangam() {
        return full_sangam;
    }

    public void setFull_sangam(String full_sangam) {
        this.full_sangam = full_sangam;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMin_bid_coin() {
        return min_bid_coin;
    }

    public void setMin_bid_coin(String min_bid_coin) {
        this.min_bid_coin = min_bid_coin;
    }

    public String getSingle_digit() {
        return single_digit;
    }

    public void setSingle_digit(String single_digit) {
        this.single_digit = single_digit;
    }

    public String getJodi_digit() {
        return jodi_digit;
    }

    public void setJodi_digit(String jodi_digit) {
        this.jodi_digit = jodi_digit;
    }

    public String getSingle_patti() {
        return single_patti;
    }

    public void setSingle_patti(String single_patti) {
        this.single_patti = single_patti;
    }

    public String getDouble_patti() {
        return double_patti;
    }

    public void setDouble_patti(String double_patti) {
        this.double_patti = double_patti;
    }

    public String getTripple_patti() {
        return tripple_patti;
    }

    public void setTripple_patti(String tripple_patti) {
        this.tripple_patti = tripple_patti;
    }

    /**
     * Status fields use the same key names as in the general reply model, so callers can check
     * them the same way across both reply types.
     */
    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
