// Stand-in for Minecraft: a server or client world, ticked as the server does.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new Block("minecraft:air").defaultBlockState();
    private final boolean clientSide;
    private final Map<BlockPos, BlockEntity> entities = new LinkedHashMap<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
    public BlockEntity getBlockEntity(BlockPos position) { return entities.get(position); }
    public BlockState getBlockState(BlockPos position) {
        BlockEntity entity = entities.get(position);
        return entity == null ? AIR : entity.getBlockState();
    }

    public void setBlockEntity(BlockEntity entity) {
        entities.put(entity.getBlockPos(), entity);
        entity.setLevel(this);
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        for (BlockEntity entity : entities.values()) {
            BlockState state = entity.getBlockState();
            // Only jukeboxes tick here; Minecraft ticks every block entity whose block gives a
            // ticker.
            if (state.getBlock() instanceof JukeboxBlock block) {
                block.getTicker(this, state, (BlockEntityType<BlockEntity>)entity.getType()).tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }
}
