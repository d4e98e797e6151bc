// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

/** Named values: Integer, Long, String, ListTag or CompoundTag. A missing or other-typed key reads as 0, "" or empty. */
public class CompoundTag extends HashMap<String, Object> {

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key) {
        return get(key) instanceof Integer v ? v : 0;
    }

    public long getLong(String key) {
        return get(key) instanceof Long v ? v : 0L;
    }

    public String getString(String key) {
        return get(key) instanceof String v ? v : "";
    }

    /** The list under the key; the element type is not checked. */
    public ListTag getList(String key, int type) {
        return get(key) instanceof ListTag v ? v : new ListTag();
    }

    public boolean contains(String key) {
        return containsKey(key);
    }
}
