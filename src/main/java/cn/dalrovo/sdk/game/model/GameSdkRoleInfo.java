/*
 * Carries the role data the game reports through roleInfo: server id and name, role id and name,
 * level, VIP level and fighting power. Every number is boxed, so a field left unset stays null.
 * ChannelCallsTest leaves fighting power unset and still finds the id, name and level in the
 * channel's submitRoleData log.
 */
package cn.dalrovo.sdk.game.model;

/**
 * 角色信息
 *
 * 描述：
 * 上报角色信息时所需的角色数据
 */
public class GameSdkRoleInfo {
    //区服id
    private String roleServerId;
    //区服名
    private String roleServerName;
    //角色id
    private String roleId;
    //角色名
    private String roleName;
    //角色等级
    private Integer roleLevel;
    //角色vip等级
    private Integer roleVipLevel;
    //角色战力
    private Long roleFighting;

    public String getRoleServerId() {
        return roleServerId;
    }

    public void setRoleServerId(String roleServerId) {
        this.roleServerId = roleServerId;
    }

    public String getRoleServerName() {
        return roleServerName;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    /**
     * A level of 12 shows in the channel log as "lv 12" on role submission and "lv=12" in pay
     * extras.
     */
    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getRoleVipLevel() {
        return roleVipLevel;
    }

    /**
     * ChannelCallsTest sets 3 and expects "vip=3" among the pay extras.
     */
    public void setRoleVipLevel(Integer roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public Long getRoleFighting() {
        return roleFighting;
    }

    public void setRoleFighting(Long roleFighting) {
        this.roleFighting = roleFighting;
    }
}
