package com.allenix.config;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The presets by name, starting with the built-in "default".
 */
public final class TerrainPresets {

    private TerrainPresets() { /* utility */ }

    private static final Map<String, TerrainPreset> presets = new ConcurrentHashMap<>();

    static {
        register(new TerrainPreset());
    }

    /** Registers a preset under its name, replacing any preset of that name. */
    public static void register(TerrainPreset preset) {
        presets.put(preset.getName(), preset);
    }

    public static TerrainPreset getDefault() {
        return presets.get("default");
    }

    public static Set<String> getAllNames() {
        return presets.keySet();
    }
}
