/*
 * Handles a client request to buy the level pass. It reads the player's cached Level, refuses if a
 * pass is already owned, then checks and deducts the configured price in credits or another
 * currency. On success it marks the pass, records the purchase with the reward manager, and sends
 * a result text plus refreshed level data. Each reply is wrapped in a JavascriptCallbackComposer.
 */
package com.pridaza.levelsystem.communication.incoming.levelsystem;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.communication.incoming.IncomingWebMessage;
import com.pridaza.levelsystem.communication.outgoing.levelsystem.LevelDataComposer;
import com.pridaza.levelsystem.communication.outgoing.levelsystem.PassTextComposer;
import com.pridaza.levelsystem.levels.Level;
import com.pridaza.levelsystem.override_packets.outgoing.JavascriptCallbackComposer;

public class BuyPassEvent extends IncomingWebMessage<BuyPassEvent.JSONBuyPassEvent>
{

    public BuyPassEvent()
    {
        super(JSONBuyPassEvent.class);
    }

    public void handle(GameClient client, JSONBuyPassEvent message)
    {
        Habbo habbo = client.getHabbo();
        if(habbo == null)
            return;

        // The Level is fetched from the stats cache, so setPass below changes the object held
        // there, not a copy made here.
        Level level = (Level) habbo.getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
        if(level.hasPass())
        {
            PassTextComposer passTextComposer = new PassTextComposer(Emulator.getTexts().getValue("level.buy_pass.has_pass"));
            habbo.getClient().sendResponse(new JavascriptCallbackComposer(passTextComposer));
            return;
        }

        // A currency type of -1 selects credits; any other value is used as a points type id. For
        // example, with a price of 50 and a balance of 30 the player gets the not_enough text and
        // nothing is deducted.
        if(Emulator.getConfig().getInt("level.buy_pass.currency_type") == -1)
        {
            if(habbo.getHabboInfo().getCredits() < Emulator.getConfig().getInt("level.buy_pass.currency_amount"))
            {
                PassTextComposer passTextComposer = new PassTextComposer(Emulator.getTexts().getValue("level.buy_pass.not_enough"));
                habbo.getClient().sendResponse(new JavascriptCallbackComposer(passTextComposer));
                return;
            }

            // Passing the negated price deducts it from the balance.
            habbo.giveCredits(-Emulator.getConfig().getInt("level.buy_pass.currency_amount"));
        }
        else
        {
            if(habbo.getHabboInfo().getCurrencyAmount(Emulator.getConfig().getInt("level.buy_pass.currency_type")) < Emulator.getConfig().getInt("level.buy_pass.currency_amount"))
            {
                PassTextComposer passTextComposer = new PassTextComposer(Emulator.getTexts().getValue("level.buy_pass.not_enough"));
                habbo.getClient().sendResponse(new JavascriptCallbackComposer(passTextComposer));
                return;
            }

            habbo.givePoints(Emulator.getConfig().getInt("level.buy_pass.currency_type"), -Emulator.getConfig().getInt("level.buy_pass.currency_amount"));
        }

        // The pass is set only after the payment branch has returned without refusing.
        level.setPass(true);
        LevelSystem.getRewardManager().boughtPass(habbo.getHabboInfo().getId(), level.getLevel());

        PassTextComposer passTextComposer = new PassTextComposer(Emulator.getTexts().getValue("level.buy_pass.success"));
        habbo.getClient().sendResponse(new JavascriptCallbackComposer(passTextComposer));

        // Level data is sent again so the client shows the new pass state.
        LevelDataComposer levelDataComposer = new LevelDataComposer(level.getExperience(), habbo.getHabboInfo().getLook(), habbo.getHabboInfo().getUsername(), level.hasPass());
        habbo.getClient().sendResponse(new JavascriptCallbackComposer(levelDataComposer));
    }

    /**
     * JSON body of the request; handle never reads its field.
     */
    static class JSONBuyPassEvent
    {
        boolean idk;
    }
}
