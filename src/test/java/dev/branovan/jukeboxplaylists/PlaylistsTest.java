/*
 * Checks how a jukebox on a server level plays the single discs of the single chest directly above
 * it as a playlist, trading each finished disc into the slot its successor came from. Each test
 * builds its level with world() and drives it with tick(). A disc() song runs 5 ticks on the
 * jukebox's song player. CUSTOM_DISC discs are instead timed by the static LazoDiscs playback
 * manager, whose tick count carries over from test to test.
 */
package dev.branovan.jukeboxplaylists;

import static net.minecraft.world.item.ItemStack.EMPTY;
import static org.junit.jupiter.api.Assertions.*;

import com.branovan.lazodiscs.LazoDiscs;
import com.branovan.lazodiscs.access.LazoDiscJukeboxAccess;
import com.branovan.lazodiscs.data.DiscDataUtil;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.storage.*;

import org.junit.jupiter.api.Test;
import org.junit.platform.launcher.*;

/** A jukebox below a container, in a level ticked as the server does. */
class PlaylistsTest {
    private static final BlockPos AT = new BlockPos(0, 0, 0);
    private static final BlockState CHEST = new ChestBlock().defaultBlockState();
    /**
     * Separate objects, since the tests tell discs apart by identity with assertSame.
     */
    private final ItemStack a = disc(1), b = disc(1), c = disc(1);
    private Level level;
    private JukeboxBlockEntity jukebox;
    private BaseContainerBlockEntity container;

    /** Boots the loader before a game class loads, so the mixins apply. */
    public static final class Boot implements LauncherSessionListener {
        @Override public void launcherSessionOpened(LauncherSession session) { host.Loader.boot(); }
    }

    /**
     * The value 5 is the song length the jukebox counts down, so tick(5) ends one song; a count
     * above 1 makes a stack.
     */
    private static ItemStack disc(int count) { return new ItemStack("disc", count).set(DataComponents.JUKEBOX_PLAYABLE, 5); }

    /**
     * Replaces all three fields, so a test can call it again to start over; the container gets one
     * slot per argument, filled in order.
     */
    private void world(boolean client, BlockState above, ItemStack... slots) {
        level = new Level(client);
        jukebox = new JukeboxBlockEntity(AT, new JukeboxBlock().defaultBlockState());
        container = new BaseContainerBlockEntity(AT.above(), above, slots.length);
        for (int slot = 0; slot < slots.length; slot++) container.setItem(slot, slots[slot]);
        level.setBlockEntity(jukebox);
        level.setBlockEntity(container);
    }

    private void world(ItemStack... slots) { world(false, CHEST, slots); }

