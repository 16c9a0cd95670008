/*
 * Builds a form of device command fields and posts it through HttpUtils.submitPostData with UTF-8,
 * printing what the call returns.
 */
package com.valletix.n_life.test;

import com.valletix.n_life.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class TestHttp {
	public static void main(String[] args) {
		Map<String,String> map = new HashMap<String,String>();
		map.put("sn", "ZTY48190");
		map.put("uid", "18,-114,11");
		map.put("cmd", "0x8e");
		map.put("value", "1");
		map.put("cmdtype", "0");
		String url = "http://203.0.113.10:8000/allocHandler";
		System.out.println(HttpUtils.submitPostData(url, map,"utf-8"));
	}
}
