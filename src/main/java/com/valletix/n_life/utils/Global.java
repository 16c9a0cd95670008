/*
 * Static state shared across the connection code. SocketUtil adds itself to group on connecting
 * and removes itself on close, so other code reads link status from group. Both collections are
 * concurrent types because socket threads and other threads use them at the same time.
 */
package com.valletix.n_life.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 当前连接的共享状态
 */
public class Global {

    /** 当前网关的sn */
    public static String sncode = "";

    /** 当前红外转发器的sn */
    public static String irsn = "";

    /** 登录账号 */
    public static String loginName = "";

    /** 云端登录返回的用户token */
    public static String utoken;

    /** 中转服务器的token */
    public static String token;

    public static int userid;

    /** 对网关的权限，0为普通用户 */
    public static int perstate;

    /**
     * 已连接的链路（SocketUtil 线程），为空表示未连接
     */
    public static List<Thread> group = new CopyOnWriteArrayList<Thread>();

    /**
     * 局域网搜索到的网关：地址 -> "sn#标志"
     */
    public static Map<String, String> ips = new ConcurrentHashMap<String, String>();
}
