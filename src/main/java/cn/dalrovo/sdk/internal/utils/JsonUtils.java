/*
 * Wraps org.json getters so that a missing key, a wrong type or a null object yields a default
 * instead of an exception; the stack trace is printed and the default is returned. The short forms
 * default to null for strings and 0 for integers, so a caller cannot tell a stored 0 from a
 * missing key.
 */
package cn.dalrovo.sdk.internal.utils;

import org.json.JSONObject;

public class JsonUtils {

    public static String getString(JSONObject jsonObject, String key, String defaultValue){
        String result = defaultValue;
        try{
            result = jsonObject.getString(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(JSONObject jsonObject, String key){
        return getString(jsonObject, key, null);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key){
        JSONObject subJsonObject = null;
        try{
            subJsonObject = jsonObject.getJSONObject(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return subJsonObject;
    }

    public static Integer getInt(JSONObject jsonObject, String key, Integer defaultValue){
        Integer ret = defaultValue;
        try{
            // org.json's getInt also coerces numeric strings and doubles, so a value of "42" or
            // 42.7 gives 42.
            ret = jsonObject.getInt(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    public static Integer getInt(JSONObject jsonObject, String key){
        return getInt(jsonObject, key, 0);
    }
}
