/*
 * Adds playlist state to the jukebox block entity: a chest-slot cursor saved under
 * playlist_position, and a countdown for custom discs whose end is reported through
 * LazoDiscsCompat.finished. On each server tick, ordinary discs advance once the vanilla song
 * player stops, and custom discs advance once the countdown expires. An empty jukebox pulls the
 * next disc.
 */
package dev.branovan.jukeboxplaylists.mixin;

import dev.branovan.jukeboxplaylists.LazoDiscsCompat;
import dev.branovan.jukeboxplaylists.Platform;
import dev.branovan.jukeboxplaylists.PlaylistJukebox;
import dev.branovan.jukeboxplaylists.Playlists;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JukeboxBlockEntity.class)
public abstract class JukeboxMixin implements PlaylistJukebox {
    @Unique private int playlist$cursor = -1;
    @Unique private int playlist$customEndDelay = -1;
    @Unique private ItemStack playlist$finishedItem = ItemStack.EMPTY;

    @Override public int playlist$position() { return playlist$cursor; }
    @Override public void playlist$position(int position) { playlist$cursor = position; }
    @Override public ItemStack playlist$current() {
        return ((JukeboxBlockEntity)(Object)this).getTheItem();
    }

    @Override
    public void playlist$play(ItemStack disc) {
        playlist$customEndDelay = -1;
        playlist$finishedItem = ItemStack.EMPTY;
        // Custom discs are stored through the mod's setter, and any other disc goes through the
        // vanilla setTheItem path.
        if (LazoDiscsCompat.play(this, disc)) return;
        ((JukeboxBlockEntity)(Object)this).setTheItem(disc);
    }

    @Override
    public void playlist$tick() {
        JukeboxBlockEntity box = (JukeboxBlockEntity)(Object)this;
        Level level = box.getLevel();
        if (level == null || Platform.isClient(level) || box.isRemoved()) return;
        if (LazoDiscsCompat.isCustom(playlist$current())) {
            // The countdown belongs to the exact stack object that finished, so if the held stack
            // is a different object, a pending countdown is dropped.
            if (playlist$current() != playlist$finishedItem) playlist$customEndDelay = -1;
            // Starting from 20, the 20th tick brings the value to 0 and advances, restarting the
            // same disc if the container offers none.
            if (playlist$customEndDelay > 0 && --playlist$customEndDelay == 0) {
                playlist$customEndDelay = -1;
                Playlists.advance(this, true);
            }
        } else {
            // Playback state is sampled around the vanilla tick, so a song that ends during this
            // tick triggers exactly one advance.
            boolean wasPlaying = box.getSongPlayer().isPlaying();
            JukeboxBlockEntity.tick(level, box.getBlockPos(), box.getBlockState(), box);
            if (wasPlaying && !box.getSongPlayer().isPlaying()) {
                Playlists.advance(this, true);
            }
        }
        // Checked after the other branches, so an empty jukebox loads the first available disc
        // without replaying anything.
        if (playlist$current().isEmpty()) Playlists.advance(this, false);
    }

    @Override
    public void playlist$customFinished() {
        playlist$finishedItem = playlist$current();
        playlist$customEndDelay = 20;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void playlist$load(ValueInput input, CallbackInfo callback) {
        playlist$cursor = input.getIntOr("playlist_position", -1);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void playlist$save(ValueOutput output, CallbackInfo callback) {
        if (playlist$cursor >= 0) output.putInt("playlist_position", playlist$cursor);
    }
}
