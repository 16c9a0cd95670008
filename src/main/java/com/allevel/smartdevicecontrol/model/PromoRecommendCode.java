/*
 * Holds a recommend code and a code as two strings, set through the two-argument constructor or
 * the setters. The no-argument constructor leaves both null.
 */
package com.allevel.smartdevicecontrol.model;

public class PromoRecommendCode {

    private String recommendCode;
    private String code;

    public PromoRecommendCode() {

    }

    public PromoRecommendCode(String recommendCode, String code) {
        this.recommendCode = recommendCode;
        this.code = code;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
