package com.allenix.generator;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BlockResolverTest {

    @Test
    void resolvesFixedDynamicAndUnknownNames() {
        assertEquals(BlockResolver.GRASS, BlockResolver.resolveId("minecraft:grass_block"));
        assertEquals(Blocks.DEEPSLATE.defaultBlockState(), BlockResolver.getState(BlockResolver.DEEPSLATE));
        assertEquals(11, BlockResolver.getRegisteredCount());

        int sandstone = BlockResolver.resolveId("minecraft:sandstone");
        assertTrue(sandstone >= 100);
        assertEquals(sandstone, BlockResolver.resolveId("minecraft:sandstone"));
        assertEquals(Blocks.SANDSTONE.defaultBlockState(), BlockResolver.getState(sandstone));
        assertEquals(12, BlockResolver.getRegisteredCount());

        assertEquals(BlockResolver.STONE, BlockResolver.resolveId("minecraft:no_such_block"));
        assertEquals(BlockResolver.STONE, BlockResolver.resolveId(""));
        assertEquals(Blocks.STONE.defaultBlockState(), BlockResolver.getState(999));
        assertEquals(12, BlockResolver.getRegisteredCount());

        assertTrue(BlockResolver.exists("minecraft:ice"));
        assertTrue(BlockResolver.exists("minecraft:sandstone"));
        assertFalse(BlockResolver.exists("minecraft:other_block"));
        assertFalse(BlockResolver.exists(null));
    }
}
