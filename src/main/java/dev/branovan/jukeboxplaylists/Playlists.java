/*
 * On the server, swaps the jukebox's disc with the next single playable disc in a one-block
 * container directly above it. Slots are walked round-robin from a stored cursor. With no such
 * disc, the cursor resets and, when asked, the current disc is replayed.
 */
package dev.branovan.jukeboxplaylists;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class Playlists {
    private Playlists() {}

    public static void advance(PlaylistJukebox jukebox, boolean restartCurrent) {
        BlockEntity entity = (BlockEntity)jukebox;
        Level level = entity.getLevel();
        BlockPos position = entity.getBlockPos();
        // Stops if the entity is stale or has been replaced at its position, so a removed or
        // swapped jukebox never pulls discs.
        if (level == null || Platform.isClient(level) || entity.isRemoved()
            || level.getBlockEntity(position) != entity
            || !(level.getBlockState(position).getBlock() instanceof JukeboxBlock)) return;

        BlockState above = level.getBlockState(position.above());
        if (!Platform.isPlaylistContainer(above)) return;
        // Double chests are skipped, so only a single container's slots form the playlist.
        if (above.getBlock() instanceof ChestBlock && above.getValue(ChestBlock.TYPE) != ChestType.SINGLE) return;
        if (!(level.getBlockEntity(position.above()) instanceof Container chest)) return;

        int size = chest.getContainerSize();
        ItemStack current = jukebox.playlist$current();
        if (current.getCount() > 1) return;

        int start = jukebox.playlist$position();
        // An out-of-range cursor restarts from slot 0. With start -1 and size 5, the loop visits
        // slots 0 through 4, while start 3 visits 4, 0, 1, 2, 3. A size of 0 skips the loop
        // entirely.
        if (start < -1 || start >= size) start = -1;
        for (int step = 1; step <= size; step++) {
            int slot = (start + step) % size;
            ItemStack disc = chest.getItem(slot);
            if (disc.getCount() == 1 && Platform.isDisc(disc)) {
                // The jukebox's old stack, empty or not, goes into the freed slot, so discs are
                // exchanged rather than lost.
                chest.setItem(slot, current);
                jukebox.playlist$position(slot);
                jukebox.playlist$play(disc);
                chest.setChanged();
                entity.setChanged();
                return;
            }
        }

        // No disc found: reset the cursor so the next pass starts from the first slot.
        if (jukebox.playlist$position() != -1) {
            jukebox.playlist$position(-1);
            entity.setChanged();
        }
        if (restartCurrent && Platform.isDisc(current)) jukebox.playlist$play(current);
    }
}
