// Stand-in for Forge's MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {

    private MinecraftForge() {}

    /** The game's event bus: server, level and chunk events. */
    public static final EventBus EVENT_BUS = new EventBus();
}
