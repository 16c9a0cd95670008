package com.allevel.smartdevicecontrol.model;

import java.io.File;

/**
 * 文件下载信息类
 */
public class FileInfo {
    public String type = "0";//0 ：报警
    public String cameraUid = null;
    public int downloadID;
    public String createTime;//时间
    public long totalTime;//总时间
    public int length;//长度
    /**
     * downloadSize is a long while totalSize and length are ints.
     */
    public long downloadSize;//已下载大小
    public int totalSize;//文件大小
    /**
     * Only 0, 1 and 2 are listed; nothing in this class enforces them.
     */
    public int downloadState;//0:下载失败，1：下载成功，2：正在下载
    public String url;//下载路径
    public String fileId;//录像文件
    public File file;



}
