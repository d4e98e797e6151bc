// Stand-in for Minecraft's ChunkGenerator.
package net.minecraft.world.level.chunk;

/** The level's own generator, handed to features; the stand-in's does nothing itself. */
public class ChunkGenerator {}
