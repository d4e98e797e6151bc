/*
 * Points the game directory at a temporary folder and checks ConfigLoader. It must return 0 while
 * the config folder is missing. From four files it must then load two: the .txt file never matches
 * the *.json glob, and the truncated JSON fails to parse and is skipped.
 */
package com.allenix.api;

import static org.junit.jupiter.api.Assertions.*;

import com.allenix.config.TerrainPreset;
import com.allenix.config.TerrainPresets;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLoaderTest {

    @Test
    void loadsGoodFilesAndSkipsBrokenOnes(@TempDir Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        assertEquals(0, ConfigLoader.loadAll(), "no config folder");

        Path dir = Files.createDirectories(gameDir.resolve("config/allenix"));
        Files.writeString(dir.resolve("default.json"), "{\"name\": \"default\", \"baseHeight\": 90}");
        Files.writeString(dir.resolve("islands.json"),
                "{\"name\": \"islands\", \"decorations\": [{\"featureId\": \"minecraft:disk_sand\", \"density\": 0.5}]}");
        Files.writeString(dir.resolve("broken.json"), "{\"name\": ");
        Files.writeString(dir.resolve("notes.txt"), "not a preset");

        assertEquals(2, ConfigLoader.loadAll());
        // default.json replaces the built-in default under the same name, so only default and
        // islands are registered.
        assertEquals(Set.of("default", "islands"), TerrainPresets.getAllNames());
        TerrainPreset preset = TerrainPresets.getDefault();
        // baseHeight comes from the file, while every other field comes from the initialisers of
        // the new object that Gson builds.
        assertEquals(90, preset.getBaseHeight());
        assertEquals(63, preset.getSeaLevel(), "a field the file leaves out keeps the default");
        assertEquals("minecraft:grass_block", preset.getSurfaceBlock());
        // decorations stays empty because this file names none; the islands file's list belongs to
        // its own preset object.
        assertTrue(preset.getDecorations().isEmpty());
    }
}
