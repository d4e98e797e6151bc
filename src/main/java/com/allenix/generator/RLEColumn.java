package com.allenix.generator;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Run-Length Encoded representation of a single vertical column.
 *
 * <p>Stores contiguous runs of (blockId, length) instead of one entry per block.</p>
 *
 * <p>All methods are O(R) where R = number of runs in the column.</p>
 */
public class RLEColumn {

    /** Block IDs for each run */
    private int[] blockIds;

    /** Consecutive block counts for each run */
    private int[] lengths;

    /** Number of active runs */
    private int count;

    /**
     * Initial capacity for run arrays; doubled when full.
     */
    private static final int INITIAL_CAPACITY = 8;

    /**
     * Runs are stacked upward from the column's minY, which every method takes as an argument
     * rather than storing.
     */
    public RLEColumn() {
        this.blockIds = new int[INITIAL_CAPACITY];
        this.lengths  = new int[INITIAL_CAPACITY];
        this.count = 0;
    }

    /**
     * Appends a run of consecutive blocks.
     * Merges with previous run if block ID matches.
     *
     * @param blockId the block ID (0=air, 1=stone, etc.)
     * @param length  number of consecutive blocks (>0)
     */
    public void addRun(int blockId, int length) {
        // Zero or negative lengths are dropped, so every stored run has length of at least 1.
        if (length <= 0) return;

        // Merge with previous run if same block type
        if (count > 0 && blockIds[count - 1] == blockId) {
            // Merging keeps adjacent runs distinct: adding stone 3 then stone 2 gives one run of
            // 5.
            lengths[count - 1] += length;
            return;
        }

        // Ensure capacity
        if (count >= blockIds.length) {
            // Capacity doubles, 8 then 16 then 32, so appends stay amortized O(1).
            int newCap = blockIds.length * 2;
            int[] newIds = new int[newCap];
            int[] newLens = new int[newCap];
            System.arraycopy(blockIds, 0, newIds, 0, count);
            System.arraycopy(lengths, 0, newLens, 0, count);
            blockIds = newIds;
            lengths  = newLens;
        }

        blockIds[count] = blockId;
        lengths[count]  = length;
        count++;
    }

    /**
     * Gets the block ID at a given Y level.
     *
     * @param y      absolute Y coordinate
     * @param minY   the minimum Y offset
     * @return block ID at that Y, or 0 (air) if beyond column
     */
    public int getBlockAt(int y, int minY) {
        int currentY = minY;
        for (int i = 0; i < count; i++) {
            int endY = currentY + lengths[i];
            // Any y below minY lands in the first run; y at or above minY + totalHeight() returns
            // air.
            if (y < endY) return blockIds[i];
            currentY = endY;
        }
        return BlockResolver.AIR;
    }

    /**
     * Computes surface height (Y just above the topmost non-air run).
     *
     * @param minY the minimum Y offset
     * @return surface Y, or minY if entirely air
     */
    public int getSurfaceHeight(int minY) {
        int currentY = minY;
        // Ends at the top of the highest non-air run, even with air runs below it. For minY -64
        // with stone 60, dirt 4 and air 10, this gives 0.
        int lastSolid = minY;
        for (int i = 0; i < count; i++) {
            if (blockIds[i] != BlockResolver.AIR) {
                lastSolid = currentY + lengths[i];
            }
            currentY += lengths[i];
        }
        return lastSolid;
    }

    /**
     * Computes stone depth: the number of non-stone blocks between the
     * surface and the first stone-like run below it.
     *
     * @param surfaceY surface Y coordinate
     * @param minY     the minimum Y offset
     * @return depth below surface at which stone begins
     */
    public int getStoneDepth(int surfaceY, int minY) {
        // Find the run containing the surface, then walk downward
        // summing non-stone runs until a stone-like run is reached
        int currentY = minY;
        for (int i = 0; i < count; i++) {
            int endY = currentY + lengths[i];
            // A surfaceY outside every run returns 0 below.
            if (surfaceY >= currentY && surfaceY < endY) {
                // Surface is in this run - count down from surface
                int depth = 0;
                for (int j = i; j >= 0; j--) {
                    if (isStone(blockIds[j])) {
                        return depth;
                    }
                    if (j == i) {
                        // Only the part of the surface run below surfaceY counts. For minY 0 with
                        // stone 60, dirt 3, grass 1 and surfaceY 63: grass adds 0, dirt adds 3,
                        // then stone returns 3.
                        depth += surfaceY - currentY;
                    } else {
                        depth += lengths[j];
                    }
                }
                // Reached when no stone-like run lies at or below the surface.
                return depth;
            }
            currentY = endY;
        }
        return 0;
    }

