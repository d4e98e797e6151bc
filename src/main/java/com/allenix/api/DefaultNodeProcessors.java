package com.allenix.api;

import com.allenix.generator.ColumnTerrainGenerator;
import com.allenix.phase.GenerationPhase;
import com.allenix.phase.PhasedGenerator;

/**
 * The built-in node processors.
 */
public final class DefaultNodeProcessors {

    private DefaultNodeProcessors() { /* utility */ }

    public static void register() {
        // P0: the column terrain generator fills the result's columns and column data
        PhasedGenerator.registerProcessor(GenerationPhase.P0, ColumnTerrainGenerator::generate);
    }
}
