/*
 * Routes one decoded gateway message to its handler by its integer type code. A long run of
 * independent if tests compares the code against values from three enums and the literal 21. Each
 * match does one of three things: it hands the ByteBuf to a static parser in
 * GaHandlerProcessingRealization, fires a callback on the BaseApplication singleton, or only
 * prints a console line. The tests are not chained with else, so every test is evaluated on each
 * call, and a code equal to several constants runs every matching branch in order on the same
 * buffer. A code that matches nothing is dropped with no log and no error.
 */
package com.valletix.n_life.handler.processing;

import com.valletix.n_life.BaseApplication;
import com.valletix.n_life.event.ControlTypeEnum;
import com.valletix.n_life.event.IrControlTypeEnum;
import com.valletix.n_life.event.ResponseTypeEnum;

import io.netty.buffer.ByteBuf;

/**
 * Holds no fields of its own. All behaviour lives in the static dispatch method, so callers never
 * create an instance.
 */
public class GaHandlerProcessing {
    /**
     * type is the message code and byteBuf is the payload that belongs to it. Nothing here reads,
     * frees or resets the buffer; the caller keeps ownership. Branch order matters only when one
     * code equals two constants: whatever the earlier handler did to the reader index is what the
     * later handler sees.
     */
    public  static void  processing(int type, ByteBuf byteBuf){
        // Example: for the gate-info response code, a line is printed and the gate-info parser
        // runs. Every remaining test is still evaluated and fails before the method returns,
        // because no branch returns early.
        if(type==ResponseTypeEnum.RESPONSE_GET_GATE_INFO.getVal()) {
            System.out.println("获取网关信息返回！！！！！！！！！");
            GaHandlerProcessingRealization.getGateinfoResponseProcessing(byteBuf);
        }
        // The device-list response is logged first and then parsed. This print-then-parse pattern
        // repeats for most of the response branches that follow.
        if (type==ResponseTypeEnum.RESPONSE_GET_DEVICE.getVal()){
            System.out.println("获取所有设备网关返回来了！！！！！！！！！！");
            GaHandlerProcessingRealization.getAllDeviceResponseProcessing(byteBuf);
        }
        // Set-state acknowledgements are only logged. The buffer is not passed on, so any payload
        // after the code is ignored here.
        if (type==ResponseTypeEnum.RESPONSE_SET_DEVICE_STATE.getVal()){
            System.out.println("设置设备开关网关返回来了！！！！！！！！！！");
        }
        if(type==ResponseTypeEnum.RESPONSE_GET_DEVICE_STATE.getVal()){
            System.out.println("获取设备开关网关返回来了！！！！！！！！！！");
            GaHandlerProcessingRealization.getDeviceStateResponseProcessing(byteBuf);
        }

        // Unlike its neighbours, the scene-list branch parses without printing anything first.
        if(type==ResponseTypeEnum.RESPONSE_GET_SENCE.getVal()){
            GaHandlerProcessingRealization.getAllSceneResponseProcessing(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_ADD_SENCE.getVal()){
            System.out.println("添加场景网关返回来了！！！！！！！！！！");
            GaHandlerProcessingRealization.addSenceResponseProcessing(byteBuf);
        }
        // Recall and delete scene acknowledgements are log-only, like the set-state branch above.
        if(type==ResponseTypeEnum.RESPONSE_RECALL_SCENE.getVal()){
            System.out.println("调用场景网关返回来了！！！！！！！！！！");
        }
        if(type==ResponseTypeEnum.RESPONSE_DELETE_SCENE.getVal()){
            System.out.println("删除场景网关返回来了！！！！！！！！！！");
        }
        if(type== ResponseTypeEnum.RESPONSE_ADD_TASK.getVal()){
            System.out.println("增加任务网关返回来了！！！！！！！！！！");
            GaHandlerProcessingRealization.addTaskResponseProcessing(byteBuf);
        }
        // Level, hue and colour-temperature set acknowledgements are log-only. Their matching get
        // responses further down do pass the buffer to parsers.
        if(type==ResponseTypeEnum.RESPONSE_SET_DEVICE_LEVEL.getVal()){
            System.out.println("设置灯光亮度网关返回来了！！！！！！！！！！");
        }
        if(type==ResponseTypeEnum.RESPONSE_SET_DEVICE_HUE.getVal()){
            System.out.println("设置灯光色调饱和度网关返回来了！！！！！！！！！！");
        }
        if(type==ResponseTypeEnum.RESPONSE_SET_COLOR_TEMPERATURE.getVal()){
            System.out.println("设置灯光色温网关返回来了！！！！！！！！！！");
        }
        // Delete-device acknowledgement under the ResponseTypeEnum code is log-only. A separate
        // ControlTypeEnum DELETE_DEVICE branch lower down does parse the buffer.
        if(type==ResponseTypeEnum.RESPONSE_DELETE_DEVICE.getVal()){
            System.out.println("删除指定设备网关返回！！！！！！！！");
        }
        if(type==ResponseTypeEnum.RESPONSE_UPDATE_DEVICENAME.getVal()){
            System.out.println("更新设备名称网关返回！！！！！！！");
            GaHandlerProcessingRealization.updateDeviceNameResponseProcessing(byteBuf);
        }
        if (type==ResponseTypeEnum.RESPONSE_GET_DEVICE_LEVEL.getVal()){
            System.out.println("获取设备亮度网关返回！！！！！！！");
            GaHandlerProcessingRealization.getDeviceLevelProcessing(byteBuf);
        }
        if (type==ResponseTypeEnum.RESPONSE_GET_DEVICE_HUE.getVal()){
            System.out.println("获取设备色调与饱和度网关返回！！！！！！！");
            GaHandlerProcessingRealization.getDeviceHueProcessing(byteBuf);
        }
        if (type==ResponseTypeEnum.RESPONSE_GET_DEVICE_COLORTEMPERATURE.getVal()){
            System.out.println("获取设备色温网关返回！！！！！！！");
            GaHandlerProcessingRealization.getColorTemperatureProcessing(byteBuf);
        }
        // Scene rename under this code is log-only. ControlTypeEnum UPDATE_SENCE_NAME below routes
        // to ChangeSceneName instead; which branch fires depends on the value the gateway sends.
        if (type==ResponseTypeEnum.RESPONSE_UPDATE_SCENENAME.getVal()){
            System.out.println("更新场景名称网关返回！！！！！！！");
        }
        if (type==ResponseTypeEnum.RESPONSE_GET_SENCE_DETAILED.getVal()){
            System.out.println("获取场景成员返回！！！！！！");
            GaHandlerProcessingRealization.getSceneMemberProcessing(byteBuf);
        }
        // Add-device-to-scene and update-task acknowledgements are log-only. Task detail responses
        // are parsed.
        if (type==ResponseTypeEnum.REPOSNE_ADD_DEVICE_SENCE.getVal()){
            System.out.println("添加设备到场景返回！！！！！");
        }
        if (type==ResponseTypeEnum.REPOSNE_GET_TASKINFO.getVal()){
            System.out.println("获取任务详细返回！！！！！");
            GaHandlerProcessingRealization.getTaskInfoProcessing(byteBuf);
        }
        if (type==ResponseTypeEnum.RESPONSE_UPDATE_TASK.getVal()){
            System.out.println("更新任务返回！！！！！！");
        }
        // Task lookups by scene id and by device uid are parsed silently, with no console line.
        if (type==ResponseTypeEnum.RESPONSE_TASK_SCENE.getVal()){
            GaHandlerProcessingRealization.getTaskBySceneId(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_GET_TASK_DEVICE.getVal()){
            GaHandlerProcessingRealization.getTaskByUid(byteBuf);
        }
        // This constant comes from ControlTypeEnum rather than ResponseTypeEnum. Request-side and
        // response-side constants are therefore matched in one shared number space, and from here
        // on both enums, plus IrControlTypeEnum, feed the same chain.
        if(type== ControlTypeEnum.GET_LINKAGE_TASK_DETAILS.getVal()){
            GaHandlerProcessingRealization.getLinkageTaskDetails(byteBuf);
        }
        //获取心跳回调
        if(type==ResponseTypeEnum.RESPONSE_SEND_HEARTBEAT.getVal()){
            // The heartbeat reply carries nothing that is parsed here. It only triggers the
            // application-level callback, and the buffer is left as received.
            BaseApplication.getInstance().sendHeartbeat_CallBack();
        }
        //验证管理员密码
        if (type==ResponseTypeEnum.RESPONSE_VERIFICATION_MANAGERPWD.getVal()){
            // The four password replies each go straight to their own parser with no console line.
            // Each has only the short comment above its test.
            GaHandlerProcessingRealization.verificationManagerPwd(byteBuf);
        }
        //查询密码
        if(type==ResponseTypeEnum.RESPONSE_QUERY_PWD.getVal()){
            GaHandlerProcessingRealization.queryPwd(byteBuf);
        }
        //修改密码
        if (type==ResponseTypeEnum.RESPONSE_MODIFY_PWD.getVal()){
            GaHandlerProcessingRealization.modifyPwd(byteBuf);
        }
        //修改管理员密码
        if (type==ResponseTypeEnum.RESPONSE_MODIFY_MANAGER_PWD.getVal()){
            GaHandlerProcessingRealization.modifyManagerPwd(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_LOGIN_LAN.getVal()){
            // Login, bind and add-user replies are each parsed by a dedicated handler. None of
            // them calls back into BaseApplication from here.
            GaHandlerProcessingRealization.loginGaByLan(byteBuf);
        }

        if(type==ResponseTypeEnum.REPONSE_BIND_GA.getVal()){
            GaHandlerProcessingRealization.bindGa(byteBuf);
        }
        if(type==ResponseTypeEnum.REPONSE_ADD_USER_GA.getVal()){
            GaHandlerProcessingRealization.addUserToGa(byteBuf);
        }

        if(type==ResponseTypeEnum.RESPONSE_REPORT_NEW_DEVICE.getVal()){
            // The new-device report is parsed before BaseApplication is told to respond. Whatever
            // the parser extracts from the buffer is therefore handled before that response call
            // runs.
            GaHandlerProcessingRealization.reportNewDevice(byteBuf);
            BaseApplication.getInstance().responseReportNewDevice();
        }
        // Endpoint reports and the three area replies are parsed without logging, one handler per
        // code.
        if(type==ResponseTypeEnum.RESPONSE_ENDPOINT_REPORT.getVal()){
            GaHandlerProcessingRealization.endpointReport(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_ADD_AREA.getVal()){
            GaHandlerProcessingRealization.addArea(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_GET_AREA_DETAILS.getVal()){
            GaHandlerProcessingRealization.getAreaDetails(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_GET_ALL_AREA.getVal()){
            GaHandlerProcessingRealization.getAllArea(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_SIGNOUT.getVal()){
            // Sign-out needs no payload, so only the application callback runs.
            BaseApplication.getInstance().signOut_callBack();
        }
        if(type==ResponseTypeEnum.NOT_FIND_GA.getVal()){
            // The gateway-not-found and IR-not-found notices likewise reach BaseApplication
            // directly, without touching the buffer.
            BaseApplication.getInstance().notFindGa_callback();
        }
        if(type==ResponseTypeEnum.NOT_FIND_IR.getVal()){
            BaseApplication.getInstance().notFindIr_callback();
        }

        if(type==ResponseTypeEnum.RESPONSE_QUERY_MOTOR_STATUS.getVal()){
            // Motor, electric, curtain position, door-lock switch and operation-event replies each
            // map to one parser.
            GaHandlerProcessingRealization.queryMotorStatus(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_QUERY_ELECTRIC_INFO.getVal()){
            GaHandlerProcessingRealization.queryElectricInfo(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_QUERY_CURTAIN_POSITION.getVal()){
            GaHandlerProcessingRealization.queryCurtainPosition(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_QUERY_DOORLOCK_SWITCH_STATE.getVal()){
            GaHandlerProcessingRealization.queryDoorlockSwitchState(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_OPERATION_EVENT_NOTIFICATION.getVal()){
            GaHandlerProcessingRealization.operationEventNotification(byteBuf);
        }

        // From here most codes are ControlTypeEnum constants, so the gateway's replies reuse the
        // command's own code instead of a separate response code.
        if(type==ControlTypeEnum.ADD_USER_TO_DOORLOCK.getVal()){
            GaHandlerProcessingRealization.addUserToDoorlock(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_USER_INFO.getVal()){
            GaHandlerProcessingRealization.queryDoorUserInfos(byteBuf);
        }
        // The plain and by-time unlock-record queries share one parser. The reply layout is
        // handled the same way whichever query produced it.
        if(type==ControlTypeEnum.QUERY_UNLOCK_RECORD.getVal()){
            GaHandlerProcessingRealization.queryUnlockRecord(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_UNLOCK_RECORD_BY_TIME.getVal()){
            GaHandlerProcessingRealization.queryUnlockRecord(byteBuf);
        }
        // The abnormal-record queries likewise share a parser across the plain and by-time
        // variants.
        if(type==ControlTypeEnum.QUERY_ABNORMAL_RECORD.getVal()){
            GaHandlerProcessingRealization.queryAbnormalRecord(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_ABNORMAL_RECORD_BY_TIME.getVal()){
            GaHandlerProcessingRealization.queryAbnormalRecord(byteBuf);
        }
        if(type==ControlTypeEnum.ABNORMAL_EVENT_NOTIFICATION.getVal()){
            GaHandlerProcessingRealization.abnormalEventNotification(byteBuf);
        }
        // Firmware version replies and upgrade-status reports go to separate handlers.
        if(type==ResponseTypeEnum.RESPONSE_REQUEST_GATE_ZIGBEE_VERSION.getVal()){
            GaHandlerProcessingRealization.requestGaOrZigbeeVersion(byteBuf);
        }
        if(type==ResponseTypeEnum.RESPONSE_REPORT_UPGRADE_STATUS.getVal()){
            GaHandlerProcessingRealization.report_upgrade_status(byteBuf);
        }
        // BIND_DEVICE is routed to requestTemperatureAndHumidity. BIND_DDEVICE, further down, is a
        // separate constant routed to bindDevice, and if the two ever held the same value both
        // handlers would run.
        if(type==ControlTypeEnum.BIND_DEVICE.getVal()){
            GaHandlerProcessingRealization.requestTemperatureAndHumidity(byteBuf);
        }
        // The only IrControlTypeEnum value in the chain. It shares the number space with the other
        // two enums, so a matching value in either of them would trigger its branch too.
        if(type==IrControlTypeEnum.GET_ONLINESTATUS_OF_CLIENT.getVal()){
            GaHandlerProcessingRealization.getTheOnlineStatusOfThClient(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_DOORLOCK_ELECTRICITY.getVal()){
            GaHandlerProcessingRealization.queryDoorlockElectricity(byteBuf);
        }
        if(type==ControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal()){
            GaHandlerProcessingRealization.curtainStrokeControl(byteBuf);
        }
        if(type==ControlTypeEnum.DELETE_USER_TO_DOORLOCK.getVal()){
            GaHandlerProcessingRealization.deleteUserToDoorlock(byteBuf);
        }
        if(type==ControlTypeEnum.DELETE_UNLOCK_RECORD.getVal()){
            GaHandlerProcessingRealization.deleteUnlockRecord(byteBuf);
        }
        // Scene deletion is matched twice: the ResponseTypeEnum constant above only logs, while
        // this ControlTypeEnum constant parses the buffer.
        if(type==ControlTypeEnum.DELETE_SENCE.getVal()){
            GaHandlerProcessingRealization.deleteSence(byteBuf);
        }

        if(type==ControlTypeEnum.UPDATE_SENCE_NAME.getVal()){
            GaHandlerProcessingRealization.ChangeSceneName(byteBuf);
        }

        if(type==ControlTypeEnum.MODITY_SCENE.getVal()){
            GaHandlerProcessingRealization.modifyScene(byteBuf);
        }

        // The four timer-task codes, for delete, modify, rename and fetch, each have one handler.
        // Modify goes to updateTimerTask, not to the log-only RESPONSE_UPDATE_TASK branch.
        if(type==ControlTypeEnum.DELETE_TASK.getVal()){
            GaHandlerProcessingRealization.deleteTask(byteBuf);
        }
        if(type==ControlTypeEnum.MODITY_TASK.getVal()){
            GaHandlerProcessingRealization.updateTimerTask(byteBuf);
        }
        if(type==ControlTypeEnum.UPDATE_TASK_NAME.getVal()){
            GaHandlerProcessingRealization.updateTaskName(byteBuf);
        }
        if(type==ControlTypeEnum.GET_TIMER_TASK.getVal()){
            GaHandlerProcessingRealization.getTimerTask(byteBuf);
        }
        // The linkage codes for add, delete, modify, rename, status, query-all, query-by-uid and
        // device lookup each dispatch to one parser.
        if (type==ControlTypeEnum.ADD_LINKAGE_TASK.getVal()){
            GaHandlerProcessingRealization.addLinkageTask(byteBuf);
        }
        if (type==ControlTypeEnum.DELETE_LINKAGE_TASK.getVal()){
            GaHandlerProcessingRealization.deleteLinkageTask(byteBuf);
        }
        if (type==ControlTypeEnum.MODITY_LINKAGE_TASK.getVal()){
            GaHandlerProcessingRealization.modityLinkageTask(byteBuf);
        }
        if (type==ControlTypeEnum.UPDATE_LINKAGE_NAME.getVal()){
            GaHandlerProcessingRealization.updateLinkageName(byteBuf);
        }
        if(type==ControlTypeEnum.UPDATE_LINKAGE_STATUS.getVal()){
            GaHandlerProcessingRealization.updateLinkageStutus(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_ALL_LINKAGE.getVal()){
            GaHandlerProcessingRealization.queryAllGaLinkage(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_LINKAGE_UID.getVal()){
            GaHandlerProcessingRealization.queryGaLinkageByUid(byteBuf);
        }
        if(type==ControlTypeEnum.GET_LINKAGE_DEVICE.getVal()){
            GaHandlerProcessingRealization.getLinkageDevice(byteBuf);
        }
        // ControlTypeEnum DELETE_DEVICE parses the reply. The ResponseTypeEnum delete-device
        // branch above only prints.
        if(type==ControlTypeEnum.DELETE_DEVICE.getVal()){
            GaHandlerProcessingRealization.deleteDevice(byteBuf);
        }
        // Device key configuration has three operations (configure, delete, query all), each with
        // its own handler.
        if(type==ControlTypeEnum.DEVICE_KEY_CONFIGURE.getVal()){
            GaHandlerProcessingRealization.deviceKeyConfigure(byteBuf);
        }
        if(type==ControlTypeEnum.DELETE_CONFIGURE_OF_DEVICEKEY.getVal()){
            GaHandlerProcessingRealization.deleteConfigureOfDeviceKey(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_ALL_CONFIGURE_OF_THE_DEVICE.getVal()){
            GaHandlerProcessingRealization.queryAllConfigureOfTheDevice(byteBuf);
        }
        // The thermostat codes cover mode, wind speed, temperature, power-resume run mode,
        // configuration query, run-status query and state. Each is passed straight to its parser.
        if(type==ControlTypeEnum.SET_THE_THERMOSTAT_MODE.getVal()){
            GaHandlerProcessingRealization.setTheThermostatMode(byteBuf);
        }
        if(type==ControlTypeEnum.SET_THE_WIND_SPEED.getVal()){
            GaHandlerProcessingRealization.setTheWindSpeed(byteBuf);
        }
        if(type==ControlTypeEnum.ADJUSTT_THE_TEMPERATURE.getVal()){
            GaHandlerProcessingRealization.adjusttTheTemperature(byteBuf);
        }
        if(type==ControlTypeEnum.SET_THE_RUN_MODE_THAT_POWERRESUME.getVal()){
            GaHandlerProcessingRealization.setTheRunModeThatPowerResume(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_THE_THERMOSTAT_CONFIGUREINFO.getVal()){
            GaHandlerProcessingRealization.queryTheThermostatConfigureInfo(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_THE_THERMOSTAT_RUN_STATUS.getVal()){
            GaHandlerProcessingRealization.queryTheThermostatRunStatus(byteBuf);
        }
        if(type==ControlTypeEnum.SET_THE_THERMOSTAT_STATE.getVal()){
            GaHandlerProcessingRealization.setThermostatState(byteBuf);
        }
        // The door-lock switch, recent status, user listing, event push and machine-code replies
        // are each parsed separately.
        if(type==ControlTypeEnum.SET_DOORLOCK_SWITCHSTATE.getVal()){
            GaHandlerProcessingRealization.setDoorlockSwitchState(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_GYDOORLOCK_SWITCHSTATE.getVal()){
            GaHandlerProcessingRealization.queryGyDoorlockSwitchState(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_DOORLOCK_RECENT_STATUS.getVal()){
            GaHandlerProcessingRealization.queryDoorlockRecentStatus(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_ALL_LOCKUSER_INFO.getVal()){
            GaHandlerProcessingRealization.queryAllLockUserInfo(byteBuf);
        }
        if(type==ControlTypeEnum.DOORLOCK_EVENT_PUSH.getVal()){
            GaHandlerProcessingRealization.doorlockEventPush(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_LOCK_MACHINE_CODE.getVal()){
            GaHandlerProcessingRealization.queryLockMachineCode(byteBuf);
        }
        // Bind, cancel bind and query-all-bind replies map one-to-one onto handlers.
        if(type==ControlTypeEnum.BIND_DDEVICE.getVal()){
            GaHandlerProcessingRealization.bindDevice(byteBuf);
        }
        if(type==ControlTypeEnum.CANCEL_BIND.getVal()){
            GaHandlerProcessingRealization.cancelBind(byteBuf);
        }
        if(type==ControlTypeEnum.QUERY_ALL_BIND.getVal()){
            GaHandlerProcessingRealization.queryAllBind(byteBuf);
        }
        // Alarm record queries and emergency alarm pushes arrive through the same chain as
        // ordinary replies. Pushes are told apart only by their code.
        if(type==ControlTypeEnum.QUERY_ALARM_RECORDS.getVal()){
            GaHandlerProcessingRealization.queryAlarmRecords(byteBuf);
        }
        if(type==ControlTypeEnum.DEVICE_EMERGENCY_ALARM_PUSH.getVal()){
            GaHandlerProcessingRealization.deviceEmergencyAlarmPush(byteBuf);
        }
        // The K1 block spans state, abnormal reports, key ids and member management. Each code has
        // exactly one handler, and none of them log here.
        if(type==ControlTypeEnum.GET_K1_DEVICE_STATES.getVal()){
            GaHandlerProcessingRealization.getK1DeviceStates(byteBuf);
        }
        if(type==ControlTypeEnum.REPORT_K1_STATE.getVal()){
            GaHandlerProcessingRealization.reportk1State(byteBuf);
        }
        if(type==ControlTypeEnum.REPORT_K1_ABNORMAL.getVal()){
            GaHandlerProcessingRealization.reportK1Abnormal(byteBuf);
        }
        if(type==ControlTypeEnum.GET_K1_KEYS_ID.getVal()){
            GaHandlerProcessingRealization.getK1KeysId(byteBuf);
        }
        if(type==ControlTypeEnum.GET_K1_MEMBER.getVal()){
            GaHandlerProcessingRealization.getK1Member(byteBuf);
        }
        if(type==ControlTypeEnum.ADD_K1_MEMBER.getVal()){
            GaHandlerProcessingRealization.addK1Member(byteBuf);
        }
        if(type==ControlTypeEnum.DELETE_K1_MEMBER.getVal()){
            GaHandlerProcessingRealization.deleteK1Member(byteBuf);
        }
        if(type==ControlTypeEnum.UPDATE_K1_MEMBER_NAME.getVal()){
            GaHandlerProcessingRealization.updateK1MemberName(byteBuf);
        }
        if(type==ControlTypeEnum.GET_K1_MEMBER_INFO.getVal()){
            GaHandlerProcessingRealization.getK1MemberInfo(byteBuf);
        }
        // Key and fingerprint operations follow, including the fingerprint state report that
        // arrives while a key is being added.
        if(type==ControlTypeEnum.ADD_K1_KEY.getVal()){
            GaHandlerProcessingRealization.addK1Key(byteBuf);
        }
        if(type==ControlTypeEnum.REPORT_FINGERPRINT_STATE.getVal()){
            GaHandlerProcessingRealization.reportFingerprintState(byteBuf);
        }
        if(type==ControlTypeEnum.DETETE_K1_KEY.getVal()){
            GaHandlerProcessingRealization.deteteK1Key(byteBuf);
        }
        if(type==ControlTypeEnum.UPDATE_K1_PASSWORD.getVal()){
            GaHandlerProcessingRealization.updateK1Password(byteBuf);
        }
        if(type==ControlTypeEnum.UPDATE_K1_FINGERPRINT_NAME.getVal()){
            GaHandlerProcessingRealization.updateK1FingerprintName(byteBuf);
        }
        // Record list fetch and delete, alarm relief, and temporary password add, delete, list and
        // record cleanup each have their own parser.
        if(type==ControlTypeEnum.GET_K1_RECORD_LIST.getVal()){
            GaHandlerProcessingRealization.getK1RecordList(byteBuf);
        }
        if(type==ControlTypeEnum.DELETE_K1_RECORD.getVal()){
            GaHandlerProcessingRealization.deleteK1Record(byteBuf);
        }
        if(type==ControlTypeEnum.RELIEVE_ALARM.getVal()){
            GaHandlerProcessingRealization.relieveAlarm(byteBuf);
        }
        if(type==ControlTypeEnum.ADD_K1_TEM_PASSWORD.getVal()){
            GaHandlerProcessingRealization.addK1TemPassword(byteBuf);
        }
        if(type==ControlTypeEnum.DELETE_K1_TEM_PASSWORD.getVal()){
            GaHandlerProcessingRealization.deleteK1TemPassword(byteBuf);
        }
        if(type==ControlTypeEnum.GET_K1_TEM_PASSWORK_LIST.getVal()){
            GaHandlerProcessingRealization.getK1TemPassworkList(byteBuf);
         }
         if(type==ControlTypeEnum.DELETE_TEM_PASSWORD_RECORDS.getVal()){
             GaHandlerProcessingRealization.deleteTemPasswordRecords(byteBuf);
         }
        // Hijack reports, info queries and the K1 upgrade request and progress reports are
        // dispatched the same way.
        if(type==ControlTypeEnum.REPORT_HIJACK.getVal()){
            GaHandlerProcessingRealization.reportHijack(byteBuf);
        }
        if(type==ControlTypeEnum.GET_K1_INFOS.getVal()){
            GaHandlerProcessingRealization.getK1Infos(byteBuf);
        }
        if(type==ControlTypeEnum.UPGRADE_K1_REQUEST.getVal()){
            GaHandlerProcessingRealization.upgradeK1Request(byteBuf);
        }
        if(type==ControlTypeEnum.REPORT_UPGRADE_K1.getVal()){
            GaHandlerProcessingRealization.reportUpgradeK1(byteBuf);
        }
        // K1 password validation, then Wi-Fi configuration and Wi-Fi search replies.
        if(type==ControlTypeEnum.VILIDATE_K1_PWD.getVal()){
            GaHandlerProcessingRealization.vilidateK1Pwd(byteBuf);
        }
        if(type==ControlTypeEnum.CONFIGUR_WIFI_INFO.getVal()){
            GaHandlerProcessingRealization.configurWIFIInfo(byteBuf);
        }
        if(type==ControlTypeEnum.SEARCH_WIFI.getVal()){
            GaHandlerProcessingRealization.searchWifi(byteBuf);
        }
        // Upgrade speed reports are separate from both the gateway upgrade status and the K1
        // upgrade report above.
        if(type==ControlTypeEnum.REPORT_UPGRADE_SPEED.getVal()){
            GaHandlerProcessingRealization.reportUpgradeSpeed(byteBuf);
        }
        // Matched on the bare literal 21 rather than an enum constant, so changes to the enums
        // never move this branch. Any constant elsewhere that also holds 21 would make both
        // branches run.
        if(type==21){
            GaHandlerProcessingRealization.m1notic(byteBuf);
        }
        // 3D module setting replies have their own handler.
        if (type==ControlTypeEnum.SET_3D_MODULE.getVal()){
            GaHandlerProcessingRealization.set3DModule(byteBuf);
        }
        // Last test in the chain. The 3D record list uses a parser distinct from getK1RecordList,
        // and after it the method returns with no fallback for unmatched codes.
        if(type == ControlTypeEnum.GET_K1_RECORD_LIST_3D.getVal()){
            GaHandlerProcessingRealization.getK1RecordListAnd3d(byteBuf);
        }
    }
}
