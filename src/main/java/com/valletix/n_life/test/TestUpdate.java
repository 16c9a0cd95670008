/*
 * Fetches up to 400 device records, then sends each record's sn and uId as rcid to an upgrade
 * endpoint by GET, printing each result. The ten-second sleep spaces out the requests, and any
 * exception stops the whole run.
 */
package com.valletix.n_life.test;

import com.valletix.n_life.utils.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestUpdate {
	public static void main(String[] args) {
		try {
			String url = "http://203.0.113.20:8080/manaplatform/mobileTerminal_http/getLockRcid";
			String param = "start=0&length=400";
			String sr=HttpRequest.sendPost(url, param);
			JSONObject jo = new JSONObject(sr);
			// The data field is read back from its string form into a JSONArray.
			JSONArray jsonArray = new JSONArray(jo.get("data").toString());
			url="http://203.0.113.20:8000/upgrade";
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				param = "sn="+jsonObject.get("sn").toString()+"&rcid="+jsonObject.get("uId").toString()+"&m=u";
				sr=HttpRequest.sendGet(url, param);
				System.out.println("正在执行第"+(i+1)+"个，结果："+sr);
				Thread.sleep(10*1000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
