/*
 * Implements the gateway client. Each request method packs its arguments into a request data
 * object and hands it to send, which wraps it in a RequestMessage with the control type in the
 * header and writes it on every SocketUtil link in Global.group. Requests take one of three
 * channels: ga addresses the gateway by Global.sncode, ir the infrared unit by Global.irsn, and
 * wifi a module by the MAC the caller gives. A link must exist before anything leaves, either from
 * getGatewayIps, bangdingGa and connectLANZllByIp on the LAN, or from connectRemoteZll, which logs
 * in to the cloud over HTTP and then opens the relay it names. Most int results only say whether a
 * link was there; answers arrive later through the empty callback methods at the end. State lives
 * in static fields of Global and SocketUtil, so every instance shares the same links, serials and
 * login data.
 */
package com.valletix.n_life.impl;

import android.content.Context;

import com.valletix.n_life.Serial;
import com.valletix.n_life.event.CmdTypeEnum;
import com.valletix.n_life.event.ControlTypeEnum;
import com.valletix.n_life.event.IrControlTypeEnum;
import com.valletix.n_life.event.WifiControlTypeEnum;
import com.valletix.n_life.info.AbnormalRecordInfo;
import com.valletix.n_life.info.AlarmRecordsInfo;
import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.BindDeviceInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockNotification;
import com.valletix.n_life.info.DoorlockRecentStatusInfo;
import com.valletix.n_life.info.DoorlockUser;
import com.valletix.n_life.info.GateWayInfo;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.info.IrLinkageInfo;
import com.valletix.n_life.info.IrTaskInfo;
import com.valletix.n_life.info.K1MemberDetailsInfo;
import com.valletix.n_life.info.K1MemberInfo;
import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.info.K1TemPassworkInfo;
import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.info.LockAbnormalRecordInfo;
import com.valletix.n_life.info.LockUnlockRecordInfo;
import com.valletix.n_life.info.LockUserInfo;
import com.valletix.n_life.info.RemoteControlInfo;
import com.valletix.n_life.info.ScenePanelInfo;
import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.info.SenceInfo;
import com.valletix.n_life.info.TaskDeviceAction;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.info.ThermostatConfigureInfo;
import com.valletix.n_life.info.ThermostatRunStatusInfo;
import com.valletix.n_life.info.UnlockRecordInfo;
import com.valletix.n_life.info.WifiModelDeviceInfo;
import com.valletix.n_life.info.WifiModuleInformation;
import com.valletix.n_life.model.DeviceTaskInfo;
import com.valletix.n_life.model.RequesUpdateTaskStateData;
import com.valletix.n_life.model.Request3DModuleData;
import com.valletix.n_life.model.RequestAddSenceData;
import com.valletix.n_life.model.RequestAddUserToGaDate;
import com.valletix.n_life.model.RequestAddWifiTaskData;
import com.valletix.n_life.model.RequestAlarmRecordsData;
import com.valletix.n_life.model.RequestAreaData;
import com.valletix.n_life.model.RequestBindDeviceData;
import com.valletix.n_life.model.RequestConfigurWIFIInfoData;
import com.valletix.n_life.model.RequestConfigurationElectricMotorData;
import com.valletix.n_life.model.RequestCustomRemoteControlData;
import com.valletix.n_life.model.RequestDeleteDeviceData;
import com.valletix.n_life.model.RequestDeleteSceneData;
import com.valletix.n_life.model.RequestDeleteTaskData;
import com.valletix.n_life.model.RequestDeleteUserFromGatewayData;
import com.valletix.n_life.model.RequestDoorlockData;
import com.valletix.n_life.model.RequestDoorlockUserData;
import com.valletix.n_life.model.RequestGetColorTemperatureData;
import com.valletix.n_life.model.RequestGetDeviceHueAndSatData;
import com.valletix.n_life.model.RequestGetDeviceLevelData;
import com.valletix.n_life.model.RequestGetDeviceStateData;
import com.valletix.n_life.model.RequestGetIrDeviceInfoData;
import com.valletix.n_life.model.RequestGetSceneMemberData;
import com.valletix.n_life.model.RequestGetTaskBySceneIdData;
import com.valletix.n_life.model.RequestGetTaskByUidData;
import com.valletix.n_life.model.RequestGetTaskInfoData;
import com.valletix.n_life.model.RequestGetTheOnlineStatusOfThClientData;
import com.valletix.n_life.model.RequestGyDoorlockData;
import com.valletix.n_life.model.RequestHead;
import com.valletix.n_life.model.RequestIrDeviceSwitchStateData;
import com.valletix.n_life.model.RequestIrLigthBrightnessData;
import com.valletix.n_life.model.RequestIrLigthHueAndSatData;
import com.valletix.n_life.model.RequestIrModeData;
import com.valletix.n_life.model.RequestIrTaskData;
import com.valletix.n_life.model.RequestK1DeviceData;
import com.valletix.n_life.model.RequestLinkageData;
import com.valletix.n_life.model.RequestLinkageDetailsData;
import com.valletix.n_life.model.RequestLoginGaByLanData;
import com.valletix.n_life.model.RequestLoginValidateData;
import com.valletix.n_life.model.RequestMessage;
import com.valletix.n_life.model.RequestModifyPwdData;
import com.valletix.n_life.model.RequestOpenOrCloseCurtainData;
import com.valletix.n_life.model.RequestQueryCurtainPositionData;
import com.valletix.n_life.model.RequestQueryElectricInfoData;
import com.valletix.n_life.model.RequestQueryElectricMotorStatusData;
import com.valletix.n_life.model.RequestQueryPwdData;
import com.valletix.n_life.model.RequestRecallSceneData;
import com.valletix.n_life.model.RequestRemoveIrDeviceData;
import com.valletix.n_life.model.RequestReportNewDeviceData;
import com.valletix.n_life.model.RequestRequireRICodeData;
import com.valletix.n_life.model.RequestResetRemoteControlData;
import com.valletix.n_life.model.RequestRollingBlindData;
import com.valletix.n_life.model.RequestSetColorTemperatureData;
import com.valletix.n_life.model.RequestSetDeviceColorData;
import com.valletix.n_life.model.RequestSetDeviceLevelData;
import com.valletix.n_life.model.RequestSetDeviceStateData;
import com.valletix.n_life.model.RequestSetDlectricMotorDirectionData;
import com.valletix.n_life.model.RequestSetDoorlockSwitchStateData;
import com.valletix.n_life.model.RequestSmartModeData;
import com.valletix.n_life.model.RequestStopOperatingCurtainData;
import com.valletix.n_life.model.RequestTHInformationData;
import com.valletix.n_life.model.RequestThermostatData;
import com.valletix.n_life.model.RequestTimerTaskData;
import com.valletix.n_life.model.RequestToUpgradeData;
import com.valletix.n_life.model.RequestUpdateDeviceData;
import com.valletix.n_life.model.RequestUpdateIrDeviceNameData;
import com.valletix.n_life.model.RequestUpdateSceneNameData;
import com.valletix.n_life.model.RequestUpgradeDate;
import com.valletix.n_life.model.RequestUserToGaDate;
import com.valletix.n_life.model.RequestVerificationManagerPwdData;
import com.valletix.n_life.model.RequestWifiNetworkInformationData;
import com.valletix.n_life.model.SceneMemberInfo;
import com.valletix.n_life.model.ScenePanelData;
import com.valletix.n_life.utils.Global;
import com.valletix.n_life.utils.SocketUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Serial 的实现：请求组成 RequestMessage 后经 SocketUtil 发给网关，应答由各解析类回调 *_callBack，
 * 这里的回调是默认实现（什么也不做），由 SerialSub 覆盖。
 *
 * 固定地址都从系统属性读取，运行和测试时可指向本机：
 * nlife.broadcast 网关搜索的广播地址（默认 255.255.255.255），nlife.discovery.port（默认 9188），
 * nlife.http 云端登录地址（默认 Httpip），nlife.relay 覆盖云端返回的中转服务器地址。
 */
public class SerialImpl implements Serial {

	/** 网关搜索报文 */
	private static final String DISCOVERY_MESSAGE = "ZTZF_Gateway" + "\r\n";
	/**
	 * Fixed address-mode byte shared by the curtain, motor, IR and WiFi-curtain request builders
	 * below; it is passed on unchanged.
	 */
	private static final byte ADDRESS_MODE = 0x02;

	/**
	 * Static, so the context from the last setmContext call on any instance is the one every
	 * instance sees.
	 */
	protected static Context mContext;

	/** 云端登录地址（不含 http://），可由 Util.setAddrToSdk 或系统属性 nlife.http 设置 */
	private String Httpip = "api.example:8080/manaplatform/mobileTerminal_http";

	/**
	 * Writes the shared static field rather than an instance field, so other instances are
	 * affected too.
	 */
	@Override
	public void setmContext(Context mContext) {
		SerialImpl.mContext = mContext;
	}

	/*********************************** 连接与登录 ***********************************/

	@Override
	public Map<String, String> getGatewayIps() {
		// Cleared first so that gateways which stopped answering since the last search drop out;
		// bangdingGa and getGateWays read this same map.
		Global.ips.clear();
		MulticastSocket sender = null;
		try {
			// The replies are read from the same socket the query was sent from, so one socket
			// serves both directions and is closed in the finally block.
			sender = new MulticastSocket();
			// The 2000 ms timeout applies to each receive, not to the whole search: every reply
			// restarts the wait, so the search ends two seconds after the last reply and runs
			// longer when many gateways answer.
			sender.setSoTimeout(2000);
			byte[] buf = DISCOVERY_MESSAGE.getBytes();
			InetAddress group = InetAddress.getByName(System.getProperty("nlife.broadcast", "255.255.255.255"));
			// Integer.parseInt throws on a non-numeric nlife.discovery.port; the general catch
			// below then ends the search before anything is sent, returning an empty map.
			int port = Integer.parseInt(System.getProperty("nlife.discovery.port", "9188"));
			sender.send(new DatagramPacket(buf, buf.length, group, port));
			// 收到超时为止，每个应答为 "xxx:sn:flag"
			while (true) {
				// A fresh 1024-byte buffer for each reply; DatagramPacket cuts a longer datagram
				// to 1024 bytes.
				DatagramPacket receive = new DatagramPacket(new byte[1024], 1024);
				sender.receive(receive);
				// Decoded with the platform default charset over just the received length, then
				// trimmed, which strips a trailing CR LF before the split on colons.
				String message = new String(receive.getData(), 0, receive.getLength()).trim();
				String[] fields = message.split(":");
				// A reply without a colon has no serial field and is skipped rather than stored.
				if (fields.length < 2) {
					continue;
				}
				String flag = fields.length > 2 ? fields[2] : "1";
				// Keyed by sender address, so a second reply from the same address replaces the
				// first value.
				Global.ips.put(receive.getAddress().getHostAddress(), fields[1] + "#" + flag);
			}
		} catch (SocketTimeoutException e) {
			// The normal way out of the endless loop: a receive timed out, which marks the end of
			// the search rather than a failure.
			System.out.println("网关搜索结束，共 " + Global.ips.size() + " 个");
		} catch (Exception e) {
			// Any other failure, such as a bad broadcast address or a send error, also ends the
			// search; whatever was collected before it is still returned.
			e.printStackTrace();
		} finally {
			if (sender != null) {
				sender.close();
			}
		}
		// Returns a copy, so a caller changing the map does not touch Global.ips; the copy may be
		// empty.
		return new HashMap<String, String>(Global.ips);
	}

