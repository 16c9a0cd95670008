/*
 * Stand-in for the smart-home gateway (and the relay behind the cloud login): a plain program that
 * listens on localhost, answers the UDP search on port 9188 and serves the TCP link (port 8009 for
 * the LAN login; the same server is the relay the cloud stand-in names). Requests are read with the
 * frame of com.valletix.n_life.utils.SocketUtil and answered with the reply bodies the decoders in
 * GaHandlerProcessingRealization read. Devices, rooms, scenes, timers, linkages, lock users, K1 lock
 * members and their keys and K1 temporary passwords, lock, siren and K1 records, curtain directions
 * and limits, panel key configurations and bindings, firmware versions and the Wi-Fi it is to join
 * are kept in memory. It pushes what a gateway pushes on its own (sensor and temperature/humidity
 * reports, lock events, fingerprint steps, upgrade progress). Tests act as the person at the
 * devices through pressPair, setSensorState, setThReading, setWifiNetworks and addLockMember.
 *
 * Run: java -cp <classes>:<netty-buffer.jar> gateway.GatewayStandIn
 * Settings (system properties): gateway.sn (ZTZF1000), gateway.user / gateway.password (admin / admin),
 * gateway.port (8009), gateway.discovery.port (9188), gateway.bind (127.0.0.1).
 */
package gateway;

