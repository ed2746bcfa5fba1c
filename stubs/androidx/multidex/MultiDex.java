/*
 * Stand-in for androidx.multidex.MultiDex, which the registries here do not serve. From API 21 on
 * the platform loads every dex file of the APK itself, so install has nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
