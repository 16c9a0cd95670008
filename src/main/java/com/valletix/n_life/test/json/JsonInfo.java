/*
 * Data holder that keeps an int flag, a Users, a NettyInfo and a list of Gainfo. It is filled
 * either all at once by the four-argument constructor or field by field through setters after the
 * no-argument constructor, and the getters hand back the stored references.
 */
package com.valletix.n_life.test.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：json解析
 *
 */

public class JsonInfo {
	private int flag;
	private Users userinfo;
	private NettyInfo nettyinfo;
	private List<Gainfo> gainfos;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public Users getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(Users userinfo) {
		this.userinfo = userinfo;
	}

	public NettyInfo getNettyinfo() {
		return nettyinfo;
	}

	public void setNettyinfo(NettyInfo nettyinfo) {
		this.nettyinfo = nettyinfo;
	}

	public List<Gainfo> getGainfos() {
		return gainfos;
	}

	public void setGainfos(List<Gainfo> gainfos) {
		this.gainfos = gainfos;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getGainfos.
	 */
	public JsonInfo(int flag, Users userinfo, NettyInfo nettyinfo, List<Gainfo> gainfos) {
		super();
		this.flag = flag;
		this.userinfo = userinfo;
		this.nettyinfo = nettyinfo;
		this.gainfos = gainfos;
	}

	public JsonInfo() {
		super();
	}

	/**
	 * Builds a sample instance from one Users, one NettyInfo and three Gainfo entries, each with a
	 * string, a 32-hex-digit string and an int; the instance is not used further.
	 */
	public static void main(String[] args) {
		Users users = new Users("超级管理员", "admin@mail.example", "admin");
		NettyInfo nettyInfo = new NettyInfo("192.168.1.103", "8001");
		List<Gainfo> gainfos = new ArrayList<Gainfo>();
		gainfos.add(new Gainfo("ZTZF1000", "A04761B4231EEC43A6C339675ACDAC15", 1));
		gainfos.add(new Gainfo("ZTZF1001", "AF1C25C5C95C57E348B44736BC90938C", 0));
		gainfos.add(new Gainfo("ZTZF1002", "6495B1533E7ED0D8E74C057C8107D4BF", 0));
		JsonInfo gatewayInfo = new JsonInfo(1, users, nettyInfo, gainfos);

	}

}
