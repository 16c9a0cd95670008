// Stand-in for the city picker library's settings (com.lljjcoder.citywheel.CityConfig). The
// title bar, wheel type, dimming, divider colour, preselected names and Hong Kong/Macau/Taiwan
// switch are applied; visible row count, cyclic wheels, custom item layout, shadows and line
// height are accepted and not applied (the wheels always show seven rows).
package com.lljjcoder.citywheel;

public class CityConfig {

    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private String title = "";
    private int titleTextSize = 18;
    private String titleTextColor = "#585858";
    private String titleBackgroundColor = "#FFFFFF";
    private String confirmText = "OK";
    private int confirmTextSize = 16;
    private String confirmTextColor = "#0A8FE6";
    private String cancelText = "Cancel";
    private int cancelTextSize = 16;
    private String cancelTextColor = "#333333";
    private WheelType wheelType = WheelType.PRO_CITY_DIS;
    private boolean showBackground = true;
    private String defaultProvince;
    private String defaultCity;
    private String defaultDistrict;
    private String lineColor = "#C7C7C7";
    private boolean showGAT = true;

    public String getTitle() { return title; }
    public int getTitleTextSize() { return titleTextSize; }
    public String getTitleTextColor() { return titleTextColor; }
    public String getTitleBackgroundColor() { return titleBackgroundColor; }
    public String getConfirmText() { return confirmText; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public String getConfirmTextColor() { return confirmTextColor; }
    public String getCancelText() { return cancelText; }
    public int getCancelTextSize() { return cancelTextSize; }
    public String getCancelTextColor() { return cancelTextColor; }
    public WheelType getWheelType() { return wheelType; }
    public boolean isShowBackground() { return showBackground; }
    public String getDefaultProvince() { return defaultProvince; }
    public String getDefaultCity() { return defaultCity; }
    public String getDefaultDistrict() { return defaultDistrict; }
    public String getLineColor() { return lineColor; }
    public boolean isShowGAT() { return showGAT; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder titleTextSize(int size) { config.titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { config.titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = color; return this; }
        public Builder confirTextColor(String color) { config.confirmTextColor = color; return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder confirmTextSize(int size) { config.confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { config.cancelTextColor = color; return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder cancelTextSize(int size) { config.cancelTextSize = size; return this; }
        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder province(String name) { config.defaultProvince = name; return this; }
        public Builder city(String name) { config.defaultCity = name; return this; }
        public Builder district(String name) { config.defaultDistrict = name; return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }
        public Builder setCustomItemLayout(int layoutId) { return this; }
        public Builder setCustomItemTextViewId(int textViewId) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { config.lineColor = color; return this; }
        public Builder setLineHeigh(int height) { return this; }
        public Builder setShowGAT(boolean show) { config.showGAT = show; return this; }

        /**
         * build hands back the builder's own config, so a setter called after build still changes
         * a config already handed out; the library's build instead copies the builder's values
         * into a new CityConfig on each call.
         */
        public CityConfig build() {
            return config;
        }
    }
}
