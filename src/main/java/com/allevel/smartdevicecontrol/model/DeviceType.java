/*
 * Holds one brand entry with its name in pinyin and English forms plus the numeric brandId. Of
 * these, only brandId is a number.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * A brand of IR appliance chosen in the brand list; brandId is the IR library's brand id.
 */
public class DeviceType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String brand;
    private String pinyin;
    private String yingwen;

    /**
     * code can be set but has no getter here.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getYingwen() {
        return yingwen;
    }

    public void setYingwen(String yingwen) {
        this.yingwen = yingwen;
    }

    /**
     * Public, and it has no getter, so readers use the field directly. It starts at 0 until
     * setBrandId runs.
     */
    public int brandId;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
