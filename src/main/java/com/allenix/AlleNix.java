/*
 * Wires the mod into Forge and owns the terrain generation engine for the running server. The
 * constructor registers event listeners, node processors and config presets, then publishes the
 * instance as the singleton. On server start it reads the overworld seed and builds a fresh cache,
 * a column generator using the default preset, and a phased generator running on the shared
 * executor. On server stop it logs cache statistics, clears the cache and shuts the shared pool
 * down. generateChunk works only after server start has built the generators.
 */
package com.allenix;

import com.allenix.api.ConfigLoader;
import com.allenix.api.DefaultNodeProcessors;
import com.allenix.cache.GenerationCache;
import com.allenix.config.TerrainPresets;
import com.allenix.core.SharedThreadPool;
import com.allenix.generator.ColumnTerrainGenerator;
import com.allenix.hook.WorldGenHook;
import com.allenix.phase.ChunkGenResult;
import com.allenix.phase.GenerationPhase;
import com.allenix.phase.PhasedGenerator;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * AlleNix — Minecraft mod for terrain generation.
 *
 * <p>Initializes the phased generator, the column terrain generator
 * and the generation cache.</p>
 */
@Mod(AlleNix.MOD_ID)
public class AlleNix {

    public static final String MOD_ID = "allenix";
    private static final Logger LOGGER = LogUtils.getLogger();

    // ---- Seed & Generators ----
    private volatile long worldSeed = 0;
    /**
     * Null until onServerStarting runs; volatile so threads other than the one running server
     * events see the references once they are set.
     */
    private volatile GenerationCache cache;
    private volatile ColumnTerrainGenerator terrainGenerator;
    private volatile PhasedGenerator phasedGenerator;

    // ---- Singleton ----
    private volatile static AlleNix instance;

    public AlleNix() {
        // Registering this instance lets the two @SubscribeEvent methods below receive server
        // start and stop events.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new WorldGenHook());

        LOGGER.info("[AlleNix] Initializing...");
        LOGGER.info("[AlleNix] Thread pool size: {}", SharedThreadPool.getThreadCount());

        // Register node processors
        DefaultNodeProcessors.register();
        LOGGER.info("[AlleNix] Node processors registered: {}", DefaultNodeProcessors.class.getSimpleName());

        // Load custom preset configs
        int loadedCount = ConfigLoader.loadAll();
        // Zero loaded presets is the normal case when no config files exist, so nothing is logged
        // then.
        if (loadedCount > 0) {
            LOGGER.info("[AlleNix] Loaded {} custom presets from config files", loadedCount);
        }

        // List preset names
        LOGGER.info("[AlleNix] Built-in presets: {}", TerrainPresets.getAllNames());

        // Set last, so getInstance returns null until the constructor has finished its
        // registrations.
        instance = this;
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // The seed must be read before initializeGenerators, which passes worldSeed to the terrain
        // generator.
        worldSeed = event.getServer().overworld().getSeed();
        initializeGenerators();
        LOGGER.info("[AlleNix] Server starting, seed: {}", worldSeed);
        LOGGER.info("[AlleNix] Default preset: {}", TerrainPresets.getDefault().getName());
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        LOGGER.info("[AlleNix] Server stopping, shutting down...");

        // The cache stays null if the server stops without onServerStarting having run.
        if (cache != null) {
            // Integer division truncates, so an estimate of 1536 bytes logs as 1 KB.
            LOGGER.info("[AlleNix] Cache size: {} chunks, ~{} KB",
                    cache.size(), cache.estimateMemoryBytes() / 1024L);
            cache.clear();
        }

        // Runs after the cache is cleared, so clearing is not racing work still queued on the
        // pool.
        SharedThreadPool.shutdown();
        LOGGER.info("[AlleNix] Shutdown complete.");
    }

    /**
     * Initializes the generation engine with current seed and default preset.
     */
    private void initializeGenerators() {
        // Each server start replaces all three objects, so a later start in the same process
        // begins with an empty cache and the new seed.
        cache = new GenerationCache();
        terrainGenerator = new ColumnTerrainGenerator(
                TerrainPresets.getDefault(), worldSeed);
        phasedGenerator = new PhasedGenerator(
                terrainGenerator, cache, SharedThreadPool.getExecutor());
    }

    // ---- Public API ----

    public static AlleNix getInstance() { return instance; }
    public PhasedGenerator getPhasedGenerator() { return phasedGenerator; }
    public GenerationCache getCache() { return cache; }
    public ColumnTerrainGenerator getTerrainGenerator() { return terrainGenerator; }
    public long getWorldSeed() { return worldSeed; }

    /**
     * Requests generation of a chunk at the given phase with player-around priority.
     */
    public ChunkGenResult generateChunk(int chunkX, int chunkZ, GenerationPhase phase) {
        // Guards calls made before server start, when no generator exists yet.
        if (phasedGenerator == null) {
            throw new IllegalStateException("Generator not initialized yet");
        }
        return phasedGenerator.requestGeneration(
                chunkX, chunkZ, phase,
                PhasedGenerator.GenPriority.PLAYER_AROUND);
    }
}
