/*
 * Holds one preset's settings as plain fields that Gson fills from a preset file. A field the file
 * leaves out keeps its initialiser. The getters return values exactly as stored, with no range or
 * consistency checks.
 */
package com.allenix.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A terrain preset.
 *
 * <p>The field initialisers are the built-in default preset, so a preset file (read by Gson)
 * names only what it changes.</p>
 */
public class TerrainPreset {

    private String name = "default";

    // ---- Heights ----
    private int minY = -64;
    /**
     * maxY is exclusive: the generator fills air up to it, and WorldGenHook sizes its state array
     * as maxY - minY, which is 384 for the defaults.
     */
    private int maxY = 320;
    private int seaLevel = 63;
    private int baseHeight = 64;
    private int heightVariation = 16;

    // ---- Blocks ----
    private String surfaceBlock = "minecraft:grass_block";
    private String fillerBlock = "minecraft:dirt";

    // ---- Column data ----
    private int biomeId = 1;
    private String biomeName = "minecraft:plains";
    private int elementBias = 0;
    private int caveDensity = 0;

    /**
     * getDecorations hands out this list itself, not a copy; a file that names no decorations
     * leaves it empty.
     */
    private List<DecorationConfig> decorations = new ArrayList<>();

    public String getName() { return name; }
    public int getMinY() { return minY; }
    public int getMaxY() { return maxY; }
    public int getSeaLevel() { return seaLevel; }
    public int getBaseHeight() { return baseHeight; }
    public int getHeightVariation() { return heightVariation; }
    public String getSurfaceBlock() { return surfaceBlock; }
    public String getFillerBlock() { return fillerBlock; }
    public int getBiomeId() { return biomeId; }
    public String getBiomeName() { return biomeName; }
    public int getElementBias() { return elementBias; }
    public int getCaveDensity() { return caveDensity; }
    public List<DecorationConfig> getDecorations() { return decorations; }
}
