/*
 * Codes of the messages a gateway sends to the app, each read as an int through getVal. Reply
 * constants copy the code of the request they answer, so matching an incoming code means comparing
 * it with getVal; the remaining constants carry fixed values.
 */
package com.valletix.n_life.event;

/**
 * GA 应答类型
 *
 * A reply carries the code of the request it answers, so most constants take their value from
 * ControlTypeEnum. Only the gateway's own pushes and notices have codes of their own (0xA1 to
 * 0xA7), kept clear of every ControlTypeEnum value.
 */
public enum ResponseTypeEnum {

    /**
     * Each of these reads its code from ControlTypeEnum while this enum is initialised, so
     * renumbering a request there moves its reply code with it.
     */
    RESPONSE_LOGIN_LAN(ControlTypeEnum.LOGIN_GA_LAN.getVal()),
    RESPONSE_SEND_HEARTBEAT(ControlTypeEnum.SEND_HEARTBEAT.getVal()),
    REPONSE_BIND_GA(ControlTypeEnum.BING_GA.getVal()),
    REPONSE_ADD_USER_GA(ControlTypeEnum.ADD_USER_GA.getVal()),
    RESPONSE_VERIFICATION_MANAGERPWD(ControlTypeEnum.VERIFICATION_MANAGERPWD.getVal()),
    RESPONSE_QUERY_PWD(ControlTypeEnum.QUERY_PASSWORD.getVal()),
    RESPONSE_MODIFY_PWD(ControlTypeEnum.MODIFY_LOGIN_PASSWORD.getVal()),
    RESPONSE_MODIFY_MANAGER_PWD(ControlTypeEnum.MODIFY_MANAGE_PASSWORD.getVal()),
    RESPONSE_REQUEST_GATE_ZIGBEE_VERSION(ControlTypeEnum.REQUEST_GATE_ZIGBEE_VERSION.getVal()),
    RESPONSE_GET_GATE_INFO(ControlTypeEnum.GET_GATE_INFO.getVal()),

    /**
     * Device replies; each mirrors the request of the same purpose.
     */
    RESPONSE_GET_DEVICE(ControlTypeEnum.GET_DEVICE.getVal()),
    RESPONSE_REPORT_NEW_DEVICE(ControlTypeEnum.REPORT_NEW_DEVICE.getVal()),
    RESPONSE_DELETE_DEVICE(ControlTypeEnum.DELETE_DEVICE.getVal()),
    RESPONSE_UPDATE_DEVICENAME(ControlTypeEnum.UPDATE_DEVICE_NAME.getVal()),
    RESPONSE_SET_DEVICE_STATE(ControlTypeEnum.SET_DEVICE_STATE.getVal()),
    RESPONSE_GET_DEVICE_STATE(ControlTypeEnum.GET_DEVICE_STATE.getVal()),
    RESPONSE_SET_DEVICE_LEVEL(ControlTypeEnum.SET_DEVICE_LEVEL.getVal()),
    RESPONSE_GET_DEVICE_LEVEL(ControlTypeEnum.GET_DEVICE_LEVEL.getVal()),
    /**
     * Takes its code from SET_DEVICE_COLOR.
     */
    RESPONSE_SET_DEVICE_HUE(ControlTypeEnum.SET_DEVICE_COLOR.getVal()),
    RESPONSE_GET_DEVICE_HUE(ControlTypeEnum.GET_DEVICE_HUE.getVal()),
    RESPONSE_SET_COLOR_TEMPERATURE(ControlTypeEnum.SET_COLOR_TEMPERATURE.getVal()),
    RESPONSE_GET_DEVICE_COLORTEMPERATURE(ControlTypeEnum.GET_DEVICE_COLORTEMPERATURE.getVal()),

    /**
     * Scene replies.
     */
    RESPONSE_GET_SENCE(ControlTypeEnum.GET_SENCE.getVal()),
    RESPONSE_ADD_SENCE(ControlTypeEnum.ADD_SENCE.getVal()),
    RESPONSE_RECALL_SCENE(ControlTypeEnum.RECALL_SENCE.getVal()),
    RESPONSE_DELETE_SCENE(ControlTypeEnum.DELETE_SENCE.getVal()),
    RESPONSE_UPDATE_SCENENAME(ControlTypeEnum.UPDATE_SENCE_NAME.getVal()),
    RESPONSE_GET_SENCE_DETAILED(ControlTypeEnum.GET_SENCE_MEMBER.getVal()),

    /**
     * Task replies.
     */
    RESPONSE_ADD_TASK(ControlTypeEnum.ADD_TASK.getVal()),
    RESPONSE_UPDATE_TASK(ControlTypeEnum.UPDATE_TASK.getVal()),
    REPOSNE_GET_TASKINFO(ControlTypeEnum.GET_TASK_INFO.getVal()),
    RESPONSE_TASK_SCENE(ControlTypeEnum.GET_TASK_SCENE.getVal()),
    RESPONSE_GET_TASK_DEVICE(ControlTypeEnum.GET_TASK_DEVICE.getVal()),

    /**
     * Area replies.
     */
    RESPONSE_ADD_AREA(ControlTypeEnum.ADD_AREA.getVal()),
    RESPONSE_GET_AREA_DETAILS(ControlTypeEnum.GET_AREA_DETAILS.getVal()),
    RESPONSE_GET_ALL_AREA(ControlTypeEnum.GET_ALL_AREA.getVal()),

    /**
     * Electric, motor, curtain and door lock queries.
     */
    RESPONSE_QUERY_ELECTRIC_INFO(ControlTypeEnum.QUERY_ELECTRIC_INFO.getVal()),
    RESPONSE_QUERY_MOTOR_STATUS(ControlTypeEnum.QUERY_MOTOR_STATUS.getVal()),
    RESPONSE_QUERY_CURTAIN_POSITION(ControlTypeEnum.QUERY_CURTAIN_POSITION.getVal()),
    RESPONSE_QUERY_DOORLOCK_SWITCH_STATE(ControlTypeEnum.QUERY_DOORLOCK_SWITCH_STATE.getVal()),

    // 网关主动上报
    RESPONSE_ENDPOINT_REPORT(0xA1), // 传感器、温湿度上报
    /**
     * The remaining constants are fixed codes not taken from ControlTypeEnum.
     */
    RESPONSE_OPERATION_EVENT_NOTIFICATION(0xA2), // 门锁操作事件
    RESPONSE_REPORT_UPGRADE_STATUS(0xA3), // 升级进度
    REPOSNE_ADD_DEVICE_SENCE(0xA4), // 设备加入场景
    RESPONSE_SIGNOUT(0xA5),
    NOT_FIND_GA(0xA6),
    NOT_FIND_IR(0xA7),
    /**
     * The semicolon ends the constant list; new constants go above it.
     */
    ;

    /**
     * Set once per constant by the constructor and not changed afterwards.
     */
    private int v;

    ResponseTypeEnum(int v) {
        this.v = v;
    }

    /**
     * Codes such as 0xA1 lie above Java's signed byte range, so a code read as a signed byte must
     * be masked with 0xFF before it can equal this value.
     */
    public int getVal() {
        return v;
    }
}
