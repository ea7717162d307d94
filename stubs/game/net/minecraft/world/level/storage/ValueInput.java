// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.*;

public class ValueInput extends HashMap<String, Integer> {
    public ValueInput(Map<String, Integer> saved) { super(saved); }

    /**
     * Reads from a map of ints in this stub, unlike Minecraft, where ValueInput is an interface
     * over saved data.
     */
    public int getIntOr(String key, int fallback) { return getOrDefault(key, fallback); }
}
