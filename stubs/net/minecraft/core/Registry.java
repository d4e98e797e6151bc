// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Values by name; an unknown name gives the value under the default name, or null without one.
 * A value's numeric ID is its place in registration order.
 */
public class Registry<T> {

    private final Map<ResourceLocation, T> byName = new HashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final ResourceLocation defaultName;

    public Registry(String defaultName) {
        this.defaultName = defaultName == null ? null : new ResourceLocation(defaultName);
    }

    public T register(String name, T value) {
        byName.put(new ResourceLocation(name), value);
        byId.add(value);
        return value;
    }

    public T get(ResourceLocation name) {
        return byName.getOrDefault(name, byName.get(defaultName));
    }

    public int getId(T value) {
        return byId.indexOf(value);
    }
}
