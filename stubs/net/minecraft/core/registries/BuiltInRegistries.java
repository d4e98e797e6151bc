// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {

    private BuiltInRegistries() {}

    /** Filled by Blocks; an unknown name gives air. */
    public static final Registry<Block> BLOCK = new Registry<>("minecraft:air");
}
