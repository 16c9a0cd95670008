/*
 * Static encoders that append request frames for an infrared controller to a Netty ByteBuf
 * supplied by the caller, one method per request kind. Every method first writes the same three
 * bytes (0xFF, 1, 1), then that request's fields in a fixed order, then ten 0x00 bytes. No field
 * carries a length prefix, so frame size follows from the fixed field widths plus the lengths of
 * the ID arrays and strings passed in. The methods share no state and return nothing; each call
 * appends one complete frame at the buffer's writer index, so two calls on one buffer leave two
 * frames back to back. Text fields are GBK-encoded and zero-padded to a fixed width, some through
 * WifiEncoderProcessingRealization.fitGbk, which cuts to size, and others through a direct
 * getBytes("gbk"), which does not.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.info.IrLinkageInfo;
import com.valletix.n_life.model.RequestCustomRemoteControlData;
import com.valletix.n_life.model.RequestGetIrDeviceInfoData;
import com.valletix.n_life.model.RequestIrColorTemperatureData;
import com.valletix.n_life.model.RequestIrDeviceSwitchStateData;
import com.valletix.n_life.model.RequestIrLigthBrightnessData;
import com.valletix.n_life.model.RequestIrLigthHueAndSatData;
import com.valletix.n_life.model.RequestIrModeData;
import com.valletix.n_life.model.RequestIrTaskData;
import com.valletix.n_life.model.RequestLinkageDetailsData;
import com.valletix.n_life.model.RequestRemoveIrDeviceData;
import com.valletix.n_life.model.RequestReportNewDeviceData;
import com.valletix.n_life.model.RequestRequireRICodeData;
import com.valletix.n_life.model.RequestResetRemoteControlData;
import com.valletix.n_life.model.RequestSmartModeData;
import com.valletix.n_life.model.RequestTHInformationData;
import com.valletix.n_life.model.RequestToUpgradeData;
import com.valletix.n_life.model.RequestUpdateIrDeviceNameData;
import com.valletix.n_life.model.RequestWifiNetworkInformationData;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;

/**
 * Has no fields; all state lives in the ByteBuf each method is given, and each method only appends
 * to it.
 */