    /**
     * Stone-like blocks: stone and deepslate.
     */
    private boolean isStone(int id) {
        return id == BlockResolver.STONE || id == BlockResolver.DEEPSLATE;
    }

    /**
     * Expands this column into a block array.
     * Offset: array[y - minY] = blockId
     *
     * @param out   target array (must be large enough for [minY, maxY))
     * @param minY  column start Y
     * @param maxY  column end Y (exclusive)
     */
    public void expand(int[] out, int minY, int maxY) {
        int height = maxY - minY;
        if (out.length < height) {
            throw new IllegalArgumentException("Output array too small");
        }

        int currentY = minY;
        for (int i = 0; i < count; i++) {
            int len = lengths[i];
            int id = blockIds[i];
            int startIdx = currentY - minY;
            // Runs reaching past maxY are cut off. Cells from totalHeight() up to maxY are left
            // unchanged.
            int endIdx = Math.min(startIdx + len, height);
            if (endIdx > startIdx) {
                Arrays.fill(out, startIdx, endIdx, id);
            }
            currentY += len;
            // Stops once the column reaches maxY, since later runs lie entirely above it.
            if (currentY >= maxY) break;
        }
    }

    /**
     * Writes this column's blocks directly into a Minecraft BlockState array.
     *
     * @param out    target BlockState array
     * @param minY   minimum Y
     * @param maxY   maximum Y (exclusive)
     */
    public void writeToStates(BlockState[] out, int minY, int maxY) {
        // out must hold at least maxY - minY entries. Unlike expand, the size is not checked
        // first.
        int height = maxY - minY;
        int currentY = minY;
        for (int i = 0; i < count; i++) {
            int len = lengths[i];
            int startIdx = currentY - minY;
            int endIdx = Math.min(startIdx + len, height);
            if (endIdx > startIdx) {
                BlockState state = BlockResolver.getState(blockIds[i]);
                Arrays.fill(out, startIdx, endIdx, state);
            }
            currentY += len;
            if (currentY >= maxY) break;
        }
    }

    /**
     * Returns the column height in blocks (total sum of run lengths).
     */
    public int totalHeight() {
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += lengths[i];
        }
        return total;
    }

    /**
     * Returns the number of RLE runs.
     */
    public int runCount() {
        return count;
    }

    /**
     * Estimates memory (bytes) used by this column.
     */
    public int estimateMemory() {
        // Uses array capacity, not the number of runs in use: an 8-slot column reports 8*4 + 8*4 +
        // 4 = 68 bytes.
        return blockIds.length * 4
             + lengths.length  * 4
             + 4; // count
    }

    // ---- NBT serialization ----

    /** Serializes this RLE column to NBT. */
    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        ListTag runs = new ListTag();
        for (int i = 0; i < count; i++) {
            CompoundTag run = new CompoundTag();
            run.putInt("b", blockIds[i]);
            run.putInt("l", lengths[i]);
            runs.add(run);
        }
        tag.put("runs", runs);
        return tag;
    }

    /** Deserializes an RLE column from NBT. */
    public static RLEColumn fromNbt(CompoundTag tag) {
        RLEColumn col = new RLEColumn();
        // A missing "runs" key gives an empty column.
        ListTag runs = tag.getList("runs", Tag.TAG_COMPOUND);
        for (int i = 0; i < runs.size(); i++) {
            CompoundTag run = runs.getCompound(i);
            // Going through addRun drops non-positive lengths and merges adjacent equal IDs read
            // from the file.
            col.addRun(run.getInt("b"), run.getInt("l"));
        }
        return col;
    }
}
