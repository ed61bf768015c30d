/*
 * Keeps a string-keyed map of serializable objects in one file under the app's files folder. The
 * map is loaded on the first read or write and rewritten whole on each save. The single instance's
 * two public methods are synchronized, so the lazy load in objs() and each write happen one thread
 * at a time.
 */
package com.linklib.utils;

import com.utils.AppMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/** Small objects kept across restarts by key, in one file of the app's files folder. */
public class AppAdapter {
    private static final AppAdapter INSTANCE = new AppAdapter();

    private HashMap<String, Object> objs;

    public static AppAdapter getInstance() {
        return INSTANCE;
    }

    private File file() {
        return new File(AppMain.ctx().getFilesDir(), "app_adapter.dat");
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> objs() {
        // If the file is missing or unreadable, the map stays empty, and the next save overwrites
        // the file with just that map.
        if (objs == null) {
            objs = new HashMap<>();
            if (file().exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
                    objs = (HashMap<String, Object>) in.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return objs;
    }

    /** Keeps the object (Serializable) under the key, and writes all of them to the file. */
    public synchronized void saveObj(String key, Object obj) {
        // A value that is not Serializable throws ClassCastException here, before the map changes.
        objs().put(key, (Serializable) obj);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(objs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getObj(String key) {
        return objs().get(key);
    }
}