	@Override
	public String bangdingGa(String gaCode) {
		if (Global.ips.isEmpty()) {
			getGatewayIps();
		}
		for (Map.Entry<String, String> entry : Global.ips.entrySet()) {
			if (entry.getValue().split("#")[0].equals(gaCode)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * 连上返回1，连不上返回-2
	 */
	@Override
	public int connectLANZllByIp(String ip, String password, int port) {
		// A null ip, as bangdingGa returns for an unknown serial, fails before any global is
		// touched.
		if (ip == null) {
			return -2;
		}
		// The search result is "sn#flag"; the port is a setting so that runs can point it at this machine.
		Global.sncode = password.split("#")[0];
		// Integer.getInteger reads the nlife.lan.port system property and falls back to the
		// caller's port when it is unset or not a number.
		port = Integer.getInteger("nlife.lan.port", port);
		// Global.sncode is already set at this point, even if the connection then fails; ga()
		// sends it as the serial on every gateway request.
		return connect(ip, port) ? 1 : -2;
	}

	/**
	 * 发送局域网登录，等待网关应答：成功返回1，网关拒绝返回应答值的负数，超时或未连接返回-1
	 */
	@Override
	public int loginGaByLan(String gaId, String password) {
		// Without an open link the request could not leave, so -1 comes back at once instead of
		// after a five-second wait.
		if (Global.group.size() == 0) {
			return -1;
		}
		// Latch and result are reset before the request goes out, so a reply arriving at once
		// finds the new latch, and a result left from an earlier login is never read as this
		// one's.
		SocketUtil.loginLatch = new CountDownLatch(1);
		SocketUtil.loginResult = -1;
		ga(ControlTypeEnum.LOGIN_GA_LAN.getVal(), new RequestLoginGaByLanData(gaId, password));
		try {
			// Waits at most five seconds; the boolean from await is not checked, so a timeout
			// falls through and reads loginResult, still -1 if nothing answered.
			SocketUtil.loginLatch.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The gateway answers 0 for a good login, as the screens read the broadcast.
		int result = SocketUtil.loginResult;
		// Examples: an answer of 0 returns 1 and records gaId as Global.loginName; an answer of 3
		// returns -3; a negative answer such as -4 comes back as -4; no answer returns -1. An
		// answer of 1 therefore also returns -1, the same as a timeout.
		if (result == 0) {
			Global.loginName = gaId;
			return 1;
		}
		return result > 0 ? -result : result;
	}

	/**
	 * Shorthand: the two values go in as login name and password, with MAC, push token and
	 * language empty and the system type "android".
	 */
	@Override
	public int connectRemoteZll(String userCode, String strPwd) {
		return connectRemoteZll(userCode, strPwd, "", "", "android", "");
	}

	/**
	 * 调用方依次传入：登录名、密码、mac、推送token、系统类型、语言。
	 * 先向云端登录，再连云端返回的中转服务器并发送登录验证。
	 * 返回 1/0 成功（有/无网关），-1 账号或密码错误，-2 连不上中转服务器，-3 云端访问失败。
	 */
	@Override
	public int connectRemoteZll(String server, String port, String userCode, String strPwd, String pool, String serialNum) {
		// The parameters are read by position in the order the Javadoc gives: server carries the
		// login name and port the password, while userCode, strPwd, pool and serialNum carry MAC,
		// push token, system type and language.
		String loginName = server;
		String loginPwd = port;
		String body;
		try {
			// The form is URL-encoded as UTF-8; the four optional fields turn null into an empty
			// value so all six keys are always present. Any network or HTTP failure, including a
			// non-2xx status that makes HttpURLConnection.getInputStream throw, lands in the catch
			// and returns -3.
			body = post(System.getProperty("nlife.http", Httpip) + "/validateLoginNamePwd",
					"loginName=" + URLEncoder.encode(loginName, "UTF-8")
							+ "&loginPwd=" + URLEncoder.encode(loginPwd, "UTF-8")
							+ "&mac=" + URLEncoder.encode(userCode == null ? "" : userCode, "UTF-8")
							+ "&appToken=" + URLEncoder.encode(strPwd == null ? "" : strPwd, "UTF-8")
							+ "&osType=" + URLEncoder.encode(pool == null ? "" : pool, "UTF-8")
							+ "&appLang=" + URLEncoder.encode(serialNum == null ? "" : serialNum, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return -3;
		}
		try {
			JSONObject json = new JSONObject(body);
			int flag = json.getInt("flag");
			// A flag other than 0 or 1 is returned as is, before any global or link is touched;
			// per the Javadoc, -1 means a wrong account or password.
			if (flag != 1 && flag != 0) {
				return flag;
			}
			// optInt and optString fall back to defaults instead of throwing when a key is
			// missing; these values are what sendLoginCmd sends below.
			Global.userid = json.optInt("userid");
			Global.utoken = json.optString("token");
			// The push token, which arrives as strPwd in this parameter order, is kept as
			// Global.token.
			Global.token = strPwd;
			Global.loginName = loginName;
			// Serial and state are reset first, so a login without gateways leaves no serial from
			// an earlier session behind.
			Global.sncode = "";
			Global.perstate = 0;
			JSONArray data = json.optJSONArray("data");
			// Only flag 1 with a non-empty data array fills them, and only from the first entry;
			// further gateways in the array are not read here.
			if (flag == 1 && data != null && data.length() > 0) {
				Global.sncode = data.getJSONObject(0).optString("sn");
				Global.perstate = data.getJSONObject(0).optInt("state");
			}
			// When nlife.relay is set it replaces the relay address from the cloud reply; the port
			// always comes from the reply.
			String relay = System.getProperty("nlife.relay", json.optString("ip"));
			// Earlier links are closed first because send() writes to every link in Global.group
			// and connect() reports success whenever the group is non-empty.
			closeAllSocket();
			// On this -2 path the globals above already hold the new login's values.
			if (!connect(relay, json.optInt("port"))) {
				return -2;
			}
			// The validation is sent only once the relay link is up, and it reads the userid,
			// loginName and token stored above, so these steps cannot be reordered.
			sendLoginCmd();
			return flag;
		} catch (Exception e) {
			// A reply that is not JSON or has no flag key also ends here with -3, the same code as
			// an unreachable cloud.
			e.printStackTrace();
			return -3;
		}
	}

	/**
	 * Runs the normal cloud login, then on 0 or 1 replaces the serial taken from the cloud reply
	 * with gaCode, so later ga() requests address that gateway; failure codes pass through
	 * unchanged.
	 */
	@Override
	public int connectRemoteZll(String server, String port, String userCode, String strPwd, String pool, String serialNum, String gaCode, String gaPwd) {
		int flag = connectRemoteZll(server, port, userCode, strPwd, pool, serialNum);
		if (flag == 1 || flag == 0) {
			Global.sncode = gaCode;
		}
		return flag;
	}

	/**
	 * Relies on connectRemoteZll having filled Global.userid, loginName and utoken; called
	 * earlier, it sends whatever those fields currently hold.
	 */
	@Override
	public void sendLoginCmd() {
		ga(ControlTypeEnum.LOGIN_VALODATE.getVal(), new RequestLoginValidateData(Global.userid, Global.loginName, Global.utoken));
	}

	/**
	 * Carries no data, only the control type; with no open link it is dropped without notice.
	 */
	@Override
	public void sendHeartbeat() {
		ga(ControlTypeEnum.SEND_HEARTBEAT.getVal(), null);
	}

	/**
	 * Walks a snapshot array of Global.group, so the loop is not disturbed if closing a link
	 * changes the group; every element is cast to SocketUtil.
	 */
	@Override
	public void closeAllSocket() {
		for (Object link : Global.group.toArray()) {
			((SocketUtil) link).close();
		}
	}

	/**
	 * Builds the list from the cached search results only and never searches itself, so it is
	 * empty until getGatewayIps or bangdingGa has run; each entry gets the IP and the serial
	 * before '#', not the flag.
	 */
	@Override
	public List<GateWayInfo> getGateWays(String userCode) {
		List<GateWayInfo> list = new ArrayList<GateWayInfo>();
		for (Map.Entry<String, String> entry : Global.ips.entrySet()) {
			GateWayInfo info = new GateWayInfo();
			info.setIp(entry.getKey());
			info.setSn(entry.getValue().split("#")[0]);
			list.add(info);
		}
		return list;
	}

	/**
	 * 打开一条到网关或中转服务器的连接，等连接线程连上（或失败）后返回
	 */
	private boolean connect(String ip, int port) {
		// The latch goes to the new SocketUtil thread, which counts it down; await has no time
		// limit, so this call blocks for as long as that thread takes.
		CountDownLatch countDownLatch = new CountDownLatch(1);
		new SocketUtil(ip, port, countDownLatch).start();
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Success is judged by the group being non-empty, so a link that was already open before
		// the call also counts.
		return Global.group.size() > 0;
	}

	private String post(String address, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + address).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try {
			OutputStream os = conn.getOutputStream();
			try {
				os.write(params.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
				while ((len = is.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
			} finally {
				is.close();
			}
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/*********************************** 发送 ***********************************/

	/**
	 * 在每条已打开的连接上发送一条请求；没有连接时返回false
	 */
	protected boolean send(int cmdType, String sn, int controlType, Object data) {
		// No link means nothing can be sent, and this false is what ga() turns into -1.
		if (Global.group.size() == 0) {
			return false;
		}
		// The header carries only the control type; the command type and serial are handed to
		// SocketUtil.send separately for each link.
		RequestHead head = new RequestHead();
		head.setControlType(controlType);
		RequestMessage message = new RequestMessage();
		message.setHeader(head);
		message.setData(data);
		// One message object goes to every open link, so with two links open a request goes out
		// twice; a true result says only that links existed, not that anything arrived.
		for (Object link : Global.group.toArray()) {
			((SocketUtil) link).send(cmdType, sn, message);
		}
		return true;
	}

	/**
	 * Gateway channel, addressed by Global.sncode. Returns 0 when at least one link took the
	 * request and -1 when none was open; the int-returning request methods pass this on.
	 */
	private int ga(int controlType, Object data) {
		return send(CmdTypeEnum.GA.getVal(), Global.sncode, controlType, data) ? 0 : -1;
	}

	/**
	 * Infrared channel, addressed by Global.irsn; the send result is dropped, so callers of ir
	 * cannot tell whether a link existed.
	 */
	private void ir(int controlType, Object data) {
		send(CmdTypeEnum.IR.getVal(), Global.irsn, controlType, data);
	}

	/**
	 * WiFi-module channel: the caller's MAC string is used as the serial, so each call can address
	 * a different module. The send result is dropped.
	 */
	private void wifi(String mac, int controlType, Object data) {
		send(CmdTypeEnum.WIFI.getVal(), mac, controlType, data);
	}

	/*********************************** 设备 ***********************************/

	@Override
	public DeviceInfo[] getDevices() {
		// Only asks for the list: the returned array is always empty, and the devices arrive later
		// through the callbacks.
		ga(ControlTypeEnum.GET_DEVICE.getVal(), null);
		return new DeviceInfo[0];
	}

	/**
	 * 收到网关的新设备上报后给网关的应答
	 */
	@Override
	public void responseReportNewDevice() {
		ga(ControlTypeEnum.REPORT_NEW_DEVICE.getVal(), null);
	}

	@Override
	public int permitJoin() {
		// Returns ga()'s 0 or -1, so 0 means the request left, not that joining was allowed.
		return ga(ControlTypeEnum.ALLOW_NET.getVal(), null);
	}

	@Override
	public int setDeviceState(DeviceInfo device, int state) {
		// Uses time 0; both overloads send the device uid, the mode and the time in one request.
		return setDeviceState(device, state, 0);
	}

	@Override
	public int setDeviceState(DeviceInfo device, int mode, int time) {
		RequestSetDeviceStateData data = new RequestSetDeviceStateData();
		// Only the uid is taken from the device; its other fields do not travel.
		data.setUid(device.getuId());
		data.setState(mode);
		data.setTime(time);
		return ga(ControlTypeEnum.SET_DEVICE_STATE.getVal(), data);
	}

	@Override
	public int getDeviceState(DeviceInfo device) {
		return ga(ControlTypeEnum.GET_DEVICE_STATE.getVal(), new RequestGetDeviceStateData(device.getuId()));
	}

	@Override
	public int setDeviceLevel(DeviceInfo device, byte level) {
		// Uses a switch time of 0. level is a signed byte, so a caller wanting 200 passes (byte)
		// 200, which is -56 in Java.
		return setDeviceLevel(device, level, (short) 0);
	}

	@Override
	public int setDeviceLevel(DeviceInfo device, byte level, short time) {
		RequestSetDeviceLevelData data = new RequestSetDeviceLevelData();
		data.setUid(device.getuId());
		data.setLevelValue(level);
		data.setSwitchTime(time);
		return ga(ControlTypeEnum.SET_DEVICE_LEVEL.getVal(), data);
	}

	@Override
	public int getDeviceLevel(DeviceInfo device) {
		return ga(ControlTypeEnum.GET_DEVICE_LEVEL.getVal(), new RequestGetDeviceLevelData(device.getuId()));
	}

	@Override
	public int setDeviceHueSat(DeviceInfo device, byte hue, byte sat) {
		// Uses a switch time of 0; in the four-argument form the third parameter, named level, is
		// stored as the saturation.
		return setDeviceHueSat(device, hue, sat, (short) 0);
	}

	@Override
	public int setDeviceHueSat(DeviceInfo device, byte hue, byte level, short time) {
		RequestSetDeviceColorData data = new RequestSetDeviceColorData();
		data.setUid(device.getuId());
		data.setHue(hue);
		data.setSat(level);
		data.setSwitchTime(time);
		return ga(ControlTypeEnum.SET_DEVICE_COLOR.getVal(), data);
	}

	@Override
	public int getDeviceHueAndSat(DeviceInfo device) {
		return ga(ControlTypeEnum.GET_DEVICE_HUE.getVal(), new RequestGetDeviceHueAndSatData(device.getuId()));
	}

	@Override
	public int SetColorTemperature(DeviceInfo device, int color_temperature) {
		// Uses a switch time of 0; the temperature is an int here, unlike the byte level, hue and
		// saturation.
		return SetColorTemperature(device, color_temperature, (short) 0);
	}

	@Override
	public int SetColorTemperature(DeviceInfo device, int color_tmperature, short time) {
		RequestSetColorTemperatureData data = new RequestSetColorTemperatureData();
		data.setUid(device.getuId());
		data.setColorTemperature(color_tmperature);
		data.setSwitchTime(time);
		return ga(ControlTypeEnum.SET_COLOR_TEMPERATURE.getVal(), data);
	}

	@Override
	public int getColorTemperature(DeviceInfo device) {
		return ga(ControlTypeEnum.GET_DEVICE_COLORTEMPERATURE.getVal(), new RequestGetColorTemperatureData(device.getuId()));
	}

	@Override
	public int ChangeDeviceName(DeviceInfo device, String deviceName) {
		RequestUpdateDeviceData data = new RequestUpdateDeviceData();
		data.setUid(device.getuId());
		data.setDeviceName(deviceName);
		// Maps ga()'s result to this method's own codes: 0 (sent) becomes 1, and -1 (no link)
		// stays -1.
		return ga(ControlTypeEnum.UPDATE_DEVICE_NAME.getVal(), data) == 0 ? 1 : -1;
	}

	@Override
	public int deleteDevice(DeviceInfo device) {
		RequestDeleteDeviceData data = new RequestDeleteDeviceData();
		// Both the uid and the IEEE address of the device go out.
		data.setUid(device.getuId());
		data.setIeee(device.getIEEE());
		return ga(ControlTypeEnum.DELETE_DEVICE.getVal(), data);
	}

	@Override
	public int resetGateway() {
		// Carries a type byte of 0 in an upgrade data object.
		return ga(ControlTypeEnum.RESET_GATE.getVal(), new RequestUpgradeDate((byte) 0));
	}

	@Override
	public void upgradeGaOrZigbee(int type, int resultCode) {
		ga(ControlTypeEnum.RESET_GATE.getVal(), new RequestUpgradeDate((byte) type, resultCode));
	}

	@Override
	public void requestGaOrZigbeeVersion(int op) {
		// op is cut to a byte, so 200 arrives as -56 and any bits above the low eight are lost.
		ga(ControlTypeEnum.REQUEST_GATE_ZIGBEE_VERSION.getVal(), new RequestUpgradeDate((byte) op));
	}

	@Override
	public void requestToUpgrade(int type, String downUrl, int currentType) {
		// Goes out on the infrared channel, not the gateway one; the download URL is encoded with
		// the platform default charset.
		ir(IrControlTypeEnum.REQUEST_TO_UPGRADE.getVal(), new RequestToUpgradeData(type, downUrl.getBytes(), currentType));
	}

	@Override
	public void requestTemperatureAndHumidity() {
		ga(ControlTypeEnum.BIND_DEVICE.getVal(), null);
	}

	@Override
	public void getGateWayInfo() {
		ga(ControlTypeEnum.GET_GATE_INFO.getVal(), null);
	}

	@Override
	public void configurWIFIInfo(int packageNum, String WIFIName, String WIFIPassword) {
		ga(ControlTypeEnum.CONFIGUR_WIFI_INFO.getVal(), new RequestConfigurWIFIInfoData(packageNum, WIFIName, WIFIPassword));
	}

	@Override
	public void searchWifi() {
		// Sent with an empty data object rather than null.
		ga(ControlTypeEnum.SEARCH_WIFI.getVal(), new RequestConfigurWIFIInfoData());
	}

	@Override
	public void bindDevice(byte[] deviceId, byte[] ieee) {
		// deviceId becomes the source uid and ieee the destination uid.
		RequestBindDeviceData data = new RequestBindDeviceData();
		data.setSrcUid(deviceId);
		data.setDestUid(ieee);
		ga(ControlTypeEnum.BIND_DDEVICE.getVal(), data);
	}

	@Override
	public void cancelBind(byte[] deviceId) {
		RequestBindDeviceData data = new RequestBindDeviceData();
		data.setSrcUid(deviceId);
		ga(ControlTypeEnum.CANCEL_BIND.getVal(), data);
	}

	@Override
	public void queryAllBind(byte[] deviceId, byte[] gwCode) {
		RequestBindDeviceData data = new RequestBindDeviceData();
		data.setSrcUid(deviceId);
		// gwCode goes into the IEEE address field, not the destination uid that bindDevice fills.
		data.setIeeeAddr(gwCode);
		ga(ControlTypeEnum.QUERY_ALL_BIND.getVal(), data);
	}

	@Override
	public void getTheOnlineStatusOfThClient(String gayMac) {
		// Asked over the infrared channel with the given MAC string as data.
		ir(IrControlTypeEnum.GET_ONLINESTATUS_OF_CLIENT.getVal(), new RequestGetTheOnlineStatusOfThClientData(gayMac));
	}

	/*********************************** 窗帘、电机 ***********************************/

	@Override
	public void openOrCloseCurtain(byte[] deviceId, int deviceType) {
		// deviceType is cut to one byte and passed after the fixed address mode and the device id.
		ga(ControlTypeEnum.OPEN_OR_CLOSE_CURTAIN.getVal(), new RequestOpenOrCloseCurtainData(ADDRESS_MODE, deviceId, (byte) deviceType));
	}

	@Override
	public void curtainStrokeControl(byte[] deviceId, int stroke) {
		// Argument order differs from the open/close request: device id first, then address mode,
		// then the stroke value.
		ga(ControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal(), new RequestRollingBlindData(deviceId, ADDRESS_MODE, stroke));
	}

	@Override
	public void deleteStroke(byte[] mac) {
		ga(ControlTypeEnum.DELETE_STROKE.getVal(), new RequestRollingBlindData(mac, ADDRESS_MODE));
	}

	@Override
	public void stopOperatingCurtain(byte[] deviceId) {
		// Unlike the open/close and stroke requests, the stop and position requests carry only the
		// device id, without the address mode.
		ga(ControlTypeEnum.STOP_OPERATING_CURTAIN.getVal(), new RequestStopOperatingCurtainData(deviceId));
	}

	@Override
	public void queryCurtainPosition(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_CURTAIN_POSITION.getVal(), new RequestQueryCurtainPositionData(deviceId));
	}

	@Override
	public void configurationElectricMotor(byte[] deviceId, int speed, int directionDelay) {
		// speed and directionDelay are passed as ints without range checks.
		ga(ControlTypeEnum.CONFIGURATION_ELECTRIC_MOTOR.getVal(), new RequestConfigurationElectricMotorData(ADDRESS_MODE, deviceId, speed, directionDelay));
	}

	@Override
	public void setDlectricMotorDirection(byte[] deviceId, int status) {
		// status is cut to one byte.
		ga(ControlTypeEnum.SET_ELECTRIC_MOTOR_DIRECTION.getVal(), new RequestSetDlectricMotorDirectionData(ADDRESS_MODE, deviceId, (byte) status));
	}

	@Override
	public void queryElectricMotorStatus(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_MOTOR_STATUS.getVal(), new RequestQueryElectricMotorStatusData(deviceId));
	}

	@Override
	public void queryElectricInfo(byte[] mac) {
		ga(ControlTypeEnum.QUERY_ELECTRIC_INFO.getVal(), new RequestQueryElectricInfoData(mac));
	}

	/*********************************** 场景 ***********************************/

	@Override
	public SenceInfo[] getSences() {
		// As with getDevices, the returned array is always empty; the scenes arrive through the
		// callbacks.
		ga(ControlTypeEnum.GET_SENCE.getVal(), null);
		return new SenceInfo[0];
	}

	@Override
	public int addSence(String sence_name, List<SceneMemberInfo> sence_content) {
		// The member count is taken from the list size, so the two always agree; a null list
		// throws NullPointerException before anything is sent.
		return ga(ControlTypeEnum.ADD_SENCE.getVal(), new RequestAddSenceData(sence_name, sence_content.size(), sence_content));
	}

	@Override
	public void modifyScene(int senceId, String name, List<SceneMemberInfo> sceneContents) {
		// The same data object as addSence, with the scene id added and sent under the modify
		// control type.
		RequestAddSenceData data = new RequestAddSenceData(name, sceneContents.size(), sceneContents);
		data.setSceneId(senceId);
		ga(ControlTypeEnum.MODITY_SCENE.getVal(), data);
	}

	@Override
	public int deleteSence(int sence_id, String sence_attr) {
		return ga(ControlTypeEnum.DELETE_SENCE.getVal(), new RequestDeleteSceneData(sence_id));
	}

	@Override
	public int recallScene(int senceId) {
		return ga(ControlTypeEnum.RECALL_SENCE.getVal(), new RequestRecallSceneData(senceId));
	}

	@Override
	public int getSenceMember(int senceId) {
		return ga(ControlTypeEnum.GET_SENCE_MEMBER.getVal(), new RequestGetSceneMemberData(senceId));
	}

	@Override
	public int ChangeSceneName(short sceneId, String sceneName) {
		// sceneId is a short here, while the other scene methods take an int.
		return ga(ControlTypeEnum.UPDATE_SENCE_NAME.getVal(), new RequestUpdateSceneNameData(sceneId, sceneName));
	}

	/*********************************** 定时任务 ***********************************/

	@Override
	public int addDeviceTimerTask(String taskName, TaskTimerAction taskTimerAction, DeviceTaskInfo equipmentInfo) {
		// Task id 0 is used for a new task; the update methods pass the existing id through the
		// same builders.
		return ga(ControlTypeEnum.ADD_TASK.getVal(), deviceTimerTask(0, taskName, taskTimerAction, equipmentInfo));
	}

	@Override
	public int updateDeviceTimerTask(int taskId, String taskName, TaskTimerAction timerAction, DeviceTaskInfo deviceTaskInfo) {
		return ga(ControlTypeEnum.MODITY_TASK.getVal(), deviceTimerTask(taskId, taskName, timerAction, deviceTaskInfo));
	}

	@Override
	public int addSceneTimerTask(String taskName, TaskTimerAction taskTimerAction, int senceId) {
		return ga(ControlTypeEnum.ADD_TASK.getVal(), sceneTimerTask(0, taskName, taskTimerAction, senceId));
	}

	@Override
	public int updateSceneTimerTask(int taskId, String taskName, TaskTimerAction timerAction, short senceId) {
		return ga(ControlTypeEnum.MODITY_TASK.getVal(), sceneTimerTask(taskId, taskName, timerAction, senceId));
	}

	/**
	 * Type 1 marks a device task. Only the first byte of the device's data goes out as the value;
	 * an empty data array throws ArrayIndexOutOfBoundsException.
	 */
	private RequestTimerTaskData deviceTimerTask(int taskId, String taskName, TaskTimerAction action, DeviceTaskInfo info) {
		RequestTimerTaskData data = timerTask(taskId, taskName, action);
		data.setTaskType(1);
		data.setUid(info.getUid());
		data.setCmd(info.getCommand());
		data.setValue(info.getData()[0]);
		return data;
	}

	private RequestTimerTaskData sceneTimerTask(int taskId, String taskName, TaskTimerAction action, int senceId) {
		RequestTimerTaskData data = timerTask(taskId, taskName, action);
		// Type 2 marks a scene task, which carries a scene id instead of uid, command and value.
		data.setTaskType(2);
		data.setSceneId(senceId);
		return data;
	}

	/**
	 * The part both task kinds share: id, name, and the week mode, hour, minute and second from
	 * the timer action.
	 */
	private RequestTimerTaskData timerTask(int taskId, String taskName, TaskTimerAction action) {
		RequestTimerTaskData data = new RequestTimerTaskData();
		data.setTaskId(taskId);
		data.setTaskName(taskName);
		data.setWeek(action.getWorkMode());
		data.setHour(action.getH());
		data.setMinute(action.getM());
		data.setSecond(action.getS());
		return data;
	}

	@Override
	public int deleteTask(List<Integer> taskId) {
		// The whole id list goes in one request; deleteLinkageTask uses the same data type for
		// linkage ids.
		return ga(ControlTypeEnum.DELETE_TASK.getVal(), new RequestDeleteTaskData(taskId));
	}

	@Override
	public void updateTaskName(int Id, int type, String newName) {
		// Only id, type and name are set; the timer fields are left as the data object starts
		// them.
		RequestTimerTaskData data = new RequestTimerTaskData();
		data.setTaskId(Id);
		data.setTaskType(type);
		data.setTaskName(newName);
		ga(ControlTypeEnum.UPDATE_TASK_NAME.getVal(), data);
	}

	@Override
	public void updateTaskState(byte taskAttdr, byte type, byte state) {
		ga(ControlTypeEnum.UPDATE_TASK_STATE.getVal(), new RequesUpdateTaskStateData(taskAttdr, type, state));
	}

	@Override
	public int getTaskInfo(int taskid, byte num) {
		return ga(ControlTypeEnum.GET_TASK_INFO.getVal(), new RequestGetTaskInfoData(taskid, num));
	}

	@Override
	public void getTimerTaskBySceneId(int sceneId) {
		// The scene-task query fixes the type byte to 1, as getDeviceTimerTask does, while
		// getTasksByUid lets the caller choose it.
		ga(ControlTypeEnum.GET_TASK_SCENE.getVal(), new RequestGetTaskBySceneIdData(sceneId, (byte) 1));
	}

	@Override
	public void getDeviceTimerTask(byte[] alias) {
		ga(ControlTypeEnum.GET_TASK_DEVICE.getVal(), new RequestGetTaskByUidData(alias, (byte) 1));
	}

	@Override
	public void getTasksByUid(byte[] deviceId, byte type) {
		ga(ControlTypeEnum.GET_TASK_DEVICE.getVal(), new RequestGetTaskByUidData(deviceId, type));
	}

	@Override
	public void getSceneTimerTaskInfo(int taskId) {
		RequestTimerTaskData data = new RequestTimerTaskData();
		data.setTaskId(taskId);
		// Type 2 selects a scene task, as in sceneTimerTask.
		data.setTaskType(2);
		ga(ControlTypeEnum.GET_TIMER_TASK.getVal(), data);
	}

	@Override
	public void getDeviceTimerTaskInfo(int taskId) {
		RequestTimerTaskData data = new RequestTimerTaskData();
		data.setTaskId(taskId);
		// Type 1 selects a device task, and a new three-byte uid array goes along with it.
		data.setTaskType(1);
		data.setUid(new byte[3]);
		ga(ControlTypeEnum.GET_TIMER_TASK.getVal(), data);
	}

	/*********************************** 联动 ***********************************/

	@Override
	public int addDeviceLinkageTask(String linkageName, List<LinkageCondition> linkageConditionList, List<LinkageTask> linkageTaskList) {
		// Type 1 marks a device linkage and id 0 a new one; the scene variants use type 2, and the
		// update variants pass the caller's linkAttr as the id.
		return ga(ControlTypeEnum.ADD_LINKAGE_TASK.getVal(), linkage(1, 0, linkageName, linkageConditionList, linkageTaskList));
	}

	@Override
	public int addSceneLinkageTask(String linkageName, List<LinkageCondition> linkageConditionList, List<LinkageTask> linkageTaskList) {
		return ga(ControlTypeEnum.ADD_LINKAGE_TASK.getVal(), linkage(2, 0, linkageName, linkageConditionList, linkageTaskList));
	}

	@Override
	public int updateDeviceLinkageTask(int linkAttr, String linkageName, List<LinkageCondition> linkageConditionList, List<LinkageTask> linkageTaskList) {
		return ga(ControlTypeEnum.MODITY_LINKAGE_TASK.getVal(), linkage(1, linkAttr, linkageName, linkageConditionList, linkageTaskList));
	}

	@Override
	public int updateSceneLinkageTask(int linkAttr, String linkageName, List<LinkageCondition> linkageConditionList, List<LinkageTask> linkageTaskList) {
		return ga(ControlTypeEnum.MODITY_LINKAGE_TASK.getVal(), linkage(2, linkAttr, linkageName, linkageConditionList, linkageTaskList));
	}

	/**
	 * Shared builder for the four add and update linkage methods; the type is cut to a byte.
	 */
	private RequestLinkageData linkage(int type, int linkageId, String name, List<LinkageCondition> conditions, List<LinkageTask> tasks) {
		RequestLinkageData data = new RequestLinkageData();
		data.setLinkageType((byte) type);
		data.setLinkageId(linkageId);
		data.setLinkageName(name);
		data.setConditionList(conditions);
		data.setTaskList(tasks);
		return data;
	}

	@Override
	public void updateLinkageName(int linkageId, int updateOperate, String linkageName) {
		RequestLinkageData data = new RequestLinkageData();
		data.setLinkageId(linkageId);
		// The update operation travels in the linkage type field.
		data.setLinkageType((byte) updateOperate);
		data.setLinkageName(linkageName);
		ga(ControlTypeEnum.UPDATE_LINKAGE_NAME.getVal(), data);
	}

	@Override
	public void updateLinkageStutus(int linkageId, int type, int status) {
		RequestLinkageData data = new RequestLinkageData();
		data.setLinkageId(linkageId);
		data.setLinkageType((byte) type);
		// The status is cut to one byte, like the type.
		data.setLinkageStatus((byte) status);
		ga(ControlTypeEnum.UPDATE_LINKAGE_STATUS.getVal(), data);
	}

	@Override
	public void deleteLinkageTask(List<Integer> linkageIdList) {
		ga(ControlTypeEnum.DELETE_LINKAGE_TASK.getVal(), new RequestDeleteTaskData(linkageIdList));
	}

	@Override
	public void getLinkageTaskDetails(int linkageId) {
		RequestLinkageData data = new RequestLinkageData();
		data.setLinkageId(linkageId);
		ga(ControlTypeEnum.GET_LINKAGE_TASK_DETAILS.getVal(), data);
	}

	@Override
	public void getDeviceLinkageTaskDetails(byte taskId) {
		// The byte id widens to int with its sign, so (byte) 200 arrives as -56; the device and
		// scene variants send the very same request.
		getLinkageTaskDetails(taskId);
	}

	@Override
	public void getSceneLinkageTaskDetails(byte taskId) {
		getLinkageTaskDetails(taskId);
	}

	@Override
	public void getDeviceLinkageTasks(byte[] deviceId) {
		// Device linkages are looked up by device uid, scene linkages by scene id.
		ga(ControlTypeEnum.GET_LINKAGE_DEVICE.getVal(), new RequestGetTaskByUidData(deviceId));
	}

	@Override
	public void getSceneLinkageTasks(int sceneId) {
		ga(ControlTypeEnum.GET_LINKAGE_SCENE.getVal(), new RequestGetTaskBySceneIdData(sceneId));
	}

	@Override
	public void queryAllGaLinkage() {
		ga(ControlTypeEnum.QUERY_ALL_LINKAGE.getVal(), null);
	}

	@Override
	public void queryGaLinkageByUid(byte[] linkageId) {
		ga(ControlTypeEnum.QUERY_LINKAGE_UID.getVal(), new RequestGetTaskByUidData(linkageId));
	}

	/*********************************** 情景面板 ***********************************/

	@Override
	public void deviceKeyConfigureForDevice(byte[] attr, List<ScenePanelTask> scenePanelTaskList) {
		// Type 1 configures the keys for devices and type 2 for scenes; both go under the same
		// control type.
		ga(ControlTypeEnum.DEVICE_KEY_CONFIGURE.getVal(), new ScenePanelData(attr, (byte) 1, scenePanelTaskList));
	}

	@Override
	public void deviceKeyConfigureForScene(byte[] attr, List<ScenePanelTask> scenePanelTaskList) {
		ga(ControlTypeEnum.DEVICE_KEY_CONFIGURE.getVal(), new ScenePanelData(attr, (byte) 2, scenePanelTaskList));
	}

	@Override
	public void deleteConfigureOfDeviceKey(byte[] attr) {
		ga(ControlTypeEnum.DELETE_CONFIGURE_OF_DEVICEKEY.getVal(), new ScenePanelData(attr));
	}

	@Override
	public void queryAllConfigureOfTheDevice(byte[] attr, byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_ALL_CONFIGURE_OF_THE_DEVICE.getVal(), new ScenePanelData(attr, deviceId));
	}

	/*********************************** 区域 ***********************************/

	@Override
	public void addArea(AreaInfo areaInfo) {
		List<byte[]> uids = new ArrayList<byte[]>();
		// A null device list gives an empty uid list and a count of 0 rather than an exception.
		if (areaInfo.getInfos() != null) {
			for (DeviceInfo info : areaInfo.getInfos()) {
				uids.add(info.getuId());
			}
		}
		// The count is taken from the collected uids, and the type byte is fixed to 1.
		RequestAreaData data = new RequestAreaData(areaInfo.getAreaName(), uids.size(), (byte) 1, uids);
		// The id is copied from areaInfo, so the request carries whatever area id the caller set.
		data.setAreaId(areaInfo.getAreaId());
		ga(ControlTypeEnum.ADD_AREA.getVal(), data);
	}

	@Override
	public void deleteArea(int areaId) {
		ga(ControlTypeEnum.DELETE_AREA.getVal(), new RequestAreaData(areaId));
	}

	@Override
	public void getAllArea() {
		// Sent with an empty area object rather than null.
		ga(ControlTypeEnum.GET_ALL_AREA.getVal(), new RequestAreaData());
	}

	@Override
	public void getAreaDetails(int areaId) {
		ga(ControlTypeEnum.GET_AREA_DETAILS.getVal(), new RequestAreaData(areaId));
	}

	/*********************************** 用户、密码 ***********************************/

	@Override
	public void addUserToGa(String ga_code, String user_discrip) {
		ga(ControlTypeEnum.ADD_USER_GA.getVal(), new RequestAddUserToGaDate(ga_code, user_discrip));
	}

	@Override
	public void UserBindToGa(String ga, String sn, String attr) {
		ga(ControlTypeEnum.BING_GA.getVal(), new RequestUserToGaDate(ga, sn, attr));
	}

	@Override
	public void deleteUserFromGateway(String attr, String name, int to) {
		// The three-argument form passes an empty code string.
		deleteUserFromGateway(attr, name, to, "");
	}

	@Override
	public void deleteUserFromGateway(String attr, String name, int to, String code) {
		ga(ControlTypeEnum.DELETE_USER_FROM_GATEWAY.getVal(), new RequestDeleteUserFromGatewayData(code, attr, to, name));
	}

	@Override
	public int modifyLoginPwd(String userCode, String oldPwd, String newPwd, int type) {
		return ga(ControlTypeEnum.MODIFY_LOGIN_PASSWORD.getVal(), new RequestModifyPwdData(type, userCode, oldPwd, newPwd));
	}

	@Override
	public int modifyManagerPwd(String gaCode, String oldPwd, String newPwd) {
		// Manager password changes use type 1, with the gateway code where modifyLoginPwd puts the
		// user code; modifyLoginPwd lets the caller choose the type.
		return ga(ControlTypeEnum.MODIFY_MANAGE_PASSWORD.getVal(), new RequestModifyPwdData(1, gaCode, oldPwd, newPwd));
	}

	@Override
	public int verificationManagerPwd(String gaCode, String password) {
		return ga(ControlTypeEnum.VERIFICATION_MANAGERPWD.getVal(), new RequestVerificationManagerPwdData(gaCode, password));
	}

	@Override
	public void queryManagerPwd(String gaCode) {
		ga(ControlTypeEnum.QUERY_PASSWORD.getVal(), new RequestQueryPwdData(gaCode));
	}

	/*********************************** 温控器 ***********************************/

	@Override
	public void setTheThermostatMode(byte[] mac, int mode) {
		// The thermostat requests share one data type holding a MAC and one int; the control type
		// decides whether that int is a mode, wind speed, temperature or state.
		ga(ControlTypeEnum.SET_THE_THERMOSTAT_MODE.getVal(), new RequestThermostatData(mac, mode));
	}

	@Override
	public void setTheWindSpeed(byte[] mac, int windSpeed) {
		ga(ControlTypeEnum.SET_THE_WIND_SPEED.getVal(), new RequestThermostatData(mac, windSpeed));
	}

	@Override
	public void adjusttTheTemperature(byte[] mac, int temperature) {
		ga(ControlTypeEnum.ADJUSTT_THE_TEMPERATURE.getVal(), new RequestThermostatData(mac, temperature));
	}

	@Override
	public void setTheRunModeThatPowerResume(byte[] attr, int mode) {
		ga(ControlTypeEnum.SET_THE_RUN_MODE_THAT_POWERRESUME.getVal(), new RequestThermostatData(attr, mode));
	}

	@Override
	public void queryTheThermostatConfigureInfo(byte[] deviceMac) {
		// Queries send 0 in the int field.
		ga(ControlTypeEnum.QUERY_THE_THERMOSTAT_CONFIGUREINFO.getVal(), new RequestThermostatData(deviceMac, 0));
	}

	@Override
	public void queryTheThermostatRunStatus(byte[] deviceMac) {
		ga(ControlTypeEnum.QUERY_THE_THERMOSTAT_RUN_STATUS.getVal(), new RequestThermostatData(deviceMac, 0));
	}

	@Override
	public void setThermostatState(byte[] deviceMac, int state) {
		ga(ControlTypeEnum.SET_THE_THERMOSTAT_STATE.getVal(), new RequestThermostatData(deviceMac, state));
	}

	/*********************************** 门锁 ***********************************/

	@Override
	public void setDoorlockSwitchState(byte[] deviceId, int userCode) {
		// userCode rides in the second constructor argument; the two queries below send 0 there.
		ga(ControlTypeEnum.SET_DOORLOCK_SWITCH_STATE.getVal(), new RequestSetDoorlockSwitchStateData(deviceId, userCode));
	}

	@Override
	public void queryDoorlockSwitchState(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_DOORLOCK_SWITCH_STATE.getVal(), new RequestSetDoorlockSwitchStateData(deviceId, 0));
	}

	@Override
	public void queryDoorlockElectricity(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_DOORLOCK_ELECTRICITY.getVal(), new RequestSetDoorlockSwitchStateData(deviceId, 0));
	}

	@Override
	public void addUserToDoorlock(DoorlockUser lockUserInfo) {
		// Copies the lock user's fields one by one; the password field is filled from getValue.
		RequestDoorlockUserData data = new RequestDoorlockUserData();
		data.setUid(lockUserInfo.getUid());
		data.setUserId(lockUserInfo.getUserid());
		data.setUserType(lockUserInfo.getUserType());
		data.setUserName(lockUserInfo.getUsername());
		data.setPassword(lockUserInfo.getValue());
		data.setEffectiveTime(lockUserInfo.getEffectiveTime());
		ga(ControlTypeEnum.ADD_USER_TO_DOORLOCK.getVal(), data);
	}

	@Override
	public void deleteUserToDoorlock(byte[] deviceId, int userId) {
		RequestDoorlockUserData data = new RequestDoorlockUserData();
		data.setUid(deviceId);
		data.setUserId(userId);
		ga(ControlTypeEnum.DELETE_USER_TO_DOORLOCK.getVal(), data);
	}

	@Override
	public void setUserName(byte[] deviceId, int userId, String userName) {
		RequestDoorlockData data = doorlock(deviceId);
		data.setUserId(userId);
		data.setUserName(userName);
		ga(ControlTypeEnum.SET_USER_NAME.getVal(), data);
	}

	@Override
	public void queryDoorUserInfos(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_USER_INFO.getVal(), doorlock(deviceId));
	}

	@Override
	public void queryLockMachineCode(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_LOCK_MACHINE_CODE.getVal(), doorlock(deviceId));
	}

	@Override
	public void queryUnlockRecord(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_UNLOCK_RECORD.getVal(), doorlock(deviceId));
	}

	@Override
	public void queryUnlockRecord(byte[] deviceId, String userId, String startTime, String endTime) {
		// The text times are turned into bytes with the platform default charset and sent through
		// the byte-array form.
		queryUnlockRecordByTime(deviceId, startTime.getBytes(), endTime.getBytes());
	}

	@Override
	public void queryUnlockRecordByTime(byte[] deviceId, byte[] startTime, byte[] endTime) {
		RequestDoorlockData data = doorlock(deviceId);
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		ga(ControlTypeEnum.QUERY_UNLOCK_RECORD_BY_TIME.getVal(), data);
	}

	@Override
	public void queryAbnormalRecord(byte[] injector) {
		ga(ControlTypeEnum.QUERY_ABNORMAL_RECORD.getVal(), doorlock(injector));
	}

	@Override
	public void queryAbnormalRecord(byte[] deviceId, String userId, String startTime, String endTime) {
		// As with unlock records, the string times become bytes with the default charset.
		queryAbnormalRecordByTime(deviceId, startTime.getBytes(), endTime.getBytes());
	}

	@Override
	public void queryAbnormalRecordByTime(byte[] deviceId, byte[] startTime, byte[] endTime) {
		RequestDoorlockData data = doorlock(deviceId);
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		ga(ControlTypeEnum.QUERY_ABNORMAL_RECORD_BY_TIME.getVal(), data);
	}

	@Override
	public void deleteUnlockRecord(byte[] deviceId, String userId, List<Integer> recordIds) {
		deleteUnlockRecord(deviceId, recordIds);
	}

	@Override
	public void deleteUnlockRecord(byte[] deviceId, List<Integer> recordIds) {
		RequestDoorlockData data = doorlock(deviceId);
		data.setRecordIds(recordIds);
		ga(ControlTypeEnum.DELETE_UNLOCK_RECORD.getVal(), data);
	}

	@Override
	public void deleteAbnormalRecord(byte[] deviceId, String userId, List<Integer> recordIds) {
		deleteAbnormalRecord(deviceId, recordIds);
	}

	@Override
	public void deleteAbnormalRecord(byte[] deviceId, List<Integer> recordIds) {
		RequestDoorlockData data = doorlock(deviceId);
		data.setRecordIds(recordIds);
		ga(ControlTypeEnum.DELETE_ABNORMAL_RECORD.getVal(), data);
	}

	@Override
	public void SetTheLocktime(byte[] extendMac, byte[] timestamp) {
		RequestDoorlockData data = doorlock(extendMac);
		// The timestamp travels in the start-time field.
		data.setStartTime(timestamp);
		ga(ControlTypeEnum.SET_THE_LOCK_TIME.getVal(), data);
	}

	@Override
	public void freezeLockUserPassword(byte[] deviceId, int userId, int type, int state) {
		RequestDoorlockData data = doorlock(deviceId);
		data.setUserId(userId);
		// type and state go in their own fields next to the user id.
		data.setType(type);
		data.setState(state);
		ga(ControlTypeEnum.FREEZE_LOCK_USER_PASSWORD.getVal(), data);
	}

	/**
	 * Starts each RequestDoorlockData with the device uid only; each caller adds the fields its
	 * command needs.
	 */
	private RequestDoorlockData doorlock(byte[] deviceId) {
		RequestDoorlockData data = new RequestDoorlockData();
		data.setUid(deviceId);
		return data;
	}

	@Override
	public void setGwDoorlockSwitchState(byte[] deviceId, int userCode) {
		// The user code travels in the state field of the request.
		ga(ControlTypeEnum.SET_DOORLOCK_SWITCHSTATE.getVal(), gyDoorlock(deviceId, null, userCode));
	}

	@Override
	public void queryGyDoorlockSwitchState(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_GYDOORLOCK_SWITCHSTATE.getVal(), gyDoorlock(deviceId, null, 0));
	}

	@Override
	public void configureDoorlockNormalOpen(byte[] deviceId, int state) {
		ga(ControlTypeEnum.CONFIGURE_DOORLOCK_NORMALOPEN.getVal(), gyDoorlock(deviceId, null, state));
	}

	@Override
	public void queryDoorlockRecentStatus(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_DOORLOCK_RECENT_STATUS.getVal(), gyDoorlock(deviceId, null, 0));
	}

