// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

public final class BlockEntityTypes {
    /**
     * An empty type object in this stub; Minecraft's JUKEBOX type is registered with a factory and
     * its valid blocks.
     */
    public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = new BlockEntityType<>();

    private BlockEntityTypes() {}
}
