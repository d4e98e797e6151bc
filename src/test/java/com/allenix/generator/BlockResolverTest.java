/*
 * Checks BlockResolver's mapping from names to ids. Built-in blocks have fixed ids, each further
 * existing block name gets an id of 100 or more, and a repeated name gets the same id again.
 * Unknown, empty or wrongly cased names resolve to stone, and dynamic ids must not depend on which
 * names were resolved first.
 */
package com.allenix.generator;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BlockResolverTest {

    @Test
    void resolvesFixedDynamicAndUnknownNames() {
        assertEquals(BlockResolver.GRASS, BlockResolver.resolveId("minecraft:grass_block"));
        assertEquals(Blocks.DEEPSLATE.defaultBlockState(), BlockResolver.getState(BlockResolver.DEEPSLATE));
        // Eleven blocks are registered up front; resolving sandstone raises the count to 12, and
        // the unknown names that follow add nothing.
        assertEquals(11, BlockResolver.getRegisteredCount());

        int sandstone = BlockResolver.resolveId("minecraft:sandstone");
        assertTrue(sandstone >= 100);
        assertEquals(sandstone, BlockResolver.resolveId("minecraft:sandstone"));
        assertEquals(Blocks.SANDSTONE.defaultBlockState(), BlockResolver.getState(sandstone));
        assertEquals(12, BlockResolver.getRegisteredCount());

        assertEquals(BlockResolver.STONE, BlockResolver.resolveId("minecraft:no_such_block"));
        assertEquals(BlockResolver.STONE, BlockResolver.resolveId(""));
        // An id that was never handed out, such as 999, maps to the stone state.
        assertEquals(Blocks.STONE.defaultBlockState(), BlockResolver.getState(999));
        assertEquals(12, BlockResolver.getRegisteredCount());

        assertTrue(BlockResolver.exists("minecraft:ice"));
        assertTrue(BlockResolver.exists("minecraft:sandstone"));
        assertFalse(BlockResolver.exists("minecraft:other_block"));
        assertFalse(BlockResolver.exists(null));
        // Lookups are case-sensitive: a capitalised name counts as missing, and resolving it gives
        // stone.
        assertFalse(BlockResolver.exists("minecraft:Stone"));
        assertEquals(BlockResolver.STONE, BlockResolver.resolveId("minecraft:Sandstone"));
    }

    @Test
    void dynamicIdsDoNotDependOnFirstUseOrder() throws Exception {
        // Resolving clay before sandstone must not shift the id sandstone receives.
        assertEquals(resolveAfterRestart("minecraft:sandstone"),
                resolveAfterRestart("minecraft:clay", "minecraft:sandstone"));
    }

    /** Resolves the names in order in a new copy of the classes, as a restarted game would. */
    private static int resolveAfterRestart(String... names) throws Exception {
        URL classes = BlockResolver.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent loader, BlockResolver and its static state load afresh from its class
        // location, so each call starts from an empty set of dynamic ids.
        try (URLClassLoader restart = new URLClassLoader(new URL[] {classes}, null)) {
            Method resolveId = restart.loadClass(BlockResolver.class.getName()).getMethod("resolveId", String.class);
            int id = 0;
            for (String name : names) id = (int) resolveId.invoke(null, name);
            return id;
        }
    }
}
