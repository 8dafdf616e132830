/*
 * Holds one game record of three card strings and status fields, with an optional
 * Model_Game_Detail attached; it is the object carried by Model_Selected_Game.
 */
package com.SybeDor.Models;

import java.io.Serializable;

public class Model_Game implements Serializable {
    /**
     * Statuses and created are raw strings; nothing here limits their values or parses created
     * into a time.
     */
    String id, card_1, card_2, card_3, game_status, time_status, booking_status, created;
    /**
     * Stays null until setModel_Game_Detail runs, so getModel_Game_Detail returns null for a game
     * whose detail was never attached.
     */
    Model_Game_Detail Model_Game_Detail;

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getId() {
        return id;
    }

    public Model_Game_Detail getModel_Game_Detail() {
        return Model_Game_Detail;
    }

    public void setModel_Game_Detail(Model_Game_Detail model_Game_Detail) {
        // The lower-case parameter keeps it apart from the field, which has the same name as its
        // type.
        Model_Game_Detail = model_Game_Detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard_1() {
        return card_1;
    }

    public void setCard_1(String card_1) {
        this.card_1 = card_1;
    }

    public String getCard_2() {
        return card_2;
    }

    public void setCard_2(String card_2) {
        this.card_2 = card_2;
    }

    public String getCard_3() {
        return card_3;
    }

    public void setCard_3(String card_3) {
        this.card_3 = card_3;
    }

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public String getTime_status() {
        return time_status;
    }

    public void setTime_status(String time_status) {
        this.time_status = time_status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
