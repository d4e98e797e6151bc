// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

/** "namespace:path"; a name without a namespace is in "minecraft". A malformed name is refused. */
public record ResourceLocation(String id) {

    public ResourceLocation {
        if (id.indexOf(':') < 0) id = "minecraft:" + id;
        if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + id);
        }
    }

    /** The location, or null where the name is malformed. */
    public static ResourceLocation tryParse(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
