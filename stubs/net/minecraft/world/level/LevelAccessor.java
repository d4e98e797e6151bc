// Stand-in for Minecraft's LevelAccessor.
package net.minecraft.world.level;

/** A level as chunk events name it; the server's is a ServerLevel. */
public interface LevelAccessor {}
