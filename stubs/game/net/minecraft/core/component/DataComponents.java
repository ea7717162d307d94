// Stand-in for Minecraft; a disc's component value is its song's length in ticks.
package net.minecraft.core.component;

public final class DataComponents {
    public static final String JUKEBOX_PLAYABLE = "minecraft:jukebox_playable";

    private DataComponents() {}
}
