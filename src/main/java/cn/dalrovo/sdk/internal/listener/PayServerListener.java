/*
 * Passes a JSON payload on, with a listener to receive its outcome.
 */
package cn.dalrovo.sdk.internal.listener;

import org.json.JSONObject;

public interface PayServerListener {
    void callback(final JSONObject jsonObject, final PayServerResultListener listener);
}
