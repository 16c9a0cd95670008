/*
 * Describes one video for listing and playback: file name, path, id, owning device UID and user
 * id, a nickname, a thumbnail path, a numeric duration, a creation time string, a length string,
 * and an isLocal flag. It is built either all at once by the eleven-argument constructor or empty
 * and then filled through setters; no value is derived from another.
 */
package com.allevel.smartdevicecontrol.model;

/**
 * 视频的info
 */
public class VideoInfo {

    private String filename;
    private String devuid;
    private int userId;
    private String fileid;
    private String nickName;
    private String picThumbpath;
    /**
     * Kept as a primitive, so an unset duration reads as 0.
     */
    private long durationTime;
    private String filepath;
    private String createTime;
    private boolean isLocal;
    /**
     * Held as a string next to the numeric durationTime; neither is computed from the other.
     */
    private String videoInfoLength;

    /**
     * Leaves every field null, 0 or false until set.
     */
    public VideoInfo() {
    }

    /**
     * The parameter order differs from the field order, since nickName and picThumbpath come
     * before filepath, userId and isLocal. Several neighbouring parameters are Strings, so a
     * swapped argument compiles without complaint.
     */
    public VideoInfo(String filename, String nickName, String picThumbpath, String filepath, int userId,
                     boolean isLocal, String fileid, String devuid, long durationTime, String createTime, String videoInfoLength) {
        this.filename = filename;
        this.nickName = nickName;
        this.picThumbpath = picThumbpath;
        this.filepath = filepath;
        this.userId = userId;
        this.isLocal = isLocal;
        this.fileid = fileid;
        this.devuid = devuid;
        this.durationTime = durationTime;
        this.createTime = createTime;
        this.videoInfoLength = videoInfoLength;
    }

    public String getVideoInfoLength() {
        return videoInfoLength;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getDurationTime() {
        return durationTime;
    }

    /**
     * Takes a boxed Long that is unboxed on assignment, so passing null throws
     * NullPointerException. The getter returns the primitive.
     */
    public void setDurationTime(Long durationTime) {
        this.durationTime = durationTime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicThumbpath() {
        return picThumbpath;
    }

    public void setPicThumbpath(String picThumbpath) {
        this.picThumbpath = picThumbpath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getDevuid() {
        return devuid;
    }

    public void setDevuid(String devuid) {
        this.devuid = devuid;
    }

    public void setVideoInfoLength(String videoInfoLength) {
        this.videoInfoLength = videoInfoLength;
    }
}
