package com.allevel.smartdevicecontrol.model;

/**
 * A city of the city picker: country is the Chinese name, yingwen the English one, pinyin the
 * index key.
 */
public class City {

    private String code;
    private String country;
    private String pinyin;
    private String yingwen;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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
}
