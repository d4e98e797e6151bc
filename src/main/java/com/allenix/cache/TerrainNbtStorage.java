/*
 * Persists per-chunk P0 generation results as gzip-compressed NBT files under the world directory,
 * one file per chunk named by its coordinates. save writes a format version, the world seed, the
 * chunk coordinates, and two lists of 256 entries: RLE columns and column data, with absent
 * entries written as empty compounds. tryLoad reverses this and treats a missing file, a different
 * version or seed, or any read error as a miss returning null. saveAsync runs save on the shared
 * pool and only logs failures. invalidate deletes a chunk's file.
 */
package com.allenix.cache;

import com.allenix.core.SharedThreadPool;
import com.allenix.generator.ColumnData;
import com.allenix.generator.RLEColumn;
import com.allenix.phase.ChunkGenResult;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

import org.slf4j.Logger;

/**
 * NBT-based terrain cache persistence.
 *
 * <p>Saves/loads P0 chunks to/from a compact NBT file in the world directory.
 * Save can run on SharedThreadPool, load runs synchronously.</p>
 *
 * <p>Storage layout: {@code <world>/allenix/cache/<cx>_<cz>.nbt}</p>
 * <p>Each file: gzip-compressed NBT with version, seed, columns[] + columnData[].</p>
 */
public class TerrainNbtStorage {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * tryLoad treats any file written with a different value as absent.
     */
    private static final int FORMAT_VERSION = 1;
    /**
     * Both lists are always written with exactly this many entries, in the same index order as the
     * result's arrays.
     */
    private static final int COLUMNS_PER_CHUNK = 256;

    private final Path cacheDir;
    /**
     * Written into every file and compared on load, so files left from a world with another seed
     * are ignored.
     */
    private final long seed;

    public TerrainNbtStorage(Path worldDir, long seed) {
        this.cacheDir = worldDir.resolve("allenix").resolve("cache");
        this.seed = seed;
        try {
            // Failure is only logged; the constructor never throws, and later saves and loads
            // still use this path.
            Files.createDirectories(cacheDir);
        } catch (IOException e) {
            LOGGER.warn("[AlleNix] Failed to create NBT cache dir {}: {}",
                    cacheDir, e.toString());
        }
    }

    // ============================================================
    // Save
    // ============================================================

    /**
     * Saves a P0 ChunkGenResult to NBT file.
     * Runs asynchronously on SharedThreadPool to avoid blocking.
     */
    public void saveAsync(int cx, int cz, ChunkGenResult result) {
        // The result is read when the task runs, not when it is submitted. Exceptions are logged
        // here and never reach the caller.
        SharedThreadPool.submit(() -> {
            try {
                save(cx, cz, result);
            } catch (Exception e) {
                LOGGER.warn("[AlleNix] NBT save failed for chunk ({},{}): {}",
                        cx, cz, e.toString());
            }
        });
    }

    /**
     * Saves a P0 ChunkGenResult to NBT file (synchronous).
     */
    public void save(int cx, int cz, ChunkGenResult result) throws IOException {
        CompoundTag root = new CompoundTag();
        root.putInt("version", FORMAT_VERSION);
        root.putLong("seed", seed);
        root.putInt("cx", cx);
        root.putInt("cz", cz);

        // Save RLE columns
        RLEColumn[] columns = result.getColumns();
        ListTag colList = new ListTag();
        // A null columns array writes 256 empty markers; a non-null array must hold at least 256
        // entries.
        for (int i = 0; i < COLUMNS_PER_CHUNK; i++) {
            if (columns == null || columns[i] == null) {
                // tryLoad's isEmpty check turns this back into null. A column with zero runs still
                // writes a "runs" list, so it loads as an empty column rather than null.
                colList.add(new CompoundTag()); // empty marker
            } else {
                colList.add(columns[i].toNbt());
            }
        }
        root.put("columns", colList);

        // Save column data
        ColumnData[] colData = result.getColumnData();
        ListTag dataList = new ListTag();
        for (int i = 0; i < COLUMNS_PER_CHUNK; i++) {
            // An absent entry stays an empty compound; on load, the presence of "sh" alone decides
            // whether data exists.
            CompoundTag d = new CompoundTag();
            if (colData != null && colData[i] != null) {
                d.putInt("sh", colData[i].surfaceHeight());
                d.putInt("sd", colData[i].stoneDepth());
                d.putInt("bi", colData[i].biomeId());
                String bn = colData[i].biomeName();
                // Omitted when null; tryLoad restores null when the key is missing.
                if (bn != null) d.putString("bn", bn);
                d.putInt("eb", colData[i].elementBias());
                d.putInt("cd", colData[i].caveDensity());
                d.putInt("so", colData[i].seaLevelOffset());
            }
            dataList.add(d);
        }
        root.put("colData", dataList);

        // Write with gzip compression
        Path file = chunkFile(cx, cz);
        // Overwrites any existing file for the same chunk.
        NbtIo.writeCompressed(root, file.toFile());
    }

