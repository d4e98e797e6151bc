package com.allenix.generator;

import com.allenix.config.DecorationConfig;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Places Minecraft features via the feature reference system.
 *
 * <p>Instead of implementing every tree/flower shape from scratch,
 * this places native MC PlacedFeatures/ConfiguredFeatures by ID.</p>
 */
public final class FeatureReferencePlacer {

    private FeatureReferencePlacer() {}

    /**
     * Places a feature reference at the given chunk.
     *
     * @param level      the server level (must have feature registries)
     * @param config     the decoration config holding the feature reference
     * @param chunkX     chunk X coordinate
     * @param chunkZ     chunk Z coordinate
     * @param random     random source
     * @return number of successful placements
     */
    public static int place(ServerLevel level, DecorationConfig config,
                            int chunkX, int chunkZ, RandomSource random) {
        if (!config.hasFeatureReference()) return 0;

        // Try PlacedFeature first, then fall back to ConfiguredFeature
        PlacedFeature placed = lookup(level, Registries.PLACED_FEATURE,
                                       config.featureId());
        ConfiguredFeature<?, ?> configured = null;

        if (placed == null) {
            configured = lookup(level, Registries.CONFIGURED_FEATURE,
                                 config.featureId());
            if (configured == null) return 0;
        }

        ChunkGenerator gen = level.getChunkSource().getGenerator();
        // Chunk to block coordinates: chunk 3 starts at block 48, chunk -1 at block -16.
        int bx = chunkX << 4, bz = chunkZ << 4;

        // The integer part of density gives guaranteed tries; the fraction is the chance of one
        // more. Density 2.3 gives 2 tries, and a third 30% of the time.
        int tries = (int) config.density();
        if (random.nextFloat() < config.density() - tries) tries++;

        int placedCount = 0;
        for (int i = 0; i < tries; i++) {
            int x = bx + random.nextInt(16);
            int z = bz + random.nextInt(16);
            // y falls in [minHeight, maxHeight). If maxHeight is not above minHeight, the bound is
            // 1 and y is always minHeight.
            int y = config.minHeight() +
                    random.nextInt(Math.max(1,
                            config.maxHeight() - config.minHeight()));

            BlockPos pos = new BlockPos(x, y, z);
            try {
                boolean success;
                if (placed != null) {
                    success = placed.place(level, gen, random, pos);
                } else {
                    PlacedFeature pf = new PlacedFeature(
                            Holder.direct(configured),
                            Collections.emptyList());
                    success = pf.place(level, gen, random, pos);
                }
                // Counts tries whose feature reports that it placed.
                if (success) placedCount++;
            } catch (Exception ignored) {
                // Feature placement failed; skip this try
            }
        }
        return placedCount;
    }

    private static <T> T lookup(ServerLevel level,
                                ResourceKey<? extends Registry<T>> key,
                                String id) {
        try {
            // A missing registry, a malformed id or any other lookup error yields null, which
            // makes place return 0.
            return level.registryAccess().lookupOrThrow(key).get(new ResourceLocation(id));
        } catch (Exception e) {
            return null;
        }
    }
}
