/*
 * Exercises TerrainNbtStorage against a temporary world folder. It checks a save and load round
 * trip that keeps null columns and null column data, and a null result when the storage is built
 * with another seed. It also checks removal by invalidate, a null result for an unreadable file,
 * and an asynchronous save through the shared pool.
 */
package com.allenix.cache;

import static org.junit.jupiter.api.Assertions.*;

import com.allenix.config.TerrainPreset;
import com.allenix.core.SharedThreadPool;
import com.allenix.generator.ColumnTerrainGenerator;
import com.allenix.phase.ChunkGenResult;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerrainNbtStorageTest {

    @TempDir
    Path world;

    private static ChunkGenResult generated(int cx, int cz) {
        ChunkGenResult result = new ChunkGenResult(cx, cz);
        // The storage and the generator both use seed 5, so the saved data matches the seed that
        // the loading storage expects.
        new ColumnTerrainGenerator(new TerrainPreset(), 5L).generate(result);
        return result;
    }

    @Test
    void saveLoadAndInvalidate() throws Exception {
        TerrainNbtStorage storage = new TerrainNbtStorage(world, 5L);
        ChunkGenResult saved = generated(-3, 5);
        // Nulling one column and one column data entry checks that these gaps survive the round
        // trip; the column loop below starts at 8, after the nulled column 7.
        saved.getColumns()[7] = null;
        saved.getColumnData()[9] = null;
        storage.save(-3, 5, saved);

        ChunkGenResult loaded = storage.tryLoad(-3, 5);
        assertNull(loaded.getColumns()[7]);
        assertArrayEquals(saved.getColumnData(), loaded.getColumnData());
        for (int i = 8; i < 256; i++) assertEquals(saved.getColumns()[i].toNbt(), loaded.getColumns()[i].toNbt());

        assertNull(new TerrainNbtStorage(world, 6L).tryLoad(-3, 5), "another seed");
        storage.invalidate(-3, 5);
        assertNull(storage.tryLoad(-3, 5));
        // Puts plain text in the file named for chunk (1, 1) under allenix/cache, and expects
        // tryLoad to return null instead of throwing.
        Files.writeString(world.resolve("allenix/cache/1_1.nbt"), "not gzip");
        assertNull(storage.tryLoad(1, 1), "corrupt file");
    }

    @Test
    void saveAsyncWritesTheFile() throws Exception {
        TerrainNbtStorage storage = new TerrainNbtStorage(world, 5L);
        storage.saveAsync(2, 2, generated(2, 2));
        ExecutorService pool = SharedThreadPool.getExecutor();
        // Shutting down stops new tasks but lets the submitted save finish, and awaitTermination
        // waits for it before the file is read; the next getExecutor call builds a fresh pool.
        SharedThreadPool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(256, storage.tryLoad(2, 2).getColumns().length);
    }
}
