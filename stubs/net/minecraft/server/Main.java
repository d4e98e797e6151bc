// Stand-in for Minecraft's server start.
package net.minecraft.server;

import com.allenix.AlleNix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/**
 * Does the host's part and no more. Args: [seed] [radius]. Loads the mod, starts a server on a
 * level with that seed, loads each chunk from -radius to radius as new, prints its centre
 * column's top block, and stops the server.
 */
public final class Main {

    private Main() {}

    public static void main(String[] args) {
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 0L;
        int radius = args.length > 1 ? Integer.parseInt(args[1]) : 1;

        new AlleNix(); // the @Mod class, constructed as Forge does
        ServerLevel overworld = new ServerLevel(seed);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(overworld)));

        for (int cx = -radius; cx <= radius; cx++) {
            for (int cz = -radius; cz <= radius; cz++) {
                MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(overworld.getChunk(cx, cz), overworld, true));
                int x = (cx << 4) + 8, z = (cz << 4) + 8;
                int y = ChunkAccess.MAX_Y - 1;
                BlockState top = overworld.getBlockState(new BlockPos(x, y, z));
                while (top == Blocks.AIR.defaultBlockState() && y > ChunkAccess.MIN_Y) {
                    top = overworld.getBlockState(new BlockPos(x, --y, z));
                }
                System.out.printf("chunk (%d, %d): top %s at y %d%n", cx, cz, top, y);
            }
        }

        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }
}
