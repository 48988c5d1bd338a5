/*
 * Stand-in for Gallery3D (com.android.gallery3d), a renderer that cannot be had here; the names
 * are those the app calls.
 * BlobCache: byte arrays kept under long keys in one file. At most maxEntries entries and maxBytes
 * bytes of data are kept, the oldest insert going first; a file of another version, or one that
 * cannot be read, starts the cache empty.
 */
package com.android.gallery3d.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BlobCache {
    private final File file;
    private final int maxEntries;
    private final int maxBytes;
    private final int version;
    private final LinkedHashMap<Long, byte[]> entries = new LinkedHashMap<Long, byte[]>();
    private int bytes;

    public BlobCache(File file, int maxEntries, int maxBytes, int version) {
        this.file = file;
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        this.version = version;
        load();
    }

    public synchronized byte[] lookup(long key) {
        return entries.get(key);
    }

    public synchronized void insert(long key, byte[] data) throws IOException {
        if (data.length > maxBytes)
            throw new IllegalArgumentException("blob too large");
        byte[] old = entries.remove(key);
        if (old != null)
            bytes -= old.length;
        Iterator<Map.Entry<Long, byte[]>> oldest = entries.entrySet().iterator();
        // Evicts the oldest entries one at a time and rewrites the whole file on each insert,
        // unlike Gallery3D's BlobCache, which keeps two region files and drops the whole older
        // region when the active one fills.
        while (oldest.hasNext() && (entries.size() >= maxEntries || bytes + data.length > maxBytes)) {
            bytes -= oldest.next().getValue().length;
            oldest.remove();
        }
        entries.put(key, data);
        bytes += data.length;
        save();
    }

    private void load() {
        if (!file.isFile())
            return;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                if (in.readInt() != version)
                    return;
                for (int count = in.readInt(); count > 0; count--) {
                    long key = in.readLong();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    entries.put(key, data);
                    bytes += data.length;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            entries.clear();
            bytes = 0;
        }
    }

    private void save() throws IOException {
        file.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            out.writeInt(version);
            out.writeInt(entries.size());
            for (Map.Entry<Long, byte[]> entry : entries.entrySet()) {
                out.writeLong(entry.getKey());
                out.writeInt(entry.getValue().length);
                out.write(entry.getValue());
            }
        } finally {
            out.close();
        }
    }
}
