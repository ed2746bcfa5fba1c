/*
 * Sends one JSON payload to a server as an AES-encrypted POST and hands the decrypted JSON reply
 * to a callback. The constructor only stores the payload, URL, keys, caller object and callback,
 * and nothing is sent until post() is called. post() encrypts the serialized JSON with aesKey and
 * signs the plaintext with MD5 of the JSON followed by signKey. It adds the cached game id and
 * that sign as query parameters, then enqueues the call on OkHttp, so post() returns at once.
 * Replies are decrypted through getResponse with the same aesKey and parsed. Network failures and
 * replies that cannot be decrypted or parsed reach onFail with code 0.
 */
package cn.dalrovo.sdk.internal.net;

import cn.dalrovo.sdk.internal.logic.CacheManager;
import cn.dalrovo.sdk.internal.utils.AES;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.internal.utils.MD5;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    private String TAG = this.getClass().getSimpleName();

    private JSONObject requestJsonData;

    private HttpRequestCallback callback;

    /**
     * Opaque value handed back in both onSuccess and onFail, so the caller can match a reply to
     * the request that produced it.
     */
    private Object customObject;

    private String aesKey;
    private String signKey;

    private String requestUrl;

    public HttpRequest(JSONObject jsonData, String requestUrl, String aesKey, String signKey, Object customObject, HttpRequestCallback callback){
        this.requestJsonData = jsonData;
        this.aesKey = aesKey;
        this.signKey = signKey;
        this.callback = callback;
        this.requestUrl = requestUrl;
        this.customObject = customObject;
    }

    /**
     * 加密请求数据并签名后提交到服务器，结果解密后回调
     */
    public void post(){
        String jsonRequestStr = requestJsonData.toString();
        // getRequestString swallows encryption exceptions, so requestContent is null when
        // AES.Encrypt fails.
        String requestContent = getRequestString(jsonRequestStr, aesKey);
        // The signature is taken over the plaintext JSON, not the encrypted body; with JSON
        // {"a":1} and signKey k, the hashed string is {"a":1}k.
        String sign = MD5.MD5generator(jsonRequestStr + signKey);
        // Precondition: CacheManager must already hold the init info, because the game id is read
        // here at post time, not at construction.
        String url = requestUrl + "?id=" + CacheManager.getInstance().getGameSdkInitInfo().getGameId() + "&sign=" + sign;
        LogUtil.info(TAG, "post url = " + url);
        LogUtil.info(TAG, "post content = " + requestContent);
        LogUtil.info(TAG, "request info = " + jsonRequestStr);
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, requestContent);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        // enqueue runs the request on OkHttp's worker threads, so both callback methods below run
        // off the calling thread, and any UI work in the callback must be moved to the main
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.info(TAG, "HttpRequest post onFailure：" + e.getMessage());
                if (callback != null){
                    callback.onFail(0, e.getMessage(), customObject);
                }
            }
            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.info(TAG, "HttpRequest post onResponse！");
                try {
                    // string() reads the whole body; only JSONException is caught below, so an
                    // IOException thrown while reading leaves onResponse instead of going to
                    // onFail.
                    String responceContentStr = response.body().string();
                    LogUtil.info(TAG, "HttpRequest post onResponse：" + responceContentStr);
                    String jsonStr = getResponse(responceContentStr, aesKey);
                    LogUtil.info(TAG, "HttpRequest post onResponse json：" + jsonStr);
                    // Turning a null decrypt result into a JSONException routes it into the same
                    // onFail(0, ...) branch as malformed JSON.
                    if (jsonStr == null) {//无法解密，如错误页面
                        throw new JSONException("response decrypt failed");
                    }
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // The callback is optional; with null, the reply is parsed and then dropped.
                    if (callback != null){
                        callback.onSuccess(jsonObject, customObject);
                    }
                }catch (JSONException e){
                    if (callback != null){
                        callback.onFail(0, e.getMessage(), customObject);
                    }
                }
            }
        });

    }


    //获取请求内容
    private String getRequestString(String jsonStr, String aesKey){
        String requestContent = null;
        try{
            requestContent = AES.Encrypt(jsonStr, aesKey);
        }catch (Exception e){
            e.printStackTrace();
        }
        return requestContent;
    }

    /**
     * Returns null instead of throwing when decryption fails, which post() treats as a failed
     * reply; being protected, it can be overridden to change how replies are decoded.
     */
    protected String getResponse(String responceContentStr, String aesKey){
        String responceContext = null;
        try{
            responceContext = AES.Decrypt(responceContentStr, aesKey);
        }catch (Exception e){
            e.printStackTrace();
        }
        return responceContext;
    }
}
