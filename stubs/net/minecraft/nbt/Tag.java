// Stand-in for Minecraft's Tag: the type id of a compound tag.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;
}
