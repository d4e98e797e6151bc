package com.allenix.generator;

import com.allenix.config.TerrainPreset;
import com.allenix.phase.ChunkGenResult;

import java.util.Random;

/**
 * Generates a chunk's columns from a preset and the world seed.
 *
 * <p>Terrain height is value noise over a lattice every {@link #CELL} blocks. Each column is,
 * from minY up: bedrock, deepslate below y 0, stone, filler, one top block (sand under water),
 * water up to sea level, then air up to maxY.</p>
 */
public class ColumnTerrainGenerator {

    /** Lattice spacing of the height noise, in blocks. */
    private static final int CELL = 32;
    private static final int FILLER_DEPTH = 3;

    private final TerrainPreset preset;
    private final long seed;
    private final int surfaceId;
    private final int fillerId;

    public ColumnTerrainGenerator(TerrainPreset preset, long seed) {
        this.preset = preset;
        this.seed = seed;
        this.surfaceId = BlockResolver.resolveId(preset.getSurfaceBlock());
        this.fillerId = BlockResolver.resolveId(preset.getFillerBlock());
    }

    public TerrainPreset getPreset() { return preset; }

    /**
     * Fills the result's P0 data: 256 columns and their column data.
     */
    public void generate(ChunkGenResult result) {
        RLEColumn[] columns = new RLEColumn[256];
        ColumnData[] columnData = new ColumnData[256];
        int minY = preset.getMinY(), seaLevel = preset.getSeaLevel();

        for (int localZ = 0; localZ < 16; localZ++) {
            for (int localX = 0; localX < 16; localX++) {
                int x = (result.getChunkX() << 4) + localX;
                int z = (result.getChunkZ() << 4) + localZ;
                int h = preset.getBaseHeight()
                        + (int) Math.round(noise(x, z) * preset.getHeightVariation());

                RLEColumn column = new RLEColumn();
                int y = addRun(column, BlockResolver.BEDROCK, minY, minY + 1);
                y = addRun(column, BlockResolver.DEEPSLATE, y, 0);
                y = addRun(column, BlockResolver.STONE, y, h - 1 - FILLER_DEPTH);
                y = addRun(column, fillerId, y, h - 1);
                y = addRun(column, h - 1 >= seaLevel ? surfaceId : BlockResolver.SAND, y, h);
                y = addRun(column, BlockResolver.WATER, y, seaLevel);
                addRun(column, BlockResolver.AIR, y, preset.getMaxY());

                int index = (localZ << 4) | localX;
                columns[index] = column;
                columnData[index] = new ColumnData(
                        column.getSurfaceHeight(minY), column.getStoneDepth(h - 1, minY),
                        preset.getBiomeId(), preset.getBiomeName(),
                        preset.getElementBias(), preset.getCaveDensity(), h - seaLevel);
            }
        }
        result.setP0Data(columns, columnData);
    }

    /** Adds blockId from y {@code from} up to {@code to} (exclusive) and returns the new top. */
    private static int addRun(RLEColumn column, int blockId, int from, int to) {
        column.addRun(blockId, to - from);
        return Math.max(from, to);
    }

    // ---- Noise ----

    /** Value noise in [-1, 1], smoothly interpolated between lattice points. */
    private double noise(int x, int z) {
        int cellX = Math.floorDiv(x, CELL), cellZ = Math.floorDiv(z, CELL);
        double tx = smooth((x - cellX * CELL) / (double) CELL);
        double tz = smooth((z - cellZ * CELL) / (double) CELL);
        double north = lerp(lattice(cellX, cellZ), lattice(cellX + 1, cellZ), tx);
        double south = lerp(lattice(cellX, cellZ + 1), lattice(cellX + 1, cellZ + 1), tx);
        return lerp(north, south, tz);
    }

    private double lattice(int cellX, int cellZ) {
        return new Random(mixSeed(seed, cellX, cellZ)).nextDouble() * 2 - 1;
    }

    /**
     * A random seed for a point: the first values of Random (and RandomSource) barely change
     * between nearby seeds, so the world seed and the point are multiplied apart first.
     */
    public static long mixSeed(long seed, int x, int z) {
        return seed * 6364136223846793005L + x * 341873128712L + z * 132897987541L;
    }

    private static double smooth(double t) {
        return t * t * (3 - 2 * t);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }
}