import cloudserver.CloudServer;
import com.valletix.n_life.event.CmdTypeEnum;
import com.valletix.n_life.event.ControlTypeEnum;
import com.valletix.n_life.event.ResponseTypeEnum;
import com.valletix.n_life.utils.SocketUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GatewayStandIn {

	static final Charset GBK = Charset.forName("GBK");
	static final int TH = 0x0302;   // 温湿度传感器的设备号

	static class Device {
		byte[] ieee;
		byte[] uid;
		int profileId;
		int deviceId;
		int attrId;
		String name;
		int state;
		int level = 128;
		int hue;
		int sat;
		int colorTemperature = 4000;
		int position;       // 窗帘开合百分比
		int battery = 100;  // 门锁电量
		int angle = 30;     // 3D 门锁测得的开门角度
		int version = 0x01030003;   // K1 门锁固件版本，四字节，即 13.03
		int direction;      // 窗帘电机方向，1 反向
		boolean upperLimit; // 窗帘行程的上、下限已设
		boolean lowerLimit;
		List<Record> records = new ArrayList<Record>();   // 门锁的开门/报警记录、ZigBee 锁的异常记录、报警器的报警记录
		Enrolment enrolment;    // K1 门锁正在录入的指纹，没有则 null
		Map<String, byte[]> keyConfig = new LinkedHashMap<String, byte[]>();   // 面板按键（uid）所配的任务，照请求原样
		Map<String, byte[]> bound = new LinkedHashMap<String, byte[]>();       // 窗帘面板按键（uid）绑定的窗帘
		int temperature = 2500;     // 温湿度传感器的读数，百分之一
		int humidity = 5000;
		List<LockMember> members = new ArrayList<LockMember>();   // K1 门锁的家庭成员
		List<TemPassword> temPasswords = new ArrayList<TemPassword>();   // K1 门锁的临时密码
		List<LockUser> lockUsers = new ArrayList<LockUser>();   // 门锁的用户，头一个是管理员（1 号）
	}

	static class Scene {
		int id;
		String name;
		List<byte[]> members = new ArrayList<byte[]>();   // 13 bytes each: uid 3, command, data 8, delay
	}

	static class Area {
		int id;
		String name;
		List<byte[]> uids = new ArrayList<byte[]>();
	}

	static class Task {
		int id;
		int type;       // 1 device, 2 scene
		String name;
		byte[] uid = new byte[3];
		int cmd;
		int value;
		int sceneId;
		int hour;
		int minute;
		int week;       // repeat days, a bit a day
		int state = 1;
	}

	static class Linkage {
		int id;
		int type;
		String name;
		int status = 1;
		byte[] body;    // conditions and tasks as the request wrote them
	}

	/** K1 门锁的家庭成员及其钥匙；钥匙号 0 表示没有 */
	static class LockMember {
		int id;
		String name;
		String username = "";
		int access = 2;     // 1 管理员，2 普通成员
		int passwordKeyId;
		String password = "";
		int hijackFingerprintKeyId;
		int appKeyId;       // 手机开锁用的钥匙号
		Map<Integer, String> fingerprints = new LinkedHashMap<Integer, String>();
	}

	/** 等着手指按下的指纹录入：成员、钥匙类型（2 指纹，5 防胁迫指纹）、钥匙号、已按的次数 */
	static class Enrolment {
		LockMember member;
		int keyType;
		int keyId;
		int presses;
	}

	/** K1 的请求：设备码 3、成员 2、钥匙类型 1、钥匙号 2、类型 1、页 2、条数 2、名称、密码、开始、结束时间各 32 */
	static class K1Request {
		byte[] uid = new byte[3];
		Device lock;
		int userId;
		int keyType;
		int keyId;
		int type;
		int page;
		int size;
		String name;
		String password;
		String startTime;
		String endTime;
	}

	/** K1 门锁的临时密码：名称、手机号、密码，状态 0 有效 */
	static class TemPassword {
		int id;
		int keyId;
		String name;
		String number;
		String password;
		int state;
		byte[] addTime;
	}

	/** 一条记录：K1 的类型 1 开门、2 报警（状态 1 未解除，0 已解除）；ZigBee 锁的开锁（类型 0）与异常（类型为报警类型）；报警器的报警 */
	static class Record {
		int id;
		int type;
		int code;
		int state;
		int userId;
		String name;
		java.util.Calendar time;

		byte[] time6() {
			return new byte[]{(byte) (time.get(java.util.Calendar.YEAR) - 2000), (byte) (time.get(java.util.Calendar.MONTH) + 1),
					(byte) time.get(java.util.Calendar.DAY_OF_MONTH), (byte) time.get(java.util.Calendar.HOUR_OF_DAY),
					(byte) time.get(java.util.Calendar.MINUTE), (byte) time.get(java.util.Calendar.SECOND)};
		}

		String text() {
			return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", time);
		}
	}

	static class LockUser {
		int userId;
		int userType;
		String name;
		byte[] time = new byte[12];   // 有效时间：开始、结束各 6 字节（年-2000、月、日、时、分、秒）
	}

	final String sn;
	CloudServer cloud;  // 网关的用户与云端账号同步：改了的登录密码交给它
	final Map<String, String> users = new LinkedHashMap<String, String>();
	final List<Device> devices = new ArrayList<Device>();
	final Map<Integer, Scene> scenes = new LinkedHashMap<Integer, Scene>();
	final Map<Integer, Area> areas = new LinkedHashMap<Integer, Area>();
	final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	final Map<Integer, Linkage> linkages = new LinkedHashMap<Integer, Linkage>();
	final List<Device> joining = new ArrayList<Device>();     // 按了配对键、等着入网的设备（每个端点一个）
	final List<OutputStream> links = new ArrayList<OutputStream>();   // 连着的链路，网关主动上报发往这里
	int nextId = 1;
	int nextNode = 2;
	Map<Integer, Integer> firmware = new LinkedHashMap<Integer, Integer>();   // 网关(1)、ZigBee(2) 固件版本
	String wifiSsid = "";
	String wifiPassword = "";
	/**
	 * These fixed names stand in for a radio scan. SEARCH_WIFI answers exactly this list, in this
	 * order, until setWifiNetworks replaces it, and nothing is ever scanned.
	 */
	List<String> wifiNetworks = new ArrayList<String>(Arrays.asList("Home-2.4G", "Office"));
	byte[] asked = new byte[3];   // 上一个请求问的设备 uid（device(in) 读出的），网关上没有时应答照带

	public GatewayStandIn(String sn, String user, String password) {
		this.sn = sn;
		irHub.gatewaySn = sn;
		users.put(user, password);
		// A real gateway lists only the devices that have joined it. This one starts with nine
		// endpoints already present, all on node 1 (uid 00 01 e), which is why pressPair numbers
		// new nodes from 2.
		addDevice(new byte[]{0x00, 0x01, 0x01}, 0x0104, 0x0100, 0x0006, "客厅灯");
		addDevice(new byte[]{0x00, 0x01, 0x02}, 0x0104, 0x0102, 0x0006, "卧室灯");
		addDevice(new byte[]{0x00, 0x01, 0x03}, 0x0104, 0x0202, 0x0001, "窗帘");   // 属性 1 窗帘，0 卷帘
		addDevice(new byte[]{0x00, 0x01, 0x04}, 0x0104, 0x000A, 0x0101, "门锁");
		addDevice(new byte[]{0x00, 0x01, 0x05}, 0x0104, 0x000A, 0x0005, "K1门锁");
		LockMember admin = new LockMember();
		admin.id = 1;
		admin.name = "管理员";
		admin.username = user;
		admin.access = 1;
		admin.appKeyId = nextId++;
		devices.get(devices.size() - 1).members.add(admin);
		addDevice(new byte[]{0x00, 0x01, 0x09}, 0x0104, 0x000A, 0x0008, "3D门锁");
		LockMember admin3d = new LockMember();
		admin3d.id = 1;
		admin3d.name = admin.name;
		admin3d.username = user;
		admin3d.access = 1;
		admin3d.appKeyId = nextId++;
		devices.get(devices.size() - 1).members.add(admin3d);
		addDevice(new byte[]{0x00, 0x01, 0x06}, 0x0104, TH, 0x0402, "温湿度");
		addDevice(new byte[]{0x00, 0x01, 0x07}, 0x0104, 0x0403, 0x0006, "声光报警器");
		addDevice(new byte[]{0x00, 0x01, 0x08}, 0x0104, 0x0402, 0x000D, "人体感应");
		Area area = new Area();
		area.id = nextId++;
		area.name = "客厅";
		area.uids.add(devices.get(0).uid);
		areas.put(area.id, area);
		Scene scene = new Scene();
		scene.id = nextId++;
		scene.name = "回家";
		scene.members.add(member(devices.get(0).uid, 1));
		scenes.put(scene.id, scene);
		// 门锁、报警器自带几条记录：今天的开门、报警
		for (Device d : devices) {
			if (d.deviceId == 0x000A && d.attrId != 0x0101) {
				record(d, 1, 0, "管理员");
				record(d, 1, 2, "管理员");
				record(d, 2, 1, "").state = 1;
				record(d, 2, 3, "").state = 1;
			} else if (d.deviceId == 0x000A) {
				record(d, 0, 1, "管理员");
				record(d, 0, 2, "管理员");
				record(d, 3, 0, "");
			} else if (d.deviceId == 0x0403) {
				record(d, 1, 1, "");
				record(d, 1, 2, "");
			}
		}
		// Both firmware versions start at the fixed value 100. GET_GATE_INFO shows the gateway's
		// version as high byte dot low byte, so 100 reads "0.100" until RESET_GATE stores another
		// value.
		firmware.put(1, 100);
		firmware.put(2, 100);
	}

	/**
	 * 有人按了设备的配对键（测试扮演此人）：设备号、属性号、端点数（面板每个键一个端点）。
	 * 它等着入网，下一次允许入网时上报。返回它第一个端点的 uid（节点 n 的端点 e 为 00 n e）。
	 */
	public synchronized byte[] pressPair(int deviceId, int attrId, int endpoints) {
		int node = nextNode++;
		for (int e = 1; e <= endpoints; e++) {
			Device d = newDevice(new byte[]{0x00, (byte) node, (byte) e}, 0x0104, deviceId, attrId, "新设备" + node + (endpoints > 1 ? "-" + e : ""));
			// Zeroing the last IEEE byte gives all endpoints of a paired node one shared address,
			// for example ending 02 00 for node 2. QUERY_ALL_BIND matches on that address to find
			// a panel's keys. A real device reports its own factory address instead.
			d.ieee[7] = 0;
			joining.add(d);
		}
		return new byte[]{0x00, (byte) node, 0x01};
	}

	/** 网关上第一个有这个设备号、属性号的设备的 uid，没有则 null */
	public synchronized byte[] uidOf(int deviceId, int attrId) {
		for (Device d : devices) {
			if (d.deviceId == deviceId && d.attrId == attrId) {
				return d.uid;
			}
		}
		return null;
	}

	/** 传感器被触发或恢复（测试扮演触发它的人）：记下状态，像网关一样主动上报 0xA1 */
	public void setSensorState(byte[] uid, int state) {
		byte[] report;
		synchronized (this) {
			Device d = device(uid);
			d.state = state;
			report = endpointReport(d);
		}
		push(report);
	}

	/** 温湿度传感器的读数，单位百分之一（2534 即 25.34℃）：记下，像网关一样主动上报 0x0302 */
	public void setThReading(byte[] uid, int temperature, int humidity) {
		byte[] report;
		synchronized (this) {
			Device d = device(uid);
			d.temperature = temperature;
			d.humidity = humidity;
			report = endpointReport(d);
		}
		push(report);
	}

	/** 有人在 K1 门锁上加了一个家庭成员（名称、用户名即手机号），他有一把手机开锁的钥匙；返回成员号 */
	public synchronized int addLockMember(byte[] lock, String name, String username) {
		Device d = device(lock);
		LockMember m = new LockMember();
		m.id = 1;
		for (LockMember other : d.members) {
			m.id = Math.max(m.id, other.id + 1);
		}
		m.name = name;
		m.username = username;
		m.appKeyId = nextId++;
		d.members.add(m);
		return m.id;
	}

	/**
	 * 有人在 K1 门锁上按了手指（测试扮演此人）：正在录入的指纹上报这一步（1-5，状态 0），按满五次后
	 * 记下指纹并上报完成（步骤 0xFF）。上报的栏：成员号、钥匙类型、钥匙号、状态、步骤。没有录入则什么也不发。
	 */
	public void pressFinger(byte[] lock) {
		List<byte[]> reports = new ArrayList<byte[]>();
		synchronized (this) {
			Device d = device(lock);
			Enrolment e = d.enrolment;
			if (e == null) {
				return;
			}
			e.presses++;
			List<Integer> steps = new ArrayList<Integer>(Arrays.asList(e.presses));
			if (e.presses == 5) {
				d.enrolment = null;
				if (e.keyType == 5) {
					e.member.hijackFingerprintKeyId = e.keyId;
				} else {
					e.member.fingerprints.put(e.keyId, "指纹" + (e.member.fingerprints.size() + 1));
				}
				steps.add(0xFF);
			}
			for (int step : steps) {
				reports.add(reply(ControlTypeEnum.REPORT_FINGERPRINT_STATE.getVal(), new Body().b(0).raw(d.uid).s(e.member.id)
						.b(e.keyType).s(e.keyId).b(0).b(step).reserved()));
			}
		}
		for (byte[] report : reports) {
			push(report);
		}
	}

	/** 有人把 3D 门锁的门开到这个角度（测试扮演此人），网关下次问到时答它 */
	public synchronized void setDoorAngle(byte[] lock, int angle) {
		device(lock).angle = angle;
	}

	/** 网关的用户与这个云端的账号同步 */
	public synchronized void setCloud(CloudServer cloud) {
		this.cloud = cloud;
	}

	/** 网关搜得到的 Wi-Fi 热点（测试扮演周围的路由器） */
	public synchronized void setWifiNetworks(String... ssids) {
		wifiNetworks = new ArrayList<String>(Arrays.asList(ssids));
	}

	/** 主动上报：发往所有连着的链路，断了的链路丢掉 */
	void push(byte[] frame) {
		List<OutputStream> all;
		synchronized (links) {
			all = new ArrayList<OutputStream>(links);
		}
		for (OutputStream out : all) {
			try {
				send(out, java.util.Collections.singletonList(frame));
			} catch (IOException e) {
				synchronized (links) {
					links.remove(out);
				}
			}
		}
	}

	static void send(OutputStream out, List<byte[]> frames) throws IOException {
		synchronized (out) {
			for (byte[] frame : frames) {
				out.write(frame);
			}
			out.flush();
		}
	}

	/**
	 * 一条 0xA1 上报：uid 3、簇 2、类型 2（温湿度为 0302）、属性 2，温湿度为端点 1、温度 2、湿度 2、备注 2，
	 * 其它为 7 个值字节（[1] 为状态），再 10 字节预留
	 */
	byte[] endpointReport(Device d) {
		Body body = new Body().b(0).b(1).raw(d.uid).s(0).s(d.deviceId == TH ? TH : d.profileId).s(d.attrId);
		if (d.deviceId == TH) {
			body.b(1).s(d.temperature).s(d.humidity).s(0);
		} else {
			body.b(0).b(d.state).b(d.level).b(0).b(0).b(0).b(0);
		}
		return reply(ResponseTypeEnum.RESPONSE_ENDPOINT_REPORT.getVal(), body.reserved());
	}

	void addDevice(byte[] uid, int profileId, int deviceId, int attrId, String name) {
		devices.add(newDevice(uid, profileId, deviceId, attrId, name));
	}

	Device newDevice(byte[] uid, int profileId, int deviceId, int attrId, String name) {
		Device device = new Device();
		device.uid = uid;
		device.ieee = new byte[]{0x00, 0x12, 0x4B, 0x00, 0x10, 0x00, uid[1], uid[2]};
		device.profileId = profileId;
		device.deviceId = deviceId;
		device.attrId = attrId;
		device.name = name;
		if (deviceId == 0x000A) {
			LockUser admin = new LockUser();
			admin.userId = 1;
			admin.userType = 1;
			admin.name = "管理员";
			device.lockUsers.add(admin);
		}
		return device;
	}

	Record record(Device d, int type, int code, String name) {
		Record r = new Record();
		r.id = nextId++;
		r.type = type;
		r.code = code;
		r.userId = name.isEmpty() ? 0 : 1;
		r.name = name;
		r.time = java.util.Calendar.getInstance();
		// Records get invented times. A device's first record is stamped now, and each later one a
		// minute earlier than the one before, so the third is two minutes before the first. A real
		// device stamps the moment the event happened.
		r.time.add(java.util.Calendar.MINUTE, -d.records.size());
		d.records.add(r);
		return r;
	}

	static byte[] member(byte[] uid, int state) {
		byte[] m = new byte[13];
		System.arraycopy(uid, 0, m, 0, 3);
		m[3] = (byte) 0x8E;
		m[4] = (byte) state;
		return m;
	}

	public static void main(String[] args) throws Exception {
		String bind = System.getProperty("gateway.bind", "127.0.0.1");
		int port = Integer.parseInt(System.getProperty("gateway.port", "8009"));
		int discoveryPort = Integer.parseInt(System.getProperty("gateway.discovery.port", "9188"));
		GatewayStandIn gateway = new GatewayStandIn(System.getProperty("gateway.sn", "ZTZF1000"),
				System.getProperty("gateway.user", "admin"), System.getProperty("gateway.password", "admin"));
		gateway.startDiscovery(bind, discoveryPort);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(bind));
		System.out.println("gateway stand-in " + gateway.sn + " on " + bind + ":" + port + ", discovery udp " + discoveryPort);
		gateway.serve(server);
	}

	/** 绑定了网关的账号（局域网绑定 BING_GA 记下，删掉这个用户后清空），没有则 null */
	volatile String owner;

	/** 应答网关搜索：收到 "ZTZF_Gateway\r\n" 回 "ZTZF_Gateway:sn:flag"，flag 0 未绑定（可绑定），1 已绑定 */
	public void startDiscovery(String bind, int port) throws IOException {
		final DatagramSocket socket = new DatagramSocket(port, InetAddress.getByName(bind));
		Thread thread = new Thread(new Runnable() {
			public void run() {
				byte[] buf = new byte[1024];
				while (!socket.isClosed()) {
					try {
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						socket.receive(packet);
						if (new String(buf, 0, packet.getLength()).startsWith("ZTZF_Gateway")) {
							byte[] reply = ("ZTZF_Gateway:" + sn + ":" + (owner == null ? "0" : "1")).getBytes();
							socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
						}
					} catch (IOException e) {
						System.out.println("discovery: " + e.getMessage());
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public void serve(ServerSocket server) throws IOException {
		while (!server.isClosed()) {
			final Socket client = server.accept();
			Thread thread = new Thread(new Runnable() {
				public void run() {
					handle(client);
				}
			});
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** 经网关转发的红外转发器 */
	public final IrHubStandIn irHub = new IrHubStandIn();

	void handle(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			synchronized (links) {
				links.add(out);
			}
			while (true) {
				byte[] frame = SocketUtil.readFrame(in);
				if (frame == null) {
					continue;
				}
				int cmdType = frame[1];
				int type = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
				String to = new String(frame, 4, SocketUtil.SN_LENGTH, GBK).trim();
				ByteBuffer body = ByteBuffer.wrap(frame, 6 + SocketUtil.SN_LENGTH, frame.length - 7 - SocketUtil.SN_LENGTH);
				if (cmdType == CmdTypeEnum.IR.getVal()) {
					send(out, irHub.answer(frame, out));
					continue;
				}
				if (cmdType != CmdTypeEnum.GA.getVal()) {
					System.out.println("not answered: device class " + cmdType + " type " + type);
					continue;
				}
				// 只答发给本网关（sn）的帧；局域网登录、心跳、绑定照答，改登录密码是中转（云端账号）的事，也照答（中转的登录验证也要本网关的 sn）
				if (!to.equals(sn) && type != ControlTypeEnum.LOGIN_GA_LAN.getVal() && type != ControlTypeEnum.SEND_HEARTBEAT.getVal()
						&& type != ControlTypeEnum.BING_GA.getVal() && type != ControlTypeEnum.MODIFY_LOGIN_PASSWORD.getVal()) {
					System.out.println("not answered: GA type " + type + " for gateway '" + to + "'");
					continue;
				}
				List<byte[]> replies = new ArrayList<byte[]>();
				synchronized (this) {
					answer(type, body, replies);
				}
				send(out, replies);
			}
		} catch (IOException e) {
			System.out.println("link closed: " + e.getMessage());
		}
	}

	/** 组一条应答帧，控制类型即请求的控制类型 */
	byte[] reply(int type, Body body) {
		return SocketUtil.frame(CmdTypeEnum.GA.getVal(), type, sn, body.bytes());
	}

	/** 只有一个结果字节的应答：result + 10字节预留 */
	byte[] result(int type, int result) {
		return reply(type, new Body().b(result).reserved());
	}

	/** 问的设备网关上没有（如别的手机删了它）：结果 32、问的 uid，其后 size 字节的值为 0 */
	byte[] notHeld(int type, int size) {
		return reply(type, new Body().b(32).raw(asked).raw(new byte[size]).reserved());
	}

	void answer(int type, ByteBuffer in, List<byte[]> out) {
		if (type == ControlTypeEnum.LOGIN_GA_LAN.getVal()) {
			String user = name(in);
			String password = name(in);
			boolean ok = password.equals(users.get(user));
			out.add(result(type, ok ? 0 : 1));
			if (ok) {
				thReports(out);
			}
		} else if (type == ControlTypeEnum.LOGIN_VALODATE.getVal()) {
			System.out.println("relay login of user " + in.getInt());
			thReports(out);
		} else if (type == ControlTypeEnum.SEND_HEARTBEAT.getVal()) {
			out.add(result(type, 0));
		} else if (type == ControlTypeEnum.BING_GA.getVal() || type == ControlTypeEnum.ADD_USER_GA.getVal()) {
			if (type == ControlTypeEnum.BING_GA.getVal()) {
				name(in);
			}
			String user = name(in);
			String password = name(in);
			if (type == ControlTypeEnum.BING_GA.getVal() && owner != null && !owner.equals(user)) {
				out.add(reply(type, new Body().b(2).b(0).name(user).reserved()));   // 已被别的用户绑定
			} else {
				if (type == ControlTypeEnum.BING_GA.getVal()) {
					owner = user;
				}
				users.put(user, password);
				out.add(reply(type, new Body().b(0).b(0).name(user).reserved()));
			}
		} else if (type == ControlTypeEnum.VERIFICATION_MANAGERPWD.getVal()) {
			name(in);
			out.add(result(type, users.containsValue(name(in)) ? 0 : 1));
		} else if (type == ControlTypeEnum.MODIFY_LOGIN_PASSWORD.getVal() || type == ControlTypeEnum.MODIFY_MANAGE_PASSWORD.getVal()) {
			// 管理员密码的请求带网关号：改管理员账号（第一个用户）的密码；登录密码改成后也交给云端的同名账号
			in.get();
			String user = name(in);
			String oldPwd = name(in);
			String newPwd = name(in);
			boolean login = type == ControlTypeEnum.MODIFY_LOGIN_PASSWORD.getVal();
			if (!login && user.equals(sn)) {
				user = users.keySet().iterator().next();
			}
			boolean ok;
			if (users.containsKey(user)) {
				ok = oldPwd.equals(users.get(user));
				if (ok) {
					users.put(user, newPwd);
					if (login && cloud != null) {
						cloud.changePassword(user, oldPwd, newPwd);
					}
				}
			} else {
				ok = login && cloud != null && cloud.changePassword(user, oldPwd, newPwd);
			}
			out.add(result(type, ok ? 0 : 1));
		} else if (type == ControlTypeEnum.QUERY_PASSWORD.getVal()) {
			Map.Entry<String, String> first = users.entrySet().iterator().next();
			out.add(reply(type, new Body().b(0).name(first.getKey()).name(first.getValue()).reserved()));
		} else if (type == ControlTypeEnum.REQUEST_GATE_ZIGBEE_VERSION.getVal()) {
			int command = in.get();
			out.add(reply(type, new Body().b(0).b(command).s(firmware.containsKey(command) ? firmware.get(command) : 0).reserved()));
		} else if (type == ControlTypeEnum.GET_GATE_INFO.getVal()) {
			Map.Entry<String, String> first = users.entrySet().iterator().next();
			// 版本即网关固件（升级后的），照 App 的写法 "高字节.低字节"
			int version = firmware.get(1);
			out.add(reply(type, new Body().fixed((version >> 8 & 0xFF) + "." + (version & 0xFF), 8).fixed(sn, 8)
					.name(first.getKey()).fixed(first.getValue(), 24)
					.b(devices.size()).b(areas.size()).b(tasks.size()).b(scenes.size()).b(linkages.size())));
		} else if (type == ControlTypeEnum.BIND_DEVICE.getVal()) {
			// 网关自带的温湿度：25.00℃、50.00%
			out.add(reply(type, new Body().b(0).s(2500).s(5000).reserved()));
		} else if (type == ControlTypeEnum.GET_DEVICE.getVal()) {
			Body body = new Body().b(0).b(devices.size());
			for (Device d : devices) {
				body.raw(d.ieee).raw(d.uid).s(d.profileId).s(d.deviceId).s(d.attrId).name(d.name).fixed("", 8).b(0);
				if (d.deviceId == TH) {
					body.s(d.temperature).s(d.humidity).b(0).b(0).b(0).b(0);
				} else {
					body.b(d.state).b(d.level).b(0).b(0).b(0).b(0).b(0).b(0);
				}
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ALLOW_NET.getVal()) {
			// 允许入网：等着入网的下一个设备（它的所有端点）入网并上报
			out.add(result(type, 0));
			List<Device> node = new ArrayList<Device>();
			for (Device d : joining) {
				if (node.isEmpty() || d.uid[1] == node.get(0).uid[1]) {
					node.add(d);
				}
			}
			if (!node.isEmpty()) {
				joining.removeAll(node);
				devices.addAll(node);
				Body body = new Body().b(0).b(node.size());
				for (Device d : node) {
					body.raw(d.ieee).raw(d.uid).s(d.profileId).s(d.deviceId).s(d.attrId).name(d.name).fixed("", 8);
				}
				out.add(reply(ControlTypeEnum.REPORT_NEW_DEVICE.getVal(), body.reserved()));
			}
		} else if (type == ControlTypeEnum.REPORT_NEW_DEVICE.getVal()) {
			System.out.println("new device report acknowledged");
		} else if (type == ControlTypeEnum.SET_DEVICE_STATE.getVal() || type == ControlTypeEnum.GET_DEVICE_STATE.getVal()) {
			Device d = device(in);
			if (type == ControlTypeEnum.SET_DEVICE_STATE.getVal() && d != null) {
				d.state = in.get();
				out.add(result(type, 1));
			}
			out.add(d == null ? notHeld(ControlTypeEnum.GET_DEVICE_STATE.getVal(), 1)
					: reply(ControlTypeEnum.GET_DEVICE_STATE.getVal(), new Body().b(0).raw(d.uid).b(d.state).reserved()));
		} else if (type == ControlTypeEnum.SET_DEVICE_LEVEL.getVal() || type == ControlTypeEnum.GET_DEVICE_LEVEL.getVal()) {
			Device d = device(in);
			if (type == ControlTypeEnum.SET_DEVICE_LEVEL.getVal() && d != null) {
				d.level = in.get() & 0xFF;
				out.add(result(type, 1));
			}
			out.add(d == null ? notHeld(ControlTypeEnum.GET_DEVICE_LEVEL.getVal(), 1)
					: reply(ControlTypeEnum.GET_DEVICE_LEVEL.getVal(), new Body().b(0).raw(d.uid).b(d.level).reserved()));
		} else if (type == ControlTypeEnum.SET_DEVICE_COLOR.getVal() || type == ControlTypeEnum.GET_DEVICE_HUE.getVal()) {
			Device d = device(in);
			if (type == ControlTypeEnum.SET_DEVICE_COLOR.getVal() && d != null) {
				d.hue = in.get() & 0xFF;
				d.sat = in.get() & 0xFF;
				out.add(result(type, 1));
			}
			out.add(d == null ? notHeld(ControlTypeEnum.GET_DEVICE_HUE.getVal(), 2)
					: reply(ControlTypeEnum.GET_DEVICE_HUE.getVal(), new Body().b(0).raw(d.uid).b(d.hue).b(d.sat).reserved()));
		} else if (type == ControlTypeEnum.SET_COLOR_TEMPERATURE.getVal() || type == ControlTypeEnum.GET_DEVICE_COLORTEMPERATURE.getVal()) {
			Device d = device(in);
			if (type == ControlTypeEnum.SET_COLOR_TEMPERATURE.getVal() && d != null) {
				d.colorTemperature = in.getShort() & 0xFFFF;
				out.add(result(type, 1));
			}
			out.add(d == null ? notHeld(ControlTypeEnum.GET_DEVICE_COLORTEMPERATURE.getVal(), 2)
					: reply(ControlTypeEnum.GET_DEVICE_COLORTEMPERATURE.getVal(), new Body().b(0).raw(d.uid).s(d.colorTemperature).reserved()));
		} else if (type == ControlTypeEnum.UPDATE_DEVICE_NAME.getVal()) {
			// 端点 0 即整个节点：它的每个端点都改名；没有这个设备回失败
			in.get();
			byte[] uid = new byte[3];
			in.get(uid);
			String name = name(in);
			boolean found = false;
			for (Device d : devices) {
				if (d.uid[0] == uid[0] && d.uid[1] == uid[1] && (uid[2] == 0 || d.uid[2] == uid[2])) {
					d.name = name;
					found = true;
				}
			}
			out.add(reply(type, new Body().b(found ? 0 : 1).raw(uid).name(name).reserved()));
		} else if (type == ControlTypeEnum.DELETE_DEVICE.getVal()) {
			Device d = device(in);
			devices.remove(d);
			// 端点 0 而网关上没有这个 uid 即整个节点（如多键情景面板）：它的每个端点都删
			if (d == null && asked[2] == 0) {
				for (Device e : new ArrayList<Device>(devices)) {
					if (e.uid[0] == asked[0] && e.uid[1] == asked[1]) {
						devices.remove(e);
					}
				}
			}
			out.add(result(type, 1));
		} else if (type == ControlTypeEnum.GET_SENCE.getVal()) {
			Body body = new Body().b(0).b(scenes.size());
			for (Scene s : scenes.values()) {
				body.b(s.id).name(s.name);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ADD_SENCE.getVal() || type == ControlTypeEnum.MODITY_SCENE.getVal()) {
			int id = in.get();
			Scene s = type == ControlTypeEnum.ADD_SENCE.getVal() ? new Scene() : scenes.get(id);
			if (s == null) {
				out.add(result(type, 0));
				return;
			}
			if (type == ControlTypeEnum.ADD_SENCE.getVal()) {
				s.id = nextId++;
				scenes.put(s.id, s);
			}
			s.name = name(in);
			s.members.clear();
			int count = in.get();
			for (int i = 0; i < count; i++) {
				byte[] m = new byte[13];
				in.get(m);
				s.members.add(m);
			}
			out.add(reply(type, new Body().b(0).b(s.id).name(s.name).reserved()));
		} else if (type == ControlTypeEnum.DELETE_SENCE.getVal()) {
			out.add(result(type, scenes.remove((int) in.get()) != null ? 1 : 0));
		} else if (type == ControlTypeEnum.UPDATE_SENCE_NAME.getVal()) {
			Scene s = scenes.get((int) in.get());
			if (s != null) {
				s.name = name(in);
			}
			out.add(reply(type, new Body().b(s != null ? 1 : 0).b(0).name(s != null ? s.name : "").reserved()));
		} else if (type == ControlTypeEnum.RECALL_SENCE.getVal()) {
			Scene s = scenes.get((int) in.get());
			out.add(result(type, s != null ? 1 : 0));
			if (s != null) {
				// Members act at once. Only the state byte m[4] is applied and echoed as a state
				// report; the command byte and the trailing delay byte are ignored, so a scene
				// with delays finishes within one batch of replies.
				for (byte[] m : s.members) {
					Device d = device(Arrays.copyOf(m, 3));
					if (d != null) {
						d.state = m[4];
						out.add(reply(ControlTypeEnum.GET_DEVICE_STATE.getVal(), new Body().b(0).raw(d.uid).b(d.state).reserved()));
					}
				}
			}
		} else if (type == ControlTypeEnum.GET_SENCE_MEMBER.getVal()) {
			Scene s = scenes.get((int) in.get());
			Body body = new Body().b(0).b(s == null ? 0 : s.id).name(s == null ? "" : s.name).b(s == null ? 0 : s.members.size());
			if (s != null) {
				for (byte[] m : s.members) {
					body.raw(Arrays.copyOf(m, 3)).b(1).raw(Arrays.copyOfRange(m, 4, 12)).b(m[4]);
				}
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ADD_AREA.getVal()) {
			in.get();
			Area a = new Area();
			a.id = nextId++;
			a.name = name(in);
			in.get();
			int count = in.get();
			for (int i = 0; i < count; i++) {
				byte[] uid = new byte[3];
				in.get(uid);
				a.uids.add(uid);
			}
			areas.put(a.id, a);
			out.add(reply(type, new Body().b(0).b(0).name(a.name).reserved()));
		} else if (type == ControlTypeEnum.GET_ALL_AREA.getVal()) {
			Body body = new Body().b(0).b(areas.size());
			for (Area a : areas.values()) {
				body.name(a.name).b(a.id).fixed("", 8);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.GET_AREA_DETAILS.getVal()) {
			Area a = areas.get((int) in.get());
			Body body = new Body().b(0).name(a == null ? "" : a.name).b(a == null ? 0 : a.id).b(a == null ? 0 : a.uids.size());
			if (a != null) {
				for (byte[] uid : a.uids) {
					body.b(1).raw(uid).fixed("", 8);
				}
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.DELETE_AREA.getVal()) {
			areas.remove((int) in.get());
			out.add(result(type, 1));
		} else if (type == ControlTypeEnum.ADD_TASK.getVal() || type == ControlTypeEnum.MODITY_TASK.getVal()) {
			int id = in.getShort();
			Task t = type == ControlTypeEnum.ADD_TASK.getVal() ? new Task() : tasks.get(id);
			if (t == null) {
				out.add(result(type, 0));
				return;
			}
			if (type == ControlTypeEnum.ADD_TASK.getVal()) {
				t.id = nextId++;
				tasks.put(t.id, t);
			}
			t.type = in.get();
			t.name = name(in);
			t.week = in.get();
			t.hour = in.get();
			t.minute = in.get();
			in.get();
			if (t.type == 1) {
				in.get(t.uid);
				t.cmd = in.get() & 0xFF;
				t.value = in.getShort();
			} else {
				t.sceneId = in.get();
			}
			if (type == ControlTypeEnum.ADD_TASK.getVal()) {
				out.add(reply(type, new Body().b(0).b(t.type).name(t.name).s(t.id).b(1).reserved()));
			} else {
				out.add(reply(type, new Body().b(1).s(t.id).b(t.type).name(t.name).reserved()));
			}
		} else if (type == ControlTypeEnum.DELETE_TASK.getVal()) {
			for (int id : ids(in)) {
				tasks.remove(id);
			}
			out.add(result(type, 1));
		} else if (type == ControlTypeEnum.UPDATE_TASK_NAME.getVal()) {
			Task t = tasks.get((int) in.getShort());
			in.get();
			if (t != null) {
				t.name = name(in);
			}
			out.add(reply(type, new Body().b(t != null ? 1 : 0).s(t != null ? t.id : 0).b(t != null ? t.type : 0).name(t != null ? t.name : "").reserved()));
		} else if (type == ControlTypeEnum.UPDATE_TASK_STATE.getVal()) {
			Task t = tasks.get((int) in.get());
			in.get();
			if (t != null) {
				t.state = in.get();
			}
			out.add(result(type, t != null ? 1 : 0));
		} else if (type == ControlTypeEnum.GET_TIMER_TASK.getVal()) {
			int taskType = in.get();
			Body body = new Body().b(0).b(taskType);
			List<Task> list = tasksOf(taskType);
			body.b(list.size());
			for (Task t : list) {
				body.s(t.id).name(t.name);
				if (taskType == 1) {
					body.raw(t.uid).b(1).b(t.hour).b(t.minute).b(0).b(t.cmd).b(0).b(t.value).raw(new byte[8]).b(t.state);
				} else {
					body.s(t.sceneId).b(0).b(t.hour).b(t.minute).b(0).b(0).b(0).raw(new byte[10]).b(t.state);
				}
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.GET_TASK_SCENE.getVal()) {
			int sceneId = in.get();
			List<Task> list = new ArrayList<Task>();
			for (Task t : tasksOf(2)) {
				if (t.sceneId == sceneId) {
					list.add(t);
				}
			}
			Body body = new Body().b(0).b(list.size()).b(2);
			for (Task t : list) {
				body.name(t.name).b(t.id).b(t.state).b(1).b(t.hour).b(0).b(0).b(t.minute).raw(new byte[3]).b(t.sceneId).raw(new byte[8]);
			}
			out.add(reply(type, body));
		} else if (type == ControlTypeEnum.GET_TASK_INFO.getVal()) {
			Task t = tasks.get((int) in.getShort());
			if (t == null) {
				return;
			}
			Body body = new Body().b(0).b(t.type).name(t.name).b(t.id);
			if (t.type == 1) {
				body.raw(t.uid).b(1).b(t.hour).b(0).b(0).b(t.minute).b(t.value).b(t.state).raw(new byte[8]);
			} else {
				body.b(t.sceneId).b(1).b(t.hour).b(0).b(0).b(t.minute).raw(new byte[3]).b(t.state).raw(new byte[8]);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.GET_TASK_DEVICE.getVal()) {
			Device d = device(in);
			List<Task> list = new ArrayList<Task>();
			for (Task t : tasksOf(1)) {
				if (d != null && Arrays.equals(t.uid, d.uid)) {
					list.add(t);
				}
			}
			Body body = new Body().b(0).b(list.size()).b(1);
			for (Task t : list) {
				// 命令字节在前，动作值是 8 个数据字节的第一个
				body.name(t.name).b(t.id).raw(t.uid).b(1).b(t.hour).b(0).b(0).b(t.minute).b(t.cmd).b(t.state)
						.b(t.value).raw(new byte[7]);
			}
			out.add(reply(type, body));
		} else if (type == ControlTypeEnum.ADD_LINKAGE_TASK.getVal() || type == ControlTypeEnum.MODITY_LINKAGE_TASK.getVal()) {
			int id = in.getShort();
			Linkage l = type == ControlTypeEnum.ADD_LINKAGE_TASK.getVal() ? new Linkage() : linkages.get(id);
			if (l == null) {
				out.add(result(type, 0));
				return;
			}
			if (type == ControlTypeEnum.ADD_LINKAGE_TASK.getVal()) {
				l.id = nextId++;
				linkages.put(l.id, l);
			}
			l.type = in.get();
			l.name = name(in);
			l.body = new byte[in.remaining() - 10];
			in.get(l.body);
			if (type == ControlTypeEnum.ADD_LINKAGE_TASK.getVal()) {
				out.add(reply(type, new Body().b(0).b(l.type).name(l.name).s(l.id).b(0).reserved()));
			} else {
				out.add(reply(type, new Body().b(0).s(l.id).b(l.type).name(l.name).reserved()));
			}
		} else if (type == ControlTypeEnum.DELETE_LINKAGE_TASK.getVal()) {
			boolean found = false;
			for (int id : ids(in)) {
				found |= linkages.remove(id) != null;
			}
			out.add(result(type, found ? 0 : 1));
		} else if (type == ControlTypeEnum.UPDATE_LINKAGE_NAME.getVal()) {
			Linkage l = linkages.get((int) in.getShort());
			in.get();
			if (l != null) {
				l.name = name(in);
			}
			out.add(reply(type, new Body().b(l != null ? 0 : 1).s(l != null ? l.id : 0).b(l != null ? l.type : 0).name(l != null ? l.name : "").reserved()));
		} else if (type == ControlTypeEnum.UPDATE_LINKAGE_STATUS.getVal()) {
			Linkage l = linkages.get((int) in.getShort());
			in.get();
			if (l != null) {
				l.status = in.get();
			}
			out.add(reply(type, new Body().b(l != null ? 0 : 1).s(l != null ? l.id : 0).b(l != null ? l.type : 0).b(l != null ? l.status : 0).reserved()));
		} else if (type == ControlTypeEnum.GET_LINKAGE_TASK_DETAILS.getVal()) {
			Linkage l = linkages.get((int) in.getShort());
			if (l == null) {
				return;
			}
			Body body = new Body().b(0);
			linkageEntry(body, l);
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.QUERY_ALL_LINKAGE.getVal()) {
			Body body = new Body().b(0).b(linkages.size());
			for (Linkage l : linkages.values()) {
				linkageEntry(body, l);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.QUERY_LINKAGE_UID.getVal()) {
			Device d = device(in);
			Body body = new Body().b(0).raw(d != null ? d.uid : new byte[3]).b(linkages.size());
			for (Linkage l : linkages.values()) {
				linkageEntry(body, l);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ADD_USER_TO_DOORLOCK.getVal()) {
			// 用户号由网关分配（app 发来的是 0），从 11 起（app 只许删 10 以上的）；名称、密码之后是有效时间
			Device d = device(in);
			LockUser u = new LockUser();
			in.getShort();
			u.userId = 11;
			for (LockUser other : lockUsers(d)) {
				u.userId = Math.max(u.userId, other.userId + 1);
			}
			u.userType = in.get();
			u.name = name(in);
			name(in);
			in.get(u.time);
			lockUsers(d).add(u);
			out.add(reply(type, new Body().b(d != null ? 0 : 32).raw(asked).name(u.name).reserved()));
		} else if (type == ControlTypeEnum.DELETE_USER_TO_DOORLOCK.getVal()) {
			Device d = device(in);
			int userId = in.getShort();
			for (LockUser u : new ArrayList<LockUser>(lockUsers(d))) {
				if (u.userId == userId) {
					lockUsers(d).remove(u);
				}
			}
			out.add(reply(type, new Body().b(d != null ? 0 : 32).raw(asked).s(userId).reserved()));
		} else if (type == ControlTypeEnum.QUERY_USER_INFO.getVal()) {
			Device d = device(in);
			Body body = new Body().b(d != null ? 0 : 32).raw(asked).b(lockUsers(d).size());
			for (LockUser u : lockUsers(d)) {
				body.b(u.userType).s(u.userId).name(u.name).raw(Arrays.copyOf(u.time, 6)).b(1);   // 时间栏为生效的开始时间
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.SET_USER_NAME.getVal()) {
			Device d = device(in);
			int userId = in.getShort();
			String name = name(in);
			for (LockUser u : lockUsers(d)) {
				if (u.userId == userId) {
					u.name = name;
				}
			}
		} else if (type == ControlTypeEnum.GET_K1_MEMBER.getVal()) {
			K1Request r = k1(in);
			List<LockMember> members = r.lock != null ? r.lock.members : new ArrayList<LockMember>();
			Body body = new Body().b(r.lock != null ? 0 : 32).raw(r.uid).b(members.size());
			for (LockMember m : members) {
				body.s(m.id).name(m.name).name(m.username).b(m.access);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ADD_K1_MEMBER.getVal()) {
			// 成员号由网关分配；同名成员已存在回 38
			K1Request r = k1(in);
			LockMember m = null;
			int result = 32;
			if (r.lock != null) {
				result = 38;
				if (memberNamed(r.lock, r.name) == null) {
					m = new LockMember();
					m.id = 1;
					for (LockMember other : r.lock.members) {
						m.id = Math.max(m.id, other.id + 1);
					}
					m.name = r.name;
					m.username = r.password;    // 手机号（请求的第二栏）
					m.appKeyId = nextId++;
					r.lock.members.add(m);
					result = 0;
				}
			}
			out.add(reply(type, new Body().b(result).raw(r.uid).s(m != null ? m.id : 0).name(r.name).b(m != null ? m.access : 0).reserved()));
		} else if (type == ControlTypeEnum.DELETE_K1_MEMBER.getVal()) {
			K1Request r = k1(in);
			LockMember m = member(r);
			if (m != null) {
				r.lock.members.remove(m);
			}
			out.add(reply(type, new Body().b(k1Result(r, m)).raw(r.uid).s(r.userId).reserved()));
		} else if (type == ControlTypeEnum.UPDATE_K1_MEMBER_NAME.getVal()) {
			K1Request r = k1(in);
			LockMember m = member(r);
			if (m != null) {
				m.name = r.name;
			}
			out.add(reply(type, new Body().b(k1Result(r, m)).raw(r.uid).s(r.userId).reserved()));
		} else if (type == ControlTypeEnum.GET_K1_MEMBER_INFO.getVal()) {
			K1Request r = k1(in);
			LockMember m = member(r);
			if (m == null) {
				m = new LockMember();
			}
			Body body = new Body().b(k1Result(r, m)).raw(r.uid).s(r.userId).s(0).s(m.passwordKeyId).s(0)
					.s(m.hijackFingerprintKeyId).b(m.fingerprints.size());
			for (Map.Entry<Integer, String> f : m.fingerprints.entrySet()) {
				body.s(f.getKey()).name(f.getValue());
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ADD_K1_KEY.getVal()) {
			// 钥匙类型 0 密码（已被本锁使用回 5），2 指纹，5 防胁迫指纹
			K1Request r = k1(in);
			LockMember m = member(r);
			int result = k1Result(r, m);
			int keyId = 0;
			if (m != null && r.keyType == 0) {
				for (LockMember other : r.lock.members) {
					if (other.passwordKeyId != 0 && other.password.equals(r.name)) {
						result = 5;
					}
				}
				if (result == 0) {
					keyId = m.passwordKeyId = nextId++;
					m.password = r.name;
				}
			} else if (m != null && result == 0 && (r.keyType == 2 || r.keyType == 5)) {
				// 录指纹：门锁等着手指按五次（pressFinger），录完才记下指纹
				r.lock.enrolment = new Enrolment();
				r.lock.enrolment.member = m;
				r.lock.enrolment.keyType = r.keyType;
				keyId = r.lock.enrolment.keyId = nextId++;
			}
			out.add(reply(type, new Body().b(result).raw(r.uid).s(r.userId).b(r.keyType).s(keyId).reserved()));
		} else if (type == ControlTypeEnum.DETETE_K1_KEY.getVal() || type == ControlTypeEnum.UPDATE_K1_PASSWORD.getVal()
				|| type == ControlTypeEnum.UPDATE_K1_FINGERPRINT_NAME.getVal()) {
			K1Request r = k1(in);
			LockMember m = member(r);
			boolean found = m != null && (r.keyType == 0 ? m.passwordKeyId == r.keyId
					: r.keyType == 5 ? m.hijackFingerprintKeyId == r.keyId : m.fingerprints.containsKey(r.keyId));
			if (found && type == ControlTypeEnum.DETETE_K1_KEY.getVal()) {
				if (r.keyType == 0) {
					m.passwordKeyId = 0;
				} else if (r.keyType == 5) {
					m.hijackFingerprintKeyId = 0;
				} else {
					m.fingerprints.remove(r.keyId);
				}
			} else if (found && type == ControlTypeEnum.UPDATE_K1_PASSWORD.getVal()) {
				m.password = r.password;
			} else if (found && r.keyType == 2) {
				m.fingerprints.put(r.keyId, r.name);
			}
			out.add(reply(type, new Body().b(m == null ? k1Result(r, m) : found ? 0 : 1).raw(r.uid).s(r.userId).b(r.keyType).s(r.keyId).reserved()));
		} else if (type == ControlTypeEnum.VILIDATE_K1_PWD.getVal()) {
			// 验证成员的原密码：钥匙类型为操作类型，类型为钥匙号
			K1Request r = k1(in);
			LockMember m = member(r);
			int result = k1Result(r, m);
			if (m != null && !(m.passwordKeyId != 0 && m.password.equals(r.password))) {
				result = 1;
			}
			out.add(reply(type, new Body().b(result).raw(r.uid).s(r.userId).b(r.keyType).s(r.type).reserved()));
		} else if (type == ControlTypeEnum.GET_K1_DEVICE_STATES.getVal()) {
			// 状态号 1 在线，2 门的开关，3 电量；其余状态此处为 0，每项以 1 字节值回
			byte[] uid = new byte[3];
			in.get(uid);
			Device d = device(uid);
			List<Integer> ids = ids(in);
			Body body = new Body().b(d != null ? 0 : 32).raw(uid).b(ids.size());
			for (int id : ids) {
				body.b(id).b(1).b(d == null ? 0 : id == 1 ? 1 : id == 2 ? d.state : id == 3 ? d.battery : 0);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.GET_K1_RECORD_LIST.getVal() || type == ControlTypeEnum.GET_K1_RECORD_LIST_3D.getVal()) {
			// 按类型（0 全部，1 开门，2 报警）、日期筛出，再按页、条数分页；3D 锁每条多角度与敲门两字节。
			// 头一栏是所答的页号：解析类把它交给 SerialSub 的 pageIndex（"page"），列表页 1 换掉、其后接上
			K1Request r = k1(in);
			List<Record> all = new ArrayList<Record>();
			if (r.lock != null) {
				for (Record rec : r.lock.records) {
					if ((r.type == 0 || rec.type == r.type) && within(rec, r.startTime, r.endTime)) {
						all.add(rec);
					}
				}
			}
			int from = Math.min(all.size(), Math.max(r.page - 1, 0) * r.size);
			List<Record> page = all.subList(from, Math.min(all.size(), from + r.size));
			Body body = new Body().b(r.lock != null ? 0 : 32).raw(r.uid).b(r.page).b(page.size());
			for (Record rec : page) {
				body.s(rec.id).b(rec.type).b(rec.code).b(rec.state).name(rec.name).raw(rec.time6());
				if (type == ControlTypeEnum.GET_K1_RECORD_LIST_3D.getVal()) {
					body.b(r.lock.angle).b(0);
				}
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.ADD_K1_TEM_PASSWORD.getVal()) {
			// 请求的名称、开始、结束时间三栏依次带着名称、手机号、密码（见 SendTemPwdActivity）
			K1Request r = k1(in);
			TemPassword t = new TemPassword();
			t.name = r.password;
			t.number = r.startTime;
			t.password = r.endTime;
			t.addTime = now();
			int result = 32;
			if (r.lock != null) {
				result = 0;
				for (TemPassword other : r.lock.temPasswords) {
					if (other.state == 0) {
						result = 34;
					}
				}
				if (result == 0) {
					t.id = nextId++;
					t.keyId = nextId++;
					r.lock.temPasswords.add(t);
				}
			}
			out.add(reply(type, new Body().b(result).raw(r.uid).name(t.name).fixed(t.number, 16).s(t.id).s(t.keyId).b(t.state)
					.raw(t.addTime).reserved()));
		} else if (type == ControlTypeEnum.DELETE_K1_TEM_PASSWORD.getVal()) {
			// 作废的临时密码留在历史记录里，状态 1
			K1Request r = k1(in);
			int result = r.lock != null ? 1 : 32;
			if (r.lock != null) {
				for (TemPassword t : r.lock.temPasswords) {
					if (t.keyId == r.keyId || t.id == r.keyId) {
						t.state = 1;
						result = 0;
					}
				}
			}
			out.add(reply(type, new Body().b(result).raw(r.uid).s(r.keyId).reserved()));
		} else if (type == ControlTypeEnum.GET_K1_TEM_PASSWORK_LIST.getVal()) {
			K1Request r = k1(in);
			List<TemPassword> all = r.lock != null ? r.lock.temPasswords : new ArrayList<TemPassword>();
			int from = Math.min(all.size(), Math.max(r.page - 1, 0) * r.size);
			List<TemPassword> page = all.subList(from, Math.min(all.size(), from + r.size));
			Body body = new Body().b(r.lock != null ? 0 : 32).raw(r.uid).b(r.page).b(page.size());   // 页号，同记录
			for (TemPassword t : page) {
				body.s(t.id).name(t.name).fixed(t.number, 16).s(t.keyId).b(t.state).raw(t.addTime).raw(t.addTime);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.DELETE_TEM_PASSWORD_RECORDS.getVal()) {
			byte[] uid = new byte[3];
			in.get(uid);
			Device d = device(uid);
			List<Integer> ids = ids(in);
			if (d != null) {
				for (TemPassword t : new ArrayList<TemPassword>(d.temPasswords)) {
					if (ids.contains(t.id)) {
						d.temPasswords.remove(t);
					}
				}
			}
			out.add(reply(type, new Body().b(d != null ? 0 : 32).raw(uid).b(0).reserved()));
		} else if (type == ControlTypeEnum.QUERY_UNLOCK_RECORD.getVal() || type == ControlTypeEnum.QUERY_UNLOCK_RECORD_BY_TIME.getVal()) {
			// ZigBee 锁的开锁记录（类型 0）：用户号、记录号、开锁方式、名称、时间
			Device d = device(in);
			List<Record> list = new ArrayList<Record>();
			for (Record rec : d != null ? d.records : new ArrayList<Record>()) {
				if (rec.type == 0) {
					list.add(rec);
				}
			}
			Body body = new Body().b(d != null ? 0 : 32).raw(asked).b(list.size());
			for (Record rec : list) {
				body.s(rec.userId).s(rec.id).b(rec.code).name(rec.name).raw(rec.time6());
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.QUERY_DOORLOCK_SWITCH_STATE.getVal()) {
			Device d = device(in);
			out.add(d == null ? notHeld(type, 1) : reply(type, new Body().b(0).raw(d.uid).b(d.state).reserved()));
		} else if (type == ControlTypeEnum.QUERY_DOORLOCK_ELECTRICITY.getVal()) {
			Device d = device(in);
			out.add(d == null ? notHeld(type, 2) : reply(type, new Body().b(0).raw(d.uid).s(d.battery * 100).reserved()));    // 万分比
		} else if (type == ControlTypeEnum.OPEN_OR_CLOSE_CURTAIN.getVal()) {
			// 值为开合百分比：100 全开，0 全关
			Device d = device(in);
			if (d != null) {
				// The new opening takes effect at once and nothing is sent back. A real motor
				// needs time to travel, but here the next QUERY_CURTAIN_POSITION or positionOf
				// already reads the target.
				d.position = in.get();
			}
		} else if (type == ControlTypeEnum.QUERY_CURTAIN_POSITION.getVal()) {
			Device d = device(in);
			out.add(d == null ? notHeld(type, 1) : reply(type, new Body().b(0).raw(d.uid).b(d.position).reserved()));
		} else if (type == ControlTypeEnum.SET_DOORLOCK_SWITCH_STATE.getVal()) {
			// 1 开、0 关；门锁随后上报操作事件：事件 2 已开，1 已关
			Device d = device(in);
			if (d == null) {
				out.add(notHeld(ResponseTypeEnum.RESPONSE_OPERATION_EVENT_NOTIFICATION.getVal(), 4));   // 用户号、事件源、事件为 0
				return;
			}
			d.state = in.get() == 1 ? 1 : 0;
			if (d.state == 1) {
				record(d, 0, 1, "").time = java.util.Calendar.getInstance();   // 开锁记录：手机远程开锁，此刻
			}
			out.add(reply(ResponseTypeEnum.RESPONSE_OPERATION_EVENT_NOTIFICATION.getVal(), new Body().b(0).raw(d.uid)
					.s(0).b(0).b(d.state == 1 ? 2 : 1).reserved()));   // 用户号、事件源 0（开关）、事件
		} else if (type == ControlTypeEnum.QUERY_ABNORMAL_RECORD.getVal() || type == ControlTypeEnum.QUERY_ABNORMAL_RECORD_BY_TIME.getVal()) {
			// ZigBee 锁的异常记录（类型即报警类型）：记录号、报警类型、时间
			Device d = device(in);
			List<Record> list = new ArrayList<Record>();
			for (Record rec : d != null ? d.records : new ArrayList<Record>()) {
				if (rec.type != 0) {
					list.add(rec);
				}
			}
			Body body = new Body().b(d != null ? 0 : 32).raw(asked).b(list.size());
			for (Record rec : list) {
				body.s(rec.id).b(rec.type).raw(rec.time6());
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.DELETE_UNLOCK_RECORD.getVal() || type == ControlTypeEnum.DELETE_ABNORMAL_RECORD.getVal()
				|| type == ControlTypeEnum.DELETE_ALARM_RECORDS.getVal()) {
			// 删去这些记录号的记录；只有删开锁记录有应答
			Device d = device(in);
			List<Integer> ids = ids(in);
			boolean unlock = type == ControlTypeEnum.DELETE_UNLOCK_RECORD.getVal();
			if (d != null) {
				for (Record rec : new ArrayList<Record>(d.records)) {
					if (ids.contains(rec.id) && (d.deviceId != 0x000A || unlock == (rec.type == 0))) {
						d.records.remove(rec);
					}
				}
			}
			if (unlock) {
				out.add(reply(type, new Body().b(d != null ? 0 : 32).raw(asked).reserved()));
			}
		} else if (type == ControlTypeEnum.QUERY_LOCK_MACHINE_CODE.getVal()) {
			// 门锁的机器码：10 字节，由它的 IEEE 得出
			Device d = device(in);
			String code = d == null ? "" : String.format("%02X%02X%02X%02X%02X", d.ieee[3], d.ieee[4], d.ieee[5], d.ieee[6], d.ieee[7]);
			out.add(reply(type, new Body().b(d != null ? 0 : 32).raw(asked).fixed(code, 10).reserved()));
		} else if (type == ControlTypeEnum.QUERY_ALARM_RECORDS.getVal()) {
			// 报警器在起止时间内的报警记录：记录号、uid、名称、设备类型、报警类型、时间
			Device d = device(in);
			String start = name(in);
			String end = name(in);
			List<Record> list = new ArrayList<Record>();
			for (Record rec : d != null ? d.records : new ArrayList<Record>()) {
				if (within(rec, start, end)) {
					list.add(rec);
				}
			}
			Body body = new Body().b(d != null ? 0 : 32).raw(d != null ? d.uid : new byte[3]).b(list.size());
			for (Record rec : list) {
				body.s(rec.id).raw(d.uid).name(d.name).b(6).b(rec.code).raw(rec.time6());
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.QUERY_MOTOR_STATUS.getVal()) {
			// 状态字节：位 0 可以运行（上下限都已设），位 3 反向
			Device d = device(in);
			if (d == null) {
				out.add(notHeld(type, 1));
				return;
			}
			int status = (d.upperLimit && d.lowerLimit ? 1 : 0) | (d.direction == 1 ? 8 : 0);
			out.add(reply(type, new Body().b(0).raw(d.uid).b(status).reserved()));
		} else if (type == ControlTypeEnum.SET_ELECTRIC_MOTOR_DIRECTION.getVal()) {
			Device d = device(in);
			if (d != null) {
				d.direction = in.get();
			}
		} else if (type == ControlTypeEnum.STOP_OPERATING_CURTAIN.getVal()) {
			// 停下：替身的窗帘一下就到位，位置不变
			device(in);
		} else if (type == ControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal() || type == ControlTypeEnum.DELETE_STROKE.getVal()) {
			// 行程：0 记下上限，1 记下下限，2/3 点动上、下；删除行程清掉已设好的整段（上下限都在时），设了一半的留着等另一端
			Device d = device(in);
			if (d == null) {
				out.add(notHeld(ControlTypeEnum.CURTAIN_STROKE_CONTROL.getVal(), 1));
				return;
			}
			if (type == ControlTypeEnum.DELETE_STROKE.getVal()) {
				if (d.upperLimit && d.lowerLimit) {
					d.upperLimit = false;
					d.lowerLimit = false;
				}
				return;
			}
			int value = in.get();
			if (value == 0) {
				d.upperLimit = true;
			} else if (value == 1) {
				d.lowerLimit = true;
			} else {
				// Each jog is a fixed 5-point step, clamped to 0..100. At 98, a jog up (2) gives
				// min(100, 103) = 100; at 3, a jog down gives max(0, -2) = 0.
				d.position = Math.max(0, Math.min(100, d.position + (value == 2 ? 5 : -5)));
			}
			out.add(reply(type, new Body().b(0).raw(d.uid).b(value).reserved()));
		} else if (type == ControlTypeEnum.DEVICE_KEY_CONFIGURE.getVal() || type == ControlTypeEnum.DELETE_CONFIGURE_OF_DEVICEKEY.getVal()) {
			// 情景面板按键：记下它所配的设备或场景（请求原样），或删掉
			byte[] key = new byte[3];
			in.get(key);
			Device panel = device(key);
			if (panel != null && type == ControlTypeEnum.DEVICE_KEY_CONFIGURE.getVal()) {
				byte[] config = new byte[in.remaining() - 10];
				in.get(config);
				panel.keyConfig.put(Arrays.toString(key), config);
			} else if (panel != null) {
				panel.keyConfig.remove(Arrays.toString(key));
			}
			out.add(reply(type, new Body().b(panel != null ? 0 : 1).raw(key).reserved()));
		} else if (type == ControlTypeEnum.BIND_DDEVICE.getVal()) {
			// 窗帘面板按键绑定窗帘
			byte[] key = new byte[3];
			byte[] curtain = new byte[3];
			in.get(key);
			in.get(curtain);
			Device panel = device(key);
			if (panel != null && device(curtain) != null) {
				panel.bound.put(Arrays.toString(key), curtain);
			}
			out.add(reply(type, new Body().b(panel != null && device(curtain) != null ? 0 : 1).raw(key).reserved()));
		} else if (type == ControlTypeEnum.QUERY_ALL_BIND.getVal()) {
			// 这个面板（IEEE 相同的端点）各按键绑定的窗帘：按键 uid、窗帘 uid
			byte[] key = new byte[3];
			byte[] ieee = new byte[8];
			in.get(key);
			in.get(ieee);
			Body entries = new Body();
			int count = 0;
			for (Device d : devices) {
				if (Arrays.equals(d.ieee, ieee) || (d.uid[0] == key[0] && d.uid[1] == key[1])) {
					for (byte[] curtain : d.bound.values()) {
						entries.raw(d.uid).raw(curtain);
						count++;
					}
				}
			}
			out.add(reply(type, new Body().b(0).raw(ieee).b(count).raw(entries.bytes()).reserved()));
		} else if (type == ControlTypeEnum.GET_K1_INFOS.getVal()) {
			// 门锁信息：1 其 IEEE，2 蓝牙 MAC（六字节，SDKDataSource.queryK1BluetoothMac 问它），3 型号，
			// 4 固件版本（四字节），5 版本 a.bc
			K1Request r = k1(in);
			Body body = new Body().b(r.lock != null ? 0 : 32).raw(r.uid).b(r.type);
			if (r.lock == null) {
				body.b(0);
			} else if (r.type == 1) {
				body.b(8).raw(r.lock.ieee);
			} else if (r.type == 2) {
				// This value is not read from a lock. It is a fixed four-byte prefix followed by
				// the lock's uid bytes 1 and 2, so each lock here gets a distinct six-byte value.
				body.b(6).raw(new byte[]{(byte) 0xD4, 0x36, 0x39, (byte) 0x8A, r.lock.uid[1], r.lock.uid[2]});
			} else if (r.type == 3) {
				// The model text is the fixed "K1" for any lock asked, the 3D lock included.
				body.b(2).raw("K1".getBytes());
			} else if (r.type == 5) {
				body.b(3).b(r.lock.version >> 16).b(r.lock.version >> 8).b(r.lock.version);
			} else {
				body.b(4).s(r.lock.version >> 16).s(r.lock.version);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.UPGRADE_K1_REQUEST.getVal()) {
			// 接受升级，上报进度，再上报装好的版本；请求的钥匙号栏带版本（两字节，即版本的低两字节）
			K1Request r = k1(in);
			out.add(reply(type, new Body().b(r.lock != null ? 0 : 32).raw(r.uid).i(r.keyId).reserved()));
			if (r.lock != null) {
				// Progress 50 and 100 go out in the same batch as the acceptance, so the upgrade
				// has finished before the app can see it running, and no image is transferred.
				for (int speed : new int[]{50, 100}) {
					out.add(reply(ControlTypeEnum.REPORT_UPGRADE_SPEED.getVal(), new Body().b(0).raw(r.uid).b(speed).reserved()));
				}
				// Only the low half changes. A lock at 0x01030003 asked for 0x0004 ends at
				// 0x01030004, which the REPORT_UPGRADE_K1 frame then carries as four bytes.
				r.lock.version = (r.lock.version & 0xFFFF0000) | r.keyId;
				out.add(reply(ControlTypeEnum.REPORT_UPGRADE_K1.getVal(), new Body().b(0).raw(r.uid).i(r.lock.version).reserved()));
			}
		} else if (type == ControlTypeEnum.GET_K1_KEYS_ID.getVal()) {
			// 这个用户名（手机号）的成员开锁用的钥匙号；不是成员回 0
			K1Request r = k1(in);
			LockMember m = null;
			if (r.lock != null) {
				for (LockMember each : r.lock.members) {
					if (each.username.equals(r.name)) {
						m = each;
					}
				}
			}
			out.add(reply(type, new Body().b(r.lock == null ? 32 : m == null ? 1 : 0).raw(r.uid).name(r.name)
					.s(m != null ? m.appKeyId : 0).reserved()));
		} else if (type == ControlTypeEnum.SET_3D_MODULE.getVal()) {
			// 3D 门锁（属性 8）：类型 2 问开门角度；应答为类型、变化、角度，再 2 字节预留
			byte[] uid = new byte[3];
			in.get(uid);
			Device d = device(uid);
			int kind = in.getShort();
			boolean is3d = d != null && d.attrId == 8;
			out.add(reply(type, new Body().b(d == null ? 32 : is3d ? 0 : 1).raw(uid).b(kind).b(0).b(is3d ? d.angle : 0).b(0).b(0)));
		} else if (type == ControlTypeEnum.DELETE_K1_RECORD.getVal()) {
			byte[] uid = new byte[3];
			in.get(uid);
			Device d = device(uid);
			int kind = in.get();
			List<Integer> ids = ids(in);
			if (d != null) {
				for (Record rec : new ArrayList<Record>(d.records)) {
					if (rec.type == kind && ids.contains(rec.id)) {
						d.records.remove(rec);
					}
				}
			}
			out.add(reply(type, new Body().b(d != null ? 0 : 32).raw(uid).b(0).b(kind).reserved()));
		} else if (type == ControlTypeEnum.RELIEVE_ALARM.getVal()) {
			// 解除报警：类型栏为报警类型，用户栏为记录号
			K1Request r = k1(in);
			Record found = null;
			if (r.lock != null) {
				for (Record rec : r.lock.records) {
					if (rec.type == 2 && rec.id == r.userId) {
						rec.state = 0;
						found = rec;
					}
				}
			}
			out.add(reply(type, new Body().b(r.lock == null ? 32 : found == null ? 1 : 0).raw(r.uid).b(r.type).s(r.userId).reserved()));
		} else if (type == ControlTypeEnum.GET_LINKAGE_DEVICE.getVal()) {
			// 条件里有这个设备的联动，每条 52 字节：类型、名称、号、条件的 uid、设备类型、任务的 uid（场景为场景号）、
			// 规则最小、最大、值，任务的 8 个数据字节
			Device d = device(in);
			Body entries = new Body();
			int count = 0;
			for (Linkage l : linkages.values()) {
				byte[] entry = linkageOfDevice(l, d != null ? d.uid : new byte[3]);
				if (entry != null) {
					entries.raw(entry);
					count++;
				}
			}
			out.add(reply(type, new Body().b(0).b(count).raw(entries.bytes()).reserved()));
		} else if (type == ControlTypeEnum.RESET_GATE.getVal()) {
			// 升级网关(1) 或 ZigBee(2) 固件：上报进度，以后版本查询回新版本
			int command = in.get();
			int version = in.getInt();
			for (int speed : new int[]{50, 100}) {
				out.add(reply(ControlTypeEnum.REPORT_UPGRADE_SPEED.getVal(), new Body().b(0).raw(new byte[3]).b(speed).reserved()));
			}
			// the upgrade names the part 6 (gateway) or 7 (ZigBee), the version query 1 or 2
			firmware.put(command > 5 ? command - 5 : command, version & 0xFFFF);
			// 只有 ZigBee 的升级上报完成（UpdateGatewayFragment 等它）；网关升级后重启，App 过 30 秒再查版本
			if (command == 7 || command == 2) {
				out.add(reply(ResponseTypeEnum.RESPONSE_REPORT_UPGRADE_STATUS.getVal(), new Body().b(0).b(command).s(version).reserved()));
			}
		} else if (type == ControlTypeEnum.CONFIGUR_WIFI_INFO.getVal()) {
			// 子命令 2 记下网关要连的热点，1 只问（带占位的 "ss"）；回子命令、记下的 SSID、密码
			int packageNum = in.get();
			String ssid = name(in);
			String password = name(in);
			if (packageNum == 2) {
				wifiSsid = ssid;
				wifiPassword = password;
			}
			out.add(reply(type, new Body().b(0).b(packageNum).name(wifiSsid).name(wifiPassword).reserved()));
		} else if (type == ControlTypeEnum.SEARCH_WIFI.getVal()) {
			// This answers the list set by the tests instead of scanning. Each name is padded or
			// cut to 32 bytes, so an SSID longer than 32 GBK bytes arrives shortened.
			Body body = new Body().b(0).b(wifiNetworks.size());
			for (String ssid : wifiNetworks) {
				body.name(ssid);
			}
			out.add(reply(type, body.reserved()));
		} else if (type == ControlTypeEnum.DELETE_USER_FROM_GATEWAY.getVal()) {
			// 把用户从网关上删掉（它在局域网上就登录不了）；没有应答
			name(in);
			String user = name(in);
			users.remove(user);
			if (user.equals(owner)) {
				owner = null;
			}
		} else {
			System.out.println("not answered: GA type " + type);
		}
	}

	/** 记录的时间在起止之间；起止为 "0000-00-00 00:00:00" 或空即不限 */
	static boolean within(Record rec, String start, String end) {
		String t = rec.text();
		return (start.isEmpty() || start.startsWith("0000") || t.compareTo(start) >= 0)
				&& (end.isEmpty() || end.startsWith("0000") || t.compareTo(end) <= 0);
	}

	/** 条件里有这个 uid 的联动，按 0x3C 的 52 字节条目；没有则 null */
	byte[] linkageOfDevice(Linkage l, byte[] uid) {
		ByteBuffer in = ByteBuffer.wrap(l.body);
		byte[] trigger = null;
		int symbol = 0;
		int value = 0;
		int conditions = in.get();
		for (int i = 0; i < conditions; i++) {
			if (in.get() == 1) {
				byte[] u = new byte[3];
				in.get(u);
				int sym = in.get();
				int val = in.get();
				if (trigger == null && Arrays.equals(u, uid)) {
					trigger = u;
					symbol = sym;
					value = val;
				}
			} else {
				in.position(in.position() + 6);
			}
		}
		if (trigger == null) {
			return null;
		}
		Body body = new Body().b(l.type).name(l.name).b(l.id).raw(trigger).b(0);
		int taskCount = in.get();
		if (taskCount > 0 && l.type == 1) {
			byte[] task = new byte[3];
			in.get(task);
			int cmd = in.get();
			body.raw(task).b(symbol).b(value).b(value).b(cmd).b(in.get()).raw(new byte[6]);
		} else if (taskCount > 0) {
			body.b(in.getShort()).b(0).b(0).b(symbol).b(value).b(value).raw(new byte[8]);
		} else {
			body.raw(new byte[3]).b(symbol).b(value).b(value).raw(new byte[8]);
		}
		return body.bytes();
	}

	/** 登录后网关上报各温湿度传感器的读数 */
	void thReports(List<byte[]> out) {
		for (Device d : devices) {
			if (d.deviceId == TH) {
				out.add(endpointReport(d));
			}
		}
	}

	/** 当前时间，6 字节：年(减2000)、月、日、时、分、秒 */
	static byte[] now() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		return new byte[]{(byte) (c.get(java.util.Calendar.YEAR) - 2000), (byte) (c.get(java.util.Calendar.MONTH) + 1),
				(byte) c.get(java.util.Calendar.DAY_OF_MONTH), (byte) c.get(java.util.Calendar.HOUR_OF_DAY),
				(byte) c.get(java.util.Calendar.MINUTE), (byte) c.get(java.util.Calendar.SECOND)};
	}

	/** 读 K1 的请求（无地址模式字节，设备码即 uid） */
	K1Request k1(ByteBuffer in) {
		K1Request r = new K1Request();
		in.get(r.uid);
		r.lock = device(r.uid);
		r.userId = in.getShort() & 0xFFFF;
		r.keyType = in.get() & 0xFF;
		r.keyId = in.getShort() & 0xFFFF;
		r.type = in.get() & 0xFF;
		r.page = in.getShort() & 0xFFFF;
		r.size = in.getShort() & 0xFFFF;
		r.name = name(in);
		r.password = name(in);
		r.startTime = name(in);
		r.endTime = name(in);
		return r;
	}

	LockMember member(K1Request r) {
		if (r.lock != null) {
			for (LockMember m : r.lock.members) {
				if (m.id == r.userId) {
					return m;
				}
			}
		}
		return null;
	}

	static LockMember memberNamed(Device lock, String name) {
		for (LockMember m : lock.members) {
			if (m.name.equals(name)) {
				return m;
			}
		}
		return null;
	}

	/** 0 成功；32 设备不在网；1 没有这个成员 */
	static int k1Result(K1Request r, LockMember m) {
		return r.lock == null ? 32 : m == null ? 1 : 0;
	}

	/**
	 * 一条联动：id 2、类型 1、名称 32、条件（类型 + 8字节）、任务（8字节）、状态；
	 * 请求里的条件、任务字段按解析类读取的顺序原样放回
	 */
	void linkageEntry(Body body, Linkage l) {
		ByteBuffer in = ByteBuffer.wrap(l.body);
		body.s(l.id).b(l.type).name(l.name);
		int conditions = in.get();
		body.b(conditions);
		for (int i = 0; i < conditions; i++) {
			int conditionType = in.get();
			body.b(conditionType);
			if (conditionType == 1) {
				byte[] uid = new byte[3];
				in.get(uid);
				body.raw(uid).b(in.get()).b(in.get()).b(0).b(0).b(0);
			} else {
				body.b(in.get()).b(in.get()).b(in.get()).b(in.get()).b(in.get()).b(in.get()).b(0).b(0);
			}
		}
		int taskCount = in.get();
		body.b(taskCount);
		for (int i = 0; i < taskCount; i++) {
			if (l.type == 1) {
				byte[] uid = new byte[3];
				in.get(uid);
				body.raw(uid).b(in.get()).b(in.get()).b(in.get()).b(0).b(0);
			} else {
				body.s(in.getShort()).b(0).b(0).b(0).b(in.get()).b(0).b(0);
			}
		}
		body.b(l.status);
	}

	List<Task> tasksOf(int type) {
		List<Task> list = new ArrayList<Task>();
		for (Task t : tasks.values()) {
			if (t.type == type) {
				list.add(t);
			}
		}
		return list;
	}

	/** 读设备地址（地址模式 + uid 3）并找到设备 */
	Device device(ByteBuffer in) {
		in.get();
		byte[] uid = asked = new byte[3];
		in.get(uid);
		return device(uid);
	}

	/** 门锁的用户；不是网关上的设备则为空表（加进去的不留下） */
	static List<LockUser> lockUsers(Device d) {
		return d != null ? d.lockUsers : new ArrayList<LockUser>();
	}

	Device device(byte[] uid) {
		for (Device d : devices) {
			if (Arrays.equals(d.uid, uid)) {
				return d;
			}
		}
		return null;
	}

	static List<Integer> ids(ByteBuffer in) {
		List<Integer> ids = new ArrayList<Integer>();
		int count = in.get();
		for (int i = 0; i < count; i++) {
			ids.add((int) in.getShort());
		}
		return ids;
	}

	static String name(ByteBuffer in) {
		byte[] bytes = new byte[32];
		in.get(bytes);
		int len = 0;
		while (len < bytes.length && bytes[len] != 0) {
			len++;
		}
		return new String(bytes, 0, len, GBK);
	}

	/** 应答数据 */
	static class Body {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Body b(int v) {
			out.write(v);
			return this;
		}

		Body s(int v) {
			out.write(v >> 8);
			out.write(v);
			return this;
		}

		Body i(int v) {
			return s(v >> 16).s(v);
		}

		Body raw(byte[] bytes) {
			out.write(bytes, 0, bytes.length);
			return this;
		}

		Body fixed(String text, int length) {
			byte[] bytes = Arrays.copyOf(text.getBytes(GBK), length);
			return raw(bytes);
		}

		Body name(String text) {
			return fixed(text == null ? "" : text, 32);
		}

		Body reserved() {
			return raw(new byte[10]);
		}

		byte[] bytes() {
			return out.toByteArray();
		}
	}

	/** 窗帘现在的开合百分比（测试扮演看着窗帘的人） */
	public synchronized int positionOf(byte[] uid) {
		return device(uid).position;
	}

	/** 窗帘电机现在的方向，1 反向（测试扮演看着电机的人） */
	public synchronized int directionOf(byte[] uid) {
		return device(uid).direction;
	}

	/** 有没有窗帘面板的按键绑了这个窗帘（测试扮演按面板键的人） */
	public synchronized boolean isBoundToAKey(byte[] curtain) {
		for (Device d : devices) {
			for (byte[] bound : d.bound.values()) {
				if (Arrays.equals(bound, curtain)) {
					return true;
				}
			}
		}
		return false;
	}
}