    // ============================================================
    // Load
    // ============================================================

    /**
     * Tries to load a P0 ChunkGenResult from NBT file.
     * @return the result, or null if not found or corrupted
     */
    public ChunkGenResult tryLoad(int cx, int cz) {
        Path file = chunkFile(cx, cz);
        // A missing file is the common miss and returns null without logging.
        if (!Files.exists(file)) return null;

        try {
            CompoundTag root = NbtIo.readCompressed(file.toFile());

            // Version check
            if (root.getInt("version") != FORMAT_VERSION) return null;
            // Seed mismatch (different world)
            if (root.getLong("seed") != seed) return null;

            // Load RLE columns
            RLEColumn[] columns = new RLEColumn[COLUMNS_PER_CHUNK];
            ListTag colList = root.getList("columns", Tag.TAG_COMPOUND);
            // Bounded by both the fixed count and the list size, so a short or missing list leaves
            // the trailing slots null and extra entries are ignored.
            for (int i = 0; i < COLUMNS_PER_CHUNK && i < colList.size(); i++) {
                CompoundTag colTag = colList.getCompound(i);
                if (!colTag.isEmpty()) {                 // non-empty = valid column
                    columns[i] = RLEColumn.fromNbt(colTag);
                }
            }

            // Load column data
            ColumnData[] colData = new ColumnData[COLUMNS_PER_CHUNK];
            ListTag dataList = root.getList("colData", Tag.TAG_COMPOUND);
            for (int i = 0; i < COLUMNS_PER_CHUNK && i < dataList.size(); i++) {
                CompoundTag d = dataList.getCompound(i);
                // If "sh" is present, any other missing key reads as 0 through getInt.
                if (d.contains("sh")) {
                    colData[i] = new ColumnData(
                            d.getInt("sh"), d.getInt("sd"),
                            d.getInt("bi"), d.contains("bn") ? d.getString("bn") : null,
                            d.getInt("eb"), d.getInt("cd"), d.getInt("so"));
                }
            }

            ChunkGenResult result = new ChunkGenResult(cx, cz);
            result.setP0Data(columns, colData);
            return result;

        } catch (Exception e) {
            LOGGER.warn("[AlleNix] NBT load failed for chunk ({},{}): {}",
                    cx, cz, e.toString());
            return null;
        }
    }

    // ============================================================
    // Invalidation
    // ============================================================

    public void invalidate(int cx, int cz) {
        try {
            // deleteIfExists makes invalidating an uncached chunk a no-op rather than an error.
            Files.deleteIfExists(chunkFile(cx, cz));
        } catch (IOException e) {
            LOGGER.warn("[AlleNix] Failed to delete cache for chunk ({},{}): {}",
                    cx, cz, e.toString());
        }
    }

    // ============================================================
    // Util
    // ============================================================

    private Path chunkFile(int cx, int cz) {
        // Chunk (-3, 5) maps to "-3_5.nbt" inside cacheDir.
        return cacheDir.resolve(cx + "_" + cz + ".nbt");
    }
}
