/*
 * Builds an "open_level_system" message with the configured maximum level and experience per
 * level, plus two display texts looked up by key.
 */
package com.pridaza.levelsystem.communication.outgoing.levelsystem;

import com.eu.habbo.Emulator;
import com.pridaza.levelsystem.communication.outgoing.OutgoingWebMessage;
import com.google.gson.JsonPrimitive;

public class OpenLevelSystemComposer extends OutgoingWebMessage {

    public OpenLevelSystemComposer()
    {
        super("open_level_system");

        this.data.add("maxlevel", new JsonPrimitive(Emulator.getConfig().getInt("level.max")));
        this.data.add("levelxp", new JsonPrimitive(Emulator.getConfig().getInt("level.experience")));
        // The pass price text and the buy text come from the emulator's text table, not from
        // config.
        this.data.add("passtext", new JsonPrimitive(Emulator.getTexts().getValue("level.buy_pass.price.text")));
        this.data.add("buytext", new JsonPrimitive(Emulator.getTexts().getValue("level.buy_pass.buy.text")));
    }
}
