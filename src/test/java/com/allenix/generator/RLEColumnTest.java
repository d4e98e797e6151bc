/*
 * Checks RLEColumn on its own: merging of adjacent runs with the same id, dropping of empty and
 * negative runs, lookups below, inside and above the column, and growth to many runs. It also
 * covers surface height, stone depth, expansion into an int array with its bounds check, and an
 * NBT round trip.
 */
package com.allenix.generator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class RLEColumnTest {

    private static RLEColumn column(int... idsAndLengths) {
        RLEColumn column = new RLEColumn();
        for (int i = 0; i < idsAndLengths.length; i += 2) column.addRun(idsAndLengths[i], idsAndLengths[i + 1]);
        return column;
    }

    @Test
    void runsMergeAndLookUpBlocks() {
        // Runs 1×3 and 1×2 merge into 1×5, the runs of id 2 with lengths 0 and -1 add nothing, and
        // 3×1 follows, giving two runs and a height of 6.
        RLEColumn c = column(1, 3, 1, 2, 2, 0, 2, -1, 3, 1);
        assertEquals(2, c.runCount());
        assertEquals(6, c.totalHeight());
        assertEquals(1, c.getBlockAt(-100, 0), "below minY lands in the first run");
        assertEquals(3, c.getBlockAt(5, 0));
        assertEquals(0, c.getBlockAt(6, 0), "above the column is air");

        RLEColumn grown = new RLEColumn();
        // Twenty alternating one-block runs cannot merge, so the column must hold more runs than
        // it starts with.
        for (int i = 0; i < 20; i++) grown.addRun(i % 2, 1);
        assertEquals(1, grown.getBlockAt(19, 0));
    }

    @Test
    void surfaceAndStoneDepthFollowTheirComments() {
        // With minY -64, the 64 non-air blocks end at y -1, so the surface height is 0; the
        // trailing air does not count.
        assertEquals(0, column(1, 60, 2, 4, 0, 10).getSurfaceHeight(-64));
        assertEquals(68, column(0, 2, 1, 60, 0, 5, 2, 1).getSurfaceHeight(0), "air below the top run");
        assertEquals(-64, column(0, 10).getSurfaceHeight(-64));

        RLEColumn land = column(1, 60, 2, 3, 3, 1);
        assertEquals(3, land.getStoneDepth(63, 0));
        // From y 63, the blocks at y 60 to 62 lie between it and the run at y 0 to 59, giving 3;
        // from y 61 only y 60 lies between, giving 1.
        assertEquals(1, land.getStoneDepth(61, 0));
        assertEquals(0, land.getStoneDepth(64, 0), "outside every run");
        assertEquals(3, column(2, 4).getStoneDepth(3, 0), "no stone below");
    }

    @Test
    void expandAndNbt() {
        RLEColumn c = column(8, 1, 1, 3, 0, 10);
        int[] out = new int[8];
        Arrays.fill(out, -1);
        c.expand(out, -2, 4);
        // Expanding y -2 to 3 from minY -2 writes the first six slots: 8, three 1s, then air for y
        // 2 and 3, and the last two slots keep -1.
        assertArrayEquals(new int[] {8, 1, 1, 1, 0, 0, -1, -1}, out);
        assertThrows(IllegalArgumentException.class, () -> c.expand(new int[2], 0, 3));

        assertEquals(c.toNbt(), RLEColumn.fromNbt(c.toNbt()).toNbt());
        assertEquals(0, RLEColumn.fromNbt(new CompoundTag()).runCount());
    }
}
