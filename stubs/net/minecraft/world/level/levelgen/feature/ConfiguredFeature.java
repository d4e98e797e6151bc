// Stand-in for Minecraft's ConfiguredFeature.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** A feature that places its one block at the position. */
public record ConfiguredFeature<FC, F>(BlockState state) {

    public boolean place(ServerLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        level.setBlock(pos, state, 2);
        return true;
    }
}
