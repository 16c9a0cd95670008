/*
 * Lists GA device types with codes 0x0001 to 0x000A and maps a code back to its constant. These
 * codes differ from the infrared device codes, where 0x0A means temperature rather than humidity.
 */
package com.valletix.n_life.event;

/**
 * GA 设备类型
 * */
public enum DevTypeEnum {

    LIGTH(0x0001),
    OUTLET(0x0002),
    MAGNETIC(0x0003),
    INFRARED(0x0004),
    FLOODING(0x0005),
    SMOKE(0x0006),
    CO(0x0007),
    GAS(0x0008),
    TEMPERATURE(0x0009),
    HUMIDITY(0x000A),
    ;
    private int v;

    DevTypeEnum(int v) {
        this.v = v;
    }

    public int getVal() {
        return v;
    }


    /**
     * Linear scan over all ten constants; 0 or 0x000B find no match and return null.
     */
    public static DevTypeEnum valuesOf(int val){
        DevTypeEnum[] dtes = DevTypeEnum.values();
        if (dtes == null || dtes.length == 0) {
            return null;
        }

        for (DevTypeEnum dte : dtes) {
            if (dte.getVal() == val) {
                return dte;
            }
        }

        return null;
    }
}
