package cn.dalrovo.sdk.game.listener;

/**
 * 初始化回调，定义如下：
 *
 * 描述：
 * 在调用初始化接口成功或是失败之后回调
 */
public interface GameSdkInitListener {
    /**
     * 回调成功
     * 此时SDK已经初始化完成，但是部分环节可能需要登陆的情况下才调用Sdk接口，故此时不做登陆成功广播
     */
    void onSuccess();

    /**
     * 回调失败
     *
     * @param code    错误码 - 回调失败时定义错误码
     * @param message 错误码中文描述
     */
    void onFail(Integer code, String message);
}
