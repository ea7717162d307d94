/*
 * Hooks finishAt in the custom-disc playback manager, when that class is present. The finish is
 * passed to LazoDiscsCompat only when removing the active entry succeeds, so a call whose key no
 * longer maps to that value sends no playlist signal.
 */
package dev.branovan.jukeboxplaylists.mixin;

import dev.branovan.jukeboxplaylists.LazoDiscsCompat;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.branovan.lazodiscs.server.JukeboxPlaybackManager", remap = false)
public abstract class LazoPlaybackMixin {
    @Redirect(method = "finishAt", remap = false,
        at = @At(value = "INVOKE",
            target = "Ljava/util/Map;remove(Ljava/lang/Object;Ljava/lang/Object;)Z"))
    private boolean playlist$finished(Map<?, ?> active, Object key, Object value,
            @Coerce Object level, @Coerce Object position, @Coerce Object disc, String reason) {
        boolean removed = active.remove(key, value);
        // Level and position are finishAt's own arguments, captured loosely through @Coerce.
        if (removed) LazoDiscsCompat.finished((Level)level, (BlockPos)position);
        return removed;
    }
}
