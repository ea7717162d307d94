// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public class Block {
    private final String id;

    public Block(String id) { this.id = id; }

    public String id() { return id; }
    /**
     * Every state here has a chest type; in Minecraft only chest states do.
     */
    public BlockState defaultBlockState() { return new BlockState(this, ChestType.SINGLE); }
}
