// Stand-in for LazoDiscs.
package com.branovan.lazodiscs.access;

import net.minecraft.world.item.ItemStack;

public interface LazoDiscJukeboxAccess {
    void lazodiscs$setLazoDiscItem(ItemStack stack);
}
