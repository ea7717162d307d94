/*
 * Playlist hooks added to the jukebox block entity: held disc, play, chest-slot cursor, per-tick
 * update and custom-disc finish notice.
 */
package dev.branovan.jukeboxplaylists;

import net.minecraft.world.item.ItemStack;

public interface PlaylistJukebox {
    ItemStack playlist$current();
    void playlist$play(ItemStack disc);
    int playlist$position();
    void playlist$position(int position);
    void playlist$tick();
    void playlist$customFinished();
}
