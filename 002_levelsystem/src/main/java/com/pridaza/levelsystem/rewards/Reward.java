/*
 * Holds one reward row, reading every column once from the ResultSet's current row; the caller
 * must already have moved the cursor onto a row, and all fields are final afterwards.
 * RewardManager builds it from both the level-reward and pass-reward tables, so both tables need
 * these same column names.
 */
package com.pridaza.levelsystem.rewards;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public class Reward {
    private final int id;
    private final int level;
    private final String name;
    private final String thumbnail;
    private final String image;
    private final int credits;
    private final int diamonds;
    private final int duckets;
    private final int pointsAmount;
    private final int pointsType;
    private final List<String> furniture;
    private final String badge;
    private final int nameColorId;
    private final int prefixId;

    public Reward(ResultSet set) throws SQLException {
        this.id = set.getInt("id");
        this.level = set.getInt("level");
        this.name = set.getString("name");
        this.thumbnail = set.getString("thumbnail");
        this.image = set.getString("image");
        this.credits = set.getInt("credits");
        this.diamonds = set.getInt("diamonds");
        this.duckets = set.getInt("duckets");
        this.pointsAmount = set.getInt("points_amount");
        this.pointsType = set.getInt("points_type");
        // item_ids is a semicolon-separated list, so "12;34" becomes ["12", "34"]. Arrays.asList
        // gives a fixed-size list, and an empty column yields one empty string, which the granting
        // code fails to parse and skips.
        this.furniture = Arrays.asList(set.getString("item_ids").split(";"));
        this.badge = set.getString("badge");
        // getInt returns 0 for SQL NULL, and RewardManager grants a name color or prefix only when
        // the id is above zero, so 0 means none.
        this.nameColorId = set.getInt("ls_name_color_id");
        this.prefixId = set.getInt("ls_prefix_id");
    }

    public int getId() {
        return this.id;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getImage() {
        return this.image;
    }

    public int getCredits() {
        return this.credits;
    }

    public int getDiamonds() {
        return this.diamonds;
    }

    public int getDuckets() {
        return this.duckets;
    }

    public int getPointsAmount() {
        return this.pointsAmount;
    }

    public int getPointsType() {
        return this.pointsType;
    }

    public List<String> getFurniture() {
        return this.furniture;
    }

    public String getBadge() {
        return this.badge;
    }

    public int getNameColorId() {
        return this.nameColorId;
    }

    public int getPrefixId() {
        return this.prefixId;
    }
}
