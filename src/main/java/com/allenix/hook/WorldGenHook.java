/*
 * Fills each newly generated chunk with terrain. It fetches the chunk's P0 result from the mod,
 * expands every run-length column into block states and writes them one position at a time. On a
 * server level it then runs each of the preset's decorations through FeatureReferencePlacer, all
 * sharing one random source. Chunks loaded from disk are left alone, and so are loads that arrive
 * before the mod has a phased generator.
 */
package com.allenix.hook;

import com.allenix.AlleNix;
import com.allenix.config.DecorationConfig;
import com.allenix.config.TerrainPreset;
import com.allenix.generator.ColumnTerrainGenerator;
import com.allenix.generator.FeatureReferencePlacer;
import com.allenix.generator.RLEColumn;
import com.allenix.phase.ChunkGenResult;
import com.allenix.phase.GenerationPhase;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Writes generated terrain into new chunks and places the preset's decorations.
 */
public class WorldGenHook {

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        AlleNix mod = AlleNix.getInstance();
        // Chunks loaded from disk keep their blocks; nothing generates before a server start.
        if (!event.isNewChunk() || mod == null || mod.getPhasedGenerator() == null) return;

        ChunkAccess chunk = event.getChunk();
        ChunkPos pos = chunk.getPos();
        ChunkGenResult result = mod.generateChunk(pos.x, pos.z, GenerationPhase.P0);
        TerrainPreset preset = mod.getTerrainGenerator().getPreset();
        int minY = preset.getMinY(), maxY = preset.getMaxY();

        RLEColumn[] columns = result.getColumns();
        // Each column fills every y from minY to maxY, so one array serves them all.
        BlockState[] states = new BlockState[maxY - minY];
        // Index i packs localX in its low four bits and localZ in the next four, matching
        // ChunkGenResult's layout; for example, i = 37 gives localX 5 and localZ 2.
        for (int i = 0; i < columns.length; i++) {
            int x = (pos.x << 4) + (i & 15), z = (pos.z << 4) + (i >> 4);
            // The one states array is overwritten for each column before its values are read, so
            // no values carry over from the previous column.
            columns[i].writeToStates(states, minY, maxY);
            for (int y = minY; y < maxY; y++) {
                chunk.setBlockState(new BlockPos(x, y, z), states[y - minY], false);
            }
        }

        if (event.getLevel() instanceof ServerLevel level) {
            // Seeding from the level seed and the chunk coordinates makes decoration placement
            // repeat for the same world and chunk. Because one source serves every decoration,
            // their order in the preset changes what each one draws.
            RandomSource random = RandomSource.create(
                    ColumnTerrainGenerator.mixSeed(level.getSeed(), pos.x, pos.z));
            for (DecorationConfig decoration : preset.getDecorations()) {
                FeatureReferencePlacer.place(level, decoration, pos.x, pos.z, random);
            }
        }
    }
}