	@Override
	public void queryAllLockUserInfo(byte[] deviceId) {
		ga(ControlTypeEnum.QUERY_ALL_LOCKUSER_INFO.getVal(), gyDoorlock(deviceId, null, 0));
	}

	@Override
	public void addGyDoorlockUser(byte[] deviceId, LockUserInfo lockUserInfo) {
		ga(ControlTypeEnum.ADD_GYDOORLOCK_USER.getVal(), gyDoorlock(deviceId, lockUserInfo, 0));
	}

	@Override
	public void deleteGyDoorlockUser(byte[] deviceId, LockUserInfo lockUserInfo) {
		ga(ControlTypeEnum.DELETE_GYDOORLOCK_USER.getVal(), gyDoorlock(deviceId, lockUserInfo, 0));
	}

	@Override
	public void freezeDoorlockUser(byte[] deviceId, LockUserInfo lockUserInfo, int state) {
		ga(ControlTypeEnum.FREEZE_DOORLOCK_USER.getVal(), gyDoorlock(deviceId, lockUserInfo, state));
	}

	@Override
	public void modifyDoorlockUserPasswd(byte[] deviceId, LockUserInfo lockUserInfo) {
		ga(ControlTypeEnum.MODIFY_DOORLOCK_USER_PASSWD.getVal(), gyDoorlock(deviceId, lockUserInfo, 0));
	}

