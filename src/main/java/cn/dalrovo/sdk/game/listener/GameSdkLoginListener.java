package cn.dalrovo.sdk.game.listener;

import cn.dalrovo.sdk.game.model.GameSdkLoginInfo;

/**
 * 登录回调接口
 * 1.登陆成功
 * 2.登陆失败
 * 3.通知游戏切换账号
 * 4.切换账号登陆成功
 * 5.取消登陆
 * <p>
 * 描述：
 * 在调用登陆接口之后回调
 */
public interface GameSdkLoginListener {
    /**
     * 登陆成功
     *
     * @param gameSdkLoginInfo 当前登陆信息
     */
    void onLoginSuccess(GameSdkLoginInfo gameSdkLoginInfo);


    /**
     * 登陆失败
     *
     * @param code    错误码 - 回调失败时统一定义错误码
     * @param message 错误码中文描述
     */
    void onLoginFail(Integer code, String message);

    /**
     * 通知游戏切换账号
     * 即在切换时保存游戏数据
     *
     */
    void onNoticeGameToSwitchAccount();

    /**
     * 切换账号登陆成功
     *
     * @param gameSdkLoginInfo 当前切换登陆信息
     */
    void onSwitchAccountSuccess(GameSdkLoginInfo gameSdkLoginInfo);

    /**
     * 取消登陆
     *
     */
    void onLoginCancel();

}
