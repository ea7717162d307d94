// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    /**
     * A plain name in this stub, unlike Minecraft, where TYPE is an EnumProperty of ChestType.
     */
    public static final String TYPE = "type";

    public ChestBlock() { super("minecraft:chest"); }
}