public class IrEncoderProcessingRealization {
    /**
     * Writes only the common header and the trailer, 3 + 10 = 13 bytes; several parameterless
     * methods below write the identical 13 bytes, so these bytes alone don't tell those requests
     * apart.
     */
    static public void quiryIrAllDevice(ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        // Trailer of ten 0x00 bytes; every method in this class ends its frame with this same loop
        // after its own fields.
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Layout after the header: address mode (1 byte), the ID bytes as given, request code (1
     * byte), then the trailer; with a 4-byte ID that is 3 + 1 + 4 + 1 + 10 = 19 bytes.
     */
    static public void getIrDeviceInfo(RequestGetIrDeviceInfoData requestGetIrDeviceInfoData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        // writeByte keeps only the low 8 bits of its int argument, so an address mode of 256 goes
        // out as 0 and 257 as 1.
        byteBuf.writeByte(requestGetIrDeviceInfoData.getAddressMode());            //地址模式
        // The ID is written whole with no length byte, so its length shifts every later field; a
        // null ID throws after the first four bytes are already in the buffer.
        byteBuf.writeBytes(requestGetIrDeviceInfoData.getIrid());                  //红外设备ID
        byteBuf.writeByte(requestGetIrDeviceInfoData.getRequestCode());            //请求码ID
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * After address mode and ID come seven single bytes in this order: effective, switch state,
     * brightness, saturation, then getR, getG and getB, each cut to its low 8 bits.
     */
    static public void setIrDeviceSwitchState(RequestIrDeviceSwitchStateData requestIrDeviceSwitchStateData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getAddressMode());
        byteBuf.writeBytes(requestIrDeviceSwitchStateData.getIrid());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getEffective());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getSwitchState());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getBrigth());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getSaturation());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getR());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getG());
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getB());

        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Takes the same data class as the setter but reads only address mode and ID, so the switch,
     * brightness and colour values in it are ignored.
     */
    static public void getIrDeviceSwitchState(RequestIrDeviceSwitchStateData requestIrDeviceSwitchStateData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrDeviceSwitchStateData.getAddressMode());
        byteBuf.writeBytes(requestIrDeviceSwitchStateData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /*****************************************L I G H T    C O N T R O L  *********************************************/
    static public void setIrLigthBrightness(RequestIrLigthBrightnessData requestIrLigthBrightnessData,ByteBuf byteBuf) {
        // Brightness command as one byte, then the cut time as a two-byte short;
        // ByteBuf.writeShort is big-endian, so a cut time of 300 goes out as 0x01 0x2C.
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrLigthBrightnessData.getAddressMode());
        byteBuf.writeBytes(requestIrLigthBrightnessData.getIrid());
        byteBuf.writeByte(requestIrLigthBrightnessData.getBrightCommand());
        byteBuf.writeShort(requestIrLigthBrightnessData.getCutTime());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Reads only address mode and ID; the brightness command and cut time in the request are not
     * used.
     */
    static public void getIrLigthBrightness(RequestIrLigthBrightnessData requestIrLigthBrightnessData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrLigthBrightnessData.getAddressMode());
        byteBuf.writeBytes(requestIrLigthBrightnessData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Writes address mode, ID, then getR, getG and getB at one byte each, so the payload after the
     * header is 4 bytes plus the ID length.
     */
    static public void setIrLigthHueAndSat(RequestIrLigthHueAndSatData requestIrLigthHueAndSatData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrLigthHueAndSatData.getAddressMode());
        byteBuf.writeBytes(requestIrLigthHueAndSatData.getIrid());
        byteBuf.writeByte(requestIrLigthHueAndSatData.getR());
        byteBuf.writeByte(requestIrLigthHueAndSatData.getG());
        byteBuf.writeByte(requestIrLigthHueAndSatData.getB());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Reads only address mode and ID; the colour bytes in the request are not used.
     */
    static public void getIrLigthHueAndSat(RequestIrLigthHueAndSatData requestIrLigthHueAndSatData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrLigthHueAndSatData.getAddressMode());
        byteBuf.writeBytes(requestIrLigthHueAndSatData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Two big-endian shorts follow the ID, colour temperature first, then switch time; 4000 is
     * written as 0x0F 0xA0, and a value above 65535 keeps only its low 16 bits.
     */
    static public void setColorTemperature(RequestIrColorTemperatureData requestIrColorTemperatureData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrColorTemperatureData.getAddressMode());
        byteBuf.writeBytes(requestIrColorTemperatureData.getIrid());
        byteBuf.writeShort(requestIrColorTemperatureData.getColorTemperature());
        byteBuf.writeShort(requestIrColorTemperatureData.getSwitchTime());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /**
     * Reads only address mode and ID from the request.
     */
    static public void getColorTemperature(RequestIrColorTemperatureData requestIrColorTemperatureData,ByteBuf byteBuf) {
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrColorTemperatureData.getAddressMode());
        byteBuf.writeBytes(requestIrColorTemperatureData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Unlike the light setters above, no address mode or ID is written: the switch-state byte
     * follows the header directly, then the keep time as a big-endian short (60 becomes 0x00
     * 0x3C), 16 bytes in all.
     */
    static public void setLampSensingMode(RequestIrModeData requestIrModeData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrModeData.getSwitchState());
        byteBuf.writeShort(requestIrModeData.getKeepTime());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Same request class as setLampSensingMode, but only the switch-state byte is written and the
     * keep time is not read, giving a 14-byte frame.
     */
    static public void setLightAmbilightMode(RequestIrModeData requestIrModeData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrModeData.getSwitchState());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /*****************************************R E M O T E   C O N T R O L  *********************************************/
    static public void requireRemoteControlInfraredCode(RequestRequireRICodeData requestRequireRICodeData,ByteBuf byteBuf){
        // The code string is encoded with the platform default charset by getBytes() and written
        // in full, with no length or padding, so a 20-character ASCII code makes the frame 3 + 1 +
        // ID length + 20 + 10 bytes. A null code throws NullPointerException after header, address
        // mode and ID are already in the buffer.
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestRequireRICodeData.getAddressMode());
        byteBuf.writeBytes(requestRequireRICodeData.getIrid());
        byteBuf.writeBytes(requestRequireRICodeData.getIrCode().getBytes());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /*******************************************T I M I N G   T A S K  *************************************************/
    static public void queryAllIrTask(ByteBuf byteBuf){
        // Same 13 bytes as quiryIrAllDevice.
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Layout after the header: task type, 32-byte name, ID bytes, three timer bytes from getM,
     * getH and getS in that order, work mode, key, then a command part chosen by taskflag. With a
     * 4-byte ID and taskflag 0 that is 3 + 1 + 32 + 4 + 3 + 1 + 1 + 2 + 10 = 57 bytes.
     */
    static public void addIrTask(RequestIrTaskData requestIrTaskData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrTaskData.getTasktype());
        try {
            // The name is GBK-encoded and zero-padded to exactly 32 bytes: a four-letter ASCII
            // name is 4 bytes plus 28 zeros. A name longer than 32 bytes is cut to the characters
            // that fit. If the GBK lookup throws, nothing of the name is written and the frame is
            // 32 bytes shorter.
            byte[] name = WifiEncoderProcessingRealization.fitGbk(requestIrTaskData.getIrTaskInfo().getTaskName(), 32);
            byteBuf.writeBytes(name);
            for(int i = 0; i < 32 - name.length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            // The exception is only printed; the method goes on writing the remaining fields into
            // the same buffer.
            e.printStackTrace();
        }
        // A null getIrTaskInfo() never reaches this line: it already throws NullPointerException
        // at the name step, which catches only UnsupportedEncodingException.
        byteBuf.writeBytes(requestIrTaskData.getIrTaskInfo().getIrid());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getM());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getH());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getS());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getWorkMode());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getKey());
        // Only taskflag 0 selects the two light bytes (switch, then mode); every other value
        // writes the infrared code string in the default charset, unpadded, so its length sets the
        // rest of the frame.
        if(requestIrTaskData.getIrTaskInfo().getTaskflag() == 0){
            byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getIrtaskCmdInfo().getLigthSwitch());
            byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getIrtaskCmdInfo().getLigthMode());
        }else{
            byteBuf.writeBytes(requestIrTaskData.getIrTaskInfo().getInfraredcode().getBytes());
        }

        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * The task id is the only field, one byte: ids 0 to 255 go out as they are, larger ones keep
     * their low 8 bits (256 becomes 0).
     */
    static public void deleteIrTask(RequestIrTaskData requestIrTaskData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrTaskData.getTaskid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Same layout as addIrTask except that the task id byte sits between the 32-byte name and the
     * ID, so the frame is one byte longer for the same data.
     */
    static public void updateIrTask(RequestIrTaskData requestIrTaskData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrTaskData.getTasktype());
        try {
            byte[] name = WifiEncoderProcessingRealization.fitGbk(requestIrTaskData.getIrTaskInfo().getTaskName(), 32);
            byteBuf.writeBytes(name);
            for(int i = 0; i < 32 - name.length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        byteBuf.writeByte(requestIrTaskData.getTaskid());
        byteBuf.writeBytes(requestIrTaskData.getIrTaskInfo().getIrid());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getM());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getH());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getS());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getTaskTimerAction().getWorkMode());
        byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getKey());

        // The test here is taskflag != 1, so 0 and also values such as 2 take the light branch and
        // only 1 sends the code, whereas addIrTask sends the code for every value except 0.
        if(requestIrTaskData.getIrTaskInfo().getTaskflag() != 1){
            byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getIrtaskCmdInfo().getLigthSwitch());
            byteBuf.writeByte(requestIrTaskData.getIrTaskInfo().getIrtaskCmdInfo().getLigthMode());
        }else{
            byteBuf.writeBytes(requestIrTaskData.getIrTaskInfo().getInfraredcode().getBytes());
        }


        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Task type then task id, one byte each, 15 bytes in all.
     */
    static public void queryIrTaskInfo(RequestIrTaskData requestIrTaskData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrTaskData.getTasktype());
        byteBuf.writeByte(requestIrTaskData.getTaskid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Writes the same 13 bytes as queryAllIrTask.
     */
    static public void queryAllIrtaskInfo(ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Takes no device argument, so no ID is written; the output is the same 13 bytes as the other
     * parameterless queries.
     */
    static public void queryIrTaskInfoByDevice(ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Task id then state, one byte each, 15 bytes in all.
     */
    static public void updateIrTaskState(RequestIrTaskData requestIrTaskData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestIrTaskData.getTaskid());
        byteBuf.writeByte(requestIrTaskData.getState());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /*******************************************E N D  *******************************************/
    /*******************************************REMOTE CONTROL  *******************************************/

    static public void getRemoteControlInformation(ByteBuf byteBuf){
        // Header and trailer only, 13 bytes.
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * SSID and password each fill a 32-byte GBK field, the SSID padded directly and the password
     * through fitGbk; when both encode and fit, the frame is 3 + 32 + 32 + 10 = 77 bytes.
     */
    static public void setWifiNetworkInformation(RequestWifiNetworkInformationData requestWifiNetworkInformationData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        try {
            // The SSID is encoded twice, once to write it and once in the loop bound: an 8-byte
            // SSID gets 24 zeros, while one of 32 bytes or more gets none, because the bound is
            // then zero or negative, and it is written at full length.
            byteBuf.writeBytes(requestWifiNetworkInformationData.getSsid().getBytes("gbk"));
            for(int i = 0; i < 32 - requestWifiNetworkInformationData.getSsid().getBytes("gbk").length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            // Printed only; the password field below is still written, so if the SSID can't be
            // encoded the frame lacks those 32 bytes.
            e.printStackTrace();
        }
        try {
            // A password longer than its field (Wi-Fi allows 63 characters) is cut to the
            // characters that fit.
            byte[] pwd = WifiEncoderProcessingRealization.fitGbk(requestWifiNetworkInformationData.getPwd(), 32);
            byteBuf.writeBytes(pwd);
            for(int i = 0; i < 32 - pwd.length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Header and trailer only, 13 bytes.
     */
    static public void requestWifiNetworkInformation(ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Reset command as a single byte after the header, 14 bytes in all.
     */
    static public void resetRemoteControl(RequestResetRemoteControlData requestResetRemoteControlData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestResetRemoteControlData.getResetCommand());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /*******************************************E N D  *******************************************/
    /*******************************************I R  D E V I C E  *******************************************/
    static public void requestTemperatureInformation(RequestTHInformationData requestTHInformationData,ByteBuf byteBuf){
        // Address mode and ID only; for the same data this is byte for byte what
        // requestHumidityInformation writes, so the bytes alone don't say which reading is asked
        // for.
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestTHInformationData.getAddressMode());
        byteBuf.writeBytes(requestTHInformationData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Same bytes as requestTemperatureInformation for the same data.
     */
    static public void requestHumidityInformation(RequestTHInformationData requestTHInformationData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestTHInformationData.getAddressMode());
        byteBuf.writeBytes(requestTHInformationData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Device type as one byte, then the kinds id as a big-endian short (513 becomes 0x02 0x01),
     * then the name in a 32-byte GBK field, padded like the SSID above and likewise not cut when
     * 32 bytes or longer.
     */
    static public void reportNewDevice(RequestReportNewDeviceData requestReportNewDeviceData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestReportNewDeviceData.getDevType());
        byteBuf.writeShort(requestReportNewDeviceData.getDevkindsid());
        try {
            byteBuf.writeBytes(requestReportNewDeviceData.getDevName().getBytes("gbk"));
            for(int i = 0; i < 32 - requestReportNewDeviceData.getDevName().getBytes("gbk").length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Address mode and ID, the same layout as the getter requests above.
     */
    static public void removeIrDevice(RequestRemoveIrDeviceData requestRemoveIrDeviceData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestRemoveIrDeviceData.getAddressMode());
        byteBuf.writeBytes(requestRemoveIrDeviceData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Address mode, ID, then the name in a 32-byte GBK field: three Chinese characters take 6 GBK
     * bytes and 26 zeros; a name of 32 bytes or more is written whole with no padding.
     */
    static public void updateIrDeviceName(RequestUpdateIrDeviceNameData requestUpdateIrDeviceNameData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外控制头
        byteBuf.writeByte(requestUpdateIrDeviceNameData.getAddressMode());
        byteBuf.writeBytes(requestUpdateIrDeviceNameData.getIrid());
        try {
            byteBuf.writeBytes(requestUpdateIrDeviceNameData.getDeviceName().getBytes("gbk"));
            for(int i = 0; i < 32 - requestUpdateIrDeviceNameData.getDeviceName().getBytes("gbk").length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /*******************************************E N D  *******************************************/

    /************************************************L I N K A G E ***************************************************/
    static public void addIrLinkage(IrLinkageInfo irLinkageInfo,ByteBuf byteBuf){
        // Layout after the header: linkage type, 32-byte name via fitGbk, source ID, destination
        // ID, rule min, max and value at one byte each, a fixed zero byte, the command part, then
        // the trailer.
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外处理头
        // This byte is both a frame field and, further down, the selector for which command part
        // follows.
        byteBuf.writeByte(irLinkageInfo.getLinkageType());        //联动任务类型
        try {
            byte[] name = WifiEncoderProcessingRealization.fitGbk(irLinkageInfo.getTaskName(), 32);
            byteBuf.writeBytes(name);
            for(int i = 0; i < 32 - name.length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        byteBuf.writeBytes(irLinkageInfo.getSourceIrid());    //联动源 ID
        byteBuf.writeBytes(irLinkageInfo.getLinkageIrid());   //联动目的 ID
        byteBuf.writeByte(irLinkageInfo.getRuleMin());        //条件最小值
        byteBuf.writeByte(irLinkageInfo.getRuleMax());        //条件最大值
        byteBuf.writeByte(irLinkageInfo.getRuleVal());        //判断条件
        // A constant zero byte between the rule value and the command part, written for every
        // input.
        byteBuf.writeByte(0);
        //联动任务类型  0：学习指令  1：灯光操作
        if(irLinkageInfo.getLinkageType() == 1){
            byteBuf.writeByte(irLinkageInfo.getIrTaskCmdInfo().getLigthSwitch());
            byteBuf.writeByte(irLinkageInfo.getIrTaskCmdInfo().getLigthMode());
        }else{
            try {
                // getBytes() throws no checked exception, so this catch only sees runtime ones
                // such as a null code. In that case the exception is passed on to the caller
                // instead of finishing a frame with no command bytes.
                byteBuf.writeBytes(irLinkageInfo.getInfraredcode().getBytes());
            }catch (Exception e){
                // Bytes written before the failure, from header through the fixed zero byte,
                // remain in byteBuf, since nothing moves the writer index back.
                throw new IllegalStateException(e);
            }

        }
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /**
     * Header and trailer only, the same 13 bytes as the other parameterless queries.
     */
    static public void queryAllLinkage(ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外处理头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Linkage id as one byte, 14 bytes in all.
     */
    static public void queryLinkageDetails(RequestLinkageDetailsData requestLinkageDetailsData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外处理头
        byteBuf.writeByte(requestLinkageDetailsData.getLinkageid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * For the same linkage id this writes exactly the bytes of queryLinkageDetails.
     */
    static public void deleteLinkage(RequestLinkageDetailsData requestLinkageDetailsData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);             //报文头
        byteBuf.writeByte(1);               //版本号
        byteBuf.writeByte(1);               //红外处理头
        byteBuf.writeByte(requestLinkageDetailsData.getLinkageid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /*************************************************E N D *****************************************************/
    /*************************************************S M A R T   M O D E  *********************************************/

    static public void setSmartMode(RequestSmartModeData requestSmartModeData,ByteBuf byteBuf){
        // Name in a 32-byte GBK field (padded, not cut), then the ID, then ambient temperature as
        // one byte; since writeByte keeps the low 8 bits, -5 goes out as 0xFB.
        byteBuf.writeByte(0xFF);                //报文头
        byteBuf.writeByte(1);                   //版本号
        byteBuf.writeByte(1);                   //红外处理头
        try {
            byteBuf.writeBytes(requestSmartModeData.getSmartName().getBytes("gbk"));
            for(int i = 0; i < 32 - requestSmartModeData.getSmartName().getBytes("gbk").length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        byteBuf.writeBytes(requestSmartModeData.getIrid());
        byteBuf.writeByte(requestSmartModeData.getAmbientTemperature());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Temperature byte, then the infrared code in the default charset with no padding; the layout
     * matches setSmartModeLowTemperatureCmd and setSmartModeHighTemperatureCmd alike, so for the
     * same data both produce the same bytes.
     */
    static public void setSmartModeLowTemperatureCmd(RequestSmartModeData requestSmartModeData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);                //报文头
        byteBuf.writeByte(1);                   //版本号
        byteBuf.writeByte(1);                   //红外处理头
        byteBuf.writeByte(requestSmartModeData.getTemperature());
        byteBuf.writeBytes(requestSmartModeData.getIrcode().getBytes());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Same layout and bytes as the low-temperature variant above.
     */
    static public void setSmartModeHighTemperatureCmd(RequestSmartModeData requestSmartModeData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);                //报文头
        byteBuf.writeByte(1);                   //版本号
        byteBuf.writeByte(1);                   //红外处理头
        byteBuf.writeByte(requestSmartModeData.getTemperature());
        byteBuf.writeBytes(requestSmartModeData.getIrcode().getBytes());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Header and trailer only, 13 bytes.
     */
    static public void querySmartMode(ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);                //报文头
        byteBuf.writeByte(1);                   //版本号
        byteBuf.writeByte(1);                   //红外处理头
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * State as one byte, 14 bytes in all.
     */
    static public void updateSmartState(RequestSmartModeData requestSmartModeData,ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);                //报文头
        byteBuf.writeByte(1);                   //版本号
        byteBuf.writeByte(1);                   //红外处理头
        byteBuf.writeByte(requestSmartModeData.getState());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /*************************************************E N D *****************************************************/
    /***********************************R E M O T E   C O N T R O L   V E R S I O N ******************************/
    static public void requestRemoteControlVersion(ByteBuf byteBuf){
        // Same 13 bytes as the other parameterless requests.
        byteBuf.writeByte(0xFF);
        byteBuf.writeByte(1);
        byteBuf.writeByte(1);
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /************************************* R E M O T E   C O N T R O L   U P G R A D E ********************************/
    static public void requestToUpgrade(RequestToUpgradeData requestToUpgradeData, ByteBuf byteBuf){
        // Total packet count as a single byte, so a count above 255 keeps only its low 8 bits (300
        // becomes 44); then the new version bytes as given; then getFileTotalCs8 as one byte.
        byteBuf.writeByte(0xFF);
        byteBuf.writeByte(1);
        byteBuf.writeByte(1);
        byteBuf.writeByte(requestToUpgradeData.getTotalPackets());
        byteBuf.writeBytes(requestToUpgradeData.getNewVersion());
        byteBuf.writeByte(requestToUpgradeData.getFileTotalCs8());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }
    /***************************** C U S T O M   R E M O T E   C O N T R O L  P R O T O C O L *****************************/

    static public void customRemoteControlKeys(RequestCustomRemoteControlData requestCustomRemoteControlData, ByteBuf byteBuf){
        // After the header comes protocol type 2, then the ID, then the key name in an 8-byte GBK
        // field: "AB" takes 2 bytes plus 6 zeros, two Chinese characters 4 plus 4, and a name of 8
        // bytes or more is written whole with no padding.
        byteBuf.writeByte(0xFF);
        byteBuf.writeByte(1);
        byteBuf.writeByte(1);
        //协议类型：0x02
        byteBuf.writeByte(2);
        byteBuf.writeBytes(requestCustomRemoteControlData.getIrid());
        try {
            byteBuf.writeBytes(requestCustomRemoteControlData.getKeyName().getBytes("gbk"));
            for(int i = 0; i < 8 - requestCustomRemoteControlData.getKeyName().getBytes("gbk").length; i++){
                byteBuf.writeByte(0x00);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * Protocol type 2 and the ID only, so the frame is 14 bytes plus the ID length.
     */
    static public void requestCustomRemoteControlByDevice(RequestCustomRemoteControlData requestCustomRemoteControlData, ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);
        byteBuf.writeByte(1);
        byteBuf.writeByte(1);
        //协议类型：0x02    快速查询
        byteBuf.writeByte(2);
        byteBuf.writeBytes(requestCustomRemoteControlData.getIrid());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /**
     * The key follows the ID as a big-endian short: key 258 goes out as 0x01 0x02, and only the
     * low 16 bits of a larger value are kept.
     */
    static public void sendCustomRemoteControlKey(RequestCustomRemoteControlData requestCustomRemoteControlData, ByteBuf byteBuf){
        byteBuf.writeByte(0xFF);
        byteBuf.writeByte(1);
        byteBuf.writeByte(1);
        //协议类型：0x02
        byteBuf.writeByte(2);
        byteBuf.writeBytes(requestCustomRemoteControlData.getIrid());
        byteBuf.writeShort(requestCustomRemoteControlData.getKey());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

    /******************************** R E M O T E   C O N T R O L   F I R M W I R E   L E N G T H *************************/
    static public void requestRemoteControlFirmwareLength(RequestToUpgradeData requestToUpgradeData, ByteBuf byteBuf){
        // Takes the upgrade request but reads only its new version bytes; unlike requestToUpgrade,
        // no packet-count byte precedes them and no getFileTotalCs8 byte follows.
        byteBuf.writeByte(0xFF);
        byteBuf.writeByte(1);
        byteBuf.writeByte(1);

        byteBuf.writeBytes(requestToUpgradeData.getNewVersion());
        for(int i = 0; i < 10; i++){
            byteBuf.writeByte(0x00);
        }
    }

}
