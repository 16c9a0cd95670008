/*
 * Models a room and its devices as three nested read-only types: AreaInfo for the room,
 * SpaceSubBean for one device's place in it, and DeviceBean for the device's own data. There are
 * no setters or constructors with arguments, so fields get values only from deserialization, and
 * an instance built with new keeps every field null. All identifiers and values stay strings with
 * no parsing or checks.
 */
package com.allevel.smartdevicecontrol.model;

import java.util.List;

/**
 * A room of the account with its devices, as the server returns it (filled by Gson). The default
 * room (isDefault "1") is addressed by spaceSnId or spaceUserId.
 */
public class AreaInfo {

    /**
     * spaceId identifies the room itself, while spaceSnId and spaceUserId are separate ids kept
     * alongside it; nothing here relates them.
     */
    private String spaceId;
    private String spaceName;
    private String loginName;
    private String sn;
    private String isDefault;
    private String spaceSnId;
    private String spaceUserId;
    private List<SpaceSubBean> spaceSub;

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSn() {
        return sn;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getSpaceSnId() {
        return spaceSnId;
    }

    public String getSpaceUserId() {
        return spaceUserId;
    }

    /**
     * Returns the stored list itself. It is null when the source had no such field, so callers
     * must check it before looping.
     */
    public List<SpaceSubBean> getSpaceSub() {
        return spaceSub;
    }

    /**
     * One device of the room: spaceDeviceId is its place in the room, device the device itself.
     */
    public static class SpaceSubBean {

        private String spaceDeviceId;
        /**
         * device is a separate nested object, so it can be null even when spaceDeviceId is set.
         */
        private DeviceBean device;

        public String getSpaceDeviceId() {
            return spaceDeviceId;
        }

        public DeviceBean getDevice() {
            return device;
        }

        /**
         * Holds the device's own identifiers, type, profile, Bluetooth address and last value, all
         * as raw strings with read-only getters.
         */
        public static class DeviceBean {

            private String deviceId;
            private String deviceName;
            private String parentId;
            private String deviceSubId;
            private String deviceType;
            private String infraredId;
            private String profileId;
            /**
             * Kept as text; any number or state inside it must be parsed by the reader.
             */
            private String recentValue;
            private String tbd;
            private String sn;
            private String uId;
            private String uType;
            private String bluetoothMac;
            private String uuId;
            private String attrId;

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getParentId() {
                return parentId;
            }

            public String getDeviceSubId() {
                return deviceSubId;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getInfraredId() {
                return infraredId;
            }

            public String getProfileId() {
                return profileId;
            }

            public String getRecentValue() {
                return recentValue;
            }

            public String getTbd() {
                return tbd;
            }

            public String getSn() {
                return sn;
            }

            public String getUId() {
                return uId;
            }

            public String getUType() {
                return uType;
            }

            public String getBluetoothMac() {
                return bluetoothMac;
            }

            public String getUuId() {
                return uuId;
            }

            public String getAttrId() {
                return attrId;
            }
        }
    }
}
