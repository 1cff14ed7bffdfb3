// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.rooms.RoomUnit;

// An online user: whispers, alerts and changes of credits, currencies and furniture are printed on one line each.
public class Habbo {
    private final HabboInfo habboInfo;
    private final HabboStats habboStats = new HabboStats();
    private final HabboInventory inventory = new HabboInventory();
    private final GameClient client;
    private RoomUnit roomUnit;

    public Habbo(HabboInfo habboInfo) {
        this.habboInfo = habboInfo;
        this.client = new GameClient(this);
    }

    public HabboInfo getHabboInfo() {
        return this.habboInfo;
    }

    public HabboStats getHabboStats() {
        return this.habboStats;
    }

    public HabboInventory getInventory() {
        return this.inventory;
    }

    public GameClient getClient() {
        return this.client;
    }

    public RoomUnit getRoomUnit() {
        return this.roomUnit;
    }

    public void setRoomUnit(RoomUnit roomUnit) {
        this.roomUnit = roomUnit;
    }

    public boolean hasPermission(String permission) {
        return this.habboInfo.getRank().hasPermission(permission);
    }

    public void whisper(String message) {
        this.whisper(message, RoomChatMessageBubbles.NORMAL);
    }

    /**
     * The bubble argument is ignored and the text is only printed, unlike the emulator, which
     * sends the whisper to the user's client in that bubble.
     */
    public void whisper(String message, RoomChatMessageBubbles bubble) {
        this.print("whisper", message);
    }

    /**
     * Prints the text with newlines escaped, where the emulator sends an alert packet to the
     * client.
     */
    public void alert(String message) {
        this.print("alert", message.replace("\n", "\\n"));
    }

    public void giveCredits(int credits) {
        this.habboInfo.setCredits(this.habboInfo.getCredits() + credits);
        this.print("credits", this.habboInfo.getCredits() + " (" + credits + ")");
    }

    public void givePoints(int type, int points) {
        this.habboInfo.setCurrencyAmount(type, this.habboInfo.getCurrencyAmount(type) + points);
        this.print("currency " + type, this.habboInfo.getCurrencyAmount(type) + " (" + points + ")");
    }

    public void addFurniture(HabboItem item) {
        this.inventory.getItems().add(item);
        this.print("furniture", item.getBaseItem().getName());
    }

    private void print(String what, String text) {
        System.out.println("[" + what + " -> " + this.habboInfo.getUsername() + "] " + text);
    }
}
