/*
 * Lazily created singleton over a private SharedPreferences file named after the app's package,
 * storing and reading string values. Keys that are null or blank are rejected: hasKey and
 * putString return false, and getString returns null. getString falls back to the first optional
 * default, or to an empty string when none is given.
 */
package cn.dalrovo.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（工具类），用来存储String
 */
public class LocalStorage {

    private SharedPreferences sharedPreferences = null;

    private LocalStorage(Context context){
        sharedPreferences = context.getSharedPreferences(DeviceInfo.getPackageName(context),
                Context.MODE_PRIVATE);
    }

    private static LocalStorage instance;

    public static LocalStorage getInstance(Context context){
        // Only the context from the first call is used; later calls return the same instance
        // whatever context they pass.
        if (instance == null){
            instance = new LocalStorage(context);
        }
        return instance;
    }

    public boolean hasKey(String key){
        if (key == null)
            return false;
        if (key.trim().length() <= 0)
            return false;
        return sharedPreferences.contains(key);
    }

    public boolean putString(String key, String value){
        if (key == null){
            return false;
        }
        if (key.trim().length() <= 0){
            return false;
        }
        // commit() writes synchronously and blocks the caller until the write finishes; its result
        // is ignored, so true means only that the key was accepted.
        sharedPreferences.edit().putString(key, value).commit();
        return true;
    }

    public String getString(String key, String... def){
        if (key == null){
            return null;
        }
        if (key.trim().length() <= 0){
            return null;
        }
        String def_ = "";
        if (def.length >= 1)
            def_ = def[0];
        return sharedPreferences.getString(key, def_);
    }
}
