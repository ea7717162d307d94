// Stand-in for Minecraft: the jukebox holds one item and plays it when it is a disc.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public class JukeboxBlockEntity extends BlockEntity {
    private final JukeboxSongPlayer songPlayer = new JukeboxSongPlayer();
    private ItemStack item = ItemStack.EMPTY;

    public JukeboxBlockEntity(BlockPos position, BlockState state) { super(BlockEntityTypes.JUKEBOX, position, state); }

    public ItemStack getTheItem() { return item; }
    public JukeboxSongPlayer getSongPlayer() { return songPlayer; }
    /**
     * Nothing is loaded or saved here; Minecraft stores the held disc and how far its song has
     * played.
     */
    public void loadAdditional(ValueInput input) {}
    public void saveAdditional(ValueOutput output) {}

    public void setTheItem(ItemStack stack) {
        item = stack;
        songPlayer.ticksLeft = stack.get(DataComponents.JUKEBOX_PLAYABLE) instanceof Integer ticks ? ticks : 0;
    }

    public static void tick(Level level, BlockPos position, BlockState state, JukeboxBlockEntity jukebox) {
        if (jukebox.songPlayer.isPlaying()) jukebox.songPlayer.ticksLeft--;
    }

    public static final class JukeboxSongPlayer {
        private int ticksLeft;

        public boolean isPlaying() { return ticksLeft > 0; }
    }
}
