// Stand-in for Minecraft's NbtIo.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Writes tags to a gzip file: a type byte (Tag's ids) before each value, sizes before lists and compounds. */
public final class NbtIo {

    private NbtIo() {}

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            write(out, tag);
        }
    }

    public static CompoundTag readCompressed(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (read(in) instanceof CompoundTag tag) return tag;
            throw new IOException("Root tag is not a compound");
        }
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Integer v) {
            out.writeByte(Tag.TAG_INT);
            out.writeInt(v);
        } else if (value instanceof Long v) {
            out.writeByte(Tag.TAG_LONG);
            out.writeLong(v);
        } else if (value instanceof String v) {
            out.writeByte(Tag.TAG_STRING);
            out.writeUTF(v);
        } else if (value instanceof ListTag v) {
            // Minecraft's lists write one element type byte before the count and give no element
            // its own type byte.
            out.writeByte(Tag.TAG_LIST);
            out.writeInt(v.size());
            for (Object element : v) write(out, element);
        } else {
            CompoundTag v = (CompoundTag) value;
            // Minecraft's compounds carry no size: each entry is a type byte, name and value, and
            // an end tag closes the compound, so these files are not real NBT.
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeInt(v.size());
            for (Map.Entry<String, Object> entry : v.entrySet()) {
                out.writeUTF(entry.getKey());
                write(out, entry.getValue());
            }
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case Tag.TAG_INT: return in.readInt();
            case Tag.TAG_LONG: return in.readLong();
            case Tag.TAG_STRING: return in.readUTF();
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) tag.put(in.readUTF(), read(in));
                return tag;
            }
            default: throw new IOException("Unknown tag type");
        }
    }
}
