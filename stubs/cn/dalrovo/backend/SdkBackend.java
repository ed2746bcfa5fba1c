/*
 * Stand-in for the SDK's backend (its sign-in and billing server), not the real service: a JDK
 * HttpServer on 127.0.0.1 that the example and the tests start in-process. It speaks the client's
 * protocol through the project's AES and MD5: an AES-encrypted JSON body, ?id=<gameId>&sign=
 * <md5(json + signKey)>, and an answer encrypted with the same key. Init is encrypted with the
 * game's public key and signed with the request's localSessionId; every later request uses the
 * ak/sk that init hands out. It keeps the device ids, users and orders it issued. It takes no
 * payments: verification (100008) answers unpaid, and only code among the tests may change that.
 */
package cn.dalrovo.backend;

import cn.dalrovo.sdk.internal.utils.AES;
import cn.dalrovo.sdk.internal.utils.MD5;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes each path to answer or download; answer decrypts the body with the game's public key for
 * init and with the issued aesKey otherwise, requires the exact ?id=&sign= query, a matching
 * gameId, and protocol 100001 on init only, then dispatches on protocol in handle, replying code 1
 * under the same key on any failure. The keys are random per instance, so ak/sk from an earlier
 * instance stop working. Download answers a "bytes=N-" Range with 206, and subclasses may override
 * isPaid and writeApk.
 */
public class SdkBackend {
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = 1;
    public static final int CODE_REJECTED = 2;
    public static final int CODE_UNPAID = 3;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final int gameId;
    private final int updateFlag;
    private final String updateMsg;
    private final byte[] apk;
    private final String aesKey = randomKey();
    private final String signKey = randomKey();
    private final JSONObject channelKeys = new JSONObject();
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public SdkBackend(int gameId, String publicKey, int updateFlag, String updateMsg, byte[] apk)
        throws IOException, JSONException {
        this.gameId = gameId;
        this.updateFlag = updateFlag;
        this.updateMsg = updateMsg;
        this.apk = apk;
        for (String name : new String[]{"channelAppid", "channelPublicKey", "channelPublicKey2",
            "channelPublicKey3", "channelPublicKey4"}) {
            channelKeys.put(name, randomKey());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/init", exchange -> answer(exchange, publicKey, true));
        server.createContext("/api/account", exchange -> answer(exchange, aesKey, false));
        server.createContext("/api/pay", exchange -> answer(exchange, aesKey, false));
        server.createContext("/download/game.apk", this::download);
        server.setExecutor(executor);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String initUrl() {
        return url("/api/init");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Whether the order that the channel reports has been paid; this stand-in takes no payments. */
    protected boolean isPaid(JSONObject request) {
        return false;
    }

    /** Writes the APK from byte {@code from} on. */
    protected void writeApk(OutputStream out, byte[] apk, int from) throws IOException {
        out.write(apk, from, apk.length - from);
    }

    private void answer(HttpExchange exchange, String key, boolean init) throws IOException {
        JSONObject reply;
        try {
            String json = AES.Decrypt(read(exchange.getRequestBody()), key);
            JSONObject request = new JSONObject(json);
            String query = "?" + exchange.getRequestURI().getRawQuery();
            String sign = MD5.MD5generator(json + (init ? request.getString("localSessionId") : signKey));
            int protocol = request.getInt("protocol");
            if (!query.equals("?id=" + gameId + "&sign=" + sign) || request.getInt("gameId") != gameId
                || init != (protocol == 100001)) {
                reply = reply(CODE_BAD_REQUEST, "bad sign", null);
            } else {
                reply = handle(protocol, request);
            }
        } catch (Exception e) {
            reply = reply(CODE_BAD_REQUEST, "bad body", null);
        }
        byte[] body;
        try {
            body = AES.Encrypt(reply.toString(), key).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject handle(int protocol, JSONObject request) throws JSONException {
        JSONObject data = new JSONObject();
        switch (protocol) {
            case 100001: {
                String deviceId = request.optString("deviceId");
                data.put("deviceId", deviceId.isEmpty() ? randomKey() : deviceId);
                data.put("al", url("/api/account"));
                data.put("pl", url("/api/pay"));
                data.put("ak", aesKey);
                data.put("sk", signKey);
                data.put("updateFlag", updateFlag);
                data.put("updateMsg", updateMsg);
                data.put("updateUrl", url("/download/game.apk"));
                for (Iterator<String> names = channelKeys.keys(); names.hasNext(); ) {
                    String name = names.next();
                    data.put(name, channelKeys.get(name));
                }
                return reply(CODE_OK, "ok", data);
            }
            case 100004: {
                String channelUid = request.optString("channelUid");
                if (channelUid.isEmpty()) {
                    return reply(CODE_REJECTED, "no channel uid", null);
                }
                String account = request.getInt("channelId") + ":" + channelUid;
                int userId = userIds.computeIfAbsent(account, a -> 100000 + userIds.size());
                String openId = MD5.MD5generator(gameId + "/" + account);
                data.put("userId", userId);
                data.put("openId", openId);
                data.put("sign", MD5.MD5generator(userId + openId + signKey));
                return reply(CODE_OK, "ok", data);
            }
            case 100005: {
                int amount = request.optInt("amount");
                if (!userIds.containsValue(request.optInt("userId")) || amount <= 0) {
                    return reply(CODE_REJECTED, "unknown user or amount", null);
                }
                String orderId = randomKey() + randomKey();
                orders.put(orderId, request);
                data.put("ownOrderId", orderId);
                data.put("ownOrderNum", String.format("%010d", sequence.incrementAndGet()));
                data.put("otherParams", request.optString("cpOrderId"));
                data.put("payProductId", gameId + "." + amount);
                data.put("payCallbackUrl", url("/api/notify"));
                return reply(CODE_OK, "ok", data);
            }
            case 100006:
                return userIds.containsValue(request.optInt("userId"))
                    ? reply(CODE_OK, "ok", null) : reply(CODE_REJECTED, "unknown user", null);
            case 100007: {
                String orderId = request.optString("ownOrderId");
                boolean known = orders.containsKey(orderId)
                    && MD5.MD5generator(orderId + signKey).equals(request.optString("testsign"));
                return known ? reply(CODE_OK, "ok", null) : reply(CODE_REJECTED, "unknown order or sign", null);
            }
            case 100008:
                return isPaid(request) ? reply(CODE_OK, "paid", null) : reply(CODE_UNPAID, "unpaid", null);
            default:
                return reply(CODE_BAD_REQUEST, "unknown protocol", null);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        if (apk == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(apk.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            exchange.getResponseHeaders().add("Content-Range",
                "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, from == apk.length ? -1 : apk.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            writeApk(out, apk, from);
        } catch (IOException e) {
            // the client stopped reading: the size lookup, or a cancelled download
        }
    }

    private static JSONObject reply(int code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg)
                .put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static String randomKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
