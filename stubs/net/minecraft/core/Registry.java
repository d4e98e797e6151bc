// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Values by name; an unknown name gives the value under the default name, or null without one. */
public class Registry<T> {

    private final Map<ResourceLocation, T> byName = new HashMap<>();
    private final ResourceLocation defaultName;

    public Registry(String defaultName) {
        this.defaultName = defaultName == null ? null : new ResourceLocation(defaultName);
    }

    public T register(String name, T value) {
        byName.put(new ResourceLocation(name), value);
        return value;
    }

    public T get(ResourceLocation name) {
        return byName.getOrDefault(name, byName.get(defaultName));
    }
}
