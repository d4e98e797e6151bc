// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Object> {

    /**
     * An out-of-range index throws here; Minecraft's gives an empty compound.
     */
    public CompoundTag getCompound(int index) {
        return get(index) instanceof CompoundTag v ? v : new CompoundTag();
    }
}
