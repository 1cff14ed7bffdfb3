/*
 * Turns a list of rewards into a "pass_level_rewards" message holding four parallel JSON arrays of
 * levels, names, thumbnails and images.
 */
package com.pridaza.levelsystem.communication.outgoing.levelsystem;

import com.pridaza.levelsystem.communication.outgoing.OutgoingWebMessage;
import com.pridaza.levelsystem.rewards.Reward;
import com.google.gson.JsonArray;

import java.util.List;

public class SetPassLevelRewardsComposer extends OutgoingWebMessage
{
    public SetPassLevelRewardsComposer(List<Reward> rewardList)
    {
        super("pass_level_rewards");

        JsonArray jsonRewardLevels = new JsonArray();
        JsonArray jsonRewardNames = new JsonArray();
        JsonArray jsonRewardThumbnails = new JsonArray();
        JsonArray jsonRewardImages = new JsonArray();

        // Each reward is appended to all four arrays in the same pass, so index i in every array
        // describes the same reward. With rewards at levels 5 and 10, rewardlevels is [5,10] and
        // rewardnames holds their names in that order. An empty list gives four empty arrays.
        for (Reward reward : rewardList)
        {
            jsonRewardLevels.add(reward.getLevel());
            jsonRewardNames.add(reward.getName());
            jsonRewardThumbnails.add(reward.getThumbnail());
            jsonRewardImages.add(reward.getImage());
        }

        this.data.add("rewardlevels", jsonRewardLevels);
        this.data.add("rewardnames", jsonRewardNames);
        this.data.add("rewardthumbnails", jsonRewardThumbnails);
        this.data.add("rewardimages", jsonRewardImages);
    }
}
