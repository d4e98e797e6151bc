/*
 * Holds generated chunk results in a concurrent map keyed by the packed chunk position, so worker
 * threads and the server thread can read and store without locking. A put replaces any earlier
 * result stored for the same chunk.
 */
package com.allenix.cache;

import com.allenix.phase.ChunkGenResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.ChunkPos;

/**
 * In-memory cache of generated chunks, keyed by chunk position.
 */
public class GenerationCache {

    private final Map<Long, ChunkGenResult> results = new ConcurrentHashMap<>();

    public ChunkGenResult get(int chunkX, int chunkZ) {
        return results.get(ChunkPos.asLong(chunkX, chunkZ));
    }

    public void put(ChunkGenResult result) {
        results.put(ChunkPos.asLong(result.getChunkX(), result.getChunkZ()), result);
    }

    public int size() {
        return results.size();
    }

    /**
     * Walks every stored result on each call, so the cost grows with the number of cached chunks;
     * an empty cache gives 0.
     */
    public long estimateMemoryBytes() {
        long total = 0;
        for (ChunkGenResult result : results.values()) {
            total += result.estimateMemoryBytes();
        }
        return total;
    }

    public void clear() {
        results.clear();
    }
}
