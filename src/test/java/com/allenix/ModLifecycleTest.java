/*
 * Checks that generation needs both a registered processor and a started server. One mod instance
 * then serves two worlds in turn: it takes each world's seed, caches one chunk, and empties the
 * cache when the server stops.
 */
package com.allenix;

import static org.junit.jupiter.api.Assertions.*;

import com.allenix.cache.GenerationCache;
import com.allenix.config.TerrainPreset;
import com.allenix.generator.ColumnTerrainGenerator;
import com.allenix.phase.GenerationPhase;
import com.allenix.phase.PhasedGenerator;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.Test;

class ModLifecycleTest {

    @Test
    void modGeneratesInEachWorldItServes() {
        // Passing Runnable::run as the executor would run the phase on the calling thread. The
        // lookup fails before that, because the static processor map must not hold a P0 processor
        // yet, so this check depends on nothing having registered one earlier in the JVM.
        PhasedGenerator unregistered = new PhasedGenerator(
                new ColumnTerrainGenerator(new TerrainPreset(), 1L), new GenerationCache(), Runnable::run);
        assertThrows(IllegalStateException.class, () -> unregistered.requestGeneration(
                0, 0, GenerationPhase.P0, PhasedGenerator.GenPriority.PLAYER_AROUND), "no processor yet");

        AlleNix mod = new AlleNix();
        // Without a server start, the mod refuses to generate.
        assertThrows(IllegalStateException.class, () -> mod.generateChunk(0, 0, GenerationPhase.P0));
        for (long seed : new long[] {1L, 2L}) {
            MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(new ServerLevel(seed))));
            assertEquals(seed, mod.getWorldSeed());
            assertEquals(256, mod.generateChunk(0, 0, GenerationPhase.P0).getColumns().length);
            // Exactly one chunk is cached after one request, and the stop event below clears it
            // before the next seed starts.
            assertEquals(1, mod.getCache().size());
            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
            assertEquals(0, mod.getCache().size());
        }
    }
}
