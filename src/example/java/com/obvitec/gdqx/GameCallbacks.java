/*
 * The game's listeners: each callback is printed and kept, in order of arrival.
 */
package com.obvitec.gdqx;

import cn.dalrovo.sdk.game.listener.GameSdkCommonListener;
import cn.dalrovo.sdk.game.listener.GameSdkInitListener;
import cn.dalrovo.sdk.game.listener.GameSdkLoginListener;
import cn.dalrovo.sdk.game.listener.GameSdkPayListener;
import cn.dalrovo.sdk.game.model.GameSdkLoginInfo;
import cn.dalrovo.sdk.internal.listener.PayServerResultListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One recorder implements all five listener interfaces, so each flow (init, login, pay, logout,
 * verify) can use the same class. Each flow creates its own instance, whose name prefixes every
 * printed line.
 */
public class GameCallbacks implements GameSdkInitListener, GameSdkLoginListener, GameSdkPayListener,
    GameSdkCommonListener, PayServerResultListener {

    /**
     * The list is wrapped in a synchronized list because callbacks may add entries from another
     * thread while next() reads the size and entries on the test thread.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile because a callback thread writes it and the test thread reads it after next()
     * returns. It holds the latest login or switch-account info.
     */
    public volatile GameSdkLoginInfo loginInfo;
    private final String name;
    /**
     * Index of the next entry next() returns; it counts only what the caller has taken, not what
     * has arrived.
     */
    private int consumed;

    public GameCallbacks(String name) {
        this.name = name;
    }

    /** Waits for the callback after the last one returned, and returns it. */
    public String next() {
        // Runs the main looper until an unread entry exists, or fails after 10 s. For example,
        // with two entries recorded and consumed at 1, it returns the second at once and consumed
        // becomes 2.
        Host.await(() -> calls.size() > consumed);
        return calls.get(consumed++);
    }

    private void record(String call) {
        // Printing comes before adding, so the printed line always appears before next() can hand
        // the same entry to the caller.
        System.out.println(name + " -> " + call);
        calls.add(call);
    }

    @Override
    public void onSuccess() {
        record("onSuccess");
    }

    @Override
    public void onFail(Integer code, String message) {
        record("onFail " + code + " " + message);
    }

    @Override
    public void onLoginSuccess(GameSdkLoginInfo info) {
        // loginInfo is stored before record(), so by the time next() sees the entry, loginInfo is
        // already set for the caller to read.
        loginInfo = info;
        record("onLoginSuccess openId=" + info.getOpenId() + " sign=" + info.getSign());
    }

    @Override
    public void onLoginFail(Integer code, String message) {
        record("onLoginFail " + code + " " + message);
    }

    @Override
    public void onNoticeGameToSwitchAccount() {
        record("onNoticeGameToSwitchAccount");
    }

    @Override
    public void onSwitchAccountSuccess(GameSdkLoginInfo info) {
        loginInfo = info;
        record("onSwitchAccountSuccess openId=" + info.getOpenId());
    }

    @Override
    public void onLoginCancel() {
        record("onLoginCancel");
    }

    @Override
    public void onComplete() {
        record("onComplete");
    }

    @Override
    public void onCancel() {
        record("onCancel");
    }

    @Override
    public void onSuccess(JSONObject message) {
        // This JSONObject overload belongs to PayServerResultListener and is separate from the
        // no-argument onSuccess. ChannelCallsTest matches its "onSuccess " prefix followed by the
        // JSON.
        record("onSuccess " + message);
    }

    @Override
    public void onFailed(int errCode, String reason, JSONObject context) {
        // A missing context is appended as the text "null". ChannelCallsTest relies on that ending
        // when the server cannot be reached.
        record("onFailed " + errCode + " " + reason + " " + context);
    }
}
