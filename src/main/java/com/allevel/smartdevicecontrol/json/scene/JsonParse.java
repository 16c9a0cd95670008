/*
 * Turns server JSON into Device and Sence models. parseDeviceList fills two static caches:
 * sub-devices grouped by gateway sn, and a separate list of infrared devices. getDeviceListFromMap
 * and getIrDevice read those caches, so they return data only after a parse, and only from the
 * latest one. parseSceneList keeps no state and builds a fresh scene list, each scene holding the
 * devices it drives. Parse errors are caught and printed, so callers get whatever was built before
 * the failure.
 */
package com.allevel.smartdevicecontrol.json.scene;

import android.text.TextUtils;

import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParse {
	// 保存网关下的设备
	private static Map<String, List<Device>> deviceBeanMaps = new HashMap<String, List<Device>>();
	/**
	 * Holds infrared entries (uType "R"); each also stays in its gateway's list in deviceBeanMaps.
	 */
	private static List<Device> irDevice = new ArrayList<Device>();

	/**
	 * 解析设备列表
	 * 
	 * @param json 设备列表的JSON数组
	 */
	public static void parseDeviceList(String json) {
		// Both caches are emptied before parsing, so if the JSON fails partway they hold only the
		// gateways completed before the error.
		if (deviceBeanMaps.size() > 0)
			deviceBeanMaps.clear();
		irDevice.clear();
		try {
			JSONArray parseArray = new JSONArray(json);
			int length = parseArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject2 = parseArray.getJSONObject(i);
				String flag = jsonObject2.getString("flag");
				String sn = jsonObject2.getString("sn");
				String gatewayUType = jsonObject2.getString("uType");
				JSONArray jsonArray = jsonObject2.getJSONArray("deviceSub");
				int len = jsonArray.length();
				List<Device> deviceList = new ArrayList<>();
				for (int j = 0; j < len; j++) {
					JSONObject jo = jsonArray.getJSONObject(j);
					Device device = new Device();
					String uType = jo.getString("uType");
					String suId = jo.getString("uId");
					// uId is a comma list of numbers, e.g. "14,0,1" becomes bytes {14,0,1}; each
					// is cast to byte, so 200 becomes -56, and any count other than two or three
					// leaves the byte form null.
					String[] suIds = suId.split(",");

					byte[] ba = null;
					if (suIds.length == 3) {
						ba = new byte[3];
						ba[0] = (byte) Integer.parseInt(suIds[0]);
						ba[1] = (byte) Integer.parseInt(suIds[1]);
						ba[2] = (byte) Integer.parseInt(suIds[2]);
					} else if (suIds.length == 2) {
						ba = new byte[2];
						ba[0] = (byte) Integer.parseInt(suIds[0]);
						ba[1] = (byte) Integer.parseInt(suIds[1]);
					}
					device.setuId(ba);
					device.setuID(suId);
					// Infrared devices take their deviceId from the uId text itself rather than
					// from a deviceId key.
					if (uType.equals("R")) {
						String deviceId = jo.getString("uId");
						if (!TextUtils.isEmpty(deviceId))
							device.setDeviceId(deviceId.getBytes());
						// 设置红外设备id
						if (jo.has("infraredid")) {
							// infraredid is parsed as an int and narrowed to short, so values
							// beyond 32767 wrap.
							String infraredId = jo.getString("infraredid");
							if (!TextUtils.isEmpty(infraredId))
								device.setRemoteId((short) Integer.parseInt(infraredId));
						}
						if (device.getuID().equals("14,0,1")) {
							device.setTodoState("1");
						}
						irDevice.add(device);
					} else {
						String di = jo.getString("deviceId");
						if (!TextUtils.isEmpty(di))
							device.setDeviceId(di.getBytes());
						if (jo.has("attrId")) {
							String attrId = jo.getString("attrId");
							if (!TextUtils.isEmpty(attrId)) {
								device.setAtrrId((short) Integer.parseInt(attrId));
							}
						}
						if (jo.has("recentValue")) {
							String recentValue = jo.getString("recentValue");
							if (!TextUtils.isEmpty(recentValue)) {
								device.setRecentValue(recentValue.getBytes());
							}
						}
						if (jo.has("profileId")) {
							String profileId = jo.getString("profileId");
							if (!TextUtils.isEmpty(profileId)) {
								device.setProfileId(profileId.getBytes());
							}
						}
						device.setTodoState("0");
					}
					String deviceName = jo.getString("deviceName");
					device.setDeviceName(deviceName);
					// getString throws on a missing key, so createTime, like flag and uType above,
					// must be present in every entry or the parse stops there.
					String createTime = jo.getString("createTime");
					int deviceSubId = jo.getInt("deviceSubId");
					// deviceType arrives as a string; a non-numeric value throws, ends the whole
					// parse at the outer catch and skips all later gateways.
					int deviceType = Integer.parseInt(jo.getString("deviceType"));
					device.setDeviceType(deviceType);

					device.setDeviceSnid(jo.getString("sn"));
					device.setDeviceSubId(deviceSubId);
					device.setuType(uType);
					if (jo.has("spaceName")) {
						device.setSpaceName(jo.getString("spaceName"));
					}
					if (jo.has("spaceId")) {
						device.setAreaId(jo.getString("spaceId"));
					}
					deviceList.add(device);
				}
				// A gateway is stored only after all its sub-devices parse; a repeated sn replaces
				// the earlier list.
				deviceBeanMaps.put(sn, deviceList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过网关sn获取该网关下的子设备
	 * 
	 * @param gatewayName 网关sn
	 * @return 子设备列表，没有时返回null
	 */
	public static List<Device> getDeviceListFromMap(String gatewayName) {
		// Returns the cached list itself, so changes by the caller alter the cache; returns null
		// for an unknown sn or before any parse.
		if (deviceBeanMaps.containsKey(gatewayName)) {
			return deviceBeanMaps.get(gatewayName);
		}
		return null;
	}

	/**
	 * 解析场景列表
	 * 
	 * @param json 场景列表的JSON数组
	 * @return 场景列表
	 */
	public static List<Sence> parseSceneList(String json) {
		// Nothing is cached here; a bad scene-level field stops the loop and returns the scenes
		// built so far.
		List<Sence> senceList = new ArrayList<Sence>();
		try {
			JSONArray parseArray = new JSONArray(json);
			int length = parseArray.length();
			for (int i = 0; i < length; i++) {
				Sence scene = new Sence();
				JSONObject jsonObject = parseArray.getJSONObject(i);
				String sceneName = jsonObject.getString("sceneName");
				String sceneType = jsonObject.getString("sceneType");
				String loginName = jsonObject.getString("loginName");
				String sceneid = jsonObject.getString("sceneId");
				String gatewaySceneId = jsonObject.getString("gatewaySceneId");
				String iaExecution = jsonObject.getString("isExecution");
				String sn = jsonObject.getString("sn");
				String sceneImg = jsonObject.getString("sceneImgName");
				scene.setSceneId(Short.parseShort(sceneid));
				scene.setType(sceneType);
				scene.setSceneName(sceneName);
				// sceneImgName must be numeric; the same number serves as both icon and background
				// resource.
				scene.setSceneIconResource(Integer.parseInt(sceneImg));
				scene.setBgResource(Integer.parseInt(sceneImg));
				scene.setGateWaySceneId(gatewaySceneId);
				JSONArray sceneSubArray = jsonObject.getJSONArray("sceneSub");
				int len = sceneSubArray.length();
				List<Device> sceneDeviceList = new ArrayList<Device>();
				for (int j = 0; j < len; j++) {
					// Each entry has its own try, so a bad sub-entry is skipped while the scene
					// itself is still added.
					try {
						JSONObject jo = sceneSubArray.getJSONObject(j);
						Device sceneDeviceBean = new Device();
						sceneDeviceBean.setTodoDelay(jo.getString("todoDelay"));
						sceneDeviceBean.setDelay(Integer.parseInt(jo.getString("todoDelay")));
						String todoCmdType = jo.getString("todoCmdType");
						String sceneDeviceId = jo.getString("sceneDeviceId");
						String todoState = jo.getString("todoState");
						sceneDeviceBean.setTodoParameter(jo.getString("todoParameter"));
						if (!TextUtils.isEmpty(todoState)) {
							// Byte.parseByte accepts only -128..127, so "200" throws and drops
							// this entry.
							short states = Byte.parseByte(todoState);
							sceneDeviceBean.setDeviceState((byte) states);
							sceneDeviceBean.setTodoState(todoState);
						}
						sceneDeviceBean.setSceneDeviceId(sceneDeviceId);
						String device = jo.getString("device");
						// device may be plain text; only a JSON object value yields a device,
						// otherwise the entry is left out of the scene.
						if (!TextUtils.isEmpty(device) && device.startsWith("{")) {
							JSONObject optJSONObject = jo.getJSONObject("device");
							String deviceName = optJSONObject.getString("deviceName");
							String deviceId = optJSONObject.getString("deviceId");
							String uid = optJSONObject.getString("uId");
							int deviceType = optJSONObject.optInt("deviceType");
							String uType = optJSONObject.optString("uType");
							// optString yields "" when deviceSubId is absent, and Integer.parseInt
							// then throws, dropping the entry.
							String deviceSubId = optJSONObject.optString("deviceSubId");

							sceneDeviceBean.setDeviceType(deviceType);
							sceneDeviceBean.setuType(uType);
							sceneDeviceBean.setDeviceSubId(Integer.parseInt(deviceSubId));
							sceneDeviceBean.setDeviceName(deviceName);
							byte[] suids = null;
							String[] sud = uid.split(",");
							if (sud.length == 3) {
								suids = new byte[3];
								suids[0] = (byte) Integer.parseInt(sud[0]);
								suids[1] = (byte) Integer.parseInt(sud[1]);
								suids[2] = (byte) Integer.parseInt(sud[2]);
							} else if (sud.length == 2) {
								suids = new byte[2];
								suids[0] = (byte) Integer.parseInt(sud[0]);
								suids[1] = (byte) Integer.parseInt(sud[1]);
							}
							sceneDeviceBean.setuId(suids);
							sceneDeviceBean.setuID(uid);
							sceneDeviceList.add(sceneDeviceBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				scene.setDeviceList(sceneDeviceList);
				senceList.add(scene);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return senceList;
	}

	/**
	 * Returns the shared list, which the next parseDeviceList clears and refills in place.
	 */
	public static List<Device> getIrDevice() {
		return irDevice;
	}
}
