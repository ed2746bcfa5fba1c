package cn.dalrovo.sdk.third;

import cn.dalrovo.sdk.game.model.GameSdk;

/**
 * 渠道SDK的扩展基类
 */
public abstract class ChannelGameSdkSuper extends GameSdk {

}
