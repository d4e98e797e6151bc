// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * A level with a seed and its chunks. Its feature registries hold the placed feature
 * minecraft:disk_gravel and the configured-only feature minecraft:disk_sand.
 */
public class ServerLevel implements LevelAccessor {

    private final long seed;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final RegistryAccess registryAccess;

    public ServerLevel(long seed) {
        this.seed = seed;
        Registry<PlacedFeature> placed = new Registry<>(null);
        placed.register("minecraft:disk_gravel", new PlacedFeature(
                Holder.direct(new ConfiguredFeature<>(Blocks.GRAVEL.defaultBlockState())), List.of()));
        Registry<ConfiguredFeature<?, ?>> configured = new Registry<>(null);
        configured.register("minecraft:disk_sand", new ConfiguredFeature<>(Blocks.SAND.defaultBlockState()));
        registryAccess = new RegistryAccess(Map.of(
                Registries.PLACED_FEATURE, placed, Registries.CONFIGURED_FEATURE, configured));
    }

    public long getSeed() {
        return seed;
    }

    /** The chunk at the chunk coordinates, made empty on first use. */
    public ChunkAccess getChunk(int x, int z) {
        // Minecraft's getChunk generates terrain for a new chunk.
        return chunks.computeIfAbsent(ChunkPos.asLong(x, z), key -> new ChunkAccess(new ChunkPos(x, z)));
    }

    /**
     * Flags are ignored and true is always returned; Minecraft's returns false outside build
     * height or when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state, false);
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
