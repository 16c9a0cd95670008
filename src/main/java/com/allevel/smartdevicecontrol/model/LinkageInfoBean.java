/*
 * Holds a server linkage task as Gson fills it, through getters only. Any list or nested object
 * missing from the JSON stays null, so check each one before use. Each nested DeviceBean is its
 * own small class and not the model DeviceBean.
 */
package com.allevel.smartdevicecontrol.model;

import java.util.List;

/**
 * A linkage task of a device as the server returns it (filled by Gson): the trigger devices with
 * their condition and time window, and the devices the task drives.
 */
public class LinkageInfoBean {

    private String taskName;
    /**
     * Null, not empty, when the JSON has no triggerDevice key.
     */
    private List<TriggerDeviceBean> triggerDevice;
    /**
     * Also null when the key is absent.
     */
    private List<TodoDeviceBean> todoDevice;

    public String getTaskName() {
        return taskName;
    }

    public List<TriggerDeviceBean> getTriggerDevice() {
        return triggerDevice;
    }

    public List<TodoDeviceBean> getTodoDevice() {
        return todoDevice;
    }

    /**
     * triggerCondition "0" is greater than, "2" equal to, "4" less than triggerState. triggerDay,
     * triggerStime and triggerEtime are numbers sent as text.
     */
    public static class TriggerDeviceBean {

        /**
         * Compared against triggerState. Both are text, so numeric checks need parsing first.
         */
        private String triggerCondition;
        private String triggerState;
        private String triggerDay;
        private String triggerStime;
        private String triggerEtime;
        /**
         * Inside this class, DeviceBean means the nested class below, which has only a name and a
         * type, not the full model DeviceBean.
         */
        private DeviceBean device;

        public String getTriggerCondition() {
            return triggerCondition;
        }

        public String getTriggerState() {
            return triggerState;
        }

        public String getTriggerDay() {
            return triggerDay;
        }

        public String getTriggerStime() {
            return triggerStime;
        }

        public String getTriggerEtime() {
            return triggerEtime;
        }

        public DeviceBean getDevice() {
            return device;
        }

        public static class DeviceBean {

            private String deviceName;
            private String deviceType;

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceType() {
                return deviceType;
            }
        }
    }

    public static class TodoDeviceBean {

        private String todoParameter;
        private String todoState;
        private DeviceBean device;

        public String getTodoParameter() {
            return todoParameter;
        }

        public String getTodoState() {
            return todoState;
        }

        public DeviceBean getDevice() {
            return device;
        }

        /**
         * A different shape from the trigger's DeviceBean. It has type, uType and infrared id, and
         * no name.
         */
        public static class DeviceBean {

            private String deviceType;
            private String uType;
            private String infraredId;

            public String getDeviceType() {
                return deviceType;
            }

            /**
             * Spelled getUType here, while the model DeviceBean uses getuType.
             */
            public String getUType() {
                return uType;
            }

            public String getInfraredId() {
                return infraredId;
            }
        }
    }
}
