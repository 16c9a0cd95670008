/*
 * Stand-in for the IR hub (infrared transponder with its own lamp and temperature/humidity sensor)
 * that the gateway link forwards IR-class frames to. GatewayStandIn hands it every frame of class
 * CmdTypeEnum.IR; it keeps one hub per frame sn in memory (lamp, sensors, remotes, timed tasks,
 * learned keys, AC smart-mode setting, firmware version) and answers from that state with the
 * bodies IrHandlerProcessingRealization reads. What a hub transmitted (key codes, custom keys) is
 * kept for the person at the device, and for tests.
 */
package gateway;

import com.valletix.n_life.event.CmdTypeEnum;
import com.valletix.n_life.event.IrControlTypeEnum;
import com.valletix.n_life.utils.SocketUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IrHubStandIn {

	static final byte[] LAMP = {0x0E, 0x00, 0x01};
	static final byte[] TEMPERATURE = {0x0A, 0x00, 0x01};
	static final byte[] HUMIDITY = {0x0B, 0x00, 0x01};

	/** 一条设备记录：类型、irid、种类（码库遥控器 id）、名称、最近值 7 字节、超时 */
	public static class IrDevice {
		public int type;
		public byte[] irid;
		public int kind;
		public String name;
		public byte[] recent = new byte[7];
		public int timeout;
	}

	public static class IrTask {
		public int id;
		public int type;
		public String name;
		public byte[] irid;
		public byte[] timer;   // 分、时、秒、重复模式，按编码的顺序
		public int state = 1;
		public int key;
		public int lightSwitch;
		public int lightMode;
		public String code = "";
	}

	public static class Hub {
		public final String sn;
		public String ssid;
		public String wifiPassword;
		public final List<IrDevice> devices = new ArrayList<IrDevice>();
		public final Map<Integer, IrTask> tasks = new LinkedHashMap<Integer, IrTask>();
		/** irid 的第三个字节 -> 学到的键（键码 -> 名称） */
		public final Map<Integer, Map<Integer, String>> keys = new LinkedHashMap<Integer, Map<Integer, String>>();
		/** 发射过的红外码 "#params#key#" 和自定义键 "irid:key" */
		public final List<String> transmitted = new ArrayList<String>();
		public long version = 3;
		public String smartName = "";
		public byte[] smartIrid = new byte[3];
		public int smartTemp;
		public int smartLow;
		public int smartHigh;
		public String smartLowCode = "";
		public String smartHighCode = "";
		public int smartState;
		int nextIrid = 1;
		int nextTask = 1;
		int nextKey = 1;

		Hub(String sn) {
			this.sn = sn;
			IrDevice lamp = device(0x0E, LAMP, "灯");
			lamp.recent[1] = (byte) 128;
			lamp.recent[2] = 1;
			lamp.recent[4] = (byte) 0xFF;
			lamp.recent[5] = (byte) 0xFF;
			lamp.recent[6] = (byte) 0xFF;
			lamp.timeout = 10;
			// 温湿度按 BCD：26.50℃、48.25%
			device(0x0A, TEMPERATURE, "温度").recent[2] = 0x26;
			device(0x0A, TEMPERATURE, "温度").recent[3] = 0x50;
			device(0x0B, HUMIDITY, "湿度").recent[2] = 0x48;
			device(0x0B, HUMIDITY, "湿度").recent[3] = 0x25;
		}

		/** 找到 irid 的设备，没有时为固定的灯和传感器建一个 */
		IrDevice device(int type, byte[] irid, String name) {
			IrDevice d = find(irid);
			if (d == null) {
				d = new IrDevice();
				d.type = type;
				d.irid = irid.clone();
				d.name = name;
				devices.add(d);
			}
			return d;
		}

		public IrDevice find(byte[] irid) {
			for (IrDevice d : devices) {
				if (d.irid[0] == irid[0] && d.irid[1] == irid[1] && d.irid[2] == irid[2]) {
					return d;
				}
			}
			return null;
		}

		public IrDevice lamp() {
			return find(LAMP);
		}
	}

	final Map<String, Hub> hubs = new LinkedHashMap<String, Hub>();
	/** 网关自己的 sn：它连着，问它在不在线也答在线 */
	String gatewaySn;
	/** 学习一个键要等用户把旧遥控器对准转发器 */
	public long learnDelayMillis = Long.getLong("ir.hub.learn.delay", 2000);
	/** 服务器上的固件版本 -> 包数 */
	public final Map<Long, Integer> firmware = new LinkedHashMap<Long, Integer>();

	public synchronized Hub hub(String sn) {
		Hub hub = hubs.get(sn);
		if (hub == null) {
			hub = new Hub(sn);
			hubs.put(sn, hub);
		}
		return hub;
	}

	public synchronized boolean holds(String sn) {
		return hubs.containsKey(sn);
	}

	/** 配网：转发器连上了家里的 Wi-Fi */
	public synchronized void linked(String sn, String ssid, String password) {
		Hub hub = hub(sn);
		hub.ssid = ssid;
		hub.wifiPassword = password;
	}

	/** 一条 IR 请求帧的应答帧；学习键的应答稍后写到 out */
	public List<byte[]> answer(byte[] frame, final OutputStream out) {
		int type = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
		int snLength = 0;
		while (snLength < SocketUtil.SN_LENGTH && frame[4 + snLength] != 0) {
			snLength++;
		}
		String sn = new String(frame, 4, snLength);
		int length = frame.length - 7 - SocketUtil.SN_LENGTH - 10;
		ByteBuffer in = ByteBuffer.wrap(frame, 6 + SocketUtil.SN_LENGTH, Math.max(length, 0));
		List<byte[]> replies = new ArrayList<byte[]>();
		synchronized (this) {
			try {
				if (type == IrControlTypeEnum.GET_ONLINESTATUS_OF_CLIENT.getVal()) {
					// 问的是请求里的 sn，不是帧的 sn
					String asked = text(in, 32);
					replies.add(SocketUtil.frame(CmdTypeEnum.IR.getVal(), type, sn,
							new GatewayStandIn.Body().b(0).b(hubs.containsKey(asked) || asked.equals(gatewaySn) ? 1 : 0).reserved().bytes()));
				} else {
					in.position(in.position() + 3);
					answer(hub(sn), type, in, replies, out);
				}
			} catch (RuntimeException e) {
				System.out.println("IR hub stand-in: request " + type + " not understood: " + e);
			}
		}
		return replies;
	}

	byte[] reply(Hub hub, int type, GatewayStandIn.Body body) {
		return SocketUtil.frame(CmdTypeEnum.IR.getVal(), type, hub.sn, body.reserved().bytes());
	}

	static GatewayStandIn.Body head() {
		return new GatewayStandIn.Body().b(0).b(1).b(1);
	}

	static byte[] irid(ByteBuffer in) {
		byte[] irid = new byte[3];
		in.get(irid);
		return irid;
	}

	static String text(ByteBuffer in, int length) {
		byte[] bytes = new byte[length];
		in.get(bytes);
		int len = 0;
		while (len < length && bytes[len] != 0) {
			len++;
		}
		return new String(bytes, 0, len, GatewayStandIn.GBK);
	}

	static String rest(ByteBuffer in) {
		byte[] bytes = new byte[in.remaining()];
		in.get(bytes);
		return new String(bytes);
	}

	static GatewayStandIn.Body record(GatewayStandIn.Body body, IrDevice d) {
		return body.b(d.type).raw(d.irid).s(d.kind).name(d.name).raw(d.recent).s(d.timeout);
	}

	void answer(final Hub hub, int type, ByteBuffer in, List<byte[]> out, final OutputStream link) {
		IrDevice lamp = hub.lamp();
		if (type == IrControlTypeEnum.QUIRYIR_ALL_DEVICE.getVal()) {
			GatewayStandIn.Body body = head().b(hub.devices.size());
			for (IrDevice d : hub.devices) {
				record(body, d);
			}
			out.add(reply(hub, type, body));
		} else if (type == IrControlTypeEnum.REQUEST_DEVICE_INFORMATION.getVal()) {
			in.get();
			IrDevice d = hub.find(irid(in));
			if (d != null) {
				out.add(reply(hub, type, head().b(d.type).raw(d.irid).raw(d.recent).s(d.timeout)));
			}
		} else if (type == IrControlTypeEnum.REPORT_NEW_DEVICE.getVal()) {
			IrDevice d = new IrDevice();
			d.type = in.get() & 0xFF;
			d.kind = in.getShort() & 0xFFFF;
			d.name = text(in, 32);
			d.irid = new byte[]{0, 2, (byte) hub.nextIrid++};
			hub.devices.add(d);
			out.add(reply(hub, type, head().b(0).raw(d.irid).s(d.kind).name(d.name)));
		} else if (type == IrControlTypeEnum.REMOVE_IR_DEVICE.getVal()) {
			in.get();
			IrDevice d = hub.find(irid(in));
			hub.devices.remove(d);
			out.add(reply(hub, type, new GatewayStandIn.Body().b(d == null ? 1 : 0).b(1).b(1)));
		} else if (type == IrControlTypeEnum.UPDATE_DEVICE_NAME.getVal()) {
			in.get();
			byte[] irid = irid(in);
			IrDevice d = hub.find(irid);
			String name = text(in, 32);
			if (d != null) {
				d.name = name;
			}
			out.add(reply(hub, type, new GatewayStandIn.Body().b(d == null ? 1 : 0).b(1).b(1).raw(irid).name(name)));
		} else if (type == IrControlTypeEnum.SET_DEVICE_SWITCH_STATE.getVal()) {
			in.get();
			IrDevice d = hub.find(irid(in));
			in.get();
			if (d != null) {
				d.recent[2] = in.get();
			}
		} else if (type == IrControlTypeEnum.SET_LIGHT_BRIGHTNESS.getVal()) {
			in.get();
			IrDevice d = hub.find(irid(in));
			if (d != null) {
				d.recent[1] = in.get();
			}
		} else if (type == IrControlTypeEnum.SET_LIGHTHUE_OR_SATURATION.getVal()) {
			in.get();
			IrDevice d = hub.find(irid(in));
			if (d != null) {
				in.get(d.recent, 4, 3);
			}
		} else if (type == IrControlTypeEnum.SET_LAMP_SENSING_MODE.getVal()) {
			int state = in.get();
			lamp.timeout = in.getShort() & 0xFFFF;
			lamp.recent[3] = state == 1 ? 1 : lamp.recent[3] == 1 ? 0 : lamp.recent[3];
		} else if (type == IrControlTypeEnum.SET_LIGHT_AMBILIGHT_MODE.getVal()) {
			int state = in.get();
			lamp.recent[3] = state == 1 ? 2 : lamp.recent[3] == 2 ? 0 : lamp.recent[3];
		} else if (type == IrControlTypeEnum.REQUEST_TEMPERATURE_INFORMATION.getVal()
				|| type == IrControlTypeEnum.REQUEST_HUMIDITY_INFORMATION.getVal()) {
			in.get();
			byte[] irid = irid(in);
			IrDevice d = hub.find(type == IrControlTypeEnum.REQUEST_TEMPERATURE_INFORMATION.getVal() ? TEMPERATURE : HUMIDITY);
			out.add(reply(hub, type, head().raw(irid).b(d.recent[2]).b(d.recent[3])));
		} else if (type == IrControlTypeEnum.REQUIRE_REMOTE_CONTROL_INFRARED_CODE.getVal()) {
			in.get();
			irid(in);
			hub.transmitted.add(rest(in));
		} else if (type == IrControlTypeEnum.ADD_IRTASK.getVal() || type == IrControlTypeEnum.UPDATE_IRTASK.getVal()) {
			IrTask task = new IrTask();
			task.type = in.get();
			task.name = text(in, 32);
			task.id = type == IrControlTypeEnum.ADD_IRTASK.getVal() ? hub.nextTask++ : in.get() & 0xFF;
			task.irid = irid(in);
			task.timer = new byte[4];
			in.get(task.timer);
			task.key = in.get();
			if (in.remaining() == 2) {
				task.lightSwitch = in.get();
				task.lightMode = in.get();
			} else {
				task.code = rest(in);
			}
			IrTask old = hub.tasks.get(task.id);
			if (type == IrControlTypeEnum.ADD_IRTASK.getVal()) {
				hub.tasks.put(task.id, task);
				out.add(reply(hub, type, new GatewayStandIn.Body().b(1).b(1).b(1).b(task.type).name(task.name).b(task.id)));
			} else if (old != null) {
				task.state = old.state;
				hub.tasks.put(task.id, task);
			}
		} else if (type == IrControlTypeEnum.DELETE_IRTASK.getVal()) {
			hub.tasks.remove(in.get() & 0xFF);
		} else if (type == IrControlTypeEnum.UPDATE_IRTASK_STATE.getVal()) {
			IrTask task = hub.tasks.get(in.get() & 0xFF);
			if (task != null) {
				task.state = in.get();
			}
		} else if (type == IrControlTypeEnum.QUERY_ALL_TASKINFO.getVal()) {
			GatewayStandIn.Body body = head().b(hub.tasks.size());
			for (IrTask t : hub.tasks.values()) {
				body.b(t.type).name(t.name).b(t.id).raw(t.irid).raw(t.timer).b(t.state).b(t.key).b(t.lightSwitch).b(t.lightMode);
			}
			out.add(reply(hub, type, body));
		} else if (type == IrControlTypeEnum.CUSTOM_REMOTE_CONTROL_KEYS.getVal()) {
			in.get();
			final byte[] irid = irid(in);
			final String name = text(in, 8);
			final int code = hub.nextKey++;
			Map<Integer, String> keys = hub.keys.get(irid[2] & 0xFF);
			if (keys == null) {
				keys = new LinkedHashMap<Integer, String>();
				hub.keys.put(irid[2] & 0xFF, keys);
			}
			keys.put(code, name);
			final byte[] learned = reply(hub, type, new GatewayStandIn.Body().b(0).b(1).b(1).raw(irid).fixed(name, 8).s(code));
			Thread later = new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(learnDelayMillis);
						synchronized (link) {
							link.write(learned);
							link.flush();
						}
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (IOException e) {
						System.out.println("learned key not delivered: " + e.getMessage());
					}
				}
			});
			later.setDaemon(true);
			later.start();
		} else if (type == IrControlTypeEnum.REQUEST_CUSTOM_REMOTE_CONTROL_BY_DEVICEADDR_AND_PROFILEID.getVal()) {
			in.get();
			byte[] irid = irid(in);
			Map<Integer, String> keys = hub.keys.get(irid[2] & 0xFF);
			GatewayStandIn.Body body = head().raw(irid).b(keys == null ? 0 : keys.size());
			if (keys != null) {
				for (Map.Entry<Integer, String> key : keys.entrySet()) {
					body.fixed(key.getValue(), 8).s(key.getKey());
				}
			}
			out.add(reply(hub, type, body));
		} else if (type == IrControlTypeEnum.SEND_CUSTOM_REMOTE_CONTROL_KEY.getVal()) {
			in.get();
			byte[] irid = irid(in);
			hub.transmitted.add((irid[2] & 0xFF) + ":" + in.getShort());
		} else if (type == IrControlTypeEnum.SET_SMART_MODE.getVal()) {
			hub.smartName = text(in, 32);
			hub.smartIrid = irid(in);
			hub.smartTemp = in.get();
		} else if (type == IrControlTypeEnum.SET_SMART_MODE_LOW_TEMPERATURE_CMD.getVal()) {
			hub.smartLow = in.get();
			hub.smartLowCode = rest(in);
		} else if (type == IrControlTypeEnum.SET_SMART_MODE_HIGH_TEMPERATURE_CMD.getVal()) {
			hub.smartHigh = in.get();
			hub.smartHighCode = rest(in);
		} else if (type == IrControlTypeEnum.UPDATE_SMART_STATE.getVal()) {
			hub.smartState = in.get();
		} else if (type == IrControlTypeEnum.QUERY_THE_SMART_MODE.getVal()) {
			out.add(reply(hub, type, head().b(hub.smartState).name(hub.smartName).raw(hub.smartIrid)
					.b(hub.smartTemp).b(hub.smartLow).b(hub.smartHigh)));
		} else if (type == IrControlTypeEnum.REQUEST_REMOTECONTROL_VERSION.getVal()) {
			out.add(reply(hub, type, head().b((int) (hub.version >> 24)).b((int) (hub.version >> 16))
					.b((int) (hub.version >> 8)).b((int) hub.version)));
		} else if (type == IrControlTypeEnum.REQUEST_REMOTE_CONTROL_FIRMWARE_LENGTH.getVal()) {
			String asked = rest(in);
			Integer packets = firmware.get(Long.valueOf(asked.isEmpty() ? "0" : asked));
			String version = asked.length() >= 4 ? asked.substring(asked.length() - 4) : "0000".substring(asked.length()) + asked;
			out.add(reply(hub, type, head().raw(version.getBytes()).s(packets == null ? 0 : packets)));
		} else if (type == IrControlTypeEnum.REQUEST_TO_UPGRADE.getVal()) {
			in.get();
			byte[] version = new byte[Math.max(in.remaining() - 1, 0)];
			in.get(version);
			hub.version = Long.parseLong(new String(version).trim());
			out.add(reply(hub, IrControlTypeEnum.UPGRADE_OK.getVal(), head().b((int) hub.version).b((int) hub.version)));
		} else {
			System.out.println("IR hub stand-in: not answered: type " + type);
		}
	}
}
