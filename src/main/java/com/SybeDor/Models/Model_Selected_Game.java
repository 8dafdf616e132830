/*
 * Wraps a success string and one Model_Game, both null until set; success is kept as text and
 * nothing here links it to whether a game is present.
 */
package com.SybeDor.Models;

import java.io.Serializable;

public class Model_Selected_Game implements Serializable {
    String success;
    Model_Game Model_Game;

    public Model_Game getModel_Game() {
        return Model_Game;
    }

    public void setModel_Game(Model_Game model_Game) {
        Model_Game = model_Game;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
