/*
 * A plain serializable container that Gson fills from the server's JSON replies: a few status and
 * amount strings, a handful of single objects, and many optional lists. The Retrofit layer uses
 * one instance shape for many different requests, so any one reply fills only some fields and
 * leaves the rest null. The getters and setters only read and write the fields, with no copying or
 * checks. Gson sets the fields directly by reflection, so each field name must match its JSON key
 * exactly.
 */
package com.SybeDor.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class Model_Success implements Serializable {

    /**
     * All scalar values stay as raw strings, including balance and amount. Callers must parse them
     * and handle null whenever a reply leaves out a key. With no naming policy on the Gson
     * instance, a key such as "my_bal" maps only to a field spelled exactly that way.
     */
    String success, error_msg, user_success, my_bal, amount, status_pending,pwd;
    /**
     * The field shares its name with its type. Inside this class a qualified expression such as
     * Model_User.x refers to the field, because Java lets a variable name hide a type name.
     */
    Model_User Model_User;

    Model_Game Model_Game;
    Model_Selected_Game Model_Selected_Game;
    /**
     * Lists with no entry in a reply stay null rather than empty, so callers must null-check
     * before iterating. Serializing this object works only if the element types it actually holds
     * are themselves serializable.
     */
    ArrayList<Model_Digits> Model_Digits;
    ArrayList<Model_Digits_User_Bid> Model_Digits_User_Bid;
    ArrayList<Model_Digits_User_Bid_Gali> Model_Digits_User_Bid_Gali;
    ArrayList<Model_Digits_User_Bid_Starline> Model_Digits_User_Bid_Starline;
    ArrayList<Model_WalletHistory> Model_WalletHistory;
    ArrayList<Model_WalletWithdralRequest> Model_WalletWithdralRequest;
    ArrayList<Model_BankDetail> Model_BankDetail;
    ArrayList<Model_Slider> Model_Slider;

    /**
     * Three separate market lists, so a reply fills whichever of the three its request returns, by
     * key name.
     */
    ArrayList<Model_Market> Model_Market;
    ArrayList<Model_Starline_Market> Model_Starline_Market;
    ArrayList<Model_Gali_Market> Model_Gali_Market;
    /**
     * One list per digit category. Each is filled only when the reply carries a key with the same
     * spelling, including the lowercase "t" in Model_Digits_triplePana.
     */
    ArrayList<Model_Digits_SinglePana> Model_Digits_SinglePana;
    ArrayList<Model_Digits_Single> Model_Digits_Single;
    ArrayList<Model_Digits_Jodi> Model_Digits_Jodi;
    ArrayList<Model_Digits_DoublePana> Model_Digits_DoublePana;
    ArrayList<Model_Digits_triplePana> Model_Digits_triplePana;
    ArrayList<Model_Digits_SangamPana> Model_Digits_SangamPana;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public ArrayList<Model_Digits_User_Bid_Starline> getModel_Digits_User_Bid_Starline() {
        return Model_Digits_User_Bid_Starline;
    }

    public void setModel_Digits_User_Bid_Starline(ArrayList<Model_Digits_User_Bid_Starline> model_Digits_User_Bid_Starline) {
        Model_Digits_User_Bid_Starline = model_Digits_User_Bid_Starline;
    }

    public ArrayList<Model_Slider> getModel_Slider() {
        return Model_Slider;
    }

    public void setModel_Slider(ArrayList<Model_Slider> model_Slider) {
        Model_Slider = model_Slider;
    }

    public ArrayList<Model_Digits_SangamPana> getModel_Digits_SangamPana() {
        return Model_Digits_SangamPana;
    }

    public void setModel_Digits_SangamPana(ArrayList<Model_Digits_SangamPana> model_Digits_SangamPana) {
        Model_Digits_SangamPana = model_Digits_SangamPana;
    }

    public String getUser_success() {
        return user_success;
    }

    public void setUser_success(String user_success) {
        this.user_success = user_success;
    }

    public ArrayList<Model_Digits_Single> getModel_Digits_Single() {
        return Model_Digits_Single;
    }

    public void setModel_Digits_Single(ArrayList<Model_Digits_Single> model_Digits_Single) {
        Model_Digits_Single = model_Digits_Single;
    }

    public ArrayList<Model_Digits_Jodi> getModel_Digits_Jodi() {
        return Model_Digits_Jodi;
    }

    public void setModel_Digits_Jodi(ArrayList<Model_Digits_Jodi> model_Digits_Jodi) {
        Model_Digits_Jodi = model_Digits_Jodi;
    }

    public ArrayList<Model_Digits_SinglePana> getModel_Digits_SinglePana() {
        return Model_Digits_SinglePana;
    }

    public void setModel_Digits_SinglePana(ArrayList<Model_Digits_SinglePana> model_Digits_SinglePana) {
        Model_Digits_SinglePana = model_Digits_SinglePana;
    }

    public ArrayList<Model_Digits_DoublePana> getModel_Digits_DoublePana() {
        return Model_Digits_DoublePana;
    }

    public void setModel_Digits_DoublePana(ArrayList<Model_Digits_DoublePana> model_Digits_DoublePana) {
        Model_Digits_DoublePana = model_Digits_DoublePana;
    }

    public ArrayList<Model_Digits_triplePana> getModel_Digits_triplePana() {
        return Model_Digits_triplePana;
    }

    public void setModel_Digits_triplePana(ArrayList<Model_Digits_triplePana> model_Digits_triplePana) {
        Model_Digits_triplePana = model_Digits_triplePana;
    }

    public ArrayList<Model_Digits_User_Bid> getModel_Digits_User_Bid() {
        return Model_Digits_User_Bid;
    }

    public void setModel_Digits_User_Bid(ArrayList<Model_Digits_User_Bid> model_Digits_User_Bid) {
        Model_Digits_User_Bid = model_Digits_User_Bid;
    }

    public ArrayList<Model_Digits> getModel_Digits() {
        return Model_Digits;
    }

    public void setModel_Digits(ArrayList<Model_Digits> model_Digits) {
        Model_Digits = model_Digits;
    }

    /**
     * The balance is returned exactly as received, as text. A caller doing arithmetic must parse
     * it and handle null or non-numeric input itself.
     */
    public String getMy_bal() {
        return my_bal;
    }

    public void setMy_bal(String my_bal) {
        this.my_bal = my_bal;
    }

    public ArrayList<Model_WalletWithdralRequest> getModel_WalletWithdralRequest() {
        return Model_WalletWithdralRequest;
    }

    public void setModel_WalletWithdralRequest(ArrayList<Model_WalletWithdralRequest> model_WalletWithdralRequest) {
        Model_WalletWithdralRequest = model_WalletWithdralRequest;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<Model_BankDetail> getModel_BankDetail() {
        return Model_BankDetail;
    }

    public String getStatus_pending() {
        return status_pending;
    }

    public void setStatus_pending(String status_pending) {
        this.status_pending = status_pending;
    }

    public void setModel_WalletHistory(ArrayList<Model_WalletHistory> model_WalletHistory) {
        Model_WalletHistory = model_WalletHistory;
    }

    public void setModel_BankDetail(ArrayList<Model_BankDetail> model_BankDetail) {
        Model_BankDetail = model_BankDetail;
    }

    public ArrayList<Model_WalletHistory> getModel_WalletHistory() {
        return Model_WalletHistory;
    }

    /**
     * Though declared after the methods, this field is still part of the JSON mapping and of the
     * serialized form, like those above.
     */
    ArrayList<Model_Refer_Earn> Model_Refer_Earn;

    public ArrayList<Model_Refer_Earn> getModel_Refer_Earn() {
        return Model_Refer_Earn;
    }

    public void setModel_Refer_Earn(ArrayList<Model_Refer_Earn> model_Refer_Earn) {
        Model_Refer_Earn = model_Refer_Earn;
    }

    /**
     * Another field declared mid-class. It is mapped from the key "des" just like the others.
     */
    String des;
   public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public Model_User getModel_User() {
        return Model_User;
    }

    /**
     * The parameter uses the fully qualified type, so it cannot be confused with the field that
     * has the same simple name.
     */
    public void setModel_User(com.SybeDor.Models.Model_User model_User) {
        Model_User = model_User;
    }

    public Model_Game getModel_Game() {
        return Model_Game;
    }

    public void setModel_Game(com.SybeDor.Models.Model_Game model_Game) {
        Model_Game = model_Game;
    }

    public Model_Selected_Game getModel_Selected_Game() {
        return Model_Selected_Game;
    }

    public void setModel_Selected_Game(com.SybeDor.Models.Model_Selected_Game model_Selected_Game) {
        Model_Selected_Game = model_Selected_Game;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public ArrayList<Model_Starline_Market> getModel_Starline_Market() {
        return Model_Starline_Market;
    }

    public void setModel_Starline_Market(ArrayList<Model_Starline_Market> model_Starline_Market) {
        Model_Starline_Market = model_Starline_Market;
    }

    public ArrayList<Model_Digits_User_Bid_Gali> getModel_Digits_User_Bid_Gali() {
        return Model_Digits_User_Bid_Gali;
    }

    public void setModel_Digits_User_Bid_Gali(ArrayList<Model_Digits_User_Bid_Gali> model_Digits_User_Bid_Gali) {
        Model_Digits_User_Bid_Gali = model_Digits_User_Bid_Gali;
    }

    public ArrayList<Model_Gali_Market> getModel_Gali_Market() {
        return Model_Gali_Market;
    }

    public void setModel_Gali_Market(ArrayList<Model_Gali_Market> model_Gali_Market) {
        Model_Gali_Market = model_Gali_Market;
    }

    public ArrayList<Model_Market> getModel_Market() {
        return Model_Market;
    }

    public void setModel_Market(ArrayList<Model_Market> model_Market) {
        Model_Market = model_Market;
    }
}
