// Stand-in for LazoDiscs: puts a custom disc in without vanilla playback.
package com.branovan.lazodiscs.mixin;

import com.branovan.lazodiscs.access.LazoDiscJukeboxAccess;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

import org.spongepowered.asm.mixin.*;

@Mixin(JukeboxBlockEntity.class)
public abstract class JukeboxBlockEntityMixin implements LazoDiscJukeboxAccess {
    @Shadow private ItemStack item;

    @Override public void lazodiscs$setLazoDiscItem(ItemStack stack) { item = stack; }
}
