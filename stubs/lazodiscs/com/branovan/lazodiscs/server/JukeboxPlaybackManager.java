// Stand-in for LazoDiscs: ends each custom disc it is told of when its length has run out.
package com.branovan.lazodiscs.server;

import com.branovan.lazodiscs.data.DiscDataUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class JukeboxPlaybackManager {
    public record Playback(ItemStack disc, String reason, long endsAt) {}

    private final Map<BlockPos, Playback> active = new HashMap<>();
    private long now;

    public Playback playing(BlockPos position) { return active.get(position); }

    public void onJukeboxItemChanged(Level level, BlockPos position, ItemStack disc, String reason) {
        active.remove(position);
        if (DiscDataUtil.hasCustomDisc(disc)) active.put(position, new Playback(disc, reason, now + (int)disc.get(DiscDataUtil.CUSTOM_DISC)));
    }

    /** Called each server tick, which the real mod hooks. */
    public void tick(Level level) {
        now++;
        Map.copyOf(active).forEach((position, playback) -> {
            if (playback.endsAt() <= now) finishAt(level, position, playback.disc(), "finished");
        });
    }

    public void finishAt(Level level, BlockPos position, ItemStack disc, String reason) {
        Playback playback = active.get(position);
        if (playback != null && playback.disc() == disc) active.remove(position, playback);
    }
}
