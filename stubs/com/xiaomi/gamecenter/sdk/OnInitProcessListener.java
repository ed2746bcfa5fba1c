/*
 * Stand-in for the Xiaomi game center SDK (sign-in and billing service): init callback.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
