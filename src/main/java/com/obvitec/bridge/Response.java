/*
 * Reply payload serialized with Gson, so the field names become the JSON keys.
 */
package com.obvitec.bridge;

import com.google.gson.Gson;

public class Response {
    public int callId;
    public String method;
    public int error;
    public String message;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
