/*
 * Base of each web message handler; type names the class its JSON data is parsed into.
 */
package com.pridaza.levelsystem.communication.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;

public abstract class IncomingWebMessage<T>
{
    public final Class<T> type;

    public IncomingWebMessage(Class<T> type)
    {
        this.type = type;
    }

    public abstract void handle(GameClient client, T message);
}
