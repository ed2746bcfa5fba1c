/*
 * Carries one payment. The game fills the amount, order id, role and server before calling pay;
 * after the order is placed, the server side fills the order number, product id, other info and
 * callback URL, and sets the listener used to ask whether the order was paid. ChannelCallsTest
 * sees otherInfo equal the game order id and the callback URL point at the backend's /api/notify.
 */
package cn.dalrovo.sdk.game.model;

import cn.dalrovo.sdk.internal.listener.PayServerListener;

/**
 * 支付信息
 *
 * 描述：
 * 调用支付接口时所需的订单信息，下单成功后由服务端订单信息填充
 */
public class GameSdkPayInfo {
    /**
     * Set during pay. ChannelCallsTest calls it with an order report and a PayServerResultListener
     * to learn whether the order was paid.
     */
    private PayServerListener payServerListener;
    //金额，单位：分
    private Integer amount;
    //订单id
    private String gameOrderId;
    //订单号
    private String gameOrderNum;
    //角色id
    private String roleId;
    //区服id
    private String serverId;
    //商品id
    private String productId;
    //其他信息
    private String otherInfo;
    //支付回调地址
    private String callbackUrl;
    private Object object;

    public PayServerListener getPayServerListener() {
        return payServerListener;
    }

    public void setPayServerListener(PayServerListener payServerListener) {
        this.payServerListener = payServerListener;
    }

    public Integer getAmount() {
        return amount;
    }

    /**
     * Boxed, so null means unset. ChannelCallsTest expects 650 to reach the channel log as "amount
     * 6".
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    /**
     * Null until the order is placed; ChannelCallsTest asserts it is set once pay has called back.
     */
    public String getGameOrderNum() {
        return gameOrderNum;
    }

    public void setGameOrderNum(String gameOrderNum) {
        this.gameOrderNum = gameOrderNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
