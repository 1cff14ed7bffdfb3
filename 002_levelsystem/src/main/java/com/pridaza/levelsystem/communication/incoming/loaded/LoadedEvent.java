/*
 * Answers a client's loaded message by reading the user's cached level and sending back its
 * experience, look, username and pass flag, wrapped in a JavaScript callback packet.
 */
package com.pridaza.levelsystem.communication.incoming.loaded;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.communication.incoming.IncomingWebMessage;
import com.pridaza.levelsystem.communication.outgoing.levelsystem.LevelDataComposer;
import com.pridaza.levelsystem.levels.Level;
import com.pridaza.levelsystem.override_packets.outgoing.JavascriptCallbackComposer;

public class LoadedEvent extends IncomingWebMessage<LoadedEvent.JSONLoadedEvent>
{

    public LoadedEvent()
    {
        // Hands the payload class to the base message type; handle then receives an object of that
        // type.
        super(JSONLoadedEvent.class);
    }

    @Override
    public void handle(GameClient client, JSONLoadedEvent object)
    {

        Habbo habbo = client.getHabbo();

        // A client with no logged-in user gets no reply.
        if (habbo == null)
            return;

        // The level is taken from the user's stats cache under the shared key, so it must already
        // be stored there.
        Level level = (Level) habbo.getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);

        LevelDataComposer levelDataComposer = new LevelDataComposer(level.getExperience(), habbo.getHabboInfo().getLook(), habbo.getHabboInfo().getUsername(), level.hasPass());

        habbo.getClient().sendResponse(new JavascriptCallbackComposer(levelDataComposer));
    }

    static class JSONLoadedEvent {
        boolean idk;
    }
}
