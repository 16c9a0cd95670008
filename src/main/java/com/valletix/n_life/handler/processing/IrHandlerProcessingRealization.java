/*
 * Decodes reply frames about infrared devices, lamp states, timer tasks, linkages, remote controls
 * and network settings from a Netty ByteBuf, with one static method per reply kind. Each method
 * reads fields in a fixed order, builds byte arrays, strings through StringNamesUtils and info
 * objects, then hands the result to a matching callback on the BaseApplication singleton. The
 * methods share no state; only the buffer's reader index moves, so the caller must position it at
 * the start of the reply. Most layouts are three head bytes, a body and ten tail bytes. A buffer
 * that is too short makes Netty throw before the callback runs.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.BaseApplication;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.info.IrLinkageInfo;
import com.valletix.n_life.info.IrTaskCmdInfo;
import com.valletix.n_life.info.IrTaskInfo;
import com.valletix.n_life.info.RemoteControlInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.utils.StringNamesUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红外功能操作摸块
 * 包含对红外的所有操作。
 */
public class IrHandlerProcessingRealization {


    /**
     *  查询所有红外设备
     * @param bf
     * @param sn
     */
    public static void quiryIrAllDevice(ByteBuf bf, byte[] sn) {
        // The three head bytes are read and dropped. They must be consumed so that the device
        // count is taken from the fourth byte.
        bf.readByte();
        bf.readByte();
        bf.readByte();
        List<IrDeviceInfo> irDeviceInfos = new ArrayList<>();
        // The count is a signed byte. Zero, or any value of 0x80 and above (which reads as
        // negative), skips the loop, and the callback still gets an empty list.
        byte count = bf.readByte();
        // Each device record is 47 bytes: type 1, id 3, kinds id 2, name 32, recent value 7,
        // timeout 2. With a count of 2 the method consumes 3 + 1 + 94 + 10 = 108 bytes.
        for (int i = 0; i < count; i++) {
            IrDeviceInfo irDeviceInfo = new IrDeviceInfo();
            byte devType = bf.readByte();
            byte[] irid = new byte[3];
            irid[0] = bf.readByte();
            irid[1] = bf.readByte();
            irid[2] = bf.readByte();

            // readShort takes two bytes big-endian and is signed, so 0x01 0x02 gives 258 and 0xFF
            // 0xFF gives -1.
            short devkindsid = bf.readShort();
            byte[] deviceName = new byte[32];
            for (int j = 0; j < 32; j++) {
                deviceName[j] = bf.readByte();
            }
            // The fixed 32-byte name field is converted by StringNamesUtils. The raw array stays
            // local to this iteration.
            String deveiceName = StringNamesUtils.byteToString(deviceName);
            byte[] recentValue = new byte[7];
            for (int j = 0; j < 7; j++) {
                recentValue[j] = bf.readByte();
            }
            short timeout = bf.readShort();
            irDeviceInfo.setDeviceName(deveiceName);
            irDeviceInfo.setRecentValue(recentValue);
            irDeviceInfo.setDevtype(devType);
            irDeviceInfo.setIrid(irid);
            irDeviceInfo.setDevkindsid(devkindsid);
            irDeviceInfo.setTimeout(timeout);
            // A new String is built from sn with the platform default charset for every device in
            // the list.
            irDeviceInfo.setSn(new String(sn));
            irDeviceInfos.add(irDeviceInfo);
        }
        // Ten tail bytes follow the last record and are dropped, which leaves the reader index
        // just past this reply.
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The callback runs on the calling thread, and only after every record has been parsed.
        BaseApplication.getInstance().quiryIrAllDevice_Callback(irDeviceInfos);
    }

