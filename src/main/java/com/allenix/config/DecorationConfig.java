package com.allenix.config;

/**
 * A preset decoration: a Minecraft feature placed by id, {@code density} tries a chunk, at a
 * height in [minHeight, maxHeight).
 */
public record DecorationConfig(String featureId, double density, int minHeight, int maxHeight) {

    public boolean hasFeatureReference() {
        return featureId != null && !featureId.isEmpty();
    }
}
