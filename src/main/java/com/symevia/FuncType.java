/*
 * Integer codes passed as funcType to Extend; SPLASH (120) is the one GameSplashActivity checks
 * before running its own splash.
 */
package com.symevia;

/**
 * 定义扩展api功能
 */
public class FuncType {
    public static final int UNDEFIEND = 0; //未定义
    public static final int ENTER_BBS = 101; //进群
    public static final int ENTER_PLATFORM = 102; //进入平台中心
    public static final int SHOW_TOOLBAR = 103; //显示工具条
    public static final int HIDE_TOOLBAR = 104; //隐藏工具条
    public static final int REAL_NAME_REGISTER = 105; //实名注册功能
    public static final int ANTI_ADDICTION_QUERY = 106; //防沉迷查询
    public static final int SWITCH_ACCOUNT = 107; //切换账号
    public static final int SHARE = 108; //分享功能
    public static final int CUSTOM = 109; //自定义功能
    public static final int SPLASH = 120; //启动闪屏
}
