// Stand-in for the jaydenxiao common library's ACache (com.jaydenxiao.common.commonutils): serialised objects as files in the app's cache dir.
package com.jaydenxiao.common.commonutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /*保存对象*/
    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                oos.writeObject(value);
            } finally {
                oos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*读取对象，没有时返回 null*/
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
