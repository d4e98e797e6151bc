package com.allenix.api;

import com.allenix.generator.ColumnTerrainGenerator;
import com.allenix.phase.ChunkGenResult;

/**
 * Does one generation phase's work on a chunk's result.
 */
@FunctionalInterface
public interface NodeProcessor {
    void process(ColumnTerrainGenerator generator, ChunkGenResult result);
}
