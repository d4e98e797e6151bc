package com.allenix.phase;

/**
 * Generation phases, run in declaration order.
 */
public enum GenerationPhase {
    /** Column terrain: the RLE columns and their column data. */
    P0
}
