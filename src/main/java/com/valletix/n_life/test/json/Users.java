/*
 * Holds a user's name, email and account, set only through the constructor.
 */
package com.valletix.n_life.test.json;

/**
 * 类描述：登录用户信息
 */
public class Users {
	private String name;
	private String email;
	private String account;

	public Users(String name, String email, String account) {
		super();
		this.name = name;
		this.email = email;
		this.account = account;
	}
}
