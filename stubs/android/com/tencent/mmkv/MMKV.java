// Stand-in for Tencent MMKV (com.tencent:mmkv): its native library cannot load on a JVM. A small
// persistent key-value store (one properties file in the app's files dir) with the members the app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Properties;

public class MMKV {
    private static File file;
    private static MMKV instance;
    private final Properties props = new Properties();

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        file = new File(dir, "mmkv.default");
        instance = null;
        return dir.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (instance == null) {
            if (file == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
            instance = new MMKV();
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    instance.props.load(in);
                } catch (Exception ignored) {
                }
            }
        }
        return instance;
    }

    /**
     * Each put rewrites the whole properties file and silently drops write errors, unlike the
     * library, which appends changes to a memory-mapped file.
     */
    private synchronized void put(String key, String value) {
        props.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        } catch (Exception ignored) {
        }
    }

    // encode returns void here (the library returns boolean, read by no caller) so that MmkvUtilsKt's
    // `when` inside run {} stays a statement.
    public void encode(String key, int value) { put(key, String.valueOf(value)); }
    public void encode(String key, long value) { put(key, String.valueOf(value)); }
    public void encode(String key, float value) { put(key, String.valueOf(value)); }
    public void encode(String key, double value) { put(key, String.valueOf(value)); }
    public void encode(String key, boolean value) { put(key, String.valueOf(value)); }
    public void encode(String key, String value) { put(key, value); }
    public void encode(String key, byte[] value) { put(key, Base64.getEncoder().encodeToString(value)); }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = props.getProperty(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        try { return Integer.parseInt(props.getProperty(key)); } catch (Exception e) { return defaultValue; }
    }

    public long decodeLong(String key) {
        try { return Long.parseLong(props.getProperty(key)); } catch (Exception e) { return 0L; }
    }

    public String decodeString(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }
}
