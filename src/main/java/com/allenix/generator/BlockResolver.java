package com.allenix.generator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Maps block type String IDs to Minecraft BlockState instances.
 *
 * <p>This is the bridge between the generator's internal numeric
 * block representation and Minecraft's BlockState system.</p>
 *
 * <p>Most common blocks are pre-registered and accessed via static field
 * shortcuts (AIR, STONE, etc.). Other blocks are resolved on-the-fly
 * and cached for subsequent lookups.</p>
 */
public final class BlockResolver {

    private BlockResolver() { /* utility */ }

    // ---- Common block shortcut fields (performance-critical path) ----

    public static final int AIR     = 0;
    /**
     * These fixed numbers are what RLEColumn stores and TerrainNbtStorage writes to disk, so
     * changing one changes how saved columns decode. RLEColumn.isStone also relies on STONE and
     * DEEPSLATE.
     */
    public static final int STONE   = 1;
    public static final int DIRT    = 2;
    public static final int GRASS   = 3;
    public static final int SAND    = 4;
    public static final int GRAVEL  = 5;
    public static final int WATER   = 6;
    public static final int DEEPSLATE = 7;
    public static final int BEDROCK = 8;
    public static final int SNOW    = 9;
    public static final int ICE     = 10;

    // ---- Internal registry ----

    /** Block name → ID mapping */
    private static final Map<String, Integer> nameToId =
            new ConcurrentHashMap<>();

    /** ID → BlockState (the actual BlockState instances) */
    private static final Map<Integer, BlockState> idToState =
            new ConcurrentHashMap<>();

    /** First dynamic ID (for blocks beyond the fixed shortcuts) */
    private static final int FIRST_DYNAMIC_ID = 100;

    // ---- Static Initialization ----

    static {
        // Register fixed shortcuts
        registerBuiltIn(AIR,     Blocks.AIR.defaultBlockState());
        // Built-in IDs get their states before any lookup, so getState never falls back for 0 to
        // 10.
        registerBuiltIn(STONE,   Blocks.STONE.defaultBlockState());
        registerBuiltIn(DIRT,    Blocks.DIRT.defaultBlockState());
        registerBuiltIn(GRASS,   Blocks.GRASS_BLOCK.defaultBlockState());
        registerBuiltIn(SAND,    Blocks.SAND.defaultBlockState());
        registerBuiltIn(GRAVEL,  Blocks.GRAVEL.defaultBlockState());
        registerBuiltIn(WATER,   Blocks.WATER.defaultBlockState());
        registerBuiltIn(DEEPSLATE, Blocks.DEEPSLATE.defaultBlockState());
        registerBuiltIn(BEDROCK, Blocks.BEDROCK.defaultBlockState());
        registerBuiltIn(SNOW,    Blocks.SNOW_BLOCK.defaultBlockState());
        registerBuiltIn(ICE,     Blocks.ICE.defaultBlockState());

        // Map common Minecraft block IDs → fixed ID
        nameToId.put("minecraft:air",          AIR);
        nameToId.put("minecraft:stone",        STONE);
        nameToId.put("minecraft:dirt",         DIRT);
        nameToId.put("minecraft:grass_block",  GRASS);
        nameToId.put("minecraft:sand",         SAND);
        nameToId.put("minecraft:gravel",       GRAVEL);
        nameToId.put("minecraft:water",        WATER);
        nameToId.put("minecraft:deepslate",    DEEPSLATE);
        nameToId.put("minecraft:bedrock",      BEDROCK);
        nameToId.put("minecraft:snow_block",   SNOW);
        nameToId.put("minecraft:ice",          ICE);
    }

    // ---- Registration ----

    private static void registerBuiltIn(int id, BlockState state) {
        idToState.put(id, state);
    }

    // ---- Public API ----

    /**
     * Resolves a block name to a numeric ID.
     *
     * <p>Fast path: cached names returned from the map.
     * Slow path: dynamically registers unknown blocks via BuiltInRegistries.</p>
     *
     * @param blockName Minecraft block ID (e.g. "minecraft:stone")
     * @return block ID for use in RLEColumn
     */
    public static int resolveId(String blockName) {
        // Null or empty names map to STONE and are not cached.
        if (blockName == null || blockName.isEmpty()) return STONE;

        Integer cached = nameToId.get(blockName);
        if (cached != null) return cached;

        // Dynamic lookup via Minecraft registry
        ResourceLocation rl = ResourceLocation.tryParse(blockName);
        Block block = rl == null ? null : BuiltInRegistries.BLOCK.get(rl);
        // A malformed name has no block. The block registry returns air for unknown keys, so air
        // here means "not found". The real air name is already in the map.
        if (block == null || block == Blocks.AIR) {
            // Unknown block, use stone as fallback
            nameToId.putIfAbsent(blockName, STONE);
            return STONE;
        }

        // Register dynamically, under the block's registry ID, so that saved columns decode alike
        // in every run whatever order blocks were first used in
        int id = FIRST_DYNAMIC_ID + BuiltInRegistries.BLOCK.getId(block);
        BlockState state = block.defaultBlockState();
        // The state is stored before the name is published, so any thread that reads this ID from
        // nameToId finds its state.
        idToState.put(id, state);
        Integer existing = nameToId.putIfAbsent(blockName, id);
        if (existing != null) {
            // Race condition - another thread stored the same ID and state first
            return existing;
        }
        return id;
    }

    /**
     * Gets the BlockState for a numeric block ID.
     *
     * @param id the block ID returned by {@link #resolveId}
     * @return the corresponding BlockState, or stone if unknown
     */
    public static BlockState getState(int id) {
        BlockState state = idToState.get(id);
        // Any ID without a state, including unregistered dynamic ones, draws as stone.
        return state != null ? state : Blocks.STONE.defaultBlockState();
    }

    /**
     * Checks if a block name is acceptable (non-null, resolvable).
     *
     * @param blockName the block name to check
     * @return true if resolvable to a valid block
     */
    public static boolean exists(String blockName) {
        if (blockName == null || blockName.isEmpty()) return false;
        if (nameToId.containsKey(blockName)) return true;

        ResourceLocation rl = ResourceLocation.tryParse(blockName);
        if (rl == null) return false;
        Block block = BuiltInRegistries.BLOCK.get(rl);
        return block != null && block != Blocks.AIR;
    }

    /**
     * Gets the total number of registered block types.
     */
    public static int getRegisteredCount() {
        // Counts IDs that have a state: the 11 built-ins plus dynamic ones. Names that fell back
        // to STONE add nothing.
        return idToState.size();
    }
}
