/*
 * Carries one chunk's coordinates and, once P0 has run, its 256 run-length columns with matching
 * column data, both indexed by (localZ << 4) | localX. The arrays are kept and handed out by
 * reference, so a caller that edits them changes the stored result.
 */
package com.allenix.phase;

import com.allenix.generator.ColumnData;
import com.allenix.generator.RLEColumn;

/**
 * What generation has produced for one chunk so far.
 *
 * <p>Column index = {@code (localZ << 4) | localX}.</p>
 */
public class ChunkGenResult {

    private final int chunkX;
    private final int chunkZ;

    // ---- P0 ----
    private RLEColumn[] columns;
    private ColumnData[] columnData;

    public ChunkGenResult(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public int getChunkX() { return chunkX; }
    public int getChunkZ() { return chunkZ; }
    public RLEColumn[] getColumns() { return columns; }
    public ColumnData[] getColumnData() { return columnData; }

    public void setP0Data(RLEColumn[] columns, ColumnData[] columnData) {
        this.columns = columns;
        this.columnData = columnData;
    }

    /**
     * Only P0 is tracked, and it counts as done as soon as columns is set, even if columnData is
     * still null.
     */
    public boolean hasPhase(GenerationPhase phase) {
        return phase == GenerationPhase.P0 && columns != null;
    }

    /**
     * Sum of the columns' {@link RLEColumn#estimateMemory()}.
     */
    public long estimateMemoryBytes() {
        long total = 0;
        // A result without P0 estimates 0, and null entries in the columns array are skipped.
        if (columns != null) {
            for (RLEColumn column : columns) {
                if (column != null) total += column.estimateMemory();
            }
        }
        return total;
    }
}
