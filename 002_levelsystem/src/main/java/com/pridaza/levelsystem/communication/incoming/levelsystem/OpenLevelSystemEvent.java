package com.pridaza.levelsystem.communication.incoming.levelsystem;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.communication.incoming.IncomingWebMessage;
import com.pridaza.levelsystem.communication.outgoing.levelsystem.OpenLevelSystemComposer;
import com.pridaza.levelsystem.communication.outgoing.levelsystem.SetLevelRewardsComposer;
import com.pridaza.levelsystem.communication.outgoing.levelsystem.SetPassLevelRewardsComposer;
import com.pridaza.levelsystem.override_packets.outgoing.JavascriptCallbackComposer;
import com.pridaza.levelsystem.rewards.Reward;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the full level reward list, then the pass reward list, and only after both opens the level
 * system view.
 */
public class OpenLevelSystemEvent extends IncomingWebMessage<OpenLevelSystemEvent.JSONOpenLevelSystemEvent>
{

    public OpenLevelSystemEvent()
    {
        super(JSONOpenLevelSystemEvent.class);
    }

    public void handle(GameClient client, JSONOpenLevelSystemEvent message)
    {
        Habbo habbo = client.getHabbo();
        // Without a logged-in Habbo nothing is sent.
        if(habbo == null)
            return;

        List<Reward> rewardList = new ArrayList<>();
        List<Reward> passRewardList = new ArrayList<>();

        // The map values are copied into lists so they can be walked by index. Their order follows
        // the map's iteration order.
        rewardList.addAll(LevelSystem.getRewardManager().getRewards().values());
        passRewardList.addAll(LevelSystem.getRewardManager().getPassRewards().values());

        int sizeList = rewardList.size();
        int sizePassList = passRewardList.size();

        // Lists longer than 50 go out in batches of 50. A list of 50 or fewer goes in one message,
        // and an empty list still sends one empty message.
        if(sizeList > 50)
        {
            // count is the number of items in the current batch. After a send it resets to 0 and
            // the increment below brings it back to 1.
            int count = 1;
            List<Reward> rewards = new ArrayList<>();

            for (int i = 0; i < sizeList; i++)
            {
                rewards.add(rewardList.get(i));
                if (count == 50)
                {
                    SetLevelRewardsComposer setLevelRewardsComposer = new SetLevelRewardsComposer(rewards);
                    client.sendResponse(new JavascriptCallbackComposer(setLevelRewardsComposer));

                    rewards.clear();
                    count = 0;
                }
                count++;
            }
            // This sends the last partial batch. For 120 rewards that gives 50, 50, then 20.
            if(rewards.size() > 0)
            {
                SetLevelRewardsComposer setLevelRewardsComposer = new SetLevelRewardsComposer(rewards);
                client.sendResponse(new JavascriptCallbackComposer(setLevelRewardsComposer));

                rewards.clear();
            }
        }
        else
        {
            SetLevelRewardsComposer setLevelRewardsComposer = new SetLevelRewardsComposer(rewardList);
            client.sendResponse(new JavascriptCallbackComposer(setLevelRewardsComposer));
        }

        // Pass rewards use the same batching as level rewards.
        if(sizePassList > 50)
        {
            int count = 1;
            List<Reward> passRewards = new ArrayList<>();

            for (int i = 0; i < sizePassList; i++)
            {
                passRewards.add(passRewardList.get(i));
                if (count == 50)
                {
                    SetPassLevelRewardsComposer setPassLevelRewardsComposer = new SetPassLevelRewardsComposer(passRewards);
                    client.sendResponse(new JavascriptCallbackComposer(setPassLevelRewardsComposer));

                    passRewards.clear();
                    count = 0;
                }
                count++;
            }
            if(passRewards.size() > 0)
            {
                SetPassLevelRewardsComposer setPassLevelRewardsComposer = new SetPassLevelRewardsComposer(passRewards);
                client.sendResponse(new JavascriptCallbackComposer(setPassLevelRewardsComposer));

                passRewards.clear();
            }
        }
        else
        {
            SetPassLevelRewardsComposer setPassLevelRewardsComposer = new SetPassLevelRewardsComposer(passRewardList);
            client.sendResponse(new JavascriptCallbackComposer(setPassLevelRewardsComposer));
        }
        // This is sent last so the view opens after both reward lists have been delivered.
        OpenLevelSystemComposer openLevelSystemComposer = new OpenLevelSystemComposer();
        habbo.getClient().sendResponse(new JavascriptCallbackComposer(openLevelSystemComposer));
    }

    static class JSONOpenLevelSystemEvent
    {
        boolean idk;
    }
}
