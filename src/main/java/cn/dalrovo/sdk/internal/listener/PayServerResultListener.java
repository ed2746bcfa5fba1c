/*
 * Receives a success message, or an error code, reason and JSON context.
 */
package cn.dalrovo.sdk.internal.listener;

import org.json.JSONObject;

public interface PayServerResultListener {
    void onSuccess(final JSONObject message);

    void onFailed(int errCode, final String reason, final JSONObject context);
}
