package com.allenix.phase;

import com.allenix.api.NodeProcessor;
import com.allenix.cache.GenerationCache;
import com.allenix.generator.ColumnTerrainGenerator;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Runs a chunk's generation phases in order, each through its registered node processor.
 */
public class PhasedGenerator {

    public enum GenPriority { PLAYER_AROUND }

    /** Phase → processor, shared by every generator. */
    private static final Map<GenerationPhase, NodeProcessor> processors = new ConcurrentHashMap<>();

    private final ColumnTerrainGenerator terrainGenerator;
    private final GenerationCache cache;
    private final Executor executor;

    public PhasedGenerator(ColumnTerrainGenerator terrainGenerator, GenerationCache cache, Executor executor) {
        this.terrainGenerator = terrainGenerator;
        this.cache = cache;
        this.executor = executor;
    }

    public static void registerProcessor(GenerationPhase phase, NodeProcessor processor) {
        processors.put(phase, processor);
    }

    /**
     * Returns the chunk with every phase up to {@code phase} done. A cached result that has the
     * phase is returned as is; each missing phase runs on the executor while the caller waits.
     *
     * @throws IllegalStateException if a missing phase has no registered processor
     */
    public ChunkGenResult requestGeneration(int chunkX, int chunkZ, GenerationPhase phase, GenPriority priority) {
        ChunkGenResult cached = cache.get(chunkX, chunkZ);
        if (cached != null && cached.hasPhase(phase)) return cached;

        ChunkGenResult result = cached != null ? cached : new ChunkGenResult(chunkX, chunkZ);
        for (GenerationPhase p : GenerationPhase.values()) {
            if (p.compareTo(phase) > 0) break;
            if (result.hasPhase(p)) continue;
            NodeProcessor processor = processors.get(p);
            if (processor == null) {
                throw new IllegalStateException("No node processor registered for phase " + p);
            }
            CompletableFuture.runAsync(() -> processor.process(terrainGenerator, result), executor).join();
        }
        cache.put(result);
        return result;
    }
}
