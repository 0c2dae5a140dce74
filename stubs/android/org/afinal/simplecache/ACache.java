// Stand-in for ACache (org.afinal.simplecache.ACache): a file cache of strings and Serializable
// objects, with an optional lifetime in seconds, in the app's cache dir (getCacheDir()/ACache).
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One file per key, named by the key's UTF-8 bytes in hex. Each file holds the time (ms) the
 * entry expires (0 = never) and then the serialized value. An expired entry reads as absent and
 * its file is removed; an unreadable one reads as absent.
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    /** Stores value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    /** The string stored under key, or null when absent, expired or not a string. */
    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    /** The object stored under key, or null when absent or expired. */
    public Object getAsObject(String key) {
        return read(key);
    }

    public void remove(String key) {
        file(key).delete();
    }

    private synchronized void write(String key, Serializable value, long expiresAt) {
        dir.mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                out.writeLong(expiresAt);
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // ACache logs a failed write and goes on; this stub throws instead.
            throw new RuntimeException(e);
        }
    }

    private synchronized Object read(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                long expiresAt = in.readLong();
                if (expiresAt != 0 && System.currentTimeMillis() > expiresAt) {
                    in.close();
                    file.delete();
                    return null;
                }
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // an unreadable entry is a miss
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * ACache names the file by key.hashCode(); this stub uses the key's hex, so the two never
     * share files.
     */
    private File file(String key) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : key.getBytes("UTF-8")) {
                name.append(String.format("%02x", b & 0xff));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new File(dir, name.toString());
    }
}
