/*
 * Receives the outcome of an HttpRequest post, with the caller's custom object passed back
 * unchanged.
 */
package cn.dalrovo.sdk.internal.net;

import org.json.JSONObject;

public interface HttpRequestCallback {

    void onSuccess(JSONObject jsonObject, Object customObject);

    void onFail(Integer code, String msg, Object customObject);

}
