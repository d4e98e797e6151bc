package com.allenix.api;

import com.allenix.config.TerrainPreset;
import com.allenix.config.TerrainPresets;
import com.google.gson.Gson;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Loads custom presets from {@code config/allenix/*.json}.
 */
public final class ConfigLoader {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();

    private ConfigLoader() { /* utility */ }

    /**
     * Registers each preset file; a file named for an existing preset replaces it. A file that
     * does not parse is logged and skipped.
     *
     * @return number of presets loaded, 0 without a config folder
     */
    public static int loadAll() {
        Path dir = FMLPaths.CONFIGDIR.get().resolve("allenix");
        if (!Files.isDirectory(dir)) return 0;

        int loaded = 0;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    TerrainPreset preset = GSON.fromJson(reader, TerrainPreset.class);
                    TerrainPresets.register(preset);
                    loaded++;
                } catch (Exception e) {
                    LOGGER.warn("[AlleNix] Skipping preset file {}: {}", file, e.toString());
                }
            }
        } catch (IOException e) {
            LOGGER.warn("[AlleNix] Failed to read preset dir {}: {}", dir, e.toString());
        }
        return loaded;
    }
}
