package com.allenix.generator;

/**
 * Per-column facts produced with a column's blocks in P0.
 *
 * @param surfaceHeight  Y just above the topmost non-air block
 * @param stoneDepth     non-stone blocks between the top block and stone
 * @param seaLevelOffset terrain height minus sea level
 */
public record ColumnData(int surfaceHeight, int stoneDepth, int biomeId, String biomeName,
                         int elementBias, int caveDensity, int seaLevelOffset) {
}
