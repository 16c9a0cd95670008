package com.valletix.n_life.test.json;

/**
 * 类描述：用户绑定的网关
 */
public class Gainfo {
	private String sn;
	private String password;
	private int state;

	/**
	 * state 1 marks the gateway the user manages, 0 one shared with the user.
	 */
	public Gainfo(String sn, String password, int state) {
		super();
		this.sn = sn;
		this.password = password;
		this.state = state;
	}
}
