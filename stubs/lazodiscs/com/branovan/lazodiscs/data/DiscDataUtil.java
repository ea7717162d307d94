// Stand-in for LazoDiscs: a custom disc's own component holds its length in ticks.
package com.branovan.lazodiscs.data;

import net.minecraft.world.item.ItemStack;

public final class DiscDataUtil {
    public static final String CUSTOM_DISC = "lazodiscs:custom_disc";

    private DiscDataUtil() {}

    public static boolean hasCustomDisc(ItemStack stack) { return stack.has(CUSTOM_DISC); }
}
