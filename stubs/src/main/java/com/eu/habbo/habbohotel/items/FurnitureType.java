// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.items;

public enum FurnitureType {
    FLOOR,
    WALL,
    BADGE;

    public static FurnitureType fromCode(String code) {
        return switch (code) {
            case "i" -> WALL;
            case "b" -> BADGE;
            default -> FLOOR;
        };
    }
}