    /**
     * 获取指定设备信息
     *
     * @param bf
     * @param sn
     */
    public static void getIrDeviceInfo(ByteBuf bf, byte[] sn) {
        // This layout has no kinds id and no name: type 1, id 3, recent value 7, timeout 2, so the
        // body is 13 bytes between the head and the tail.
        bf.readByte();
        bf.readByte();
        bf.readByte();
        byte devType = bf.readByte();
        byte[] irid = new byte[3];
        irid[0] = bf.readByte();
        irid[1] = bf.readByte();
        irid[2] = bf.readByte();
        byte[] recentValue = new byte[7];
        for (int j = 0; j < 7; j++) {
            recentValue[j] = bf.readByte();
        }
        short timeout = bf.readShort();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The object is filled only after the tail is skipped, so a short buffer throws before any
        // callback.
        IrDeviceInfo irDeviceInfo = new IrDeviceInfo();
        irDeviceInfo.setDevtype(devType);
        irDeviceInfo.setRecentValue(recentValue);
        irDeviceInfo.setIrid(irid);
        irDeviceInfo.setTimeout(timeout);

        BaseApplication.getInstance().getIrDeviceInfo_Callback(irDeviceInfo);
    }

    /**
     * 获取指定设备开光状态(三频设备三个开关)
     *
     * @param bf
     * @param sn
     */
    public static void getIrDeviceSwitchState(ByteBuf bf, byte[] sn) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        byte[] irid = new byte[3];
        irid[0] = bf.readByte();
        irid[1] = bf.readByte();
        irid[2] = bf.readByte();

