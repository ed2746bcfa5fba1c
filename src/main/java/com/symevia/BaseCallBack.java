package com.symevia;

/**
 * 回调接口定义
 */
public interface BaseCallBack {

    /**
     * 接口成功返回
     */
    public void onSuccess(Object... info);

    /**
     * 接口失败返回
     */
    public void onFailed(Object... info);
}
