package cn.dalrovo.sdk.game.listener;

/**
 * 支付回调
 *
 * 描述：
 * 在调用支付接口成功或是失败之后回调
 */
public interface GameSdkPayListener {
    /**
     * 支付成功
     */
    void onComplete();

    /**
     * 支付失败
     *
     * @param code    错误码 - 回调失败时统一定义错误码
     * @param message 错误码中文描述
     */
    void onFail(Integer code, String message);

    /**
     * 支付取消
     */
    void onCancel();
}
