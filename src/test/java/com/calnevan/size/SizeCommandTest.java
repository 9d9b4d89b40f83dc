/*
 * Runs the /size command through game.run and the server's command manager, then checks
 * SizeManager.getSize and the player's attribute values. One size scales several values at once:
 * at 0.5 the 0.6, 0.1 and 20 values halve while field_23723 becomes 4 / √0.5. Each command source
 * keeps its feedback and errors in lists, so tests read what a command printed and how many errors
 * it raised. Further tests cover targets, get in hundredths, reset, rejoining with a saved
 * modifier and the level 2 permission.
 */
package com.calnevan.size;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnevan.CalneVan;
import java.util.List;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;

/** Z1–Z6: the /size command and SizeManager through the stand-in server. */
class SizeCommandTest {

    private static List<String> feedback(class_2168 source) {
        return source.feedback.stream().map(class_2561::getString).toList();
    }

    /**
     * The values a player has at size 1, which reset must restore and a refused command must leave
     * alone.
     */
    private static void assertDefaults(class_1309 player) {
        assertEquals(1.0, player.method_45325(class_5134.field_47760), 1e-9);
        assertEquals(0.6, player.method_45325(class_5134.field_47761), 1e-9);
        assertEquals(0.1, player.method_45325(class_5134.field_23719), 1e-9);
        assertEquals(20.0, player.method_6063(), 1e-9);
    }

    @Test
    void sizeResizesThePlayerAndRejectsBadNumbers() {
        Launcher.Game game = Launcher.startGame();
        class_3222 player = game.player();
        assertEquals(List.of("Set the size of Player to 0.5"), feedback(game.run("/size 0.5")));
        assertEquals(0.5, SizeManager.getSize(player), 1e-9);
        assertEquals(0.3, player.method_45325(class_5134.field_47761), 1e-9);
        assertEquals(0.05, player.method_45325(class_5134.field_23719), 1e-9);
        assertEquals(10.0, player.method_6063(), 1e-9);
        // 4 / √0.5 ≈ 5.657: field_23723 grows as size shrinks, by the inverse square root, while
        // the other values scale linearly.
        assertEquals(4.0 / Math.sqrt(0.5), player.method_45325(class_5134.field_23723), 1e-9);
        // 0.01 and 16.5 lie outside the accepted range, abc is no number and a bare /size has
        // nothing after it; each gives no feedback, exactly one error, and leaves 0.5 in place.
        for (String bad : new String[] {"/size 0.01", "/size 16.5", "/size abc", "/size"}) {
            class_2168 source = game.run(bad);
            assertTrue(source.feedback.isEmpty(), bad);
            assertEquals(1, source.errors.size(), bad);
        }
        assertEquals(0.5, SizeManager.getSize(player), 1e-9);
    }

    @Test
    void setResizesEveryTargetAndCountsThem() {
        Launcher.Game game = Launcher.startGame();
        class_3222 other = game.server().createPlayer("Other", 0);
        game.server().join(other);
        assertEquals(List.of("Set the size of 2 players to 2.5"), feedback(game.run("/size set @a 2.5")));
        assertEquals(2.5, SizeManager.getSize(game.player()), 1e-9);
        assertEquals(2.5, SizeManager.getSize(other), 1e-9);
        // Feedback shows at most three decimals with trailing zeros dropped: 0.0625 prints as
        // 0.063, 2.5 as 2.5.
        assertEquals(List.of("Set the size of Other to 0.063"), feedback(game.run("/size set Other 0.0625")));
        assertEquals(1, game.run("/size set Nobody 2").errors.size());
    }

    @Test
    void getReportsSizeModeAndHundredths() {
        Launcher.Game game = Launcher.startGame();
        class_3222 other = game.server().createPlayer("Other", 0);
        game.server().join(other);
        SizeManager.setSize(other, 3);
        class_2168 source = new class_2168(game.server(), game.player(), 2);
        // The returned value is the size in hundredths: 1 gives 100, 3 gives 300, and 0.0625 gives
        // 6 from 6.25.
        assertEquals(100, game.server().getCommandManager().execute(source, "size get"));
        assertEquals(300, game.server().getCommandManager().execute(source, "size get Other"));
        // game.run uses its own source, so its feedback does not join the three get lines read
        // from source below.
        game.run("/size 0.0625");
        assertEquals(6, game.server().getCommandManager().execute(source, "size get"));
        assertEquals(List.of("Player has size 1 (normal)", "Other has size 3 (giant)", "Player has size 0.063 (tiny)"),
                feedback(source));
    }

