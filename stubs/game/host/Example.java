// Stand-in host's example, run by host.Loader.
package host;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        var level = new Level(false);
        var position = new BlockPos(0, 64, 0);
        var jukebox = new JukeboxBlockEntity(position, new JukeboxBlock().defaultBlockState());
        var chest = new BaseContainerBlockEntity(position.above(), new ChestBlock().defaultBlockState(), 27);
        String[] songs = {"cat", "blocks", "chirp"};
        for (int i = 0; i < 3; i++) chest.setItem(4 + 8 * i, new ItemStack(songs[i], 1).set(DataComponents.JUKEBOX_PLAYABLE, 40 - 10 * i));
        level.setBlockEntity(jukebox);
        level.setBlockEntity(chest);
        // Each song plays once, then the first comes round again.
        for (int tick = 1; tick <= 91; tick++) {
            ItemStack before = jukebox.getTheItem();
            level.tick();
            if (jukebox.getTheItem() != before) System.out.println("tick " + tick + ": " + jukebox.getTheItem() + " starts");
        }
        for (int slot = 0; slot < 27; slot++) {
            if (!chest.getItem(slot).isEmpty()) System.out.println("slot " + slot + ": " + chest.getItem(slot));
        }
    }
}
