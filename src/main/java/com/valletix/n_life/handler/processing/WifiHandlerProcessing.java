/*
 * Routes an incoming Wi-Fi control message to a handler chosen by its numeric command code. The
 * one static method compares the code with the value of each listed WifiControlTypeEnum constant
 * in turn. On a match it passes the same ByteBuf and reserved array on to the matching static
 * method of WifiHandlerProcessingRealization. This class keeps no state of its own, so any reading
 * of the buffer and any reply happen in the called handler.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.event.WifiControlTypeEnum;

import io.netty.buffer.ByteBuf;

/**
 * Holds only a static dispatcher, so nothing in it needs an instance.
 */
public class WifiHandlerProcessing {
    /**
     * The code is matched against the numbers returned by getVal, not against enum constants, so
     * the caller passes the raw command number. This method neither reads from msg nor releases
     * it; msg and reserved go to the handler exactly as received.
     */
    public static void processing(int code, ByteBuf msg,  byte[] reserved){
        // The checks are separate if statements rather than an else-if chain, so every comparison
        // runs on each call. If two constants ever returned the same value, both of their handlers
        // would run, in the order written here.
        if(code == WifiControlTypeEnum.GET_MODEL_INFORMATION.getVal()){
            WifiHandlerProcessingRealization.getWifiModuleInformation(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SET_WIFIMODULE_WIFINETWORK_INFORMATION.getVal()){
            WifiHandlerProcessingRealization.setWifiModuleWifiNetworkInformation(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REQUEST_WIFIMODULE_WIFINETWORK_INFORMATION.getVal()){
            WifiHandlerProcessingRealization.requestWifiModuleWifiNetworkInformation(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SWITCH_ONLINESTATE_OF_WIFIMODULE.getVal()){
            WifiHandlerProcessingRealization.switchOnlineStateOfWifiModule(msg,reserved);
        }
        if(code == WifiControlTypeEnum.GET_MODULE_ALL_DEVICE.getVal()){
            WifiHandlerProcessingRealization.getModuleAllDevice(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REQUEST_WIFIMODULE_VERSION.getVal()){
            WifiHandlerProcessingRealization.requestWifiModuleVersion(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REPORT_UPGRADE_STATUS.getVal()){
            WifiHandlerProcessingRealization.reportUpgradeStatus(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SET_WIFIMODULE_INTOTHE_NETWORKMODE.getVal()){
            WifiHandlerProcessingRealization.setWifiModuleIntoTheNetworkMode(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SET_WIFI_DEVICE_SWITCHSTATE.getVal()){
            WifiHandlerProcessingRealization.setWifiDeviceSwitchState(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REQUIRE_WIFIDEVICE_SWITCHSTATE.getVal()){
            WifiHandlerProcessingRealization.requireWifiDeviceSwitchState(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SET_WIFILIGHT_BRIGHTNESS.getVal()){
            WifiHandlerProcessingRealization.setWifiLightBrightness(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REQUIRE_WIFILIGHT_BRIGHTNESS.getVal()){
            WifiHandlerProcessingRealization.requireWifiLightBrightness(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SET_WIFILIGHTHUE_OR_SATURATION.getVal()){
            WifiHandlerProcessingRealization.setWifiLighthueOrSaturation(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REQUIRE_WIFILIGHTHUE_OR_SATURATION.getVal()){
            WifiHandlerProcessingRealization.requireWifiLighthueOrSaturation(msg,reserved);
        }
        if(code == WifiControlTypeEnum.SET_WIFILIGHT_COLORTEMPERATURE.getVal()){
            WifiHandlerProcessingRealization.setWifiLightColorTemperature(msg,reserved);
        }
        if(code == WifiControlTypeEnum.REQUIRE_WIFILIGHT_COLORTEMPERATURE.getVal()){
            WifiHandlerProcessingRealization.requireWifiLightColorTemperature(msg,reserved);
        }
        // Motor and curtain commands hand off the whole buffer as well; which fields each one
        // reads, and in what order, is decided by the called handler.
        if(code == WifiControlTypeEnum.SET_WIFIELECTRICMOTOR_DIRECTION.getVal()){
            WifiHandlerProcessingRealization.setWifiElectricMotorDirection(msg,reserved);
        }
        if(code == WifiControlTypeEnum.CONFIGURATION_WIFIELECTRIC_MOTOR.getVal()){
            WifiHandlerProcessingRealization.configurationWifiElectricMotor(msg,reserved);
        }
        if(code == WifiControlTypeEnum.QUERY_WIFIELECTRIC_MOTOR_CONFIGURATIONINFO.getVal()){
            WifiHandlerProcessingRealization.queryWifiElectricMotorConfigurationInfo(msg,reserved);
        }
        if(code == WifiControlTypeEnum.QUERY_WIFIELECTRIC_MOTOR_STATUS.getVal()){
            WifiHandlerProcessingRealization.queryWifiElectricMotorStatus(msg,reserved);
        }
        if(code == WifiControlTypeEnum.OPEN_OR_CLOSE_WIFICURTAIN.getVal()){
            WifiHandlerProcessingRealization.openOrCloseWifiCurtain(msg,reserved);
        }
        if(code == WifiControlTypeEnum.STOP_OPERATING_WIFICURTAIN.getVal()){
            WifiHandlerProcessingRealization.stopOperatingWifiCurtain(msg,reserved);
        }
        if(code == WifiControlTypeEnum.QUERY_WIFICURTAIN_POSITION.getVal()){
            WifiHandlerProcessingRealization.queryWifiCurtainPosition(msg,reserved);
        }
        if(code == WifiControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal()){
            WifiHandlerProcessingRealization.wifiCurtainStrokeControl(msg,reserved);
        }
        if(code == WifiControlTypeEnum.DELETE_WIFI_STROKE.getVal()){
            WifiHandlerProcessingRealization.deleteWifiStroke(msg,reserved);
        }
        // The task commands (query all, query details, add, delete, update) map to handler names
        // that carry a Wifi prefix the constant names lack.
        if(code == WifiControlTypeEnum.QUERY_ALL_TASKS.getVal()){
            WifiHandlerProcessingRealization.queryAllWifiTask(msg,reserved);
        }
        if(code == WifiControlTypeEnum.QUERY_DETAILS_TASKS.getVal()){
            WifiHandlerProcessingRealization.queryTheWifiTaskDetails(msg,reserved);
        }
        if(code == WifiControlTypeEnum.ADD_TASK.getVal()){
            WifiHandlerProcessingRealization.addWifiTask(msg,reserved);
        }
        if(code == WifiControlTypeEnum.DELETE_TASK.getVal()){
            WifiHandlerProcessingRealization.deleteWifiTask(msg,reserved);
        }
        // A code that matches none of the constants passes every check, so the call returns
        // without running any handler and without signalling an error.
        if(code == WifiControlTypeEnum.UPDATE_TASK.getVal()){
            WifiHandlerProcessingRealization.updateWifiTask(msg,reserved);
        }
    }
}
