/*
 * Holds a relay server ip and port, both kept as strings.
 */
package com.valletix.n_life.test.json;

/**
 * 类描述：中转服务器地址
 */
public class NettyInfo {
	private String ip;
	private String port;

	public NettyInfo(String ip, String port) {
		super();
		this.ip = ip;
		this.port = port;
	}
}
