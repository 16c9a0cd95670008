/*
 * Serializable record of one K1 door-lock member: its number, display name, account name and
 * access level, held in plain fields with getters and setters and no checks.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * K1 门锁成员
 */
public class K1MemberInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;  // 成员编号
    private String name;  // 成员名称
    private String username;  // 成员账号
    private int access;  // 权限级别

    /**
     * The fields start at 0 or null and are filled through the setters.
     */
    public K1MemberInfo() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
