// Stand-in for Minecraft; the jukebox's ticker plays the song.
package net.minecraft.world.level.block;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlock extends Block {
    public JukeboxBlock() { super("minecraft:jukebox"); }

    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ignores the state; Minecraft gives no ticker while the jukebox holds no record.
        return type != BlockEntityTypes.JUKEBOX ? null : (world, position, blockState, entity) -> JukeboxBlockEntity.tick(world, position, blockState, (JukeboxBlockEntity)entity);
    }
}
