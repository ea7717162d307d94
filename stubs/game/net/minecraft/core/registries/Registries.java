// Stand-in for Minecraft; a registry is named as its tag folder.
package net.minecraft.core.registries;

public final class Registries {
    public static final String BLOCK = "block";

    private Registries() {}
}
