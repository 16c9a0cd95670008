package com.allevel.smartdevicecontrol.model.linkage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联动场景信息.
 */

public class LinkageSceneInfo implements Parcelable {
    private String isExecution;
    private String loginName;
    private String sceneId;
    private String sceneImgName;
    private String sceneName;
    private String sn;
    /**
     * Travels through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isChecked;//是否被选中
    private String sceneType;
    private String todoCmd;
    private String todoDelay;
    private String todoParameter;
    private String gatewaySceneId;

    public String getGatewaySceneId() {
        return gatewaySceneId;
    }

    public void setGatewaySceneId(String gatewaySceneId) {
        this.gatewaySceneId = gatewaySceneId;
    }

    public String getTodoParameter() {
        return todoParameter;
    }

    public void setTodoParameter(String todoParameter) {
        this.todoParameter = todoParameter;
    }

    public String getTodoCmd() {
        return todoCmd;
    }

    public void setTodoCmd(String todoCmd) {
        this.todoCmd = todoCmd;
    }

    public String getTodoDelay() {
        return todoDelay;
    }

    public void setTodoDelay(String todoDelay) {
        this.todoDelay = todoDelay;
    }

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneImgName() {
        return sceneImgName;
    }

    public void setSceneImgName(String sceneImgName) {
        this.sceneImgName = sceneImgName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is not the declaration order, since sceneType is written last. The Parcel
     * constructor must read in exactly the same sequence, or each later string lands in the wrong
     * field without any error. A new field has to be appended at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isExecution);
        dest.writeString(this.loginName);
        dest.writeString(this.sceneId);
        dest.writeString(this.sceneImgName);
        dest.writeString(this.sceneName);
        dest.writeString(this.sn);
        // A byte is used because the reader turns any nonzero byte back into true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.todoCmd);
        dest.writeString(this.todoDelay);
        dest.writeString(this.todoParameter);
        dest.writeString(this.gatewaySceneId);
        dest.writeString(this.sceneType);
    }

    public LinkageSceneInfo() {
    }

    protected LinkageSceneInfo(Parcel in) {
        this.isExecution = in.readString();
        this.loginName = in.readString();
        this.sceneId = in.readString();
        this.sceneImgName = in.readString();
        this.sceneName = in.readString();
        this.sn = in.readString();
        this.isChecked = in.readByte() != 0;
        this.todoCmd = in.readString();
        this.todoDelay = in.readString();
        this.todoParameter = in.readString();
        this.gatewaySceneId = in.readString();
        this.sceneType = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<LinkageSceneInfo> CREATOR = new Parcelable.Creator<LinkageSceneInfo>() {
        @Override
        public LinkageSceneInfo createFromParcel(Parcel source) {
            return new LinkageSceneInfo(source);
        }

        @Override
        public LinkageSceneInfo[] newArray(int size) {
            return new LinkageSceneInfo[size];
        }
    };
}