	@Override
	public void modifyDoorlockUserAlias(byte[] deviceId, LockUserInfo lockUserInfo, String alias) {
		// The alias argument is set after gyDoorlock has copied the user's own alias, so it
		// replaces that one; reversing the two steps would send the old alias.
		RequestGyDoorlockData data = gyDoorlock(deviceId, lockUserInfo, 0);
		data.setAlias(alias);
		ga(ControlTypeEnum.MODIFY_DOORLOCK_USER_ALIAS.getVal(), data);
	}

	/**
	 * A null user leaves the user id, type, alias and password unset; the state is set in every
	 * case.
	 */
	private RequestGyDoorlockData gyDoorlock(byte[] deviceId, LockUserInfo user, int state) {
		RequestGyDoorlockData data = new RequestGyDoorlockData();
		data.setUid(deviceId);
		data.setState(state);
		if (user != null) {
			data.setUserId(user.getUserId());
			data.setUserType(user.getUserType());
			data.setAlias(user.getAlias());
			data.setPassword(user.getPassword());
		}
		return data;
	}

	@Override
	public void queryAlarmRecords(byte[] deviceId, String startTime, String endTime) {
		RequestAlarmRecordsData data = new RequestAlarmRecordsData();
		// Times go in as strings here, unlike the doorlock record queries, which send bytes.
		data.setUid(deviceId);
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		ga(ControlTypeEnum.QUERY_ALARM_RECORDS.getVal(), data);
	}