        // Six one-byte states follow the id in the order ligth_on, ligth_one, ligth_two,
        // ligth_three, ligth_change, ligth_mode. Swapping two reads would shift every later value.
        byte ligth_on = bf.readByte();
        byte ligth_one = bf.readByte();
        byte ligth_two = bf.readByte();
        byte ligth_three = bf.readByte();
        byte ligth_change = bf.readByte();
        byte ligth_mode = bf.readByte();


        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The states are passed as raw signed bytes, so 0xFF on the wire arrives as -1.
        BaseApplication.getInstance().getLampState_callBack(irid, ligth_on, ligth_one, ligth_two, ligth_three, ligth_change, ligth_mode);

    }

    /**
     * 获取发送亮度
     *
     * @param bf
     * @param sn
     */
    public static void getIrLigthBrightness(ByteBuf bf, byte[] sn) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        byte[] irid = new byte[3];
        irid[0] = bf.readByte();
        irid[1] = bf.readByte();
        irid[2] = bf.readByte();

        // readUnsignedByte widens to the range 0..255, so 0xC8 gives 200 rather than -56.
        short brightness = bf.readUnsignedByte();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().getIrLigthBrightness_Callback(irid, brightness);
    }

    /**
     * 获取 色相，饱和度
     *
     * @param bf
     */
    public static void getIrLigthHueAndSat(ByteBuf bf) {
        // Layout: head 3, id 3, then hue, sat and brightness at one byte each, then tail 10, for
        // 19 bytes in all.
        bf.readByte();
        bf.readByte();
        bf.readByte();
        byte[] irid = new byte[3];
        irid[0] = bf.readByte();
        irid[1] = bf.readByte();
        irid[2] = bf.readByte();

        byte hue = bf.readByte();
        byte sat = bf.readByte();
        // Here brightness is a signed byte, so 200 on the wire arrives as -56, unlike the unsigned
        // read in getIrLigthBrightness.
        byte brightness = bf.readByte();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().getIrLigthHueAndSat_Callback(irid, hue, sat, brightness);
    }

    /**
     * 获取色温
     *
     * @param bf
     */
    public static void getColorTemperature(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        byte[] irid = new byte[3];
        irid[0] = bf.readByte();
        irid[1] = bf.readByte();
        irid[2] = bf.readByte();

        // Two bytes big-endian and signed: 0x0F 0xA0 gives 4000, and values above 0x7FFF become
        // negative.
        short colorTemperature = bf.readShort();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }

        BaseApplication.getInstance().getColorTemperature_Callback(irid, colorTemperature);
    }

    /**
     * 获取设备任务（定时）
     *
     * @param bf
     * @param sn
     */
    public static void queryAllIrTask(ByteBuf bf, byte[] sn) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        // The same signed-count rule as the device list applies: zero or any byte of 0x80 and up
        // yields an empty list.
        byte count = bf.readByte();
        List<IrTaskInfo> irTaskInfos = new ArrayList<>();
        // Each task record is 35 bytes: type, task id, state, then a 32-byte name. Here the id
        // comes before the name, whereas the detail replies put it after the name.
        for (int i = 0; i < count; i++) {
            byte devtype = bf.readByte();
            //任务ID
            byte taskId = bf.readByte();

            byte state = bf.readByte();

            byte[] taskname = new byte[32];
            for (int j = 0; j < 32; j++) {
                taskname[j] = bf.readByte();
            }
            String task_name = StringNamesUtils.byteToString(taskname);

            // This constructor takes id, name, type and state. No device id or timer is read in
            // this short list form.
            IrTaskInfo irTaskInfo = new IrTaskInfo(taskId, task_name, devtype, state);

            irTaskInfos.add(irTaskInfo);
        }
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().queryAllIrTask_callBack(irTaskInfos);

    }

    /**
     * 获取设备任务（定时）详情
     *
     * @param bf
     * @param sn
     */
    public static void queryIrTaskInfo(ByteBuf bf, byte[] sn) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        // The order differs from the short list: type, 32-byte name, task id, 3-byte device id,
        // then week, hour, minute, timer key, state, key, switch and mode bytes, for a 45-byte
        // body.
        byte devtype = bf.readByte();
        byte[] taskname = new byte[32];
        for (int j = 0; j < 32; j++) {
            taskname[j] = bf.readByte();
        }
        String task_name = StringNamesUtils.byteToString(taskname);
        byte taskId = bf.readByte();
        byte[] irId = new byte[3];
        irId[0] = bf.readByte();
        irId[1] = bf.readByte();
        irId[2] = bf.readByte();
        //周天
        byte week = bf.readByte();
        byte hour = bf.readByte();
        byte minute = bf.readByte();
        byte timerKey = bf.readByte();
        byte state = bf.readByte();
        byte key = bf.readByte();

        byte cut = bf.readByte();
        byte mode = bf.readByte();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The constructor argument order is timerKey, hour, week, minute, which is not the wire
        // order of week, hour, minute, timerKey.
        TaskTimerAction taskTimerAction = new TaskTimerAction(timerKey, hour, week, minute);
        // The cut and mode bytes become the light switch and light mode of the command object that
        // is attached to the task.
        IrTaskCmdInfo irTaskCmdInfo = new IrTaskCmdInfo();
        irTaskCmdInfo.setLigthSwitch(cut);
        irTaskCmdInfo.setLigthMode(mode);

        IrTaskInfo irTaskInfo = new IrTaskInfo(task_name, devtype, irId, taskTimerAction);
        irTaskInfo.setState(state);
        irTaskInfo.setKey(key);
        irTaskInfo.setTaskId(taskId);
        irTaskInfo.setIrtaskCmdInfo(irTaskCmdInfo);
        BaseApplication.getInstance().queryIrTaskInfo_callBack(irTaskInfo);
    }

    /**
     * 查询所有定时器
     *
     * @param bf
     */
    public static void queryAllIrtaskInfo(ByteBuf bf) {
        // Each record repeats the 45-byte detail layout of queryIrTaskInfo without its own tail,
        // and a single ten-byte tail follows all records. With 3 records the method consumes 3 + 1
        // + 135 + 10 = 149 bytes.
        List<IrTaskInfo> irTaskInfos = new ArrayList<>();
        bf.readByte();
        bf.readByte();
        bf.readByte();
        // The count is a signed byte, so zero or 0x80 and above gives an empty list.
        byte count = bf.readByte();
        for (int i = 0; i < count; i++) {
            byte devType = bf.readByte();

            byte[] taskname = new byte[32];
            for (int j = 0; j < 32; j++) {
                taskname[j] = bf.readByte();
            }
            String task_name = StringNamesUtils.byteToString(taskname);
            byte taskid = bf.readByte();
            byte[] irId = new byte[3];
            irId[0] = bf.readByte();
            irId[1] = bf.readByte();
            irId[2] = bf.readByte();
            //周天
            byte week = bf.readByte();
            byte hour = bf.readByte();
            byte minute = bf.readByte();
            byte timerKey = bf.readByte();
            byte state = bf.readByte();
            byte key = bf.readByte();
            byte cut = bf.readByte();
            byte mode = bf.readByte();

            TaskTimerAction taskTimerAction = new TaskTimerAction(timerKey, hour, week, minute);
            IrTaskCmdInfo irTaskCmdInfo = new IrTaskCmdInfo();
            irTaskCmdInfo.setLigthSwitch(cut);
            irTaskCmdInfo.setLigthMode(mode);

            IrTaskInfo irTaskInfo = new IrTaskInfo(task_name, devType, irId, taskTimerAction);
            irTaskInfo.setState(state);
            irTaskInfo.setKey(key);
            irTaskInfo.setTaskId(taskid);
            irTaskInfo.setIrtaskCmdInfo(irTaskCmdInfo);
            // Each object is built exactly as in queryIrTaskInfo, so a change to the record layout
            // has to be made in both places.
            irTaskInfos.add(irTaskInfo);
        }
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().queryAllIrtaskInfo_callBack(irTaskInfos);

    }

    /**
     * 获取遥控器信息
     *
     * @param bf
     */
    public static void getRemoteControlInformation(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        // The name field here is 8 bytes, not the 32 used for device and task names.
        byte[] remoteName = new byte[8];
        for (int j = 0; j < 8; j++) {
            remoteName[j] = bf.readByte();
        }
        String remName = StringNamesUtils.byteToString(remoteName);
        // Seven single-byte fields follow the name in constructor order, which makes a 15-byte
        // body.
        byte vendor = bf.readByte();
        byte third = bf.readByte();
        byte blueToothId = bf.readByte();
        byte blueToothByte = bf.readByte();
        byte lockStatus = bf.readByte();
        byte charge = bf.readByte();
        byte battery = bf.readByte();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        RemoteControlInfo remoteControlInfo = new RemoteControlInfo(remName, vendor, third, blueToothId, blueToothByte, lockStatus, charge, battery);
        BaseApplication.getInstance().getRemoteControlInformation_callBack(remoteControlInfo);
    }


    /**
     * 获取当前WIFI信息
     *
     * @param bf
     */
    public static void requestWifiNetworkInformation(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        // Two fixed 32-byte fields follow, SSID then password, each converted the same way, for a
        // 64-byte body.
        byte[] wifiSsid = new byte[32];
        for (int j = 0; j < 32; j++) {
            wifiSsid[j] = bf.readByte();
        }
        String ssid = StringNamesUtils.byteToString(wifiSsid);
        byte[] wifiPassword = new byte[32];
        for (int j = 0; j < 32; j++) {
            wifiPassword[j] = bf.readByte();
        }
        String password = StringNamesUtils.byteToString(wifiPassword);
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().requestWifiNetworkInformation_callBack(ssid, password);
    }

    /**
     * 请求温度信息
     *
     * @param bf
     */
    public static void requestTemperatureInformation(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        // The three bytes after the head must be consumed so that the two type bytes are read from
        // the right place.
        byte[] bytes = new byte[3];
        for (int j = 0; j < 3; j++) {
            bytes[j] = bf.readByte();
        }
        //请求的查询类型
        byte oneType = bf.readByte();//温度
        //请求的类型
        byte twoType = bf.readByte();//温度
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The two type bytes are packed into a two-element array in the order they were read.
        byte[] result = new byte[]{oneType, twoType};
        BaseApplication.getInstance().requestTemperatureInformation_callBack(result);

    }


    /**
     * 请求湿度信息
     *
     * @param bf
     */
    public static void requestHumidityInformation(ByteBuf bf) {
        // The layout is the same as the temperature reply: head 3, three bytes, two type bytes,
        // tail 10. Only the callback differs.
        bf.readByte();
        bf.readByte();
        bf.readByte();
        byte[] bytes = new byte[3];
        for (int j = 0; j < 3; j++) {
            bytes[j] = bf.readByte();
        }
        //请求的查询类型
        byte oneType = bf.readByte();//湿度
        //请求的类型
        byte twoType = bf.readByte();//湿度
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }

        byte[] result = new byte[]{oneType, twoType};
        BaseApplication.getInstance().requestHumidityInformation_callBack(result);
    }

    /**
     * 查询所有联动
     *
     * @param bf
     */
    public static void queryAllLinkage(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        List<IrLinkageInfo> irLinkageInfos = new ArrayList<>();
        // The count is a signed byte, so zero or any value of 0x80 and above produces an empty
        // list.
        byte number = bf.readByte();
        // Each linkage record is 14 bytes: id, type, source id 3, target id 3, min, max, value,
        // rule mode, switch and mode. Two records consume 3 + 1 + 28 + 10 = 42 bytes.
        for (int i = 0; i < number; i++) {
            //联动id
            byte linkageId = bf.readByte();
            //联动类型0:湿度 1:温度
            byte linkageType = bf.readByte();
            byte[] sourceIrid = new byte[3];
            sourceIrid[0] = bf.readByte();
            sourceIrid[1] = bf.readByte();
            sourceIrid[2] = bf.readByte();
            //目标红外设备ID，默认可不设置
            byte[] linkageIrid = new byte[3];
            linkageIrid[0] = bf.readByte();
            linkageIrid[1] = bf.readByte();
            linkageIrid[2] = bf.readByte();
            // The min, max and value thresholds are signed bytes, so a threshold of 200 on the
            // wire arrives as -56.
            byte ruleMin = bf.readByte();
            byte ruleMax = bf.readByte();
            byte ruleVal = bf.readByte();
            byte ruleMode = bf.readByte();
            //联动控制开关，0:关，1:开
            byte ligthSwitch = bf.readByte();
            //mode
            byte ligthMode = bf.readByte();
            IrTaskCmdInfo irTaskCmdInfo = new IrTaskCmdInfo();
            irTaskCmdInfo.setLigthSwitch(ligthSwitch);
            irTaskCmdInfo.setLigthMode(ligthMode);

            IrLinkageInfo irLinkageInfo = new IrLinkageInfo();
            irLinkageInfo.setLinkageType(linkageType);
            irLinkageInfo.setRuleMax(ruleMax);
            irLinkageInfo.setRuleMin(ruleMin);
            irLinkageInfo.setRuleVal(ruleVal);
            // The linkage id is stored through setTaskId on the linkage object.
            irLinkageInfo.setTaskId(linkageId);
            irLinkageInfo.setLinkageIrid(linkageIrid);
            irLinkageInfo.setSourceIrid(sourceIrid);
            irLinkageInfo.setIrTaskCmdInfo(irTaskCmdInfo);
            irLinkageInfos.add(irLinkageInfo);
        }

        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().queryAllLinkage_callBack(irLinkageInfos);


    }

    /**
     * Decodes one linkage using the record layout of queryAllLinkage, but without the leading id
     * byte, so the body is 13 bytes and no id is set on the object.
     */
    public static void queryLinkageDetails(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        //联动类型0:湿度 1:温度
        byte linkageType = bf.readByte();
        byte[] sourceIrid = new byte[3];
        sourceIrid[0] = bf.readByte();
        sourceIrid[1] = bf.readByte();
        sourceIrid[2] = bf.readByte();
        //目标红外设备ID，默认可不设置
        byte[] linkageIrid = new byte[3];
        linkageIrid[0] = bf.readByte();
        linkageIrid[1] = bf.readByte();
        linkageIrid[2] = bf.readByte();
        byte ruleMin = bf.readByte();
        byte ruleMax = bf.readByte();
        byte ruleVal = bf.readByte();
        byte ruleMode = bf.readByte();
        //联动控制开关，0:关，1:开
        byte ligthSwitch = bf.readByte();
        //mode
        byte ligthMode = bf.readByte();
        IrTaskCmdInfo irTaskCmdInfo = new IrTaskCmdInfo();
        irTaskCmdInfo.setLigthSwitch(ligthSwitch);
        irTaskCmdInfo.setLigthMode(ligthMode);

        IrLinkageInfo irLinkageInfo = new IrLinkageInfo();
        irLinkageInfo.setLinkageType(linkageType);
        irLinkageInfo.setRuleMax(ruleMax);
        irLinkageInfo.setRuleMin(ruleMin);
        irLinkageInfo.setRuleVal(ruleVal);
        irLinkageInfo.setLinkageIrid(linkageIrid);
        irLinkageInfo.setSourceIrid(sourceIrid);
        irLinkageInfo.setIrTaskCmdInfo(irTaskCmdInfo);
        // The tail is skipped after the object is built but before the callback, so a short buffer
        // throws before the callback runs.
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().queryLinkageDetails_callBack(irLinkageInfo);

    }


    /**
     * 查询情景模式设置
     *
     * @param bf
     */
    public static void querySmartMode(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();
        //模式00：早安，01：睡觉，02：回家
        byte status = bf.readByte();
        // Body: status 1, then a 32-byte name, id 3, and cut, col and mode at one byte each, for
        // 38 bytes.
        byte[] remoteName = new byte[32];
        for (int j = 0; j < 32; j++) {
            remoteName[j] = bf.readByte();
        }
        String task_name = StringNamesUtils.byteToString(remoteName);
        byte[] irId = new byte[3];
        irId[0] = bf.readByte();
        irId[1] = bf.readByte();
        irId[2] = bf.readByte();
        byte cut = bf.readByte();
        byte col = bf.readByte();
        byte mode = bf.readByte();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // Status is read first but passed last, after id, cut, col and mode.
        BaseApplication.getInstance().querySmartMode_callBack(irId, cut, col, mode, status);
    }

    /**
     * 请求遥控器固件版本
     *
     * @param bf
     */
    public static void requestRemoteControlVersion(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();

        // Four bytes are read here, not three; they are turned into text by versionByteToString.
        byte[] irId = new byte[4];
        irId[0] = bf.readByte();
        irId[1] = bf.readByte();
        irId[2] = bf.readByte();
        irId[3] = bf.readByte();

        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        String versionName = StringNamesUtils.versionByteToString(irId);
        BaseApplication.getInstance().requestRemoteControlVersion_callBack(versionName);

    }

    /**
     * 获取遥控器按键设置
     *
     * @param bf
     */
    public static void requestCustomRemoteControlByDevice(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();

        byte[] irId = new byte[3];
        irId[0] = bf.readByte();
        irId[1] = bf.readByte();
        irId[2] = bf.readByte();

        // The key count is a signed byte, so zero or 0x80 and above skips the loop and yields an
        // empty map.
        byte num = bf.readByte();
        Map<Integer, String> keyMap = new HashMap<>();
        // Each key entry is 10 bytes: an 8-byte name followed by a big-endian 2-byte code. Three
        // keys consume 3 + 3 + 1 + 30 + 10 = 47 bytes.
        for (int s = 0; s < num; s++) {
            byte[] remoteName = new byte[8];
            for (int j = 0; j < 8; j++) {
                remoteName[j] = bf.readByte();
            }
            String task_name = StringNamesUtils.byteToString(remoteName);
            short keycode = bf.readShort();

            // The map is keyed by code, so a repeated code replaces the earlier name and the map
            // can hold fewer entries than num. The cast keeps the sign, so 0xFFFF becomes key -1.
            // HashMap iteration does not follow wire order.
            keyMap.put((int) keycode, task_name);
        }

        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().requestCustomRemoteControlByDevice_callBack(irId, keyMap);
    }

    /**
     * 红外控制遥控按键
     *
     * @param bf
     */
    public static void customRemoteControlKeys(ByteBuf bf) {
        // The first head byte is kept here as cmd and passed to the callback, while the other two
        // are dropped.
        byte cmd = bf.readByte();
        bf.readByte();
        bf.readByte();


        byte[] nameCode = new byte[3];
        nameCode[0] = bf.readByte();
        nameCode[1] = bf.readByte();
        nameCode[2] = bf.readByte();
        byte[] remoteName = new byte[8];
        for (int j = 0; j < 8; j++) {
            remoteName[j] = bf.readByte();
        }
        String task_name = StringNamesUtils.byteToString(remoteName);
        // The code is signed and big-endian, so 0x00 0x2A gives 42.
        short code = bf.readShort();


        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().customRemoteControlKeys_callBack(nameCode, cmd, task_name, code);

    }

    //请求遥控器固件长度
    public static void requestRemoteControlFirmwareLength(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();

        byte[] irId = new byte[4];
        irId[0] = bf.readByte();
        irId[1] = bf.readByte();
        irId[2] = bf.readByte();
        irId[3] = bf.readByte();
        // The offset is a signed big-endian short, so lengths above 0x7FFF arrive negative.
        short offect = bf.readShort();

        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The four raw bytes become a String through the platform default charset, not through
        // versionByteToString as in requestRemoteControlVersion.
        String versionName = new String(irId);
        BaseApplication.getInstance().requestRemoteControlFirmwareLength_callBack(versionName, offect);
    }

    /**
     * 上报感应到新设备
     *
     * @param bf
     */
    public static void reportNewDevice(ByteBuf bf) {
        // Four bytes are skipped here, not three, before the 3-byte id. The body then has a 2-byte
        // kind and a 32-byte name.
        bf.readByte();
        bf.readByte();
        bf.readByte();
        bf.readByte();


        byte[] nameCode = new byte[3];
        nameCode[0] = bf.readByte();
        nameCode[1] = bf.readByte();
        nameCode[2] = bf.readByte();

        // The device kind is a signed big-endian short read just after the id.
        short devKind = bf.readShort();
        byte[] remoteName = new byte[32];
        for (int j = 0; j < 32; j++) {
            remoteName[j] = bf.readByte();
        }
        String task_name = StringNamesUtils.byteToString(remoteName);
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().reportNewDevice_callBack(nameCode, devKind, task_name);
    }

    /**
     * 升级成功返回
     *
     * @param bf
     */
    public static void upgradeOk(ByteBuf bf) {
        bf.readByte();
        bf.readByte();
        bf.readByte();

        byte oneVersion = bf.readByte();
        byte twoVersion = bf.readByte();

        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        // The callback fires only when both version bytes are equal. For example, 0x05 0x05 calls
        // back, while 0x05 0x06 is consumed with no callback.
        if ((oneVersion == twoVersion)) {
            BaseApplication.getInstance().upgradeOk_callBack(oneVersion, twoVersion);
        }
    }

    /**
     * 删除设备返回
     *
     * @param bf
     */
    public static void removeIrDevice(ByteBuf bf) {
        // The first head byte is the only value forwarded. This reply has no body, so 13 bytes are
        // consumed in total.
        byte id = bf.readByte();
        bf.readByte();
        bf.readByte();

        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().removeIrDevice_callBack(id);
    }

    /**
     * 更新设备名称
     *
     * @param bf
     */
    public static void updateIrDeviceName(ByteBuf bf) {
        // As in removeIrDevice, the first head byte is the value forwarded to the callback.
        byte id = bf.readByte();
        bf.readByte();
        bf.readByte();

        // The 3-byte id and the 32-byte name must still be read, so that the reader ends just past
        // the tail.
        byte[] nameCode = new byte[3];
        nameCode[0] = bf.readByte();
        nameCode[1] = bf.readByte();
        nameCode[2] = bf.readByte();

        byte[] remoteName = new byte[32];
        for (int j = 0; j < 32; j++) {
            remoteName[j] = bf.readByte();
        }
        String task_name = StringNamesUtils.byteToString(remoteName);
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().updateIrDeviceName_callBack(id);
    }

    /**
     * 添加定时器
     *
     * @param bf
     */
    public static void addIrTask(ByteBuf bf) {
        // The first head byte is the status and the only value passed to the callback.
        byte staus = bf.readByte();
        bf.readByte();
        bf.readByte();
        //任务类型
        byte type = bf.readByte();
        //任务名称
        byte[] remoteName = new byte[32];
        for (int j = 0; j < 32; j++) {
            remoteName[j] = bf.readByte();
        }
        String task_name = StringNamesUtils.byteToString(remoteName);
        //任务ID
        byte id = bf.readByte();
        for (int j = 0; j < 10; j++) {
            bf.readByte();
        }
        BaseApplication.getInstance().addIrTask_callBack(staus);

    }

}
