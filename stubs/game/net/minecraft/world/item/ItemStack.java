// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);

    private final String item;
    private final int count;
    private final Map<String, Object> components = new HashMap<>();

    public ItemStack(String item, int count) { this.item = item; this.count = count; }

    /**
     * Returns this stack; Minecraft's set returns the component's previous value.
     */
    public ItemStack set(String component, Object value) { components.put(component, value); return this; }
    public Object get(String component) { return components.get(component); }
    public boolean has(String component) { return components.containsKey(component); }
    public boolean isEmpty() { return count <= 0; }
    public int getCount() { return count; }
    @Override public String toString() { return count + " " + item; }
}
