/*
 * Gives infrared-side device kinds their one-byte codes and maps a code back to a constant.
 * Appliances use 0x02 to 0x09, sensors and lights use 0x0A to 0x0E, and 0x10, 0x20 and 0x30 mark
 * camera, DVD and air purifier.
 */
package com.valletix.n_life.event;

public enum IrDevTpyeEnum {
    TEMPERATURE(0x0A),
    HUMIDITY(0x0B),
    LIGHT_SENSITIVE(0x0C),
    PIR(0x0D),
    LIGHT(0x0E),
    AIR_CONDITIONER(0x02),
    TV(0x03),
    TV_BOX(0x04),
    FAN(0x05),
    SOUND_SYSTEM(0x06),
    PROJECTOR(0x07),
    SETTOP_BOX(0x08),
    CUSTOM_REMOTE_CONTROL(0x09),
    CAMERA(0x10),
    DVD(0x20),
    AIR_PURIFIER(0x30),
    ;
    private int v;

    IrDevTpyeEnum(int v) {
        this.v = v;
    }

    public int getVal() {
        return v;
    }

    /**
     * Unlisted codes such as 0x01, 0x0F or 0x11 return null.
     */
    public static IrDevTpyeEnum valuesOf(int val){
        IrDevTpyeEnum[] ictes = IrDevTpyeEnum.values();
        if (ictes == null || ictes.length == 0) {
            return null;
        }

        for (IrDevTpyeEnum icte : ictes) {
            if (icte.getVal() == val) {
                return icte;
            }
        }

        return null;
    }
}
