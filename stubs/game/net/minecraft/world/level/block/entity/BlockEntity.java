// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos position;
    private final BlockState state;
    private Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos position, BlockState state) {
        this.type = type; this.position = position; this.state = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return position; }
    public BlockState getBlockState() { return state; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * Tests whether the level still maps this position to this entity, where Minecraft reads a
     * removed flag.
     */
    public boolean isRemoved() { return level.getBlockEntity(position) != this; }
    public void setChanged() {}
}
