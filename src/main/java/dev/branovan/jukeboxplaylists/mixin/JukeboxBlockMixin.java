/*
 * Replaces the jukebox's server-side ticker so each tick goes through playlist$tick, which runs
 * the vanilla jukebox tick itself for ordinary discs. On the client, or for other block entity
 * types, the original getTicker result stands.
 */
package dev.branovan.jukeboxplaylists.mixin;

import dev.branovan.jukeboxplaylists.Platform;
import dev.branovan.jukeboxplaylists.PlaylistJukebox;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JukeboxBlock.class)
public abstract class JukeboxBlockMixin {
    @Inject(method = "getTicker", at = @At("HEAD"), cancellable = true)
    private <T extends BlockEntity> void playlist$ticker(Level level, BlockState state,
            BlockEntityType<T> type, CallbackInfoReturnable<BlockEntityTicker<T>> callback) {
        if (!Platform.isClient(level) && type == BlockEntityTypes.JUKEBOX) {
            // The cast holds because JukeboxMixin makes the jukebox block entity implement
            // PlaylistJukebox, and the lambda's other arguments are unused.
            callback.setReturnValue((tickedLevel, position, tickedState, entity) -> ((PlaylistJukebox)entity).playlist$tick());
        }
    }
}
