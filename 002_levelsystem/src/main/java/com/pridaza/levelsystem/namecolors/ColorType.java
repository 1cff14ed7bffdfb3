/*
 * Name-color styles, each tied to a fixed integer code from 0 to 4, returned by getType.
 */
package com.pridaza.levelsystem.namecolors;

public enum ColorType {
    none(0),
    first(1),
    even(2),
    half(3),
    gradient(4);

    private int type;

    ColorType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
