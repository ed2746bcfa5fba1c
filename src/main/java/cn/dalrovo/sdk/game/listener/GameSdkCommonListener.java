package cn.dalrovo.sdk.game.listener;

/**
 * 通用回调
 * 定义标准化统一回调不提供扩展返回复杂数据结果等
 *
 * 描述：
 * 用与游戏SDK接口成功或是失败回调使用
 */
public interface GameSdkCommonListener {
    /**
     * 回调成功
     */
    void onSuccess();

    /**
     * 回调失败
     *
     * @param code    错误码 - 回调失败时统一定义错误码
     * @param message 错误码中文描述
     */
    void onFail(Integer code, String message);
}
