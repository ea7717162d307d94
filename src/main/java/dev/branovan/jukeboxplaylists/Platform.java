/*
 * Gathers the small checks the playlist code relies on: client-side detection, membership of the
 * block above a jukebox in the minecraft jukebox_containers block tag, a non-empty stack carrying
 * the jukebox-playable component, and whether the custom-disc setter starts playback by itself,
 * which is answered false.
 */
package dev.branovan.jukeboxplaylists;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class Platform {
    private static final TagKey<Block> CONTAINERS = TagKey.create(Registries.BLOCK,
        Identifier.fromNamespaceAndPath("minecraft", "jukebox_containers"));

    private Platform() {}
    public static boolean isClient(Level level) { return level.isClientSide(); }
    public static boolean isPlaylistContainer(BlockState state) { return state.is(CONTAINERS); }
    public static boolean isDisc(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponents.JUKEBOX_PLAYABLE);
    }
    public static boolean lazoSetterStartsPlayback() {
        return false;
    }
}
