package com.allevel.smartdevicecontrol.biz;

/**
 * Each constant names one gateway command code. The trailing comment repeats the hex value, so
 * change both together.
 */
public class GateWayAgreementID {
    //ScenePanelForm
    public static final int CONFIGURE_SCENEPANEL_KEY=0xB0;//配置场景面板传感器参数 0xB0
    public static final int DELETE_SCENEPANEL_KEY_CONFIGURE=0xB1;//删除场景面板传感器配置 0xB1
    public static final int QUERY_ALL_KEY_CONFIGURE=0xB3;//查询所有传感器配置 0xB3

    //curtain
    public static final int QUERY_CURTAIN_PANEL_CONFIGURE=0xB4;//查询窗帘面板配置 0xB4
    public static final int ADD_CURTAIN_PANEL_CONFIGURE=0xB5;//添加窗帘面板配置 0xB5
    public static final int QUERYK1MAC=0xB6;//查询K1 MAC地址 0xB6

    //linkage
    public static final int QUERY_LINKAGE_TASK=0xBE;//查询所有网关联动任务 0xBE
    public static final int QUERY_LINKAGE_DETAIL=0xBF;//获取联动任务详情 0xBF
    public static final int ADD_LINKAGE_TASK_DEVICE=0xC0;//添加设备联动任务 0xC0
    public static final int DELETE_LINKAGE_TASK=0xC1;//删除设备联动任务 0xC1
    public static final int MODIFY_LINKAGE_DEVICE=0xC2;//修改设备联动任务 0xC2
    public static final int UPDATE_LINKAGE_NAME=0xC3;//更新/修改联动名称 0xC3
    public static final int SET_LINKAGE_STATUS=0xC4;//设置联动状态 0xC4
    /**
     * Scene-linkage codes sit apart from the device-linkage codes 0xC0–0xC4: add is 0xCF and
     * modify is 0xDF.
     */
    public static final int ADD_LINKAGE_TASK_SCENE=0xCF;//添加场景联动任务 0xCF
    public static final int MODIFY_LINKAGE_SCENE=0xDF;//修改场景联动任务 0xDF
}
