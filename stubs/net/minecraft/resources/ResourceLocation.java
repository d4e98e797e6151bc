// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

/** "namespace:path"; a name without a namespace is in "minecraft". */
public record ResourceLocation(String id) {

    public ResourceLocation {
        if (id.indexOf(':') < 0) id = "minecraft:" + id;
    }

    @Override
    public String toString() {
        return id;
    }
}
