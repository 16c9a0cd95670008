/*
 * Carries a password change: which password it is, whose password it is, and the old and new
 * values.
 */
package com.valletix.n_life.model;

/**
 * 修改登录密码或管理密码的请求参数
 */
public class RequestModifyPwdData {

    private int type;  // 密码类型
    /**
     * This one string holds either a user name or a gateway serial, chosen to match the password
     * type in type.
     */
    private String userName;  // 用户名或网关sn
    private String oldPwd;  // 旧密码
    private String newPwd;  // 新密码

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public RequestModifyPwdData() {

    }

    /**
     * Sets the four fields in parameter order: type, userName, oldPwd, newPwd. Swapping the two
     * password strings would still compile but would reverse the change.
     */
    public RequestModifyPwdData(int type, String userName, String oldPwd, String newPwd) {
        this.type = type;
        this.userName = userName;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
