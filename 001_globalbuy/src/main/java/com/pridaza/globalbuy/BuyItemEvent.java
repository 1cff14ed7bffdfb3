/*
 * Cancels an incoming purchase message whenever the global buy switch is off, first whispering an
 * alert to the sender, unless the sender has the ignore permission.
 */
package com.pridaza.globalbuy;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.messages.ICallable;
import com.eu.habbo.messages.incoming.MessageHandler;

public class BuyItemEvent implements ICallable {
    public BuyItemEvent() {
    }

    public void call(MessageHandler handler){
        if(!GlobalBuy.GLOBAL_BUY) {
            // With no user attached, the method returns without alerting or cancelling, so the
            // message is left uncancelled.
            if(handler.client.getHabbo() == null)
            {
                return;
            }

            if (handler.client.getHabbo().hasPermission("acc_ignore_buy")) {
                return;
            }

            handler.client.getHabbo().whisper(Emulator.getTexts().getValue("buy.cmd_blockglobalbuy.turned_off"), RoomChatMessageBubbles.ALERT);
            handler.isCancelled = true;
        }
    }
}
