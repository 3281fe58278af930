/*
 * Keeps one instance per cache directory, made on the first get and reused afterwards, with each
 * key stored in a file named after the key's hash code. put prefixes the value with the save time
 * and lifetime, and getAsString parses that header back. Reads and writes synchronize on the
 * instance.
 */
package com.prisano.lxm.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * String cache on disk, one file per key under the app's cache dir ("ACache"). Each entry is
 * stored as "<saved millis>-<lifetime seconds> <value>" (lifetime -1: never expires); an entry read
 * after its lifetime is deleted and reads as absent.
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Instances are keyed by absolute path, and every call names the same directory, so the
        // process shares one instance.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, key.hashCode() + "");
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** Keeps the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Saving "abc" for 60 seconds at millis 1000 writes "1000-60 abc"; with the default -1 it
        // writes "1000--1 abc". The value starts after the first space, so it may itself hold
        // spaces and dashes.
        write(key, System.currentTimeMillis() + "-" + saveTime + " " + value);
    }

    private synchronized void write(String key, String data) {
        FileOutputStream out = null;
        try {
            // Without append mode the file is overwritten, replacing any earlier entry for the
            // key; a failed write is only printed.
            out = new FileOutputStream(file(key));
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** The value, or null when absent or expired. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        String data;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            data = bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
        // The first dash ends the save time, so in "1000--1 abc" the lifetime text is "-1"; the
        // first space ends the lifetime.
        int dash = data.indexOf('-'), space = data.indexOf(' ');
        long saved = Long.parseLong(data.substring(0, dash));
        long seconds = Long.parseLong(data.substring(dash + 1, space));
        // Negative lifetimes never expire; "1000-60 abc" reads as absent once the clock passes
        // 61000, and its file is deleted then.
        if (seconds >= 0 && System.currentTimeMillis() > saved + seconds * 1000) {
            file.delete();
            return null;
        }
        return data.substring(space + 1);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
