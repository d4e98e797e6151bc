// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Blocks {

    private Blocks() {}

    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block DIRT = register("dirt");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block SAND = register("sand");
    public static final Block GRAVEL = register("gravel");
    public static final Block WATER = register("water");
    public static final Block DEEPSLATE = register("deepslate");
    public static final Block BEDROCK = register("bedrock");
    public static final Block SNOW_BLOCK = register("snow_block");
    public static final Block ICE = register("ice");
    public static final Block SANDSTONE = register("sandstone");
    public static final Block CLAY = register("clay");

    /**
     * Only thirteen blocks, so IDs follow this order (air 0, dirt 2), unlike Minecraft's.
     */
    private static Block register(String path) {
        String name = "minecraft:" + path;
        return BuiltInRegistries.BLOCK.register(name, new Block(name));
    }
}
