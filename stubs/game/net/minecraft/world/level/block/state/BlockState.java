// Stand-in for Minecraft: a block and its one property here, a chest's type.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.ChestType;

public record BlockState(Block block, ChestType chestType) {
    public Block getBlock() { return block; }
    public boolean is(TagKey<Block> tag) { return tag.values().contains(block.id()); }
    public ChestType getValue(String property) { return chestType; }
}
