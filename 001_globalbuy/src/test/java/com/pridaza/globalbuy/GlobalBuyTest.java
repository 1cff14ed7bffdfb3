/*
 * Exercises the GlobalBuy plugin through TestHotel, which prints each effect (whispers, credits,
 * furniture) as text that the tests search. The hotel starts once, and alice, bob and staff stay
 * logged in for all tests. The static GlobalBuy.GLOBAL_BUY flag is shared state that the tests
 * flip, so it is set back to true before each one. The one test that edits the permissions table
 * restores the row and reloads permissions in a finally block.
 */
package com.pridaza.globalbuy;

import com.eu.habbo.Emulator;
import com.eu.habbo.TestHotel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GlobalBuyTest {
    /**
     * Every blocked buyer is whispered this text, whether the action is a purchase or a gift.
     */
    private static final String TURNED_OFF = "Buying items in the catalogue has been turned off globally";

    @BeforeAll
    static void start() throws Exception {
        TestHotel.start();
        TestHotel.run("login alice", "login bob", "login staff");
    }

    @BeforeEach
    void enableBuying() {
        // Set directly so that a test failing between two toggles cannot leave buying off for the
        // next test.
        GlobalBuy.GLOBAL_BUY = true;
    }

    @Test
    void loadingAddsThePermissionColumns() throws Exception {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection();
             ResultSet set = connection.createStatement().executeQuery("SELECT `cmd_blockglobalbuy`, `acc_ignore_buy` FROM `permissions` WHERE `id` = 1")) {
            assertTrue(set.next());
            // Both new columns default to '0' for rank 1, so that rank can neither toggle the
            // block nor bypass it until granted.
            assertEquals("0", set.getString("cmd_blockglobalbuy"));
            assertEquals("0", set.getString("acc_ignore_buy"));
        }
    }

    @Test
    void staffTogglesGlobalBuyingAndUsersCannot() throws Exception {
        assertTrue(TestHotel.run("say staff :blockglobalbuy").contains("[whisper -> staff] Succesfully disabled global buying"));
        assertFalse(GlobalBuy.GLOBAL_BUY);
        assertTrue(TestHotel.run("say staff :blockglobalbuy").contains("[whisper -> staff] Succesfully enabled global buying"));
        assertTrue(GlobalBuy.GLOBAL_BUY);

        // Without the permission, the command gives no success whisper and the flag stays true.
        assertFalse(TestHotel.run("say alice :blockglobalbuy").contains("global buying"));
        assertTrue(GlobalBuy.GLOBAL_BUY);
    }

    @Test
    void blockedBuyingIsCancelledUnlessTheRankIgnoresIt() throws Exception {
        TestHotel.run("say staff :blockglobalbuy");

        String blocked = TestHotel.run("buy alice 1", "gift bob 1");
        assertTrue(blocked.contains("[whisper -> alice] " + TURNED_OFF));
        assertTrue(blocked.contains("[whisper -> bob] " + TURNED_OFF));
        // Neither the buy nor the gift delivered an item.
        assertFalse(blocked.contains("[furniture"));

        // Staff's buy still delivers the chair while buying is off.
        assertTrue(TestHotel.run("buy staff 1").contains("[furniture -> staff] chair_plasto"));

        // Lets rank 1 ignore the block. Alice's buy below succeeds only because of this row, and
        // the row is reset even if that buy fails.
        TestHotel.sql("habbo_test", "UPDATE `permissions` SET `acc_ignore_buy` = '1' WHERE `id` = 1");
        Emulator.getGameEnvironment().getPermissionsManager().reload();
        try {
            assertTrue(TestHotel.run("buy alice 1").contains("[furniture -> alice] chair_plasto"));
        } finally {
            TestHotel.sql("habbo_test", "UPDATE `permissions` SET `acc_ignore_buy` = '0' WHERE `id` = 1");
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }

        TestHotel.run("say staff :blockglobalbuy");
        String open = TestHotel.run("buy bob 1");
        // Once buying is open again, the chair costs bob 5 credits, leaving 95.
        assertTrue(open.contains("[credits -> bob] 95 (-5)"));
        assertTrue(open.contains("[furniture -> bob] chair_plasto"));
    }
}
