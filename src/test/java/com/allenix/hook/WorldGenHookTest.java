/*
 * Writes a default.json with three decorations, each at density 1 and a fixed height of y 200, 201
 * or 202, and starts the mod on a ServerLevel with seed 11. Through chunk-load events it then
 * checks that a new chunk gets exactly the generated blocks below y 200 and that a chunk not
 * flagged as new stays untouched. Direct calls check how FeatureReferencePlacer handles placed,
 * configured-only, unknown and empty feature ids, and fractional densities.
 */
package com.allenix.hook;

import static org.junit.jupiter.api.Assertions.*;

import com.allenix.AlleNix;
import com.allenix.config.DecorationConfig;
import com.allenix.generator.BlockResolver;
import com.allenix.generator.FeatureReferencePlacer;
import com.allenix.generator.RLEColumn;
import com.allenix.phase.GenerationPhase;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldGenHookTest {

    @TempDir
    static Path gameDir;
    /**
     * The setup and both tests share one level, so blocks written by one test stay in it; each
     * test uses its own chunk coordinates.
     */
    private static final ServerLevel LEVEL = new ServerLevel(11L);

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("config/allenix"));
        Files.writeString(dir.resolve("default.json"), """
                {"name": "default", "decorations": [
                  {"featureId": "minecraft:disk_gravel", "density": 1, "minHeight": 200, "maxHeight": 200},
                  {"featureId": "minecraft:disk_sand", "density": 1, "minHeight": 201, "maxHeight": 201},
                  {"featureId": "minecraft:no_such_feature", "density": 1, "minHeight": 202, "maxHeight": 202}]}
                """);
        FMLPaths.loadAbsolutePaths(gameDir);
        new AlleNix();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(LEVEL)));
    }

    private static int count(Block block, int chunkX, int chunkZ, int y) {
        int n = 0;
        for (int i = 0; i < 256; i++) {
            // Scans one 16×16 layer of a chunk at height y, using the same packed index as the
            // columns and counting exact default states.
            BlockPos pos = new BlockPos((chunkX << 4) + (i & 15), y, (chunkZ << 4) + (i >> 4));
            if (LEVEL.getBlockState(pos) == block.defaultBlockState()) n++;
        }
        return n;
    }

    @Test
    void newChunkGetsTheGeneratedTerrain() {
        // Chunk (2, -1) starts at block x 32 and z -16, the offsets used in the comparison below.
        // Columns are picked with (localZ << 4) | localX, so local (15, 9) is index 159.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(LEVEL.getChunk(2, -1), LEVEL, true));
        RLEColumn[] columns = AlleNix.getInstance().generateChunk(2, -1, GenerationPhase.P0).getColumns();
        for (int[] local : new int[][] {{0, 0}, {15, 9}}) {
            RLEColumn column = columns[(local[1] << 4) | local[0]];
            // Decorations sit at y 200 and above.
            for (int y = -64; y < 200; y++) {
                assertEquals(BlockResolver.getState(column.getBlockAt(y, -64)),
                        LEVEL.getBlockState(new BlockPos(32 + local[0], y, -16 + local[1])), "y " + y);
            }
        }

        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(LEVEL.getChunk(5, 5), LEVEL, false));
        // A load whose new-chunk flag is false returns early, so the bottom layer at y -64 keeps
        // air instead of bedrock.
        assertEquals(256, count(Blocks.AIR, 5, 5, -64), "a chunk that is not new stays untouched");
    }

    @Test
    void decorationsArePlacedByFeatureId() {
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(LEVEL.getChunk(-4, 3), LEVEL, true));
        // The test expects one gravel block at y 200 and one sand block at y 201, one try each,
        // and nothing from the unknown id at y 202.
        assertEquals(1, count(Blocks.GRAVEL, -4, 3, 200), "placed feature");
        assertEquals(1, count(Blocks.SAND, -4, 3, 201), "configured-only feature");
        assertEquals(256, count(Blocks.AIR, -4, 3, 202), "unknown feature");

        boolean extra = false;
        RandomSource random = RandomSource.create(1L);
        for (int i = 0; i < 20; i++) {
            // Density 2.5 should give two tries plus a third on some random draws, so 20 calls on
            // one random source should return both 2 and 3; the test checks the returned count,
            // not blocks in the level.
            int placed = FeatureReferencePlacer.place(LEVEL,
                    new DecorationConfig("minecraft:disk_gravel", 2.5, 250, 260), 9, 9, random);
            assertTrue(placed == 2 || placed == 3);
            extra |= placed == 3;
        }
        assertTrue(extra, "the fraction gives one more try now and then");
        // An empty feature id places nothing, and place returns 0.
        assertEquals(0, FeatureReferencePlacer.place(LEVEL,
                new DecorationConfig("", 1, 250, 250), 9, 9, RandomSource.create(0)));
    }
}
