/*
 * Holds the card strings for one game as a fixed grid of eight groups named bat1 to bat8, each
 * with card1 to card3, plus its own id and a game_id string. Every slot is a separate String field
 * with its own getter and setter, and there is no indexed access, so code that walks all 24 slots
 * calls each accessor by name. A Model_Game reaches this object through its Model_Game_Detail
 * field.
 */
package com.SybeDor.Models;

import java.io.Serializable;

public class Model_Game_Detail implements Serializable {
    /**
     * The 24 slot fields follow the batN_cardM pattern; adding a ninth group means three more
     * fields and six more methods, since nothing generates them.
     */
    String id, game_id, bat1_card1, bat1_card2, bat1_card3, bat2_card1, bat2_card2, bat2_card3, bat3_card1, bat3_card2, bat3_card3, bat4_card1, bat4_card2, bat4_card3,
    bat5_card1, bat5_card2, bat5_card3, bat6_card1, bat6_card2, bat6_card3, bat7_card1, bat7_card2, bat7_card3, bat8_card1, bat8_card2, bat8_card3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * game_id is a plain string and is not checked against the id of the Model_Game that holds
     * this detail, so the two can disagree.
     */
    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * Slots start null and are independent, so a group can be half filled, for example bat1_card1
     * set while bat1_card2 stays null.
     */
    public String getBat1_card1() {
        return bat1_card1;
    }

    public void setBat1_card1(String bat1_card1) {
        this.bat1_card1 = bat1_card1;
    }

    public String getBat1_card2() {
        return bat1_card2;
    }

    public void setBat1_card2(String bat1_card2) {
        this.bat1_card2 = bat1_card2;
    }

    public String getBat1_card3() {
        return bat1_card3;
    }

    public void setBat1_card3(String bat1_card3) {
        this.bat1_card3 = bat1_card3;
    }

    public String getBat2_card1() {
        return bat2_card1;
    }

    public void setBat2_card1(String bat2_card1) {
        this.bat2_card1 = bat2_card1;
    }

    public String getBat2_card2() {
        return bat2_card2;
    }

    public void setBat2_card2(String bat2_card2) {
        this.bat2_card2 = bat2_card2;
    }

    public String getBat2_card3() {
        return bat2_card3;
    }

    public void setBat2_card3(String bat2_card3) {
        this.bat2_card3 = bat2_card3;
    }

    public String getBat3_card1() {
        return bat3_card1;
    }

    public void setBat3_card1(String bat3_card1) {
        this.bat3_card1 = bat3_card1;
    }

    public String getBat3_card2() {
        return bat3_card2;
    }

    public void setBat3_card2(String bat3_card2) {
        this.bat3_card2 = bat3_card2;
    }

    public String getBat3_card3() {
        return bat3_card3;
    }

    public void setBat3_card3(String bat3_card3) {
        this.bat3_card3 = bat3_card3;
    }

    /**
     * Group numbering lives only in the names: counting three per group, batN_cardM is slot (N -
     * 1) * 3 + M, so bat4_card1 is slot (4 - 1) * 3 + 1 = 10.
     */
    public String getBat4_card1() {
        return bat4_card1;
    }

    public void setBat4_card1(String bat4_card1) {
        this.bat4_card1 = bat4_card1;
    }

    public String getBat4_card2() {
        return bat4_card2;
    }

    public void setBat4_card2(String bat4_card2) {
        this.bat4_card2 = bat4_card2;
    }

    public String getBat4_card3() {
        return bat4_card3;
    }

    public void setBat4_card3(String bat4_card3) {
        this.bat4_card3 = bat4_card3;
    }

    public String getBat5_card1() {
        return bat5_card1;
    }

    public void setBat5_card1(String bat5_card1) {
        this.bat5_card1 = bat5_card1;
    }

    public String getBat5_card2() {
        return bat5_card2;
    }

    public void setBat5_card2(String bat5_card2) {
        this.bat5_card2 = bat5_card2;
    }

    public String getBat5_card3() {
        return bat5_card3;
    }

    public void setBat5_card3(String bat5_card3) {
        this.bat5_card3 = bat5_card3;
    }

    public String getBat6_card1() {
        return bat6_card1;
    }

    public void setBat6_card1(String bat6_card1) {
        this.bat6_card1 = bat6_card1;
    }

    public String getBat6_card2() {
        return bat6_card2;
    }

    public void setBat6_card2(String bat6_card2) {
        this.bat6_card2 = bat6_card2;
    }

    public String getBat6_card3() {
        return bat6_card3;
    }

    public void setBat6_card3(String bat6_card3) {
        this.bat6_card3 = bat6_card3;
    }

    public String getBat7_card1() {
        return bat7_card1;
    }

    public void setBat7_card1(String bat7_card1) {
        this.bat7_card1 = bat7_card1;
    }

    public String getBat7_card2() {
        return bat7_card2;
    }

    public void setBat7_card2(String bat7_card2) {
        this.bat7_card2 = bat7_card2;
    }

    public String getBat7_card3() {
        return bat7_card3;
    }

    public void setBat7_card3(String bat7_card3) {
        this.bat7_card3 = bat7_card3;
    }

    public String getBat8_card1() {
        return bat8_card1;
    }

    public void setBat8_card1(String bat8_card1) {
        this.bat8_card1 = bat8_card1;
    }

    public String getBat8_card2() {
        return bat8_card2;
    }

    public void setBat8_card2(String bat8_card2) {
        this.bat8_card2 = bat8_card2;
    }

    /**
     * bat8_card3 is the final slot, (8 - 1) * 3 + 3 = 24; like every setter here, its setter
     * stores whatever text it is given.
     */
    public String getBat8_card3() {
        return bat8_card3;
    }

    public void setBat8_card3(String bat8_card3) {
        this.bat8_card3 = bat8_card3;
    }
}