    @Test
    void resetRemovesEveryModifierAndCapsHealth() {
        Launcher.Game game = Launcher.startGame();
        class_3222 player = game.player();
        game.run("/size 4");
        assertEquals(80.0, player.method_6063(), 1e-9);
        // method_6033 raises the value to 80 first; after reset method_6032 reads 20, capped to
        // the restored default.
        player.method_6033(80.0F);
        assertEquals(List.of("Reset the size of 1 player(s)"), feedback(game.run("/size reset")));
        assertDefaults(player);
        assertEquals(20.0F, player.method_6032());
        // Every attribute in class_5134.ALL must end with no modifiers, or have no instance at
        // all.
        for (class_6880<class_1320> attribute : class_5134.ALL) {
            class_1324 instance = player.method_5996(attribute);
            assertTrue(instance == null || instance.method_6195().isEmpty(), attribute.toString());
        }
        // A modifier under a retired calnevan id goes too; another mod's stays.
        player.method_5996(class_5134.field_23721).method_61163(
                new class_1322(CalneVan.id("size/old"), 1.0, class_1322.class_1323.field_6328));
        player.method_5996(class_5134.field_23721).method_61163(
                new class_1322(class_2960.method_60655("other", "size/old"), 1.0, class_1322.class_1323.field_6328));
        // Only the namespace tells the two modifiers apart, so exactly one left after reset is
        // what separates the two ids.
        game.run("/size reset @a");
        assertEquals(1, player.method_5996(class_5134.field_23721).method_6195().size());
    }

    @Test
    void joiningReappliesTheStoredSizeToEveryAttribute() {
        Launcher.Game game = Launcher.startGame();
        class_3222 player = game.server().createPlayer("Returning", 0);
        // As loaded from a save: only the scale modifier is there.
        player.method_5996(class_5134.field_47760).method_61163(
                new class_1322(CalneVan.id("size/scale"), -0.5, class_1322.class_1323.field_6328));
        // The one saved modifier of -0.5 gives size 0.5, and joining rebuilds the rest from it:
        // 0.6 × 0.5 = 0.3, 0.1 × 0.5 = 0.05, 20 × 0.5 = 10.
        game.server().join(player);
        assertEquals(0.3, player.method_45325(class_5134.field_47761), 1e-9);
        assertEquals(0.05, player.method_45325(class_5134.field_23719), 1e-9);
        assertEquals(10.0, player.method_6063(), 1e-9);
        long resized = class_5134.ALL.stream()
                .filter(a -> !player.method_5996(a).method_6195().isEmpty()).count();
        // Twenty attributes carry a modifier after the join, not just the one that was loaded.
        assertEquals(20, resized);
        // Another source's scale modifier is not taken into the stored size.
        class_3222 grown = game.server().createPlayer("Grown", 0);
        grown.method_5996(class_5134.field_47760).method_61163(
                new class_1322(class_2960.method_60655("other", "scale"), 0.25, class_1322.class_1323.field_6328));
        grown.method_5996(class_5134.field_47760).method_61163(
                new class_1322(CalneVan.id("size/scale"), -0.5, class_1322.class_1323.field_6328));
        game.server().join(grown);
        // getSize gives 1 + 0.25 − 0.5 = 0.75, counting both modifiers, yet 0.3 = 0.6 × 0.5 shows
        // the other attributes follow the calnevan modifier alone.
        assertEquals(0.75, SizeManager.getSize(grown), 1e-9);
        assertEquals(0.3, grown.method_45325(class_5134.field_47761), 1e-9);
    }

    @Test
    void sizeNeedsPermissionLevelTwo() {
        Launcher.Game game = Launcher.startGame();
        class_2168 low = new class_2168(game.server(), game.player(), 1);
        // At level 1 the command is refused: execute returns 0, one error is recorded and nothing
        // changes; level 2 returns 1 and applies the size.
        assertEquals(0, game.server().getCommandManager().execute(low, "size 2"));
        assertEquals(1, low.errors.size());
        assertDefaults(game.player());
        class_2168 gameMaster = new class_2168(game.server(), game.player(), 2);
        assertEquals(1, game.server().getCommandManager().execute(gameMaster, "size 2"));
        assertEquals(2.0, SizeManager.getSize(game.player()), 1e-9);
    }
}
