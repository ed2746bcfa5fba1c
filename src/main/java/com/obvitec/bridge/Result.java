/*
 * Sends a handler's answer back to Unity as JSON on the UI thread, addressed to the call's
 * responseNode. Replies carry the call id and method, an error code (0 for success) and a message.
 */
package com.obvitec.bridge;

import com.unity3d.player.UnityPlayer;

public class Result {
    private final MethodCall call;

    public Result(MethodCall call) {
        this.call = call;
    }

    public void success(String message) {
        response(0, message);
    }

    public void success() {
        response(0, "");
    }

    public void error(int error, String message) {
        response(error, message);
    }

    public void response(int error, String message) {
        Response response = new Response();
        response.callId = call.id;
        response.method = call.method;
        response.error = error;
        response.message = message;

        // Delivery is posted to the UI thread, so this returns before the message is sent.
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            String value = response.toJson();
            Logger.info("Method result: " + value);
            UnityPlayer.UnitySendMessage(call.responseNode, "OnMethodResult", value);
        });
    }

    /**
     * Unlike response, callId stays 0 and the target is OnEventData, and nothing here stops one
     * call from pushing several events.
     */
    public void onEvent(int error, String message) {
        Response response = new Response();
        response.method = call.method;
        response.error = error;
        response.message = message;

        UnityPlayer.currentActivity.runOnUiThread(() -> {
            String value = response.toJson();
            Logger.info("Event data: " + value);
            UnityPlayer.UnitySendMessage(call.responseNode, "OnEventData", value);
        });
    }
}
