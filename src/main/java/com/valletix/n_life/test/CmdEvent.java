/*
 * Enum of two command events, each holding a fixed label string that getVal returns.
 */
package com.valletix.n_life.test;

public enum CmdEvent {

	FIRST_ENTRY("获取所有设备"),
    SECOND_ENTRY("获取所有场景");
	
    private String val;

    // 构造函数，枚举类型只能为私有  
    private CmdEvent(String val) {
        this.val = val;
    }

    public String getVal() {
        return this.val;
    }
}
