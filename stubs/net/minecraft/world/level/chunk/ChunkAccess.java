// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The block states of a 16 x 16 chunk from MIN_Y up to MAX_Y; outside that range it reads air and ignores writes. */
public class ChunkAccess {

    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    private final ChunkPos pos;
    private final BlockState[] states = new BlockState[16 * 16 * (MAX_Y - MIN_Y)];

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public BlockState getBlockState(BlockPos pos) {
        int i = index(pos);
        BlockState state = i < 0 ? null : states[i];
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public void setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        int i = index(pos);
        if (i >= 0) states[i] = state;
    }

    private static int index(BlockPos pos) {
        int y = pos.getY() - MIN_Y;
        if (y < 0 || pos.getY() >= MAX_Y) return -1;
        return y << 8 | (pos.getZ() & 15) << 4 | (pos.getX() & 15);
    }
}
