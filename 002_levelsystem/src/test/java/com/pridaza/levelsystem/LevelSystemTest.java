/*
 * Drives the level system plugin end to end through TestHotel. Chat commands, room actions,
 * purchases, web packets and a wired effect go in as text lines, and the tests search the printed
 * output and the Level object cached on each online user. A local HTTP server receives the
 * level-up webhook and records each request body. Before every test, the three users are logged
 * out, their level columns and owned rows are cleared, the config is set, and the users log back
 * in.
 */
package com.pridaza.levelsystem;

import com.eu.habbo.Emulator;
import com.eu.habbo.TestHotel;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.levelsystem.levels.Level;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LevelSystemTest {
    /**
     * The HTTP server's handler thread writes this list while the test thread reads it, so it
     * needs to be a thread-safe list.
     */
    private static final List<String> webhookPosts = new CopyOnWriteArrayList<>();
    private static HttpServer webhook;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back later for the
        // webhook URL. A backlog of 0 means the system default.
        webhook = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        webhook.createContext("/", exchange -> {
            webhookPosts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 204 with a length of -1 answers with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        webhook.start();
        // levelsystem.sql seeds the plugin tables the tests rely on, such as rewards for levels 1
        // to 3, prefixes 1 and 2, and name colors such as 3 and 4.
        TestHotel.start("levelsystem.sql");
    }

    @AfterAll
    static void stop() {
        webhook.stop(0);
    }

    // Every test starts with alice, bob and staff freshly logged in at level 0, actions turned into experience at once.
    @BeforeEach
    void reset() throws Exception {
        // Logging out first lets any logout save happen before the reset below, so it cannot write
        // old choices back over the cleared rows.
        for (String user : new String[]{"alice", "bob", "staff"}) {
            TestHotel.run("logout " + user);
        }
        TestHotel.sql("habbo_test", "UPDATE `users` SET `ls_experience` = 0, `ls_prefix_id` = 0, `ls_name_color_id` = 0, `ls_show_level` = '1', `ls_pass` = '0', `ls_name_background_id` = 0; "
                + "DELETE FROM `ls_name_colors_owned`; DELETE FROM `ls_prefixes_owned`; DELETE FROM `ls_name_backgrounds_owned`");
        // The currency setting maps a currency type to experience per unit spent, with pairs
        // separated by ';'. Under 5:2, spending 10 of type 5 gives 20 experience. level.max 1000
        // is the cap the web level data reports.
        TestHotel.run("config level.update_xp.seconds -1", "config level.actions.divide 1", "config level.max 1000", "config level.show.rank.prefix 0",
                "config levelsystem.currency.experience 5:2;103:1", "config discord.webhooks.level.url http://127.0.0.1:" + webhook.getAddress().getPort() + "/webhook",
                "login alice", "login bob", "login staff");
        // Cleared after login so that each test sees only the posts it causes.
        webhookPosts.clear();
    }

    /**
     * Reads the Level the plugin caches on an online user. For an offline user, the Habbo is null
     * and this throws.
     */
    static Level level(String user) {
        Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(user);
        return (Level) habbo.getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
    }

    /**
     * Returns the first column of the first row as text, since each query here selects a single
     * value.
     */
    static String column(String query) throws Exception {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection(); ResultSet set = connection.createStatement().executeQuery(query)) {
            set.next();
            return set.getString(1);
        }
    }

    @Test
    void loadRegistersColumnsAndLoadsTheTables() throws Exception {
        // Rank 1 lacks the give-experience permission but has the name color one. Users show their
        // level by default.
        assertEquals("0", column("SELECT `cmd_ls_give_experience` FROM `permissions` WHERE `id` = 1"));
        assertEquals("1", column("SELECT `cmd_ls_name_color` FROM `permissions` WHERE `id` = 1"));
        assertEquals("1", column("SELECT `ls_show_level` FROM `users` WHERE `id` = 1"));
        assertTrue(LevelSystem.getRewardManager().hasReward(3));
        assertTrue(LevelSystem.getNameColorManager().hasNameColor(2));
        assertTrue(LevelSystem.getPrefixManager().hasPrefix(1));
    }

    @Test
    void loginCachesTheLevelAndOwnedItemsAndSyncsTheLevelCurrency() throws Exception {
        // Logged out so that the next login loads the rows written below.
        TestHotel.run("logout bob");
        // Bob is user 2 here: he gets 2500 experience, name color 3 and prefix 2.
        TestHotel.sql("habbo_test", "UPDATE `users` SET `ls_experience` = 2500 WHERE `username` = 'bob'; INSERT INTO `ls_name_colors_owned` VALUES (2, 3, 0); INSERT INTO `ls_prefixes_owned` VALUES (2, 2, 0)");

        // Login sets currency 777 to the level. At 1000 experience per level, 2500 is level 2,
        // shown as new amount 2 with a change of 2.
        assertTrue(TestHotel.run("login bob").contains("[currency 777 -> bob] 2 (2)"));
        assertEquals(2, level("bob").getLevel());
        assertTrue(TestHotel.run("say bob :namecolors").contains(":namecolor 3 = Zebra"));
        assertTrue(TestHotel.run("say bob :prefixes").contains(":prefix 2 = VIP"));
    }

    @Test
    void activityTurnsIntoExperience() throws Exception {
        TestHotel.run("enter alice 1");
        // Chat earns nothing while no one else is in the room.
        assertFalse(TestHotel.run("say alice hello").contains("Experience"), "alone in the room");
        TestHotel.run("enter bob 1");

        assertTrue(TestHotel.run("say alice hello").contains("You have received 1 Experience!"));
        assertFalse(TestHotel.run("say alice hello").contains("Experience"), "a repeated text");
        assertFalse(TestHotel.run("say alice hi").contains("Experience"), "a short text");
        // Four messages, one per action, split the output into five pieces.
        assertEquals(5, TestHotel.run("walk alice", "move alice", "place alice", "rotate alice").split("You have received 1 Experience!").length);
        assertTrue(TestHotel.run("enter alice 2").contains("You have received 2 Experience!"));
        // Entering room 1 gave 2, the first chat 1, the four actions 4, and entering room 2
        // another 2.
        assertEquals(2 + 1 + 4 + 2, level("alice").getExperience());
    }

    @Test
    void spendingAConvertedCurrencyGivesExperience() throws Exception {
        // Item 2 costs 10 of currency 5, which the 5:2 setting turns into 20 experience, plus 3
        // for the buy itself.
        String table = TestHotel.run("buy alice 2");
        assertTrue(table.contains("You have received 20 Experience!"), "10 diamonds, twice");
        assertTrue(table.contains("You have received 3 Experience!"), "the buy itself");

        assertTrue(TestHotel.run("buy alice 3").contains("You have received 40 Experience!"));
        assertFalse(TestHotel.run("buy alice 3").contains("Experience"), "a badge already owned");
        String exchange = TestHotel.run("buy alice 4");
        assertFalse(exchange.contains("You have received 100 Experience!"), "an exchange item");
        // Item 2 gives 20 + 3, the first badge 40 + 3, the repeated badge nothing, and the
        // exchange item only the 3 for the buy.
        assertEquals(20 + 3 + 40 + 3 + 3, level("alice").getExperience());

        TestHotel.run("config levelsystem.currency.experience 5:5");
        // With a factor of 5, the same 10 units give 50.
        assertTrue(TestHotel.run("buy bob 2").contains("You have received 50 Experience!"));
    }

    @Test
    void levelUpGivesTheRewardsOfEveryLevelAndPostsTheWebhook() throws Exception {
        // 3000 experience moves alice from level 0 to level 3, so the rewards of levels 1, 2 and 3
        // all arrive in this one call.
        String output = TestHotel.run("say staff :give_xp alice 3000");

        assertTrue(output.contains("[credits -> alice] 1100 (100)"));
        assertTrue(output.contains("[packet -> alice] 2493 [0, LVL01]"));
        assertTrue(output.contains("[currency 5 -> alice] 110 (10)"));
        assertTrue(output.contains("[furniture -> alice] table_plasto"));
        assertTrue(output.contains("[currency 777 -> alice] 3 (3)"));
        assertTrue(output.contains("Congratulations! You have leveled up to level 3!"));
        // Prefix 1, given as a reward, can now be set.
        assertTrue(TestHotel.run("say alice :namecolor 2", "say alice :prefix 1").contains("Successfully set prefix"));
        // Exactly one post is made for the three-level jump, and it names both the old and the new
        // level.
        assertEquals(List.of("{\"content\":\"alice went from level 0 to level 3\",\"username\":\"Webhooks!\",\"avatar_url\":\"https://i.imgur.com/O5kafm9.png\"}"), webhookPosts);

        TestHotel.run("config level.max 3");
        // With the cap at 3, alice, already at level 3, gains nothing more.
        assertFalse(TestHotel.run("say staff :give_xp alice 500").contains("Experience!"));
        assertEquals(3000, level("alice").getExperience());
    }

    @Test
    void giveExperienceChecksItsParameters() throws Exception {
        assertTrue(TestHotel.run("say staff :give_experience alice 10").contains("[alert -> alice] You have received 10 experience from staff"));
        assertTrue(TestHotel.run("say staff :give_xp nobody 10").contains("nobody could not be found or is not online"));
        // A non-numeric amount and a missing amount get the same parameter error.
        assertTrue(TestHotel.run("say staff :give_xp alice ten").contains("Please fill in the right parameters"));
        assertTrue(TestHotel.run("say staff :give_xp alice").contains("Please fill in the right parameters"));
        // Bob's rank lacks cmd_ls_give_experience, so the command gives no success message.
        assertFalse(TestHotel.run("say bob :give_xp bob 10").contains("Successfully"), "a normal user");
        assertEquals(10, level("alice").getExperience());
        assertEquals(0, level("bob").getExperience());
    }

    @Test
    void massExperienceGivesEveryOnlineUser() throws Exception {
        TestHotel.run("enter bob 1");
        String output = TestHotel.run("say staff :mass_xp 5");
        // Bob, who is in a room, gets a whisper; alice, who is in none, gets an alert instead.
        assertTrue(output.contains("[whisper -> bob] You have received 5 experience from staff"));
        assertTrue(output.contains("[alert -> alice] You have received 5 experience from staff"));
        assertTrue(output.contains("[whisper -> staff] Successfully given 5 experience to all online users"));
        // The issuer is among the online users and receives the experience too.
        assertEquals(5, level("staff").getExperience());
        assertTrue(TestHotel.run("say staff :mass_xp -5").contains("Please fill in the right parameters"));
    }

    @Test
    void levelsShowsTheTopFive() throws Exception {
        TestHotel.run("say staff :give_xp bob 1200", "say staff :give_xp alice 100");
        // The list is sorted by experience, and levels round down at 1000 per level, so 1200 gives
        // level 1. The \\n in the expected text are literal backslash-n pairs in the output.
        assertTrue(TestHotel.run("say staff :levels").contains("Top 5 levels</b>\\n\\n1. bob - Level 1 (1200 experience)\\n2. alice - Level 0 (100 experience)\\n"));
    }

    @Test
    void chatNameCarriesPrefixesAndTheNameColor() throws Exception {
        // Bob (user 2) owns name color 3 and prefix 1, and staff (user 3) owns name color 1.
        // Relogging loads these rows.
        TestHotel.sql("habbo_test", "INSERT INTO `ls_name_colors_owned` VALUES (2, 3, 0), (3, 1, 0); INSERT INTO `ls_prefixes_owned` VALUES (2, 1, 0)");
        TestHotel.run("logout bob", "login bob", "logout staff", "login staff", "enter bob 1", "enter staff 1", "say bob :namecolor 3", "say bob :prefix 1");

        // Staff receives bob's chat with the level tag [0], the prefix in its own color, and name
        // color 3 applied letter by letter.
        assertTrue(TestHotel.run("say bob good day").contains("[packet -> staff] 2182 [2, 1, [0] <font color=\"#000000\">[Rookie]</font> <font color=\"#ffffff\">b</font><font color=\"#000000\">o</font><font color=\"#ffffff\">b</font>]"));

        TestHotel.run("config level.show.rank.prefix 1", "say staff :namecolor 1");
        // With level.show.rank.prefix on, the red [STAFF] rank prefix comes before the red name.
        assertTrue(TestHotel.run("say staff good day").contains("[0] [<font color=\"#ff0000\">STAFF</font>] <font color=\"#ff0000\">staff</font>]"));
        assertTrue(TestHotel.run("say staff :togglelevel").contains("Successfully turned off level prefix"));
        // With the level prefix turned off, the [0] tag is gone and the rank prefix follows the
        // comma directly.
        assertTrue(TestHotel.run("say staff good night").contains(", [<font color=\"#ff0000\">STAFF</font>] "));
    }

    @Test
    void ownedNameColorsAndPrefixesAreGivenListedAndChosen() throws Exception {
        TestHotel.run("enter alice 1", "enter staff 1");
        assertTrue(TestHotel.run("say staff :give_namecolor alice 4").contains("Successfully given namecolor 4 to alice"));
        assertTrue(TestHotel.run("say staff :give_prefix alice 2").contains("[whisper -> alice] You have received a prefix from staff"));
        assertTrue(TestHotel.run("say staff :give_prefix alice zero").contains("Please fill in the right parameters"));
        assertTrue(TestHotel.run("say staff :give_namecolor nobody 1").contains("nobody could not be found or is not online"));

        assertTrue(TestHotel.run("say alice :namecolors").contains(":namecolor 4 = Capital"));
        assertTrue(TestHotel.run("say alice :prefixes").contains(":prefix 2 = VIP"));
        assertTrue(TestHotel.run("say alice :namecolor 4").contains("Successfully set name color"));
        // Alice owns neither name color 5 nor prefix 9, and both get the same refusal.
        assertTrue(TestHotel.run("say alice :namecolor 5").contains("You either don't own this name color or it doesn't exist"));
        assertTrue(TestHotel.run("say alice :prefix 9").contains("You either don't own this prefix or it doesn't exist"));
        assertTrue(TestHotel.run("say alice :prefix 2").contains("Successfully set prefix"));
        // The cached Level holds the chosen ids.
        assertEquals(4, level("alice").getNameColorId());
        assertEquals(2, level("alice").getPrefixId());
    }

    @Test
    void updateCommandsReloadFromTheDatabase() throws Exception {
        // New rows reach the managers only after the update commands reload them.
        TestHotel.sql("habbo_test", "INSERT INTO `ls_prefixes` VALUES (3, 'Legend', '[Legend]'); INSERT INTO `ls_name_colors` VALUES (6, 'Blue', 'none', '#0000ff', ''); "
                + "INSERT INTO `ls_rewards` (`level`, `credits`) VALUES (4, 1)");
        try {
            String output = TestHotel.run("say staff :update_prefixes", "say staff :update_name_colors", "say staff :update_rewards");
            assertTrue(output.contains("Successfully updated prefixes") && output.contains("Successfully updated name colors") && output.contains("Successfully updated level rewards"));
            assertTrue(LevelSystem.getPrefixManager().hasPrefix(3));
            assertTrue(LevelSystem.getNameColorManager().hasNameColor(6));
            assertTrue(LevelSystem.getRewardManager().hasReward(4));
        } finally {
            // The rows are deleted and reloaded even on failure, so later tests see only the
            // seeded tables.
            TestHotel.sql("habbo_test", "DELETE FROM `ls_prefixes` WHERE `id` = 3; DELETE FROM `ls_name_colors` WHERE `id` = 6; DELETE FROM `ls_rewards` WHERE `level` = 4");
            TestHotel.run("say staff :update_prefixes", "say staff :update_name_colors", "say staff :update_rewards");
        }
    }

    @Test
    void logoutSavesTheChoices() throws Exception {
        TestHotel.sql("habbo_test", "INSERT INTO `ls_name_colors_owned` VALUES (3, 2, 0); INSERT INTO `ls_prefixes_owned` VALUES (3, 1, 0)");
        // The logout saves the choices, and the final login reads them back.
        TestHotel.run("logout staff", "login staff", "say staff :namecolor 2", "say staff :prefix 1", "say staff :togglelevel", "logout staff", "login staff");

        assertEquals(2, level("staff").getNameColorId());
        assertEquals(1, level("staff").getPrefixId());
        assertFalse(level("staff").getShowLevel());
    }

    @Test
    void wiredEffectGivesItsExperienceToTheTriggeringUser() throws Exception {
        TestHotel.run("enter alice 1", "enter bob 1");
        // Bob already has 2 from entering the room. Only the user passed to the effect gains the
        // 25, and alice keeps her 2.
        assertTrue(TestHotel.run("wired bob 25").contains("[packet -> bob] 1992 [experience, 3, image, ${image.library.url}notifications/experience.png, display, BUBBLE, message, You have received 25 Experience!]"));
        assertEquals(2 + 25, level("bob").getExperience());
        assertEquals(2, level("alice").getExperience());

        // The amount is over the 1000000 bound, so saveData refuses it and the effect never runs.
        assertTrue(TestHotel.run("wired bob 2000000").contains("[wired] 2000000 refused"), "more than the commands may give");
        assertEquals(2 + 25, level("bob").getExperience());
    }

    @Test
    void nameBackgroundsAreGivenListedChosenAndSaved() throws Exception {
        assertTrue(TestHotel.run("say staff :give_namebackground alice 1").contains("Successfully given name background 1 to alice"));
        assertTrue(TestHotel.run("say staff :give_namebackground alice x").contains("[whisper -> staff] Please fill in the right parameters"));
        assertFalse(TestHotel.run("say bob :give_namebackground bob 1").contains("Successfully"), "a normal user");
        assertTrue(TestHotel.run("say alice :namebackgrounds").contains(":namebackground 1 = Stars"));
        // Alice owns only background 1.
        assertTrue(TestHotel.run("say alice :namebackground 2").contains("You either don't own this name background or it doesn't exist"));
        assertTrue(TestHotel.run("say alice :namebackground 1").contains("Successfully set name background"));

        // Relogging shows that the chosen background was saved.
        TestHotel.run("logout alice", "login alice");
        assertEquals(1, level("alice").getNameBackgroundId());
    }

    @Test
    void experienceShowsTheProgressWithinTheLevel() throws Exception {
        // 1250 experience is level 1 with 250 of the 1000 needed for level 2.
        TestHotel.run("say staff :give_xp bob 1250");
        assertTrue(TestHotel.run("say bob :experience").contains("[whisper -> bob] You have 250 of the 1000 experience for the next level"));
    }

    @Test
    void levelWebMessagesAnswerTheLevelUi() throws Exception {
        // Packet 314 carries JSON messages. "loaded" is answered with level_data, where maxlevel
        // comes from level.max and pass is false for a fresh user.
        assertTrue(TestHotel.run("packet alice 314 {\"header\":\"loaded\",\"data\":{}}").contains("[packet -> alice] 2023 [habblet/open/{\"header\":\"level_data\",\"data\":"
                + "{\"maxlevel\":1000,\"levelxp\":1000,\"experience\":0,\"look\":\"hr-100-61.hd-180-1.ch-210-66\",\"username\":\"alice\",\"pass\":false}}]"));

        // Adds rewards for levels 4 to 55 from a sequence table, giving 55 rewards in all.
        TestHotel.sql("habbo_test", "INSERT INTO `ls_rewards` (`level`) SELECT `seq` FROM `seq_4_to_55`");
        try {
            String open = TestHotel.run("say staff :update_rewards", "packet alice 314 {\"header\":\"open_level_system\",\"data\":{}}");
            // Two level_rewards messages split the output into three pieces, so the 55 rewards go
            // out in two chunks.
            assertEquals(3, open.split("\"header\":\"level_rewards\"").length, "55 rewards in two chunks");
            // The slash in the thumbnail path is sent as &#47;.
            assertTrue(open.contains("\"rewardthumbnails\":[\"rewards&#47;1_thumb.png\""));
            // The reward lists come before the pass rewards, which come before the open message.
            assertTrue(open.indexOf("\"header\":\"level_rewards\"") < open.indexOf("\"header\":\"pass_level_rewards\""));
            assertTrue(open.indexOf("\"header\":\"pass_level_rewards\"") < open.indexOf("\"header\":\"open_level_system\""));
        } finally {
            TestHotel.sql("habbo_test", "DELETE FROM `ls_rewards` WHERE `level` > 3");
            TestHotel.run("say staff :update_rewards");
        }

        String poor = TestHotel.run("packet bob 314 {\"header\":\"buy_pass\",\"data\":{}}");
        // Bob lacks the credits, so the buy is refused and no balance changes.
        assertTrue(poor.contains("have enough to buy the level pass") && !poor.contains("[credits"));

        // 2000 experience puts alice at level 2.
        TestHotel.run("say staff :give_xp alice 2000");
        String bought = TestHotel.run("packet alice 314 {\"header\":\"buy_pass\",\"data\":{}}");
        // The pass costs 500 credits. It then pays the pass rewards of the levels already reached,
        // 1 and 2, but not 3.
        assertTrue(bought.contains("[credits -> alice] 600 (-500)"));
        assertTrue(bought.contains("[credits -> alice] 1100 (500)"), "the level 1 pass reward");
        assertTrue(bought.contains("[packet -> alice] 2493 [0, PASS01]"), "the level 2 pass reward");
        assertFalse(bought.contains("[packet -> alice] 1992 [prefix"), "no level 3 pass reward");
        assertTrue(bought.contains("You have bought the level pass!"));
        // level_data is sent again with pass now true.
        assertTrue(bought.contains("\"experience\":2000,\"look\":\"hr-100-61.hd-180-1.ch-210-66\",\"username\":\"alice\",\"pass\":true}}]"));

        // Relogging shows that the owned pass was saved, and a second buy charges nothing.
        TestHotel.run("logout alice", "login alice");
        String again = TestHotel.run("packet alice 314 {\"header\":\"buy_pass\",\"data\":{}}");
        assertTrue(again.contains("You already own the level pass") && !again.contains("[credits"));
    }
}
