/*
 * Starts the mod by posting a ServerStartingEvent and checks the P0 columns it generates. Across
 * three chunks, each column must follow the default preset's layers, and both land and water must
 * appear. One seed must give repeatable columns and a cached result within a start, and another
 * seed must give different columns.
 */
package com.allenix;

import static com.allenix.generator.BlockResolver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.allenix.generator.ColumnData;
import com.allenix.generator.RLEColumn;
import com.allenix.phase.ChunkGenResult;
import com.allenix.phase.GenerationPhase;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.Test;

class ChunkGenerationTest {

    /**
     * Both tests share one mod instance; every startAndGenerate call posts a new server start
     * before generating.
     */
    private static final AlleNix MOD = new AlleNix();

    private static ChunkGenResult startAndGenerate(long seed, int cx, int cz) {
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(new ServerLevel(seed))));
        return MOD.generateChunk(cx, cz, GenerationPhase.P0);
    }

    @Test
    void columnsFollowTheDefaultPreset() {
        boolean land = false, water = false;
        for (int cx = -1; cx <= 1; cx++) {
            ChunkGenResult result = startAndGenerate(7L, cx, 1);
            assertEquals(256, result.getColumnData().length);
            for (int i = 0; i < 256; i++) {
                RLEColumn column = result.getColumns()[i];
                ColumnData data = result.getColumnData()[i];
                // Recovers the terrain height h from seaLevelOffset, which the generator stores as
                // h minus sea level, with the default sea level of 63.
                int h = data.seaLevelOffset() + 63;
                assertEquals(BEDROCK, column.getBlockAt(-64, -64));
                assertEquals(DEEPSLATE, column.getBlockAt(-1, -64));
                assertEquals(DIRT, column.getBlockAt(h - 2, -64));
                assertEquals(column.getSurfaceHeight(-64), data.surfaceHeight());
                // The three filler blocks lie between the top block at h - 1 and the stone, so
                // every column reports 3.
                assertEquals(3, data.stoneDepth());
                // At max(h, 63) the column is air: for land it is just above the top block, for
                // low columns it is just above the water that ends at y 62.
                assertEquals(AIR, column.getBlockAt(Math.max(h, 63), -64));
                // The check h > 63 matches the generator's h - 1 >= seaLevel; any lower column
                // gets sand on top.
                assertEquals(h > 63 ? GRASS : SAND, column.getBlockAt(h - 1, -64));
                // A column with h equal to 63 counts as land even though its top block is sand,
                // because its water run has length 0.
                if (h < 63) {
                    water = true;
                    assertEquals(WATER, column.getBlockAt(62, -64));
                } else {
                    land = true;
                }
            }
        }
        assertTrue(land && water, "land and water both appear");
    }

    @Test
    void sameSeedSameColumnsAndCachedResults() {
        ChunkGenResult first = startAndGenerate(7L, 0, 0);
        assertSame(first, MOD.generateChunk(0, 0, GenerationPhase.P0));
        ChunkGenResult again = startAndGenerate(7L, 0, 0);
        ChunkGenResult other = startAndGenerate(8L, 0, 0);
        // A new server start no longer returns the earlier cached object, yet the columns it
        // builds match, compared by their NBT.
        assertNotSame(first, again);
        boolean differs = false;
        for (int i = 0; i < 256; i++) {
            assertEquals(first.getColumns()[i].toNbt(), again.getColumns()[i].toNbt());
            differs |= !first.getColumns()[i].toNbt().equals(other.getColumns()[i].toNbt());
        }
        assertTrue(differs, "another seed gives other columns");
    }
}