    /** Server ticks: block entities, then LazoDiscs' tick hook. */
    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
            LazoDiscs.playback().tick(level);
        }
    }

    @Test
    void songEndSwapsInTheNextDiscAndWrapsPastTheLastSlot() {
        world(b, EMPTY, c);
        jukebox.setTheItem(a);
        // a ends and b leaves slot 0 for a; b ends and c, past empty slot 1, leaves slot 2 for b;
        // c ends and the scan wraps to a in slot 0.
        for (ItemStack next : List.of(b, c, a)) {
            tick(5);
            assertSame(next, jukebox.getTheItem());
        }
        assertEquals(List.of(c, EMPTY, b), container.getItems());
    }

    @Test
    void emptyJukeboxPullsTheFirstDisc() {
        world(EMPTY, a, b);
        tick(1);
        assertSame(a, jukebox.getTheItem());
        assertEquals(List.of(EMPTY, EMPTY, b), container.getItems());
    }

    @Test
    void loneDiscReplaysAtItsEnd() {
        world(EMPTY);
        jukebox.setTheItem(a);
        // With no other disc in the chest, a restarts when its 5 ticks end.
        tick(5);
        assertSame(a, jukebox.getTheItem());
        assertTrue(jukebox.getSongPlayer().isPlaying());
    }

    @Test
    void reloadedJukeboxGoesOnAfterTheSavedSlot() {
        world(EMPTY, a, EMPTY, b, EMPTY, c);
        // By the save, a (taken from slot 1) has been traded for b, so a sits in slot 3, the saved
        // position.
        tick(6);
        ValueOutput saved = new ValueOutput();
        jukebox.saveAdditional(saved);
        jukebox = new JukeboxBlockEntity(AT, jukebox.getBlockState());
        jukebox.loadAdditional(new ValueInput(saved));
        level.setBlockEntity(jukebox);
        tick(1);
        // From slot 0 the scan would find a, in b's slot; the stand-in saves no disc.
        assertSame(c, jukebox.getTheItem());
    }

    @Test
    void doubleChestsUntaggedContainersAndClientLevelsPlayNoList() {
        for (BlockState above : List.of(new BlockState(CHEST.block(), ChestType.LEFT), new Block("minecraft:hopper").defaultBlockState(), CHEST)) {
            // above == CHEST makes only the single chest a client level.
            world(above == CHEST, above, a);
            jukebox.setTheItem(b);
            // Seven ticks outlast b's 5-tick song, so any running playlist would have swapped it.
            tick(7);
            assertSame(b, jukebox.getTheItem());
        }
    }

    @Test
    void stackedDiscsAndOtherItemsAreSkippedAndAStackedJukeboxStops() {
        ItemStack twoDiscs = disc(2), stick = new ItemStack("stick", 1);
        world(twoDiscs, stick, a);
        // The stack in slot 0 and the stick in slot 1 are passed over for a in slot 2.
        tick(1);
        assertEquals(List.of(twoDiscs, stick, EMPTY), container.getItems());
        // The stack could not go back into one slot.
        world(a);
        jukebox.setTheItem(twoDiscs);
        // Its 5-tick song is over well before tick 10, yet it is not traded for a.
        tick(10);
        assertSame(twoDiscs, jukebox.getTheItem());
    }

    @Test
    void cursorBeyondAShrunkenChestRestartsAtSlotZero() {
        world(a, EMPTY, b);
        // Position 4 lies past slot 2, the last, so the scan restarts at slot 0 and finds a before
        // b.
        jukebox.loadAdditional(new ValueInput(Map.of("playlist_position", 4)));
        tick(1);
        assertSame(a, jukebox.getTheItem());
    }

    @Test
    void customDiscPlaysThroughLazoDiscsAndTheListMovesOnTwentyTicksAfterItsEnd() {
        ItemStack custom = disc(1).set(DiscDataUtil.CUSTOM_DISC, 7);
        world(EMPTY, custom, a);
        tick(1);
        assertSame(custom, jukebox.getTheItem());
        // setTheItem would have started the vanilla count at 5.
        assertFalse(jukebox.getSongPlayer().isPlaying());
        assertEquals("jukebox-playlists", LazoDiscs.playback().playing(AT).reason());
        // The manager ends the 7-tick custom disc at tick 7 overall; the 20-tick wait then brings
        // a at tick 27, one tick after tick(19) ends.
        tick(6);
        assertNull(LazoDiscs.playback().playing(AT));
        tick(19);
        assertSame(custom, jukebox.getTheItem());
        tick(1);
        assertSame(a, jukebox.getTheItem());
        // Slot 1 stays empty because custom went into an empty jukebox.
        assertEquals(List.of(EMPTY, EMPTY, custom), container.getItems());
        // Another stack put in during the countdown cancels it.
        world(EMPTY, custom, a);
        tick(7);
        ItemStack other = disc(1).set(DiscDataUtil.CUSTOM_DISC, 50);
        ((LazoDiscJukeboxAccess)jukebox).lazodiscs$setLazoDiscItem(other);
        // This runs to tick 28, past the tick 27 swap the countdown would have made.
        tick(21);
        assertSame(other, jukebox.getTheItem());
    }
}
