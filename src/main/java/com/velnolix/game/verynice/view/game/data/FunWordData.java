/*
 * Holds a piece of text paired with an integer type code.
 */
package com.velnolix.game.verynice.view.game.data;

public class FunWordData {
    public int type;
    public String text;

    public FunWordData(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