	@Override
	public void deleteAlarmRecords(byte[] deviceId, List<Integer> recordIds) {
		RequestAlarmRecordsData data = new RequestAlarmRecordsData();
		data.setUid(deviceId);
		data.setRecordIds(recordIds);
		ga(ControlTypeEnum.DELETE_ALARM_RECORDS.getVal(), data);
	}

	@Override
	public void relieveAlarm(byte[] thsCode, Integer alarmType, Integer crmId) {
		// Sent through the K1 data type, with alarmType in the type field and crmId in the user id
		// field.
		RequestK1DeviceData data = k1(thsCode);
		data.setType(alarmType);
		data.setUserId(crmId);
		ga(ControlTypeEnum.RELIEVE_ALARM.getVal(), data);
	}

	/*********************************** K1门锁 ***********************************/

	private RequestK1DeviceData k1(byte[] injectorCode) {
		// Starts each K1 request with the injector code; callers add the fields their command
		// needs.
		RequestK1DeviceData data = new RequestK1DeviceData();
		data.setInjectorCode(injectorCode);
		return data;
	}

	@Override
	public void addK1Key(byte[] injectorCode, Integer userId, Integer keyType, String keyName) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		data.setKeyType(keyType);
		data.setName(keyName);
		ga(ControlTypeEnum.ADD_K1_KEY.getVal(), data);
	}

	@Override
	public void addK1Member(byte[] injectorCode, K1MemberInfo memberInfo) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(memberInfo.getId());
		data.setName(memberInfo.getName());
		data.setPassword(memberInfo.getUsername());  // the member's user name (phone) in the second text field
		ga(ControlTypeEnum.ADD_K1_MEMBER.getVal(), data);
	}

	@Override
	public void addK1TemPassword(byte[] injectorCode, String password, String startTime, String endTime) {
		RequestK1DeviceData data = k1(injectorCode);
		// Password and validity window go in as the caller's strings, without checks.
		data.setPassword(password);
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		ga(ControlTypeEnum.ADD_K1_TEM_PASSWORD.getVal(), data);
	}

	@Override
	public void deleteK1Member(byte[] injectorCode, Integer userId) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		ga(ControlTypeEnum.DELETE_K1_MEMBER.getVal(), data);
	}

	@Override
	public void deleteK1Record(byte[] injectorCode, int type, List<Integer> recordIds) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setType(type);
		// Record type and id list travel together, so one call deletes several records of one
		// kind.
		data.setIds(recordIds);
		ga(ControlTypeEnum.DELETE_K1_RECORD.getVal(), data);
	}

	@Override
	public void deleteK1TemPassword(byte[] injectorCode, Integer passwordId) {
		RequestK1DeviceData data = k1(injectorCode);
		// The password id travels in the key id field.
		data.setKeyId(passwordId);
		ga(ControlTypeEnum.DELETE_K1_TEM_PASSWORD.getVal(), data);
	}

	@Override
	public void deteteK1Key(byte[] injectorCode, Integer userId, Integer keyType, Integer keyId) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		data.setKeyType(keyType);
		data.setKeyId(keyId);
		ga(ControlTypeEnum.DETETE_K1_KEY.getVal(), data);
	}

	@Override
	public void getK1DeviceStates(byte[] injectorCode, List<Integer> deviceIds) {
		RequestK1DeviceData data = k1(injectorCode);
		// The device ids travel in the shared ids field.
		data.setIds(deviceIds);
		ga(ControlTypeEnum.GET_K1_DEVICE_STATES.getVal(), data);
	}

	@Override
	public void getK1Infos(byte[] injectorCode, Integer type) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setType(type);
		ga(ControlTypeEnum.GET_K1_INFOS.getVal(), data);
	}

	@Override
	public void getK1KeysId(byte[] injectorCode, String keyType) {
		RequestK1DeviceData data = k1(injectorCode);
		// The lock screen passes the login user's name: the keys asked for are that user's.
		data.setName(keyType);
		ga(ControlTypeEnum.GET_K1_KEYS_ID.getVal(), data);
	}

	@Override
	public void getK1Member(byte[] injectorCode) {
		ga(ControlTypeEnum.GET_K1_MEMBER.getVal(), k1(injectorCode));
	}

	@Override
	public void getK1MemberInfo(byte[] injectorCode, Integer userId) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		ga(ControlTypeEnum.GET_K1_MEMBER_INFO.getVal(), data);
	}

	@Override
	public void getK1RecordList(byte[] injectorCode, Integer type, Integer page, Integer size, String startTime, String endTime) {
		// The plain and 3D record lists build the same data and differ only in control type.
		ga(ControlTypeEnum.GET_K1_RECORD_LIST.getVal(), k1Records(injectorCode, type, page, size, startTime, endTime));
	}

	@Override
	public void getK1RecordListAnd3D(byte[] injectorCode, Integer type, Integer page, Integer size, String startTime, String endTime) {
		ga(ControlTypeEnum.GET_K1_RECORD_LIST_3D.getVal(), k1Records(injectorCode, type, page, size, startTime, endTime));
	}

	/**
	 * Shared by both record queries: type, page, page size and the time window.
	 */
	private RequestK1DeviceData k1Records(byte[] injectorCode, Integer type, Integer page, Integer size, String startTime, String endTime) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setType(type);
		data.setPage(page);
		data.setSize(size);
		data.setStartTime(startTime);
		data.setEndTime(endTime);
		return data;
	}

	@Override
	public void getK1TemPassworkList(byte[] injectorCode, Integer page, Integer size) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setPage(page);
		data.setSize(size);
		ga(ControlTypeEnum.GET_K1_TEM_PASSWORK_LIST.getVal(), data);
	}

	@Override
	public void deleteTemPasswordRecords(byte[] injectorCode, List<Integer> recordIds) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setIds(recordIds);
		ga(ControlTypeEnum.DELETE_TEM_PASSWORD_RECORDS.getVal(), data);
	}

	@Override
	public void set3DModule(byte[] injectorCode, Integer userId, Integer state) {
		// Uses its own data type instead of the K1 one.
		ga(ControlTypeEnum.SET_3D_MODULE.getVal(), new Request3DModuleData(injectorCode, userId, state));
	}

	@Override
	public void vilidateK1Pwd(byte[] injectorCode, int userId, int operateType, int type, String newPassword) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		// operateType travels in the key type field and type in the type field.
		data.setKeyType(operateType);
		data.setType(type);
		data.setPassword(newPassword);
		ga(ControlTypeEnum.VILIDATE_K1_PWD.getVal(), data);
	}

	@Override
	public void upgradeK1Request(byte[] injectorCode, int version) {
		RequestK1DeviceData data = k1(injectorCode);
		// The version number travels in the key id field.
		data.setKeyId(version);
		ga(ControlTypeEnum.UPGRADE_K1_REQUEST.getVal(), data);
	}

	@Override
	public void updateK1FingerprintName(byte[] injectorCode, Integer userId, Integer keyType, Integer keyId, String name) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		data.setKeyType(keyType);
		data.setKeyId(keyId);
		data.setName(name);
		ga(ControlTypeEnum.UPDATE_K1_FINGERPRINT_NAME.getVal(), data);
	}

	@Override
	public void updateK1MemberName(byte[] injectorCode, Integer userId, String name) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		data.setName(name);
		ga(ControlTypeEnum.UPDATE_K1_MEMBER_NAME.getVal(), data);
	}

	@Override
	public void updateK1Password(byte[] injectorCode, Integer userId, Integer keyType, Integer keyId, String password) {
		RequestK1DeviceData data = k1(injectorCode);
		data.setUserId(userId);
		data.setKeyType(keyType);
		data.setKeyId(keyId);
		data.setPassword(password);
		ga(ControlTypeEnum.UPDATE_K1_PASSWORD.getVal(), data);
	}

	/*********************************** 红外转发器 ***********************************/

	@Override
	public void quiryIrAllDevice() {
		// Infrared requests are addressed by Global.irsn; this one carries no data.
		ir(IrControlTypeEnum.QUIRYIR_ALL_DEVICE.getVal(), null);
	}

	@Override
	public void getIrDeviceInfo(byte[] injectorCode) {
		ir(IrControlTypeEnum.REQUEST_DEVICE_INFORMATION.getVal(), new RequestGetIrDeviceInfoData(ADDRESS_MODE, injectorCode, (byte) 0));
	}

	@Override
	public void setIrDeviceSwitchState(byte[] deviceId, byte state) {
		RequestIrDeviceSwitchStateData data = new RequestIrDeviceSwitchStateData(ADDRESS_MODE, deviceId);
		// The switch state is set after construction; getIrDeviceSwitchState sends the same object
		// without it.
		data.setSwitchState(state);
		ir(IrControlTypeEnum.SET_DEVICE_SWITCH_STATE.getVal(), data);
	}

	@Override
	public void getIrDeviceSwitchState(byte[] deviceId) {
		ir(IrControlTypeEnum.GET_DEVICE_SWITCH_STATE.getVal(), new RequestIrDeviceSwitchStateData(ADDRESS_MODE, deviceId));
	}

	@Override
	public void setIrDeviceSaturation(byte[] mac, byte val) {
		RequestIrDeviceSwitchStateData data = new RequestIrDeviceSwitchStateData(ADDRESS_MODE, mac);
		data.setSaturation(val);
		ir(IrControlTypeEnum.SET_DEVICE_SWITCH_STATE.getVal(), data);
	}

	@Override
	public void setIrLigthBrightness(byte[] deviceId, byte byteNum, int Mode) {
		ir(IrControlTypeEnum.SET_LIGHT_BRIGHTNESS.getVal(), new RequestIrLigthBrightnessData(ADDRESS_MODE, deviceId, byteNum, Mode));
	}

	@Override
	public void getIrLigthBrightness(byte[] deviceId) {
		ir(IrControlTypeEnum.GET_LIGHT_BRIGHTNESS.getVal(), new RequestIrLigthBrightnessData(ADDRESS_MODE, deviceId));
	}

	@Override
	public void setIrLigthRgb(byte[] mac, byte redVal, byte greenVal, byte blueVal, int Mode) {
		// The request under the hue-or-saturation control type carries red, green and blue bytes
		// plus the mode.
		ir(IrControlTypeEnum.SET_LIGHTHUE_OR_SATURATION.getVal(), new RequestIrLigthHueAndSatData(ADDRESS_MODE, mac, redVal, greenVal, blueVal, Mode));
	}

	@Override
	public void getIrLigthRgb(byte[] deviceId) {
		ir(IrControlTypeEnum.GET_LIGHTHUE_OR_SATURATION.getVal(), new RequestIrLigthHueAndSatData(ADDRESS_MODE, deviceId));
	}

	@Override
	public void setLampSensingMode(byte mac, int mode) {
		// Here mac is a single byte, not an array.
		ir(IrControlTypeEnum.SET_LAMP_SENSING_MODE.getVal(), new RequestIrModeData(mac, mode));
	}

	@Override
	public void setLightAmbilightMode(byte enable) {
		ir(IrControlTypeEnum.SET_LIGHT_AMBILIGHT_MODE.getVal(), new RequestIrModeData(enable));
	}

	@Override
	public void setLampState(byte[] mac, byte color, byte model, byte red, byte green, byte blue, byte yellow, byte brightness) {
		// Packs the lamp fields into the switch-state object: color into switchState, model into
		// effective, yellow into saturation, brightness into brigth, and red, green and blue into
		// r, g and b; it goes out under the switch-state control type.
		RequestIrDeviceSwitchStateData data = new RequestIrDeviceSwitchStateData(ADDRESS_MODE, mac);
		data.setEffective(model);
		data.setSwitchState(color);
		data.setBrigth(brightness);
		data.setSaturation(yellow);
		data.setR(red);
		data.setG(green);
		data.setB(blue);
		ir(IrControlTypeEnum.SET_DEVICE_SWITCH_STATE.getVal(), data);
	}

	@Override
	public void getLampState(byte[] mac) {
		// Reads the lamp state with the same request as getIrDeviceSwitchState.
		getIrDeviceSwitchState(mac);
	}

	@Override
	public void requireRemoteControlInfraredCode(byte[] attr, String irCode) {
		// The infrared code string is passed along with the fixed address mode.
		ir(IrControlTypeEnum.REQUIRE_REMOTE_CONTROL_INFRARED_CODE.getVal(), new RequestRequireRICodeData(ADDRESS_MODE, attr, irCode));
	}

	@Override
	public void sendCustomRemoteControlKey(byte[] attr, int key) {
		ir(IrControlTypeEnum.SEND_CUSTOM_REMOTE_CONTROL_KEY.getVal(), new RequestCustomRemoteControlData(attr, key));
	}

	@Override
	public void customRemoteControlKeys(byte[] attr, String keyName) {
		ir(IrControlTypeEnum.CUSTOM_REMOTE_CONTROL_KEYS.getVal(), new RequestCustomRemoteControlData(attr, keyName));
	}

	@Override
	public void requestCustomRemoteControlByDevice(byte[] attr) {
		ir(IrControlTypeEnum.REQUEST_CUSTOM_REMOTE_CONTROL_BY_DEVICEADDR_AND_PROFILEID.getVal(), new RequestCustomRemoteControlData(attr));
	}

	@Override
	public void removeIrDevice(byte[] injectorCode) {
		ir(IrControlTypeEnum.REMOVE_IR_DEVICE.getVal(), new RequestRemoveIrDeviceData(ADDRESS_MODE, injectorCode));
	}

	@Override
	public void updateIrDeviceName(byte[] injectorCode, String name) {
		ir(IrControlTypeEnum.UPDATE_DEVICE_NAME.getVal(), new RequestUpdateIrDeviceNameData(ADDRESS_MODE, injectorCode, name));
	}

	@Override
	public void requestTemperatureInformation(byte[] mac) {
		ir(IrControlTypeEnum.REQUEST_TEMPERATURE_INFORMATION.getVal(), new RequestTHInformationData(ADDRESS_MODE, mac));
	}

	@Override
	public void requestHumidityInformation(byte[] mac) {
		ir(IrControlTypeEnum.REQUEST_HUMIDITY_INFORMATION.getVal(), new RequestTHInformationData(ADDRESS_MODE, mac));
	}

	@Override
	public void requestWifiNetworkInformation() {
		ir(IrControlTypeEnum.REQUEST_WIFI_NETWORK_INFORMATION.getVal(), null);
	}

	@Override
	public void setWifiNetworkInformation(String WIFIName, String WIFIPassword) {
		ir(IrControlTypeEnum.SET_WIFI_NETWORK_INFORMATION.getVal(), new RequestWifiNetworkInformationData(WIFIName, WIFIPassword));
	}

	@Override
	public void getRemoteControlInformation() {
		ir(IrControlTypeEnum.GET_REMOTECONTROL_INFORMATION.getVal(), null);
	}

	@Override
	public void resetRemoteControl(byte type) {
		ir(IrControlTypeEnum.RESET_REMOTE_CONTROL.getVal(), new RequestResetRemoteControlData(type));
	}

	@Override
	public void requestRemoteControlVersion() {
		ir(IrControlTypeEnum.REQUEST_REMOTECONTROL_VERSION.getVal(), null);
	}

	@Override
	public void requestRemoteControlFirmwareLength(String length) {
		RequestToUpgradeData data = new RequestToUpgradeData();
		// The length text is encoded with the default charset and carried in the new-version
		// field.
		data.setNewVersion(length.getBytes());
		ir(IrControlTypeEnum.REQUEST_REMOTE_CONTROL_FIRMWARE_LENGTH.getVal(), data);
	}

	@Override
	public void addIrLinkage(IrLinkageInfo irLinkageInfo) {
		// The linkage info object itself is the payload; no request data object is built.
		ir(IrControlTypeEnum.ADD_LINKAGE.getVal(), irLinkageInfo);
	}

	@Override
	public void queryAllLinkage() {
		ir(IrControlTypeEnum.QUERY_ALL_LINKAGE.getVal(), null);
	}

	@Override
	public void queryLinkageDetails(int linkageId) {
		ir(IrControlTypeEnum.QUERY_LINKAGE_DETAILS.getVal(), new RequestLinkageDetailsData(linkageId));
	}

	@Override
	public void deleteLinkage(int linkageId) {
		ir(IrControlTypeEnum.DELETE_LINKAGE.getVal(), new RequestLinkageDetailsData(linkageId));
	}

	@Override
	public void addIrTask(IrTaskInfo irTaskInfo) {
		// The task type is read from the info object and passed next to it.
		ir(IrControlTypeEnum.ADD_IRTASK.getVal(), new RequestIrTaskData(irTaskInfo.getTaskType(), irTaskInfo));
	}

	@Override
	public void updateIrTask(IrTaskInfo irTaskInfo) {
		RequestIrTaskData data = new RequestIrTaskData(irTaskInfo.getTaskType(), irTaskInfo);
		// The task id is cut to a byte, so ids above 127 arrive negative, for example 130 as -126.
		data.setTaskid((byte) irTaskInfo.getTaskId());
		ir(IrControlTypeEnum.UPDATE_IRTASK.getVal(), data);
	}

	@Override
	public void deleteIrTask(int taskAttdr) {
		// The id is cut to a byte and sent with a second byte of 0.
		ir(IrControlTypeEnum.DELETE_IRTASK.getVal(), new RequestIrTaskData((byte) taskAttdr, (byte) 0));
	}

	@Override
	public void updateIrTaskState(int mac, int state) {
		// The int named mac is cut to a byte and used as the task identifier; the state is cut to
		// a byte as well.
		RequestIrTaskData data = new RequestIrTaskData((byte) mac, (byte) 0);
		data.setState((byte) state);
		ir(IrControlTypeEnum.UPDATE_IRTASK_STATE.getVal(), data);
	}

	@Override
	public void queryIrTaskInfo(int mac) {
		ir(IrControlTypeEnum.QUERY_TASKINFO_TASKID.getVal(), new RequestIrTaskData((byte) mac, (byte) 0));
	}

	@Override
	public void queryAllIrtaskInfo() {
		ir(IrControlTypeEnum.QUERY_ALL_TASKINFO.getVal(), null);
	}

	@Override
	public void queryAllIrTask() {
		ir(IrControlTypeEnum.QUERY_ALL_IRTASK.getVal(), null);
	}

	@Override
	public void querySmartMode() {
		ir(IrControlTypeEnum.QUERY_THE_SMART_MODE.getVal(), null);
	}

	@Override
	public void setSmartMode(String sid, byte[] deviceId, int mode) {
		// sid, device id and mode travel in one request.
		ir(IrControlTypeEnum.SET_SMART_MODE.getVal(), new RequestSmartModeData(sid, deviceId, mode));
	}

	@Override
	public void updateSmartState(int smartState) {
		// Only the state is set; sid and device id stay unset.
		RequestSmartModeData data = new RequestSmartModeData();
		data.setState(smartState);
		ir(IrControlTypeEnum.UPDATE_SMART_STATE.getVal(), data);
	}

	@Override
	public void setSmartModeHigthTemperatureCmd(int model, String sid) {
		// The high and low temperature commands share a data type and differ only in control type.
		ir(IrControlTypeEnum.SET_SMART_MODE_HIGH_TEMPERATURE_CMD.getVal(), new RequestSmartModeData(model, sid));
	}

	@Override
	public void setSmartModeLowTemperatureCmd(int model, String sid) {
		ir(IrControlTypeEnum.SET_SMART_MODE_LOW_TEMPERATURE_CMD.getVal(), new RequestSmartModeData(model, sid));
	}

	/*********************************** Wi-Fi 模块 ***********************************/

	@Override
	public void getWifiModuleInformation(String mac) {
		// No payload; the MAC alone picks the module.
		wifi(mac, WifiControlTypeEnum.GET_MODEL_INFORMATION.getVal(), null);
	}

	@Override
	public void setWifiModuleWifiNetworkInformation(String mac1, String ssid, String password) {
		wifi(mac1, WifiControlTypeEnum.SET_WIFIMODULE_WIFINETWORK_INFORMATION.getVal(), new RequestWifiNetworkInformationData(ssid, password));
	}

	@Override
	public void requestWifiModuleWifiNetworkInformation(String mac) {
		wifi(mac, WifiControlTypeEnum.REQUEST_WIFIMODULE_WIFINETWORK_INFORMATION.getVal(), null);
	}

	@Override
	public void upgradeOrResetWifiModule(String mac, int type, int version) {
		// type is cut to a byte, while the version goes as an int.
		wifi(mac, WifiControlTypeEnum.UPGRADE_OR_RESET_WIFIMODULE.getVal(), new RequestUpgradeDate((byte) type, version));
	}

	@Override
	public void switchOnlineStateOfWifiModule(String mac, int state) {
		// Reuses the gateway's device-state data with only the state set and no device uid.
		RequestSetDeviceStateData data = new RequestSetDeviceStateData();
		data.setState(state);
		wifi(mac, WifiControlTypeEnum.SWITCH_ONLINESTATE_OF_WIFIMODULE.getVal(), data);
	}

	@Override
	public void getModuleAllDevice(String module) {
		wifi(module, WifiControlTypeEnum.GET_MODULE_ALL_DEVICE.getVal(), null);
	}

	@Override
	public void requestWifiModuleVersion(String mac, int type) {
		wifi(mac, WifiControlTypeEnum.REQUEST_WIFIMODULE_VERSION.getVal(), new RequestUpgradeDate((byte) type));
	}

	@Override
	public void setWifiModuleIntoTheNetworkMode(String mac) {
		wifi(mac, WifiControlTypeEnum.SET_WIFIMODULE_INTOTHE_NETWORKMODE.getVal(), null);
	}

	@Override
	public void setWifiDeviceSwitchState(String mac1, byte[] deviceId, int state) {
		RequestSetDeviceStateData data = new RequestSetDeviceStateData();
		// The uid names the device behind the module, while mac1 names the module itself.
		data.setUid(deviceId);
		data.setState(state);
		wifi(mac1, WifiControlTypeEnum.SET_WIFI_DEVICE_SWITCHSTATE.getVal(), data);
	}

	@Override
	public void requireWifiDeviceSwitchState(String mac1, byte[] deviceId) {
		RequestSetDeviceStateData data = new RequestSetDeviceStateData();
		data.setUid(deviceId);
		wifi(mac1, WifiControlTypeEnum.REQUIRE_WIFIDEVICE_SWITCHSTATE.getVal(), data);
	}

	@Override
	public void setWifiLightBrightness(String mac1, byte[] deviceId, int brightness, int time) {
		// Reuses the gateway's level data, here with int brightness and time.
		RequestSetDeviceLevelData data = new RequestSetDeviceLevelData();
		data.setUid(deviceId);
		data.setLevelValue(brightness);
		data.setSwitchTime(time);
		wifi(mac1, WifiControlTypeEnum.SET_WIFILIGHT_BRIGHTNESS.getVal(), data);
	}

	@Override
	public void requireWifiLightBrightness(String mac1, byte[] deviceId) {
		RequestSetDeviceLevelData data = new RequestSetDeviceLevelData();
		data.setUid(deviceId);
		wifi(mac1, WifiControlTypeEnum.REQUIRE_WIFILIGHT_BRIGHTNESS.getVal(), data);
	}

	@Override
	public void setWifiLightColorTemperature(String mac1, byte[] deviceId, int colorTemperature, int time) {
		RequestSetColorTemperatureData data = new RequestSetColorTemperatureData();
		data.setUid(deviceId);
		data.setColorTemperature(colorTemperature);
		data.setSwitchTime(time);
		wifi(mac1, WifiControlTypeEnum.SET_WIFILIGHT_COLORTEMPERATURE.getVal(), data);
	}

	@Override
	public void requireWifiLightColorTemperature(String mac1, byte[] deviceId) {
		RequestSetColorTemperatureData data = new RequestSetColorTemperatureData();
		data.setUid(deviceId);
		wifi(mac1, WifiControlTypeEnum.REQUIRE_WIFILIGHT_COLORTEMPERATURE.getVal(), data);
	}

	@Override
	public void setWifiLighthueOrSaturation(String mac1, byte[] deviceId, int hue, int saturation, int time) {
		RequestSetDeviceColorData data = new RequestSetDeviceColorData();
		data.setUid(deviceId);
		data.setHue(hue);
		data.setSat(saturation);
		data.setSwitchTime(time);
		wifi(mac1, WifiControlTypeEnum.SET_WIFILIGHTHUE_OR_SATURATION.getVal(), data);
	}

	@Override
	public void requireWifiLighthueOrSaturation(String mac1, byte[] deviceId) {
		RequestSetDeviceColorData data = new RequestSetDeviceColorData();
		data.setUid(deviceId);
		wifi(mac1, WifiControlTypeEnum.REQUIRE_WIFILIGHTHUE_OR_SATURATION.getVal(), data);
	}

	@Override
	public void setWifiElectricMotorDirection(String mac1, byte[] deviceId, int status) {
		wifi(mac1, WifiControlTypeEnum.SET_WIFIELECTRICMOTOR_DIRECTION.getVal(), new RequestSetDlectricMotorDirectionData(ADDRESS_MODE, deviceId, (byte) status));
	}

	@Override
	public void configurationWifiElectricMotor(String mac1, byte[] deviceId, int speed, int directionDelay) {
		wifi(mac1, WifiControlTypeEnum.CONFIGURATION_WIFIELECTRIC_MOTOR.getVal(), new RequestConfigurationElectricMotorData(ADDRESS_MODE, deviceId, speed, directionDelay));
	}

	@Override
	public void queryWifiElectricMotorConfigurationInfo(String mac1, byte[] deviceId) {
		// The queries reuse the configuration data with speed and delay set to 0.
		wifi(mac1, WifiControlTypeEnum.QUERY_WIFIELECTRIC_MOTOR_CONFIGURATIONINFO.getVal(), new RequestConfigurationElectricMotorData(ADDRESS_MODE, deviceId, 0, 0));
	}

	@Override
	public void queryWifiElectricMotorStatus(String mac1, byte[] deviceId) {
		wifi(mac1, WifiControlTypeEnum.QUERY_WIFIELECTRIC_MOTOR_STATUS.getVal(), new RequestConfigurationElectricMotorData(ADDRESS_MODE, deviceId, 0, 0));
	}

	@Override
	public void openOrCloseWifiCurtain(String mac1, byte[] deviceId, int action) {
		wifi(mac1, WifiControlTypeEnum.OPEN_OR_CLOSE_WIFICURTAIN.getVal(), new RequestOpenOrCloseCurtainData(ADDRESS_MODE, deviceId, (byte) action));
	}

	@Override
	public void stopOperatingWifiCurtain(String mac1, byte[] deviceId) {
		// The stop and position requests reuse the open/close data with action 0.
		wifi(mac1, WifiControlTypeEnum.STOP_OPERATING_WIFICURTAIN.getVal(), new RequestOpenOrCloseCurtainData(ADDRESS_MODE, deviceId, (byte) 0));
	}

	@Override
	public void queryWifiCurtainPosition(String mac1, byte[] deviceId) {
		wifi(mac1, WifiControlTypeEnum.QUERY_WIFICURTAIN_POSITION.getVal(), new RequestOpenOrCloseCurtainData(ADDRESS_MODE, deviceId, (byte) 0));
	}

	@Override
	public void wifiCurtainStrokeControl(String mac1, byte[] deviceId, int position) {
		// The argument order is the same as in the gateway stroke request: device id, address
		// mode, position.
		wifi(mac1, WifiControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal(), new RequestRollingBlindData(deviceId, ADDRESS_MODE, position));
	}

	@Override
	public void deleteWifiStroke(String mac1, byte[] mac) {
		wifi(mac1, WifiControlTypeEnum.DELETE_WIFI_STROKE.getVal(), new RequestRollingBlindData(mac, ADDRESS_MODE));
	}

	@Override
	public void addWifiTask(String mac, TaskInfo taskInfo) {
		wifi(mac, WifiControlTypeEnum.ADD_TASK.getVal(), wifiTask(taskInfo));
	}

	@Override
	public void updateWifiTask(String mac, TaskInfo taskInfo) {
		wifi(mac, WifiControlTypeEnum.UPDATE_TASK.getVal(), wifiTask(taskInfo));
	}

	@Override
	public void deleteWifiTask(String mac, int taskId) {
		RequestAddWifiTaskData data = new RequestAddWifiTaskData();
		// The delete and detail queries set only the task id.
		data.setTaskId(taskId);
		wifi(mac, WifiControlTypeEnum.DELETE_TASK.getVal(), data);
	}

	@Override
	public void queryTheWifiTaskDetails(String mac, int taskId) {
		RequestAddWifiTaskData data = new RequestAddWifiTaskData();
		data.setTaskId(taskId);
		wifi(mac, WifiControlTypeEnum.QUERY_DETAILS_TASKS.getVal(), data);
	}

	@Override
	public void queryAllWifiTask(String mac) {
		// Sent with an empty task object rather than null.
		wifi(mac, WifiControlTypeEnum.QUERY_ALL_TASKS.getVal(), new RequestAddWifiTaskData());
	}

	/**
	 * Copies only id, name and type from the task info; no other TaskInfo field travels.
	 */
	private RequestAddWifiTaskData wifiTask(TaskInfo taskInfo) {
		RequestAddWifiTaskData data = new RequestAddWifiTaskData();
		data.setTaskId(taskInfo.getTaskId());
		data.setTaskName(taskInfo.getTaskName());
		data.setTaskType(taskInfo.getTaskType());
		return data;
	}

	/*********************************** 回调的默认实现，由 SerialSub 覆盖 ***********************************/

	@Override
	public void loginGaByLan_Callback(int type) {
	}

	/**
	 * From here on every callback has an empty body except reportNewDevice, so unless a subclass
	 * overrides one, whatever the parsing code passes in is dropped.
	 */
	@Override
	public void querySmartMode_callBack(byte[] deviceId, int userCode, int hour, int status, int mode) {
	}

	@Override
	public void upgradeOk_callBack(int type, int resultCode) {
	}

	@Override
	public void configurWIFIInfo_callBack(int resultCode, int packageNum, String WIFIName, String WIFIPassword) {
	}

	/**
	 * Single-device form; the list form newDevice_CallBack is a separate method, so overriding one
	 * does not catch calls to the other.
	 */
	@Override
	public void newDevice_Callback(DeviceInfo device) {
	}

	@Override
	public void callback(String order) {
	}

	@Override
	public void sensorReport_callBack(byte[] eventCode, byte[] nodeId, byte[] dataType, short value) {
	}

	@Override
	public void TemperatureAndHumidityReport_callBack(Double temperature, Double humidity, Integer electricity, byte[] deviceId) {
	}

	@Override
	public void curtainStrokeControl_callBack(byte[] deviceId, int stroke) {
	}

	@Override
	public void queryCurtainPosition_CallBack(int position) {
	}

	@Override
	public void getDeviceTimerTaskDetails_CallBack(TaskInfo taskInfo, TaskTimerAction timerAction, DeviceTaskInfo taskDeviceInfo) {
	}

	@Override
	public void queryElectricMotorStatus_CallBack(int status, int direction, int speed) {
	}

	@Override
	public void queryGyDoorlockSwitchState_callBack(byte[] deviceId, int userCode) {
	}

	@Override
	public void ChangeSceneName_callBack(int resultCode) {
	}

	@Override
	public void ChangeDeviceName_callBack(byte[] deviceId, String deviceName) {
	}

	@Override
	public void deleteDevice_callBack(int resultCode) {
	}

	@Override
	public void CoSensorReprot_callBack(byte alertType, byte[] eventCode) {
	}

	/**
	 * Two overloads differ in case and arguments: this one takes a result code,
	 * getColorTemperature_Callback a short device id; a subclass must override the one the parser
	 * calls.
	 */
	@Override
	public void getColorTemperature_CallBack(int resultCode, byte[] color_temperature) {
	}

	@Override
	public void getColorTemperature_Callback(byte[] color_temperature, short deviceId) {
	}

	@Override
	public void getDeviceHueAndSat_CallBack(int hue, int sat, byte[] mac) {
	}

	@Override
	public void getDeviceLevel_CallBack(int level, byte[] deviceId) {
	}

	@Override
	public void getDeviceState_CallBack(int state, byte[] deviceId) {
	}

	@Override
	public void doorlockEventPush(byte[] deviceId, byte[] eventCode, int status, int eventType, byte[] eventDate, int cardId, String alias) {
	}

	@Override
	public void operationEventNotification(DoorlockNotification notification, int type) {
	}

	@Override
	public void queryDoorlockElectricity_callback(byte[] eventCode, String alarmName, int electricity) {
	}

	@Override
	public void addUserToDoorlock_callBack(int resultCode) {
	}

	@Override
	public void deleteUserToDoorlock_callBack(byte[] deviceId, int resultCode) {
	}

	@Override
	public void queryAllLockUserInfo_callBack(List<LockUserInfo> lockUserInfoList) {
	}

	@Override
	public void queryLinkageDetails_callBack(IrLinkageInfo linkage) {
	}

	@Override
	public void updateLinkageName_callBack(int resultCode, int linkageId, int updateOperate, String linkageName) {
	}

	@Override
	public void queryDoorUserInfos_callBack(byte[] deviceId, List<DoorlockUser> list) {
	}

	@Override
	public void queryLockMachineCode_callBack(byte[] deviceId, String machineCode) {
	}

	@Override
	public void queryDoorlockSwitchState_CallBack(byte[] deviceId, int userCode) {
	}

	@Override
	public void addUserToGa_callBack(int resultCode) {
	}

	@Override
	public void setDoorlockSwitchState_callBack(int resultCode) {
	}

	@Override
	public void UserBindToGa_callBack(int resultCode) {
	}

	@Override
	public void requestWifiNetworkInformation_callBack(String WIFIName, String WIFIPassword) {
	}

	@Override
	public void searchWifi_callBack(List<String> ssidList) {
	}

	@Override
	public void addSence_callBack(byte resultCode, String sence_name) {
	}

	@Override
	public void deleteSence_callBack(int resultCode) {
	}

	@Override
	public void modifyScene_callBack(int resultCode, String senceName) {
	}

	@Override
	public void getSenceMember_CallBack(int resultCode, String senceName, List<DeviceTaskInfo> senceMember) {
	}

	@Override
	public void signOut_callBack() {
	}

	/**
	 * sendHeartbeat does not wait for this; it only sends.
	 */
	@Override
	public void sendHeartbeat_CallBack() {
	}

	@Override
	public void relieveAlarm_callBack(Integer tCode) {
	}

	@Override
	public void bindDevice_callBack(int resultCode) {
	}

	@Override
	public void cancelBind_callBack(int resultCode) {
	}

	@Override
	public void queryAllBind_callBack(List<BindDeviceInfo> bindDeviceInfo) {
	}

	@Override
	public void getModuleAllDevice_callBack(List<WifiModelDeviceInfo> deviceList) {
	}

	/**
	 * List form, separate from the single-device newDevice_Callback above.
	 */
	@Override
	public void newDevice_CallBack(List<DeviceInfo> device) {
	}

	@Override
	public void newGate_CallBack(String gaCode, String ga_discrip) {
	}

	@Override
	public void requestGaOrZigbeeVersion_callBack(int op, int version) {
	}

	@Override
	public void reportUpgradeStatus_callBack(int typeStause, int percent) {
	}

	@Override
	public void requestTemperatureAndHumidity_callBack(int temperatureMianber, int HumidityMianber) {
	}

	@Override
	public void queryGaLinkageByUid_callBack(List<LinkageInfo> linkageList) {
	}

	/**
	 * Takes no arguments and does nothing here; only an override sees these calls.
	 */
	@Override
	public void clientActive() {
	}

	/**
	 * Same as clientActive: no arguments and an empty body.
	 */
	@Override
	public void clientClose() {
	}

	@Override
	public void addDeviceLinkageTask_callBack(int resultCode, int deviceMac, String linkAttr) {
	}

	@Override
	public void updateLinkageStutus_callBack(int resultCode) {
	}

	@Override
	public void deleteLinkageTask_callBack(int resultCode) {
	}

	@Override
	public void updateDeviceLinkageTask_callBack(int success, int linkageId, String linkageName) {
	}

	@Override
	public void getDeviceLinkageTasks_callBack(List<TaskInfo> linkageList) {
	}

	@Override
	public void getDeviceLinkageTaskDetails_callBack(TaskInfo linkage) {
	}

	@Override
	public void getSceneLinkageTasks_callBack(List<TaskInfo> linkageList) {
	}

	@Override
	public void getSceneLinkageTaskDetails_callBack(TaskInfo linkage) {
	}

	/**
	 * Argument order differs between the add and update timer callbacks: add gives the error text
	 * first, update gives the result code first.
	 */
	@Override
	public void addDeviceTimerTask_callBack(String error, int resultCode) {
	}

	@Override
	public void updateDeviceTimerTask_callBack(int resultCode, String error) {
	}

	/**
	 * The scene timer callbacks follow the same split as the device ones: error text first for
	 * add, result code first for update.
	 */
	@Override
	public void addSceneTimerTask_callBack(String error, int resultCode) {
	}

	@Override
	public void updateSceneTimerTask_callBack(int resultCode, String error) {
	}

	@Override
	public void newTask_CallBack(List<TaskInfo> taskInfo) {
	}

	@Override
	public void addWifiTask_callBack(int resultCode) {
	}

	@Override
	public void deleteTask_callBack(int resultCode) {
	}

	@Override
	public void deleteWifiTask_callBack(int resultCode) {
	}

	@Override
	public void getTimerTaskBySceneId_CallBack(List<TaskInfo> taskInfoList) {
	}

	@Override
	public void getDeviceTimerTask_CallBack(List<TaskInfo> taskInfoList) {
	}

	@Override
	public void getDeviceTaskDetails_CallBack(TaskInfo taskInfo, TaskDeviceAction deviceInfo, short time, byte senceId) {
	}

	@Override
	public void getSceneTimerTaskDetails_CallBack(TaskInfo taskInfo, TaskTimerAction timeInfo, short senceId) {
	}

	@Override
	public void EmergencyButtonReprot_callBack(byte alertType, byte[] eventCode) {
	}

	@Override
	public void KeyFobReprot_callBack(byte alertType, byte[] eventCode) {
	}

	@Override
	public void GasSensorReprot_callBack(byte alertType, byte[] eventCode) {
	}

	@Override
	public void FireSensorReprot_callBack(byte alertType, byte[] eventCode) {
	}

	@Override
	public void requestWifiModuleWifiNetworkInformation_callBack(String ssid, String pwd) {
	}

	@Override
	public void setWifiModuleIntoTheNetworkMode_callBack(int resultCode, byte[] mac, int port, int result) {
	}

	@Override
	public void getWifiModuleInformation_callBack(WifiModuleInformation information) {
	}

	@Override
	public void requestWifiModuleVersion_callBack(String version) {
	}

	@Override
	public void switchOnlineStateOfWifiModule_callBack(int resultCode) {
	}

	@Override
	public void requestRemoteControlVersion_callBack(String version) {
	}

	@Override
	public void requestRemoteControlFirmwareLength_callBack(String version, int length) {
	}

	@Override
	public void customRemoteControlKeys_callBack(byte[] attr, int sn, String base64, int resultCode) {
	}

	@Override
	public void requestCustomRemoteControlByDevice_callBack(byte[] attr, Map<Integer, String> remoteControlInfo) {
	}

	@Override
	public void deleteConfigureOfDeviceKey_callBack(byte[] attr, int type) {
	}

	@Override
	public void queryPermissionDoorlock_CallBack(byte[] attr, int result) {
	}

	@Override
	public void setTheRunModeThatPowerResume_callBack(byte[] attr, int mode) {
	}

	@Override
	public void queryAllConfigureOfTheDevice_callBack(List<ScenePanelInfo> scenePanelInfos) {
	}

	@Override
	public void deviceKeyConfigure_callBack(byte[] attr, int type) {
	}

	@Override
	public void getRemoteControlInformation_callBack(RemoteControlInfo remoteControlInfo) {
	}

	@Override
	public void updateTaskName_callBack(int taskId, int resultCode, String errorMessage) {
	}

	@Override
	public void deviceEmergencyAlarmPush(byte[] deviceId, int alarmType) {
	}

	@Override
	public void abnormalEventNotification_callBack(byte[] deviceCode, byte eventCode) {
	}

	@Override
	public void addArea_callBack(int resultCode) {
	}

	@Override
	public void getAllArea_callBack(List<AreaInfo> areaList) {
	}

	@Override
	public void queryAlarmRecords_callBack(List<AlarmRecordsInfo> alarmRecordList) {
	}

	@Override
	public void getAreaDetails_callBack(AreaInfo areaInfo) {
	}

	/**
	 * Two overloads share this name: one with device id, user id and LockUnlockRecordInfo list,
	 * one with only an UnlockRecordInfo list.
	 */
	@Override
	public void queryUnlockRecord_callBack(byte[] deviceId, String userId, List<LockUnlockRecordInfo> recordList) {
	}

	@Override
	public void queryUnlockRecord_callBack(List<UnlockRecordInfo> recordList) {
	}

	/**
	 * As with unlock records, one overload takes device id, user id and LockAbnormalRecordInfo,
	 * the other only an AbnormalRecordInfo list.
	 */
	@Override
	public void queryAbnormalRecord_callBack(byte[] deviceId, String userId, List<LockAbnormalRecordInfo> recordList) {
	}

	@Override
	public void queryAbnormalRecord_callBack(List<AbnormalRecordInfo> recordList) {
	}

	@Override
	public void addGyDoorlockUser_callBack(int resultCode) {
	}

	@Override
	public void deleteGyDoorlockUser_callBack(int resultCode) {
	}

	@Override
	public void freezeDoorlockUser_callBack(int resultCode) {
	}

	@Override
	public void modifyDoorlockUserAlias_callBack(int resultCode) {
	}

	@Override
	public void modifyDoorlockUserPasswd_callBack(int resultCode) {
	}

	@Override
	public void reportUpgradeK1(int status) {
	}

	@Override
	public void reportUpgradeSpeed(byte[] injectorCode, int speed) {
	}

	@Override
	public void addK1Key_callBack(Integer resultCode) {
	}

	@Override
	public void addK1Member_callBack(Integer resultCode, Integer userId, String name) {
	}

	@Override
	public void addK1TemPassword_callBack(Integer resultCode, byte[] injectorCode, String startTime, String endTime, Integer passwordId, Integer type, Integer count, String password) {
	}

	@Override
	public void deleteK1Member_callBack(Integer resultCode) {
	}

	@Override
	public void deleteK1Record_callBack(Integer resultCode) {
	}

	@Override
	public void deleteK1TemPassword_callBack(Integer resultCode) {
	}

	@Override
	public void deteteK1Key_callBack(Integer resultCode) {
	}

	@Override
	public void getK1DeviceStates_callBack(byte[] injectorCode, Map<Integer, String> states) {
	}

	@Override
	public void getK1Infos_callBack(byte[] injectorCode, String info) {
	}

	@Override
	public void getK1KeysId_callBack(byte[] injectorCode, String keyIds, Integer userId) {
	}

	@Override
	public void getK1MemberInfo_callBack(K1MemberDetailsInfo memberDetails) {
	}

	@Override
	public void getK1Member_callBack(List<K1MemberInfo> memberList) {
	}

	@Override
	public void getK1RecordList_callBack(byte[] injectorCode, Integer total, List<K1RecordInfo> recordList) {
	}

	@Override
	public void getK1TemPassworkList_callBack(byte[] injectorCode, Integer total, List<K1TemPassworkInfo> passwordList) {
	}

	@Override
	public void reportHijack(byte[] injectorCode, Integer userId, String time, List<String> keyIds) {
	}

	@Override
	public void reportK1Abnormal(byte[] injectorCode, Integer type, String time) {
	}

	@Override
	public void reportFingerprintState(byte[] injectorCode, Integer userId, Integer keyId, Integer state, Integer type, Integer count) {
	}

	@Override
	public void reportM1Notice(int type, String message) {
	}

	/**
	 * The only method in this group with a body: it sends on the infrared channel rather than
	 * receiving anything.
	 */
	@Override
	public void reportNewDevice(int type, String mac, int status) {
		// type is cut to a byte, while the MAC string and the status are passed as given.
		ir(IrControlTypeEnum.REPORT_NEW_DEVICE.getVal(), new RequestReportNewDeviceData((byte) type, mac, status));
	}

	@Override
	public void reportNewDevice_callBack(byte[] injectorCode, int deviceType, String deviceMac) {
	}


	@Override
	public void reportUpgradeStatus(int status, String message) {
	}

	@Override
	public void set3DModule_callback(Integer resultCode, Integer userId, Integer state) {
	}

	@Override
	public void reportk1State(byte[] injectorCode, Integer state, String time) {
	}

	@Override
	public void deleteAbnormalRecord_callBack(int resultCode) {
	}

	@Override
	public void deleteTemPasswordRecords_callBack(Integer resultCode) {
	}

	/**
	 * Two overloads: this one takes a result code, the other only a device id.
	 */
	@Override
	public void deleteUnlockRecord_callBack(int resultCode) {
	}

	@Override
	public void deleteUnlockRecord_callBack(byte[] deviceId) {
	}

	@Override
	public void modifyLoginPwd_Callback(int code) {
	}

	@Override
	public void modifyManagerPwd_Callback(int code) {
	}

	@Override
	public void verificationManagerPwd_Callback(int code) {
	}

	@Override
	public void queryManagerPwd_callBack(String gaCode, String password) {
	}

	@Override
	public void notFindGa_callback() {
	}

	@Override
	public void notFindIr_callback() {
	}

	@Override
	public void vilidateK1Pwd_callBack(int code) {
	}

	@Override
	public void upgradeK1Request_callBack(Integer code) {
	}

	@Override
	public void getIrDeviceInfo_Callback(IrDeviceInfo irDeviceInfo) {
	}

	@Override
	public void getIrLigthBrightness_Callback(byte[] injectorCode, short Brightness) {
	}

	@Override
	public void getIrLigthHueAndSat_Callback(byte[] injectorCode, byte hueVal, byte SatVal, byte mode) {
	}

	@Override
	public void getIrDeviceSwitchState_Callback(byte[] injectorCode, int Brightness) {
	}

	@Override
	public void queryAllLinkage_callBack(List<IrLinkageInfo> linkList) {
	}

	@Override
	public void updateK1FingerprintName_callBack(Integer resultCode) {
	}

	@Override
	public void updateK1MemberName_callBack(Integer resultCode) {
	}

	@Override
	public void updateK1Password_callBack(Integer resultCode) {
	}

	@Override
	public void queryWifiCurtainPosition_callBack(byte[] deviceId, int position) {
	}

	@Override
	public void setWifiModuleWifiNetworkInformation_callBack(String injectorCode, int resultCode) {
	}

	@Override
	public void queryWifiElectricMotorStatus_callBack(byte[] deviceId, byte type) {
	}

	@Override
	public void setWifiElectricMotorDirection_callBack(byte[] deviceId, int status) {
	}

	@Override
	public void openOrCloseWifiCurtain_callBack(byte[] deviceId, int status) {
	}

	@Override
	public void stopOperatingWifiCurtain_callBack(byte[] deviceId) {
	}

	@Override
	public void wifiCurtainStrokeControl_callBack(byte[] deviceId) {
	}

	@Override
	public void queryWifiElectricMotorConfigurationInfo_callBack(byte[] deviceId, byte type) {
	}

	@Override
	public void configurationWifiElectricMotor_callBack(byte[] deviceId, byte action) {
	}

	@Override
	public void setWifiDeviceSwitchState_callBack(byte[] deviceId, int state) {
	}

	@Override
	public void requireWifiDeviceSwitchState_callBack(byte[] deviceId, int state) {
	}

	@Override
	public void setWifiLightBrightness_callBack(byte[] deviceId, int brightness) {
	}

	@Override
	public void requireWifiLightBrightness_callBack(byte[] deviceId, int brightness) {
	}

	@Override
	public void setWifiLightColorTemperature_callBack(byte[] deviceId, int colorTemperature) {
	}

	@Override
	public void requireWifiLightColorTemperature_callBack(byte[] deviceId, int colorTemperature) {
	}

	@Override
	public void setWifiLighthueOrSaturation_callBack(byte[] deviceId, int hue, int saturation) {
	}

	@Override
	public void requireWifiLighthueOrSaturation_callBack(byte[] deviceId, int hue, int saturation) {
	}

	@Override
	public void configureDoorlockNormalOpen_callBack(int resultCode) {
	}

	@Override
	public void queryDoorlockRecentStatus_callBack(DoorlockRecentStatusInfo statusInfo) {
	}

	/**
	 * Scene linkage callbacks order their arguments differently: add takes the linkage attribute
	 * first, update the task id first.
	 */
	@Override
	public void addSceneLinkageTask_callBack(int linkAttr, int errorCode, String errorMessage) {
	}

	@Override
	public void updateSceneLinkageTask_callBack(int taskId, int resultCode, String error) {
	}

	@Override
	public void getTheOnlineStatusOfThClient_callback(int tCode) {
	}

	@Override
	public void queryAllGaLinkage_callBack(List<LinkageInfo> linkList) {
	}

	@Override
	public void getLinkageTaskDetails_callBack(LinkageInfo info) {
	}

	@Override
	public void queryAllIrtaskInfo_callBack(List<IrTaskInfo> list) {
	}

	@Override
	public void queryIrTaskInfo_callBack(IrTaskInfo irTaskInfo) {
	}

	@Override
	public void removeIrDevice_callBack(int resultCode) {
	}

	@Override
	public void updateIrDeviceName_callBack(int resultCode) {
	}

	@Override
	public void quiryIrAllDevice_Callback(List<IrDeviceInfo> List) {
	}

	@Override
	public void addIrTask_callBack(int resultCode) {
	}

	@Override
	public void newSence_CallBack(List<SenceInfo> resultCode) {
	}

	@Override
	public void queryAllIrTask_callBack(List<IrTaskInfo> list) {
	}

	@Override
	public void updateWifiTask_callBack(int resultCode) {
	}

	@Override
	public void queryTheWifiTaskDetails_callBack(TaskInfo taskInfo) {
	}

	@Override
	public void queryAllWifiTask_callBack(List<TaskInfo> taskInfoList) {
	}

	@Override
	public void requestHumidityInformation_callBack(byte[] deviceId) {
	}

	@Override
	public void requestTemperatureInformation_callBack(byte[] mac) {
	}

	@Override
	public void deleteWifiStroke_callBack(byte[] mac) {
	}

	@Override
	public void setTheThermostatMode_callBack(byte[] mac, int tCode) {
	}

	@Override
	public void setTheWindSpeed_callBack(byte[] mac, int tCode) {
	}

	@Override
	public void adjusttTheTemperature_callBack(byte[] mac, int tCode) {
	}

	@Override
	public void queryTheThermostatConfigureInfo_callBack(ThermostatConfigureInfo thermostatConfigureInfos) {
	}

	@Override
	public void queryTheThermostatRunStatus_callBack(ThermostatRunStatusInfo thermostatRunStatusInfos) {
	}

	@Override
	public void setThermostatState_callBack(byte[] deviceMac, int state) {
	}

	@Override
	public void getLampState_callBack(byte[] mac, byte color, byte model, byte red, byte green, byte blue, byte yellow) {
	}

	@Override
	public void queryElectricInfo_CallBack(int uIData, int iData) {
	}

	/**
	 * getGateWayInfo only sends its request, so the gateway info reaches the application only
	 * through an override of this method.
	 */
	@Override
	public void getGateWayInfo_CallBack(GateWayInfo json) {
	}
}
