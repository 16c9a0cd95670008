/*
 * Describes one area or room as a serializable bean: a byte id, a name and the list of DeviceInfo
 * objects that belong to it. The constructors differ only in which of these three they set.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.List;

/**
 * 区域房间信息实体类
 *
 */
public class AreaInfo implements Serializable {
    /**
     * A byte, so ids can only range from -128 to 127.
     */
    private byte areaId; // 区域id
    private String areaName; // 区域名称
    private List<DeviceInfo> infos; // 区域房间内设备信息list

    public AreaInfo(byte areaId, String areaName) {
        super();
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public AreaInfo(byte areaId, String areaName, List<DeviceInfo> infos) {
        super();
        this.areaId = areaId;
        this.areaName = areaName;
        this.infos = infos;
    }

    public AreaInfo() {

    }

    /**
     * Leaves areaId at 0 because no id is passed.
     */
    public AreaInfo(String areaName, List<DeviceInfo> infos) {
        super();
        this.areaName = areaName;
        this.infos = infos;
    }

    public byte getAreaId() {
        return areaId;
    }

    public void setAreaId(byte areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<DeviceInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<DeviceInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        // Prints only areaId and areaName; the infos label is followed straight by the closing
        // bracket, so no device appears in the text.
        return "AreaInfo [areaId=" + areaId + ", areaName=" + areaName + ", infos=" + "]";
    }
}
