/*
 * Maps command-type codes to constants and back. valuesOf scans the constants in order and returns
 * null for an unlisted code such as 1 or 2.
 */
package com.valletix.n_life.event;

public enum CmdTypeEnum {
    GA(0),
    IR(3),
    WIFI(4)
    ;

    private int v;

    CmdTypeEnum(int v) {
        this.v = v;
    }

    public int getVal() {
        return v;
    }

    public static CmdTypeEnum valuesOf(int val){
        CmdTypeEnum[] ctes = CmdTypeEnum.values();
        if (null == ctes || ctes.length == 0) {
            return null;
        }
        for (CmdTypeEnum cte : ctes) {
            if (cte.getVal() == val) {
                return cte;
            }
        }
        return null;
    }
}
