/*
 * Callback contract reporting whether a channel address is valid, expired or invalid.
 */
package cn.dalrovo.sdk.internal.listener;

public interface CheckChannelStatusListener {

    /**
     * 通道地址有效
     */
    void onValid();

    /**
     * 通道地址过期-自动进行切换
     */
    void onTransition();

    /**
     * 通道地址无效
     */
    void onStop();
}
