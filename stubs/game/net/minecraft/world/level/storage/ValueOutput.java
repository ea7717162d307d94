// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.HashMap;

/**
 * A plain map of ints in this stub, unlike Minecraft, where ValueOutput is an interface.
 */
public class ValueOutput extends HashMap<String, Integer> {
    public void putInt(String key, int value) { put(key, value); }
}
