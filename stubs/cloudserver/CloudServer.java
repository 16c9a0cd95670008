/*
 * Stand-in for the app's cloud server (accounts and sign-in, gateway bindings, rooms, devices, scenes,
 * linkages, cameras, lock passwords, shares, groups, work orders, addresses, feedback). A plain program
 * on com.sun.net.httpserver that keeps everything in memory and answers each call of
 * util.HttpClient, data.HttpDataSource and util.OkGoHttpClient (form posts to /<method>, /api/<method>)
 * and the gateway library's login (/validateLoginNamePwd) with the reply its caller parses.
 * Verification codes that a real server would send by SMS or e-mail are printed on stdout.
 *
 * Run: java -cp <classes>:<gson.jar> cloudserver.CloudServer [port]
 * The app and the gateway library reach it through the system property nlife.http=127.0.0.1:<port>.
 * Settings (system properties): cloud.port (8080), cloud.bind (127.0.0.1), cloud.relay.host
 * (127.0.0.1) and cloud.relay.port (8009): the relay the login reply names (the gateway stand-in);
 * cloud.app.version / cloud.app.log (the latest app version checkVersion offers), cloud.firmware.<type>
 * (the firmware version checkDeviceVersion answers for a device type), cloud.free.days (7): the cloud
 * storage days a door viewer gets on binding. Tests set the same through setAppVersion,
 * setFirmwareVersion and acceptWorkOrders (the installer finishing the visits); reportViewerVersions
 * is the door viewer reporting its firmware.
 */
package cloudserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CloudServer {

	static class User {
		int id;
		String loginName, pwd, nickname = "", sex = "", city = "", signature = "", mobilePhone = "", email = "";
		String icon = "";
		String token;
	}

	/** A gateway ("T") or IR hub ("R") bound to an account. */
	static class Binding {
		int id;
		String loginName, sn, name, uType;
		String flag = "0";   // "1" = default gateway
		String state;        // "1" = owner, "0" = shared to this account
		boolean pending;     // shared to the account (userDeviceShare), not yet taken from its receive list
	}

	static class Group {
		String groupId, groupname;
		String owner;        // userId
		Map<String, String> members = new LinkedHashMap<String, String>(); // userId -> shareState
	}

	private final Random random = new Random();
	private int nextId = 100;
	private final String host;
	private final int port;

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> codes = new HashMap<String, String>();              // phone/e-mail -> code
	private final List<Binding> bindings = new ArrayList<Binding>();
	private final java.util.Set<String> hubSns = new java.util.HashSet<String>();         // sns of IR hubs unbound for every account (unBindDevice)
	private final Map<String, String> inviteCodes = new HashMap<String, String>();        // code -> sn
	private final Map<Integer, JsonObject> devices = new LinkedHashMap<Integer, JsonObject>();
	private final Map<String, String> activeUuids = new HashMap<String, String>();        // uuid -> code
	private final Map<String, JsonObject> spaces = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String[]> spaceDevices = new LinkedHashMap<String, String[]>(); // id -> {spaceId, deviceSubId}
	private final Map<String, String> memberSpaces = new HashMap<String, String>();      // member|sn|uId -> his room of a viewer, NB lock or gateway's device shared with him
	private final Map<String, JsonObject> scenes = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> tasks = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> cameras = new ArrayList<JsonObject>();
	private final Map<String, List<JsonObject>> cameraPictures = new HashMap<String, List<JsonObject>>(); // uid -> {url, time}, newest first
	private final Map<String, String> cameraShareCodes = new HashMap<String, String>();   // code -> uid
	private final Map<String, JsonObject> locks = new HashMap<String, JsonObject>();      // deviceSubId -> lock info
	private final List<String[]> lockShares = new ArrayList<String[]>();                 // {owner, phone, parentId}
	private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	private final Map<String, String> groupShareCodes = new HashMap<String, String>();
	private final Map<String, JsonObject> addresses = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> workOrders = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> comments = new ArrayList<JsonObject>();
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private final List<JsonObject> videos = new ArrayList<JsonObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, List<JsonObject>> nbMembers = new HashMap<String, List<JsonObject>>();
	private final Map<String, List<JsonObject>> tempPasswords = new HashMap<String, List<JsonObject>>();
	private final Map<String, List<JsonObject>> nbRecords = new HashMap<String, List<JsonObject>>();      // NB lock deviceId -> its records
	private final Map<String, String> firmware = new HashMap<String, String>();               // device type -> version
	private final Map<String, JsonObject> packages = new HashMap<String, JsonObject>();      // sn|userId -> cloud package
	private String appVersion, appLog = "", appApk;

	public CloudServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cloud.port", 8080);
		String bind = System.getProperty("cloud.bind", "127.0.0.1");
		CloudServer server = new CloudServer(bind, port);
		server.start();
		System.out.println("cloud stand-in on http://" + bind + ":" + server.port);
	}

	private HttpServer http;

	/** Starts serving; returns the server so tests can stop it. */
	public HttpServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/", this::handle);
		http.start();
		return http;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private String base() {
		return "http://" + host + ":" + getPort();
	}

	/* ------------------------------------------------------------------ transport */

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		try {
			if (path.startsWith("/file/")) {
				body = files.get(path.substring(6));
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else {
				Map<String, String> q = new HashMap<String, String>();
				Map<String, byte[]> upload = new HashMap<String, byte[]>();
				readParams(ex, q, upload);
				String name = path.substring(path.lastIndexOf('/') + 1);
				String reply;
				synchronized (this) {
					reply = path.startsWith("/api/") ? api(name, q) : call(name, q, upload);
				}
				if (reply == null) {
					status = 404;
					reply = "";
				}
				// a downloaded file's bytes travel in the reply string, one char a byte
				body = reply.getBytes("downLoad".equals(name) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void readParams(HttpExchange ex, Map<String, String> q, Map<String, byte[]> upload) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) parseForm(query, q);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
		byte[] data = bos.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), q, upload);
		} else if (data.length > 0) {
			parseForm(new String(data, StandardCharsets.UTF_8), q);
		}
	}

	private static void parseForm(String s, Map<String, String> q) throws IOException {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			q.put(k, v);
		}
	}

	private static void parseMultipart(byte[] data, String boundary, Map<String, String> q, Map<String, byte[]> upload) {
		String all = new String(data, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			int ni = headers.indexOf("name=\"");
			if (ni < 0) continue;
			String name = headers.substring(ni + 6, headers.indexOf('"', ni + 6));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=\"")) {
				upload.put(name, bytes);
			} else {
				q.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	/* ------------------------------------------------------------------ helpers */

	private static String p(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null ? "" : v;
	}

	private static String code(String c) {
		JsonObject o = new JsonObject();
		o.addProperty("code", c);
		return o.toString();
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonArray array(String json) {
		if (json == null || json.isEmpty()) return new JsonArray();
		JsonElement e;
		try {
			e = JsonParser.parseString(json);
		} catch (RuntimeException ex) {
			// not JSON: nothing to store
			return new JsonArray();
		}
		if (e.isJsonArray()) return e.getAsJsonArray();
		JsonArray a = new JsonArray();
		if (e.isJsonObject()) a.add(e);
		return a;
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private String newCode(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private User userById(String userId) {
		for (User u : users.values()) if (String.valueOf(u.id).equals(userId)) return u;
		return null;
	}

	private Binding binding(String loginName, String sn) {
		for (Binding b : bindings) if (b.loginName.equals(loginName) && b.sn.equals(sn)) return b;
		return null;
	}

	private List<Binding> bindingsOf(String loginName, String uType) {
		List<Binding> list = new ArrayList<Binding>();
		for (Binding b : bindings) if (b.loginName.equals(loginName) && (uType == null || uType.equals(b.uType))) list.add(b);
		return list;
	}

	private Binding bind(String loginName, String sn, String name, String uType, String state) {
		Binding b = binding(loginName, sn);
		if (b != null) return b;
		b = new Binding();
		b.id = nextId++;
		b.loginName = loginName;
		b.sn = sn;
		b.name = name;
		b.uType = uType;
		b.state = state;
		b.flag = bindingsOf(loginName, "T").isEmpty() && "T".equals(uType) ? "1" : "0";
		bindings.add(b);
		return b;
	}

	private boolean hasOwner(String sn) {
		for (Binding b : bindings) if (b.sn.equals(sn) && "1".equals(b.state)) return true;
		return false;
	}

	private String store(String prefix, byte[] data) {
		String name = prefix + "-" + id();
		files.put(name, data);
		return base() + "/file/" + name;
	}

	/* ------------------------------------------------------------------ calls */

	private String call(String name, Map<String, String> q, Map<String, byte[]> upload) {
		switch (name) {
			// ---- account
			case "validateLoginNamePwd": return login(q);
			case "sendSms": {
				String c = newCode(4);
				codes.put(p(q, "phone"), c);
				System.out.println("sms code for " + p(q, "phone") + ": " + c);
				return code("1");
			}
			case "sendEmailAccount": {
				String c = newCode(6);
				codes.put(p(q, "email"), c);
				System.out.println("e-mail code for " + p(q, "email") + ": " + c);
				return "1";
			}
			case "checkEmailCode": return p(q, "code").equals(codes.get(p(q, "email"))) ? "1" : "0";
			case "verificationMobile": return code(p(q, "smsCode").equals(codes.get(p(q, "loginName"))) ? "1" : "0");
			case "register": return register(q);
			case "resetPass": {
				User u = users.get(p(q, "loginName"));
				if (u == null) return obj("code", "-1", "msg", "account not registered").toString();
				if (!p(q, "smsCode").equals(codes.get(u.loginName))) return obj("code", "-2", "msg", "wrong verification code").toString();
				u.pwd = p(q, "loginPwd");
				codes.remove(u.loginName);
				return code("1");
			}
			case "resetPassByEmail": {
				User u = users.get(p(q, "email"));
				if (u == null || !p(q, "code").equals(codes.get(p(q, "email")))) return "0";
				u.pwd = p(q, "loginPwd");
				return "1";
			}
			case "validateUserIsExist": return code(users.containsKey(p(q, "phone")) ? "1" : "-1");
			case "getUserInfo": {
				User u = users.get(p(q, "loginName"));
				if (u == null) return obj("code", "-1", "msg", "account not registered").toString();
				JsonObject o = obj("code", "1");
				o.add("data", obj("nickname", u.nickname, "sex", u.sex, "city", u.city, "signature", u.signature,
						"mobilePhone", u.mobilePhone, "email", u.email));
				return o.toString();
			}
			case "getUserIconNew": {
				User u = users.get(p(q, "loginName"));
				return u == null ? "" : u.icon;
			}
			case "updateUserInfo": {
				User u = users.get(p(q, "loginName"));
				if (u == null) return "0";
				u.nickname = p(q, "nickname");
				u.sex = p(q, "sex");
				u.city = p(q, "city");
				u.signature = p(q, "signature");
				return "1";
			}
			case "updatePicture": {
				User u = users.get(p(q, "loginName"));
				if (u == null || !upload.containsKey("file")) return "0";
				u.icon = store("icon", upload.get("file"));
				return "1";
			}
			case "bindPhoneAndEmail": {
				User u = users.get(p(q, "loginName"));
				if (u == null) return "0";
				if ("1".equals(p(q, "type"))) u.mobilePhone = p(q, "account");
				else u.email = p(q, "account");
				return "1";
			}
			case "createRecommend": {
				User u = userById(p(q, "userId"));
				JsonObject o = obj("code", u == null ? "0" : "1", "recommendCode", u == null ? "" : "R" + (100000 + u.id));
				return o.toString();
			}
			case "checkVersion": {
				String latest = System.getProperty("cloud.app.version", appVersion);
				if (latest == null || latest.isEmpty()) return "0";
				return obj("downLoadAddress", appApk == null ? "" : base() + "/file/" + appApk, "versionNumber", latest,
						"log", System.getProperty("cloud.app.log", appLog)).toString();
			}
			case "checkDeviceVersion": {
				// kept per device type, in the form that type's reader parses (see setFirmwareVersion)
				String v = System.getProperty("cloud.firmware." + p(q, "type"), firmware.get(p(q, "type")));
				return v == null || v.isEmpty() ? "0" : v;
			}
			case "submitAdvise": {
				JsonObject o = obj("loginName", p(q, "loginName"), "content", p(q, "content"), "contact", p(q, "contact"), "time", now());
				if (upload.containsKey("file")) o.addProperty("picture", store("advise", upload.get("file")));
				feedback.add(o);
				return "1";
			}
			case "updateLogFile":
				if (upload.containsKey("file")) store("log-" + p(q, "uid"), upload.get("file"));
				return "1";
			case "getCountryCode": return countryCodes();

			// ---- gateways and IR hubs
			case "getGateWayList": return gatewayList(p(q, "loginName"));
			case "userDeviceBinding": {
				String login = p(q, "loginName"), sn = p(q, "sn"), uType = p(q, "uType");
				if (!users.containsKey(login)) return answerBinding(uType, "-3", 0);
				if (binding(login, sn) != null) return answerBinding(uType, "-2", binding(login, sn).id);
				Binding b = bind(login, sn, p(q, "name"), uType, hasOwner(sn) ? "0" : "1");
				return answerBinding(uType, "1", b.id);
			}
			case "delDeviceBinding": {
				Binding b = binding(p(q, "loginName"), p(q, "sn"));
				// one no longer held (another phone unbound it) is unbound already: an IR hub's, as a hub binding or record
				// of that sn the cloud keeps tells, or its sn kept after the owner unbound the hub from its room page (which
				// leaves neither), answers "1", by which the Devices tab drops its tile; a gateway's as before
				if (b == null) return bindings.stream().anyMatch(o -> o.sn.equals(p(q, "sn")) && "R".equals(o.uType))
						|| devices.values().stream().anyMatch(d -> s(d, "sn").equals(p(q, "sn")) && "R".equals(s(d, "uType")))
						|| hubSns.contains(p(q, "sn")) ? "1" : code("0");
				// the owner unbinding removes the device for every account and takes its devices out of his rooms,
				// for the next owner's default room (areas)
				if ("1".equals(b.state)) {
					for (Iterator<Binding> it = bindings.iterator(); it.hasNext(); ) if (it.next().sn.equals(b.sn)) it.remove();
					for (String[] link : spaceDevices.values()) {
						JsonObject d = devices.get(toInt(link[1]));
						if (d != null && s(d, "sn").equals(b.sn)) link[0] = "";
					}
				} else {
					bindings.remove(b);
				}
				// the Devices tab reads an IR hub's answer as a bare number, the gateway list a gateway's as {code}
				return "R".equals(b.uType) ? "1" : code("1");
			}
			case "cleanBsnDevice": {
				Binding b = binding(p(q, "loginName"), p(q, "sn"));
				if (b == null) return code("0");
				bindings.remove(b);
				memberSpaces.keySet().removeIf(k -> k.startsWith(p(q, "loginName") + "|" + p(q, "sn") + "|"));
				return code("1");
			}
			case "updateDeviceName": return updateDeviceName(q);
			case "getInviteCode": {
				// the virtual gateway (an account without one) has no code: no answer, as the callers' failure
				if ("ZTCT1000".equals(p(q, "sn"))) return null;
				String c = newCode(8);
				inviteCodes.put(c, p(q, "sn"));
				return c;
			}
			case "getShareLink": return base() + "/share?code=" + p(q, "inviteCode");
			case "bindGatewayByInviteCode": {
				String sn = inviteCodes.get(p(q, "inviteCode"));
				if (sn == null || "ZTCT1000".equals(sn)) return "-3";
				if (!users.containsKey(p(q, "loginName"))) return "0";
				// one already held is "already bound"; a share of it waiting in the receive list is taken, as there
				Binding held = binding(p(q, "loginName"), sn);
				if (held != null && !held.pending) return "0";
				bind(p(q, "loginName"), sn, sn, "T", "0").pending = false;
				return "1";
			}
			case "getSnCode": return "IR" + newCode(8);
			case "getRedSnByLoginName": return irHubs(p(q, "loginName"));
			case "getAdminDeviceList": return adminDevices(p(q, "loginName"));
			case "getShareDeviceList": return shareUsers(p(q, "sn"), p(q, "loginName"));
			case "userDeviceShare": {
				JsonObject d = devices.get(toInt(p(q, "id")));
				Binding own = null;
				for (Binding b : bindings) if (String.valueOf(b.id).equals(p(q, "id"))) own = b;
				String sn = own != null ? own.sn : d != null ? s(d, "sn") : p(q, "id");
				if (!users.containsKey(p(q, "loginName"))) return code("-3");
				if (binding(p(q, "loginName"), sn) != null) return code("-2");
				bind(p(q, "loginName"), sn, own != null ? own.name : sn, own != null ? own.uType : "T", "0").pending = true;
				return code("1");
			}
			case "getReceiveDeviceList": {
				JsonArray a = new JsonArray();
				for (Binding b : bindingsOf(p(q, "loginName"), null)) {
					if (!b.pending) continue;
					String owner = "";
					for (Binding o : bindings) if (o.sn.equals(b.sn) && "1".equals(o.state)) owner = o.loginName;
					a.add(obj("username", owner, "sn", b.sn, "id", String.valueOf(b.id)));
				}
				JsonObject o = obj("code", "1");
				o.add("result", a);
				return o.toString();
			}
			case "receiveInfraredData": {
				for (Binding b : bindings)
					if (String.valueOf(b.id).equals(p(q, "id"))) {
						b.pending = false;
						return code("1");
					}
				return code("0");
			}

			// ---- ZigBee devices and IR remotes
			case "addZigBeeDevice": return addDevice(q, "T").toString();
			case "addLightDevice": {
				// the hub's own record, its lamp: its uId is its irid on the hub, the config ("14,0,1", as the app's
				// DBHelper and MainAreaFragment read it), its type that id's first field; the app posts the hub's id
				// (its binding's) as uId, the record's parent, which the hub's settings rename
				Map<String, String> r = new HashMap<String, String>(q);
				r.put("uId", p(q, "config"));
				r.put("parentId", p(q, "uId"));
				if (p(q, "deviceType").isEmpty()) r.put("deviceType", p(q, "config").split(",")[0].trim());
				// no IR code of its own: "1", by which the room page unbinds the hub, the home lets it be dragged to a
				// room (its remotes with it) and the linkage screens send the lamp's own command
				if (p(q, "infraredId").isEmpty()) r.put("infraredId", "1");
				return addDevice(r, "R").toString();
			}
			case "addRemoteControl": {
				Binding hub = hubOf(p(q, "sn"));
				Map<String, String> r = new HashMap<String, String>(q);
				r.put("uType", "R");
				r.put("parentId", hub == null ? "" : String.valueOf(hub.id));
				return addDevice(r, "R").toString();
			}
			case "updateZigBeeDevice":
			case "updateRemoteControl": {
				JsonObject d = findDevice(p(q, "sn"), p(q, "uId"));
				// a hub just set up is named by its id, its binding's (AddRemoteControl_step4's names screen)
				if (d == null && "updateRemoteControl".equals(name)) d = hubNamed(q);
				if (d == null) return code("0");
				d.addProperty("deviceName", p(q, "deviceName"));
				return code("1");
			}
			case "delZigBeeDevice":
			case "delRemoteControl": {
				JsonObject d = findDevice(p(q, "sn"), p(q, "uId").isEmpty() ? p(q, "uuid") : p(q, "uId"));
				if (d == null) return "delRemoteControl".equals(name) ? "0" : code("0");
				removeDevice(d.get("deviceSubId").getAsInt());
				return "delRemoteControl".equals(name) ? "1" : code("1");
			}
			case "delDevice": {
				if (q.containsKey("deviceSubId")) {
					boolean had = devices.containsKey(toInt(p(q, "deviceSubId")));
					removeDevice(toInt(p(q, "deviceSubId")));
					return code(had ? "1" : "0");
				}
				// the app posts the device's uuId, or its sub id under "uuid"
				JsonObject d = deviceByUuid(p(q, "uuid"));
				if (d == null) d = devices.get(toInt(p(q, "uuid")));
				if (d == null) return code("0");
				removeDevice(d.get("deviceSubId").getAsInt());
				return code("1");
			}
			case "delMutilDevice": {
				JsonArray list = array(p(q, "uuids"));
				if (!p(q, "uuids").trim().startsWith("["))
					for (String one : p(q, "uuids").split(",")) list.add(one.trim());
				for (JsonElement e : list) {
					String key = e.isJsonPrimitive() ? e.getAsString() : "";
					if (e.isJsonObject())
						for (String k : new String[]{"uuid", "uuId", "deviceno", "deviceNo"})
							if (!s(e.getAsJsonObject(), k).isEmpty()) key = s(e.getAsJsonObject(), k);
					JsonObject d = deviceByUuid(key);
					if (d == null) d = devices.get(toInt(key));
					if (d != null) removeDevice(d.get("deviceSubId").getAsInt());
				}
				return code("1");
			}
			case "delDeviceByUUid": {
				JsonObject d = deviceByUuid(p(q, "uuid"));
				if (d == null) d = deviceByUuid(p(q, "sn"));
				if (d != null) removeDevice(d.get("deviceSubId").getAsInt());
				return code("1");
			}
			case "checkDeviceIsActive": return code(activeUuids.containsKey(p(q, "uuid")) ? "1" : "0");
			case "activeDevice": {
				if (p(q, "code").isEmpty()) return code("0");
				activeUuids.put(p(q, "uuid"), p(q, "code"));
				return code("1");
			}
			case "activeDeviceA": return code(p(q, "sn").isEmpty() ? "0" : "1");
			case "unBindDevice":
			case "delAllUserImfreadBinding": {
				if (bindings.stream().anyMatch(o -> o.sn.equals(p(q, "sn")) && "R".equals(o.uType))) hubSns.add(p(q, "sn"));
				for (Iterator<Binding> it = bindings.iterator(); it.hasNext(); ) if (it.next().sn.equals(p(q, "sn"))) it.remove();
				for (JsonObject d : new ArrayList<JsonObject>(devices.values()))
					if (s(d, "sn").equals(p(q, "sn"))) removeDevice(d.get("deviceSubId").getAsInt());
				return code("1");
			}
			case "getAdminImfreadList": {
				JsonArray a = new JsonArray();
				for (Binding b : bindingsOf(p(q, "loginName"), null))
					if ("1".equals(b.state)) a.add(obj("sn", b.sn, "name", b.name, "uType", b.uType, "id", String.valueOf(b.id)));
				JsonObject o = obj("code", "1");
				o.add("result", a);
				return o.toString();
			}
			case "getAllDeviceSub":
			case "getAllDeviceSubByLoginName": return deviceTree(p(q, "loginName"), null);
			case "getLockInfoByUUID": {
				JsonObject d = deviceByUuid(p(q, "uuid"));
				if (d == null) return code("0");
				JsonObject o = obj("code", "1");
				JsonObject data = obj("sn", s(d, "sn"));
				JsonObject t = new JsonObject();
				t.addProperty("time", d.has("time") ? d.get("time").getAsLong() : System.currentTimeMillis());
				data.add("activeTime", t);
				o.add("data", data);
				return o.toString();
			}

			// ---- rooms
			case "getAreaDataBySn": return areas(p(q, "loginName"), p(q, "sn"));
			case "addSpace": {
				String spaceId = "";
				for (JsonElement e : array(p(q, "spaceName"))) {
					JsonObject in = e.getAsJsonObject();
					spaceId = id();
					spaces.put(spaceId, obj("spaceId", spaceId, "spaceName", s(in, "spaceName"), "loginName", s(in, "loginName"),
							"sn", s(in, "sn"), "isDefault", "0", "spaceSnId", "", "spaceUserId", ""));
				}
				return obj("code", spaceId.isEmpty() ? "0" : "1", "id", spaceId).toString();
			}
			case "delSpace": {
				JsonObject sp = spaces.get(p(q, "spaceId"));
				if (sp == null || "1".equals(s(sp, "isDefault"))) return code("0");
				// its devices go into the account's default room of the gateway at once (areas makes one where none is yet)
				JsonObject def = defaultSpace(s(sp, "loginName"), s(sp, "sn"));
				if (def != null) for (String[] link : spaceDevices.values()) if (link[0].equals(p(q, "spaceId"))) link[0] = s(def, "spaceId");
				spaces.remove(p(q, "spaceId"));
				return code("1");
			}
			case "updateSpaceName": {
				boolean ok = false;
				for (JsonElement e : array(p(q, "spaceInfo"))) {
					JsonObject in = e.getAsJsonObject();
					JsonObject sp = spaces.get(s(in, "spaceId"));
					if (sp != null) {
						sp.addProperty("spaceName", s(in, "spaceName"));
						ok = true;
					}
				}
				return code(ok ? "1" : "0");
			}
			case "updateSpaceDevice": {
				String spaceId = p(q, "spaceId");
				// the default room comes as its spaceSnId (gateway devices) or spaceUserId (IR hubs)
				for (JsonObject sp : spaces.values())
					if ("1".equals(s(sp, "isDefault")) && (p(q, "spaceId").equals(s(sp, "spaceSnId")) || p(q, "spaceId").equals(s(sp, "spaceUserId"))))
						spaceId = s(sp, "spaceId");
				if (!spaces.containsKey(spaceId)) return code("0");
				String login = s(spaces.get(spaceId), "loginName");
				boolean all = true;
				for (JsonElement e : array(p(q, "devices"))) {
					String sd = s(e.getAsJsonObject(), "spaceDeviceId");
					String[] link = spaceDevices.get(sd);
					// the app posts the link id, or the device's sub id under the same name
					if (link == null)
						for (String[] l : spaceDevices.values()) if (l[1].equals(sd)) link = l;
					JsonObject d = link == null ? null : devices.get(toInt(link[1]));
					// a member's room for a device shared with him is his own; the owner's link stays in the owner's room
					if (d != null && sharedWith(login, d, s(spaces.get(spaceId), "sn"))) memberSpaces.put(login + "|" + s(d, "sn") + "|" + s(d, "uId"), spaceId);
					else if (link != null) link[0] = spaceId;
					else all = false;
				}
				return code(all ? "1" : "0");
			}

			// ---- scenes
			case "getScene": return sceneList(p(q, "loginName"), p(q, "sn"));
			case "addScene": {
				String sceneId = "";
				for (JsonElement e : array(p(q, "sceneContent"))) {
					JsonObject sc = e.getAsJsonObject().deepCopy();
					sceneId = id();
					sc.addProperty("sceneId", sceneId);
					if (!sc.has("loginName")) sc.addProperty("loginName", p(q, "loginName"));
					JsonArray sub = new JsonArray();
					for (JsonElement m : array(p(q, "sceneDevice"))) {
						JsonObject member = m.getAsJsonObject().deepCopy();
						member.addProperty("sceneDeviceId", id());
						sub.add(member);
					}
					sc.add("sceneSub", sub);
					scenes.put(sceneId, sc);
				}
				return obj("code", sceneId.isEmpty() ? "0" : "1", "sceneId", sceneId).toString();
			}
			case "updateScene": {
				for (JsonElement e : array(p(q, "scene"))) {
					JsonObject in = e.getAsJsonObject();
					JsonObject sc = scenes.get(s(in, "sceneId"));
					if (sc == null) continue;
					for (Map.Entry<String, JsonElement> en : in.entrySet()) sc.add(en.getKey(), en.getValue());
				}
				return code("1");
			}
			case "deleteScene": return code(scenes.remove(p(q, "sceneId")) != null ? "1" : "0");
			case "addSceneDevice": {
				JsonObject sc = scenes.get(p(q, "sceneId"));
				if (sc == null) return code("0");
				for (JsonElement e : array(p(q, "sceneDevice"))) {
					JsonObject m = e.getAsJsonObject().deepCopy();
					m.addProperty("sceneDeviceId", id());
					sc.getAsJsonArray("sceneSub").add(m);
				}
				return code("1");
			}
			case "updateSceneDevice": {
				for (JsonElement e : array(p(q, "sceneDevice"))) {
					JsonObject in = e.getAsJsonObject();
					JsonObject m = sceneMember(s(in, "sceneDeviceId"));
					if (m != null) for (Map.Entry<String, JsonElement> en : in.entrySet()) m.add(en.getKey(), en.getValue());
				}
				return code("1");
			}
			case "deleteSceneDevice": {
				for (JsonObject sc : scenes.values()) {
					JsonArray sub = sc.getAsJsonArray("sceneSub");
					for (int i = 0; i < sub.size(); i++)
						if (s(sub.get(i).getAsJsonObject(), "sceneDeviceId").equals(p(q, "sceneDeviceId"))) {
							sub.remove(i);
							return code("1");
						}
				}
				return code("0");
			}
			case "executeScene": {
				JsonObject sc = scenes.get(p(q, "sceneId"));
				if (sc == null) return code("0");
				// the stand-in has no path to the devices; it records the last run
				sc.addProperty("lastRun", now());
				return code("1");
			}

			// ---- linkages and scene-panel keys
			case "getTaskByLoginName": return taskList(p(q, "loginName"), p(q, "userId"), false);
			case "getScenePanelTaskByLoginName": return taskList(p(q, "loginName"), p(q, "sn"), true);
			case "addTask": return addTask(q);
			case "editTask": return editTask(q);
			case "updateTask": {
				JsonObject t = tasks.get(p(q, "taskId"));
				if (t == null) return code("0");
				t.addProperty("taskName", p(q, "taskName"));
				t.addProperty("isExecution", p(q, "isExecution"));
				return obj("code", "1", "msg", "update").toString();
			}
			case "delTask": return obj("code", tasks.remove(p(q, "taskId")) != null ? "1" : "0", "msg", "del").toString();
			case "delTaskTodo": {
				removeFromTasks("todoDevice", "taskTodoDeviceId", p(q, "todoId"));
				return code("1");
			}
			case "addTaskTodoDevice": return addToTask(p(q, "taskId"), "todoDevice", "taskTodoDeviceId", p(q, "todoId"));
			case "addTaskTriggerDevice": return addToTask(p(q, "taskId"), "triggerDevice", "taskTriggerDeviceId", p(q, "triggerId"));
			case "updateTaskTodo": return updateInTasks("todoDevice", "taskTodoDeviceId", p(q, "todo"));
			case "updateTaskTrigger": return updateInTasks("triggerDevice", "taskTriggerDeviceId", p(q, "trigger"));
			case "getTaskInfoBySubId": return tasksOfDevice(p(q, "subId"));

			// ---- locks
			case "queryLockInfo":
			case "loadLockMap": {
				JsonObject l = lock(q.containsKey("deviceSubId") ? p(q, "deviceSubId") : p(q, "sn"));
				return obj("code", "1", "lock_uid", s(l, "lock_uid"), "lock_pwd", s(l, "lock_pwd"), "unlockMode", s(l, "unlockMode")).toString();
			}
			case "setUnLockMode": lock(p(q, "deviceSubId")).addProperty("unlockMode", p(q, "unlockMode")); return "1";
			case "setUnlockPassword": {
				JsonObject l = lock(p(q, "deviceSubId"));
				l.addProperty("lock_pwd", p(q, "password"));
				l.addProperty("errors", 0);
				return "1";
			}
			case "validateOriginalPwd": {
				JsonObject l = lock(p(q, "deviceSubId"));
				int errors = l.get("errors").getAsInt();
				if (errors >= 5) return "5";
				if (p(q, "password").equals(s(l, "lock_pwd"))) {
					l.addProperty("errors", 0);
					return "1";
				}
				l.addProperty("errors", errors + 1);
				return errors + 1 >= 5 ? "5" : "3";
			}
			case "sendLockTemporaryPassWord": {
				if (p(q, "password").isEmpty()) return code("0");
				System.out.println("temporary password for " + p(q, "phone") + ": " + p(q, "password"));
				return code("1");
			}
			case "shareLock": {
				lockShares.add(new String[]{p(q, "loginName"), p(q, "phone"), p(q, "parentId")});
				return code(users.containsKey(p(q, "phone")) ? "1" : "-3");
			}

			// ---- cameras
			case "bindCamera": return bindCamera(q);
			case "getCameraList":
			case "getAdminCameraByLoginName": return cameraList(p(q, "loginName"), q.containsKey("memberName") ? p(q, "memberName") : null, name.equals("getAdminCameraByLoginName"));
			case "updateCameraNickName": {
				boolean ok = false;
				for (JsonObject c : cameras)
					if (s(c, "dev_uid").equals(p(q, "devUid"))) {
						if (s(c, "loginName").equals(p(q, "loginName"))) c.addProperty("dev_nickname", p(q, "nickName"));
						c.addProperty("dev_pwd", p(q, "devPwd"));
						c.addProperty("isModify", "1");
						ok = true;
					}
				return ok ? "1" : "0";
			}
			case "updateCameraInfo": {
				// each upload is a picture of the camera, kept with its own time as the history list reads it
				// (yyyyMMddHHmmss); the camera's records show the latest
				JsonObject picture = null;
				for (JsonObject c : cameras)
					if (s(c, "dev_uid").equals(p(q, "devUid")) && upload.containsKey("file")) {
						if (picture == null) {
							picture = obj("url", store("snapshot", upload.get("file")), "time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
							cameraPictures.computeIfAbsent(p(q, "devUid"), k -> new ArrayList<JsonObject>()).add(0, picture);
						}
						c.addProperty("snapshot", s(picture, "url"));
					}
				return "1";
			}
			case "delCamera": {
				boolean ok = false;
				for (Iterator<JsonObject> it = cameras.iterator(); it.hasNext(); ) {
					JsonObject c = it.next();
					if (s(c, "loginName").equals(p(q, "loginName")) && s(c, "dev_uid").equals(p(q, "devUid"))) {
						it.remove();
						ok = true;
					}
				}
				return ok ? "1" : "0";
			}
			case "removeUserByCameraUid": {
				for (Iterator<JsonObject> it = cameras.iterator(); it.hasNext(); )
					if (s(it.next(), "dev_uid").equals(p(q, "devUid"))) it.remove();
				return "1";
			}
			case "generateShareCodeCam": {
				String c = newCode(8);
				cameraShareCodes.put(c, p(q, "devUid"));
				return c;
			}
			case "getPwdBySharecode": {
				String uid = cameraShareCodes.get(p(q, "shareCode"));
				if (uid == null) return "0";
				for (JsonObject c : cameras)
					if (s(c, "dev_uid").equals(uid) && "1".equals(s(c, "flags")))
						return obj("dev_uid", uid, "dev_pwd", s(c, "dev_pwd"), "nickname", s(c, "dev_nickname")).toString();
				return "-2";
			}
			case "getShareCameraListByloginName": {
				JsonArray a = new JsonArray();
				for (JsonObject c : cameras)
					if (s(c, "dev_uid").equals(p(q, "devUid")) && "0".equals(s(c, "flags")) && p(q, "loginName").equals(s(c, "sharedBy"))) {
						User u = users.get(s(c, "loginName"));
						a.add(obj("username", s(c, "loginName"), "dev_uid", s(c, "dev_uid"), "headportrait", u == null ? "" : u.icon));
					}
				return a.size() == 0 ? "0" : a.toString();
			}
			case "getReceiveListByLoginName": {
				JsonArray a = new JsonArray();
				for (JsonObject c : cameras)
					if (s(c, "loginName").equals(p(q, "loginName")) && "0".equals(s(c, "flags")) && !c.has("accepted"))
						a.add(obj("username", s(c, "sharedBy"), "dev_uid", s(c, "dev_uid"), "dev_nickname", s(c, "dev_nickname")));
				return a.size() == 0 ? "0" : a.toString();
			}
			case "receiveCameraShare": {
				for (JsonObject c : cameras)
					if (s(c, "loginName").equals(p(q, "loginName")) && s(c, "dev_uid").equals(p(q, "devUid"))) {
						c.addProperty("accepted", "1");
						return "1";
					}
				return "0";
			}
			case "getShareAuthByLoginName": {
				for (Group g : groups.values()) {
					User u = users.get(p(q, "loginName"));
					if (u != null && "1".equals(g.members.get(String.valueOf(u.id)))) return "1";
				}
				return "0";
			}
			case "getCameraHistoryList": {
				JsonArray a = new JsonArray();
				for (JsonObject c : cameras)
					if (s(c, "loginName").equals(p(q, "loginName"))) a.add(obj("dev_nickname", s(c, "dev_nickname"), "dev_uid", s(c, "dev_uid")));
				JsonObject o = obj("code", "1", "result", a.toString());
				return o.toString();
			}
			case "getCameraHistoryData": {
				JsonArray a = new JsonArray();
				for (JsonObject picture : cameraPictures.getOrDefault(p(q, "id"), new ArrayList<JsonObject>())) a.add(picture);
				return a.toString();
			}
			case "getVideoList": {
				JsonArray a = new JsonArray();
				for (JsonObject v : videos) if (s(v, "userId").equals(p(q, "userId"))) a.add(v);
				return a.toString();
			}
			case "updateVideo": return updateVideo(q, upload);
			case "updateVideoThumuPic": {
				if (upload.containsKey("file")) files.put("thumb-" + p(q, "fileId"), upload.get("file"));
				return "1";
			}
			case "deleteCloudVideo": {
				User u = users.get(p(q, "loginName"));
				for (Iterator<JsonObject> it = videos.iterator(); it.hasNext(); ) {
					JsonObject v = it.next();
					if (u != null && s(v, "fileid").equals(p(q, "fileId")) && s(v, "userId").equals(String.valueOf(u.id))) {
						it.remove();
						files.remove("video-" + p(q, "fileId"));
						files.remove("thumb-" + p(q, "fileId"));
					}
				}
				return "1";
			}
			case "downLoad": {
				byte[] data = files.get("video-" + p(q, "fileId"));
				return data == null ? "" : new String(data, StandardCharsets.ISO_8859_1);
			}

			// ---- groups (camera sharing among family members)
			case "createGroup": {
				Group g = new Group();
				g.groupId = id();
				g.groupname = p(q, "groupName");
				g.owner = p(q, "userId");
				g.members.put(g.owner, "1");
				groups.put(g.groupId, g);
				return "1";
			}
			case "getUserGroup": {
				JsonArray a = new JsonArray();
				for (Group g : groups.values())
					if (g.members.containsKey(p(q, "userId")))
						a.add(obj("groupId", g.groupId, "flags", g.owner.equals(p(q, "userId")) ? "1" : "0", "groupname", g.groupname));
				JsonObject o = new JsonObject();
				o.add("data", a);
				return o.toString();
			}
			case "getGroupMember": {
				Group g = groups.get(p(q, "groupId"));
				if (g == null) return "-2";
				JsonArray a = new JsonArray();
				for (Map.Entry<String, String> m : g.members.entrySet()) {
					User u = userById(m.getKey());
					boolean camera = false;
					if (u != null) for (JsonObject c : cameras) if (s(c, "loginName").equals(u.loginName) && "1".equals(s(c, "flags"))) camera = true;
					a.add(obj("flags", m.getKey().equals(g.owner) ? "1" : "0", "userid", m.getKey(), "username", u == null ? "" : u.loginName,
							"headportrait", u == null ? "" : u.icon, "shareState", m.getValue(), "isCamera", camera ? "1" : "0"));
				}
				JsonObject o = new JsonObject();
				o.add("data", a);
				return o.toString();
			}
			case "getGroupShareCode": {
				String c = newCode(8);
				groupShareCodes.put(c, p(q, "groupId"));
				return c;
			}
			case "addGroupByShareCode": {
				Group g = groups.get(groupShareCodes.get(p(q, "shareCode")));
				if (g == null) return "0";
				if (!g.members.containsKey(p(q, "userId"))) g.members.put(p(q, "userId"), "0");
				return "1";
			}
			case "modifyGroupName": {
				Group g = groups.get(p(q, "groupId"));
				if (g == null || !g.owner.equals(p(q, "userId"))) return "0";
				g.groupname = p(q, "groupName");
				return "1";
			}
			case "deleteGroup": {
				Group g = groups.get(p(q, "groupId"));
				if (g == null || !g.owner.equals(p(q, "userId"))) return "0";
				groups.remove(g.groupId);
				return "1";
			}
			case "quitGroup": {
				Group g = groups.get(p(q, "groupId"));
				if (g == null || g.members.remove(p(q, "userId")) == null) return "0";
				return "1";
			}
			case "removeMember": {
				Group g = groups.get(p(q, "groupId"));
				if (g == null || !g.owner.equals(p(q, "userId")) || g.members.remove(p(q, "memberId")) == null) return "-2";
				return "0";
			}
			case "setShareVideoPermission": {
				Group g = groups.get(p(q, "groupId"));
				if (g == null || !g.members.containsKey(p(q, "userId"))) return "0";
				g.members.put(p(q, "userId"), p(q, "shareState"));
				return "1";
			}

			// ---- work orders and addresses
			case "getInstallServiceList": {
				JsonArray a = new JsonArray();
				String[] names = {"Smart lock", "Gateway", "Camera", "Curtain motor", "Switch panel"};
				for (int i = 0; i < names.length; i++) a.add(obj("deviceCateName", names[i], "id", String.valueOf(i + 1)));
				JsonObject o = obj("code", "1");
				o.add("data", a);
				return o.toString();
			}
			case "getInstallDevicePrice": return obj("code", "1", "price", price(p(q, "deviceCateId"), p(q, "type"))).toString();
			case "addAddress": {
				String aid = id();
				addresses.put(aid, obj("id", aid, "uname", p(q, "uname"), "phone", p(q, "phone"), "sheng", p(q, "sheng"), "shi", p(q, "shi"),
						"qu", p(q, "qu"), "address", p(q, "address"), "userId", p(q, "userId")));
				return code("1");
			}
			case "updateAddress": {
				JsonObject a = addresses.get(p(q, "id"));
				if (a == null) return code("0");
				for (String k : new String[]{"uname", "phone", "sheng", "shi", "qu", "address"})
					if (q.containsKey(k)) a.addProperty(k, p(q, k));
				return code("1");
			}
			case "getAddress": {
				JsonArray a = new JsonArray();
				for (JsonObject ad : addresses.values()) if (s(ad, "userId").equals(p(q, "userId"))) a.add(ad);
				JsonObject o = obj("code", "1");
				o.add("data", a);
				return o.toString();
			}
			case "deleteAddress": return code(addresses.remove(p(q, "id")) != null ? "1" : "0");
			case "addWorkOrder": return addWorkOrder(q);
			case "listWorkOrder": {
				JsonArray a = new JsonArray();
				for (JsonObject w : workOrders.values())
					if (s(w, "creator").equals(p(q, "userId")) && ("0".equals(p(q, "state")) ? !"6".equals(s(w, "state")) : "1".equals(p(q, "state")) ? "6".equals(s(w, "state")) : s(w, "state").equals(p(q, "state"))))
						a.add(w);
				JsonObject data = new JsonObject();
				data.add("tableData", a);
				JsonObject o = obj("code", "1");
				o.add("data", data);
				return o.toString();
			}
			case "checkTicketDetails": {
				JsonObject w = workOrders.get(p(q, "id"));
				if (w == null) return code("0");
				JsonObject data = new JsonObject();
				data.add("workOrder", obj("evaluateScore", w.has("evaluateScore") ? s(w, "evaluateScore") : "0.0"));
				JsonObject o = obj("code", "1");
				o.add("data", data);
				return o.toString();
			}
			case "uploadImage": return upload.containsKey("file") ? store("comment", upload.get("file")) : "";
			case "addComment": {
				JsonObject c = JsonParser.parseString(p(q, "json")).getAsJsonObject();
				JsonObject w = workOrders.get(s(c, "workOrderId"));
				if (w == null) return obj("code", 0 + "", "msg", "no such work order").toString();
				float sum = 0;
				JsonArray scores = c.getAsJsonArray("scores");
				for (JsonElement e : scores) sum += e.getAsJsonObject().get("score").getAsFloat();
				w.addProperty("evaluateScore", String.valueOf(scores.size() == 0 ? 0f : sum / scores.size()));
				w.addProperty("state", "6");
				comments.add(c);
				return obj("code", "1", "msg", "success").toString();
			}

			// ---- door viewer (cat eye) cloud services
			case "getProductList": {
				JsonArray a = new JsonArray();
				JsonObject item = obj("costPrice", "120", "days", "30", "presentPrice", "99", "productName", "Cloud storage 30 days",
						"costPriceDes", "120", "presentPriceDes", "99");
				item.addProperty("id", 1);
				a.add(item);
				JsonObject o = obj("code", "1");
				o.add("data", a);
				return o.toString();
			}
			case "addCloudOrder": return obj("code", "1", "orderNo", "NO" + id()).toString();
			// payment is not available: every payment request answers unpaid
			case "sendWechatPayInfo": return obj("resultCode", "0", "msg", "payment unavailable").toString();
			case "sendAlipayInfo": return "";
			case "getSingleOrder": {
				JsonObject pk = packages.get(p(q, "sn") + "|" + p(q, "userId"));
				// a member the viewer is shared with sees its owner's package
				String ownerName = ownerOf(p(q, "sn"));
				User member = userById(p(q, "userId")), owner = ownerName == null ? null : users.get(ownerName);
				if (pk == null && member != null && owner != null && binding(member.loginName, p(q, "sn")) != null)
					pk = packages.get(p(q, "sn") + "|" + owner.id);
				if (pk == null) return code("0");
				JsonObject o = obj("code", "1");
				o.add("data", pk);
				return o.toString();
			}
			case "getOrders": {
				JsonObject o = obj("code", "1");
				o.add("data", new JsonArray());
				return o.toString();
			}
			case "addFreePackage": {
				// HttpClient posts the door viewer's sn as "deviceId", HttpDataSource as "sn"
				String sn = q.containsKey("sn") ? p(q, "sn") : p(q, "deviceId");
				if (sn.isEmpty() || userById(p(q, "userId")) == null) return code("0");
				String key = sn + "|" + p(q, "userId");
				if (!packages.containsKey(key)) {
					int days = Integer.getInteger("cloud.free.days", 7);
					JsonObject pk = obj("productName", days + "天 free cloud storage", "days", String.valueOf(days), "sn", sn);
					pk.addProperty("productId", 0);
					packages.put(key, pk);
				}
				return code("1");
			}
			case "setContacts": {
				// the viewer's contact, kept as getCatEyeInfo answers it (contacts): CatEyeAddStep3 posts the viewer's
				// sn as deviceId and the owner (loginName), the member screens its sn and the member ("" clears it)
				JsonObject c = catEyes.get(q.containsKey("sn") ? p(q, "sn") : p(q, "deviceId"));
				if (c == null) return code("0");
				c.addProperty("contacts", q.containsKey("contacts") ? p(q, "contacts") : p(q, "loginName"));
				return obj("code", "1", "msg", s(c, "contacts")).toString();
			}
			case "getHttpUrlByFileName": return obj("code", "1", "url", base() + "/file/" + p(q, "fileName")).toString();
			case "downloadFile": return null;
			default:
				return catEye(name, q, upload);
		}
	}

	/* ------------------------------------------------------------------ account */

	/**
	 * The gateway keeps its users in step with the account: a login-password change made on the
	 * gateway is handed on here. The old password is compared as login compares it.
	 */
	public synchronized boolean changePassword(String loginName, String oldPwd, String newPwd) {
		User u = users.get(loginName);
		if (u == null || !u.pwd.equals(oldPwd)) return false;
		u.pwd = newPwd;
		return true;
	}

	/** The account that owns a gateway (bound it first, its manager), or null: its unbinding frees the gateway. */
	public synchronized String ownerOf(String sn) {
		for (Binding b : bindings) if (b.sn.equals(sn) && "1".equals(b.state)) return b.loginName;
		return null;
	}

	/**
	 * Publishes a new app version, as the vendor would: checkVersion then offers it with its
	 * change log and the APK served under /file/ (the settings cloud.app.version and cloud.app.log
	 * override the version and log). A null version withdraws it.
	 */
	public synchronized void setAppVersion(String version, String log, byte[] apk) {
		appVersion = version;
		appLog = log == null ? "" : log;
		appApk = null;
		if (version != null && apk != null) {
			appApk = "app-" + version + ".apk";
			files.put(appApk, apk);
		}
	}

	/**
	 * Publishes the firmware version checkDeviceVersion answers for a device type, in the form that
	 * type's reader parses: "2" gateway and "6" ZigBee "major.minor" ("1.05"); "8" / "9" locks
	 * "13.03" or eight digits ("00130003"); "5" IR hub an integer ("23"); "7-1".."7-5" door viewer
	 * dotted ("1.2.3"). The setting cloud.firmware.<type> overrides it; null withdraws it.
	 */
	public synchronized void setFirmwareVersion(String type, String version) {
		if (version == null) firmware.remove(type);
		else firmware.put(type, version);
	}

	/**
	 * The door viewer reports its firmware versions to the cloud, as it does on connecting
	 * (dotted, "1.2.3"): getCatEyeInfo then answers them. Returns false for an unknown viewer.
	 */
	public synchronized boolean reportViewerVersions(String sn, String cc, String fs, String hd, String kernel, String uboot) {
		JsonObject c = catEyes.get(sn);
		if (c == null) return false;
		String[] names = {"ccVersion", "fsVersion", "hdVersion", "kernelVersion", "ubootVersion"};
		String[] values = {cc, fs, hd, kernel, uboot};
		for (int i = 0; i < names.length; i++) c.addProperty(names[i], values[i]);
		return true;
	}

	/**
	 * The door viewer reports an event, as it pushes one (type "71" doorbell, "72", "80", "81" alarms,
	 * "73" low power): getPushRecord then answers it, unreleased, at the time reported
	 * ("yyyy-MM-dd HH:mm:ss"). Returns false for an unknown viewer.
	 */
	public synchronized boolean reportViewerEvent(String sn, String type, String content, String time) {
		if (!catEyes.containsKey(sn)) return false;
		viewerEvents.add(obj("sn", sn, "deviceSub_uuid", sn, "event_id", id(), "event_type", type, "event_content", content,
				"event_state", "1", "event_time", time));
		return true;
	}

	/**
	 * The NB lock reports a record (type 1 alarm, 2 open), as it sends one: queryAllRecord then
	 * answers it, unhandled (status 0), dated now. Returns false for an unknown lock.
	 */
	public synchronized boolean reportNbLockRecord(String deviceId, int type, String content, String text) {
		if (!catEyes.containsKey("nb-" + deviceId)) return false;
		String now = now();
		JsonObject r = obj("uname", "", "content", content, "text", text, "date", now.substring(0, 10), "time", now);
		r.addProperty("id", nextId++);
		r.addProperty("type", type);
		r.addProperty("status", 0);
		nbRecords(deviceId).add(r);
		return true;
	}

	private List<JsonObject> nbRecords(String deviceId) {
		List<JsonObject> list = nbRecords.get(deviceId);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			nbRecords.put(deviceId, list);
		}
		return list;
	}

	/**
	 * The installer finishes the visits: every open work order (state below "4") that this user
	 * created moves to state "4" (accepted), with the installer's name and the finish time.
	 * Returns how many moved.
	 */
	public synchronized int acceptWorkOrders(String creatorUserId) {
		int moved = 0;
		for (JsonObject w : workOrders.values())
			if (s(w, "creator").equals(creatorUserId) && toInt(s(w, "state")) >= 0 && toInt(s(w, "state")) < 4) {
				w.addProperty("state", "4");
				w.addProperty("designated_user_name", "Installer");
				w.addProperty("designated_user_username", "installer");
				w.addProperty("finish_time", now());
				moved++;
			}
		return moved;
	}

	private String login(Map<String, String> q) {
		User u = users.get(p(q, "loginName"));
		JsonObject o = new JsonObject();
		if (u == null || !u.pwd.equals(p(q, "loginPwd"))) {
			o.addProperty("flag", -1);
			return o.toString();
		}
		u.token = "T" + newCode(16);
		List<Binding> gateways = gatewaysOf(u.loginName);
		JsonArray data = new JsonArray();
		// the default gateway comes first
		for (int pass = 0; pass < 2; pass++)
			for (Binding b : gateways) {
				if ("1".equals(b.flag) != (pass == 0)) continue;
				JsonObject g = obj("sn", b.sn, "token", u.token);
				g.addProperty("state", "1".equals(b.state) ? 1 : 0);
				data.add(g);
			}
		o.addProperty("flag", 1);   // every account has a gateway, the virtual one at least
		o.addProperty("userid", u.id);
		o.addProperty("ip", System.getProperty("cloud.relay.host", "127.0.0.1"));
		o.addProperty("port", Integer.getInteger("cloud.relay.port", 8009));
		o.addProperty("key", "");
		o.addProperty("token", u.token);
		o.add("data", data);
		return o.toString();
	}

	private String register(Map<String, String> q) {
		String login = p(q, "loginName");
		boolean phone = "1".equals(p(q, "type"));
		if (users.containsKey(login)) return phone ? "-1" : "1";
		if (login.isEmpty() || p(q, "loginPwd").isEmpty()) return "-2";
		if (phone && !p(q, "smsCode").equals(codes.get(login))) return "-2";
		User u = new User();
		u.id = nextId++;
		u.loginName = login;
		u.pwd = p(q, "loginPwd");
		if (phone) u.mobilePhone = login; else u.email = login;
		users.put(login, u);
		codes.remove(login);
		return "0";
	}

	private static String countryCodes() {
		String[][] rows = {{"中国", "86", "zhongguo", "China"}, {"香港", "852", "xianggang", "Hong Kong"},
				{"美国", "1", "meiguo", "United States"}, {"英国", "44", "yingguo", "United Kingdom"},
				{"德国", "49", "deguo", "Germany"}, {"日本", "81", "riben", "Japan"}};
		JsonArray a = new JsonArray();
		for (String[] r : rows) a.add(obj("country", r[0], "code", r[1], "pingyin", r[2], "yingwen", r[3]));
		JsonObject o = new JsonObject();
		o.add("data", a);
		return o.toString();
	}

	/* ------------------------------------------------------------------ gateways */

	/**
	 * The account's gateways, shares it has not accepted yet left out; an account with none has the
	 * virtual gateway ZTCT1000 (the app's no-gateway mode: no rooms, ZigBee devices or tasks to add).
	 */
	private List<Binding> gatewaysOf(String loginName) {
		List<Binding> gateways = bindingsOf(loginName, "T");
		for (Iterator<Binding> it = gateways.iterator(); it.hasNext(); ) if (it.next().pending) it.remove();
		if (gateways.isEmpty()) {
			Binding v = new Binding();
			v.loginName = loginName;
			v.sn = v.name = "ZTCT1000";
			v.uType = "T";
			v.flag = v.state = "1";
			gateways.add(v);
		}
		return gateways;
	}

	private String gatewayList(String loginName) {
		JsonArray a = new JsonArray();
		for (Binding b : gatewaysOf(loginName))
			a.add(obj("name", b.name, "sn", b.sn, "state", b.state, "flag", b.flag, "ID", String.valueOf(b.id), "enable", "1"));
		return a.toString();
	}

	private String answerBinding(String uType, String c, int id) {
		// IR hubs read {code, id}; the gateway list reads {code}
		if ("R".equals(uType)) return obj("code", c, "id", String.valueOf(id)).toString();
		return obj("code", c).toString();
	}

	private String updateDeviceName(Map<String, String> q) {
		if (q.containsKey("deviceId")) {
			// a device just added has no id here yet (its AddDeviceBean's deviceId is empty): the
			// updateRemoteControl that follows names it by its sn and uId
			if (p(q, "deviceId").isEmpty()) return code("1");
			JsonObject d = devices.get(toInt(p(q, "deviceId")));
			// a door viewer is named by its parentId, its sn (CatEyeSettingActivity)
			for (JsonObject v : devices.values()) if ("P".equals(s(v, "uType")) && s(v, "parentId").equals(p(q, "deviceId"))) d = v;
			if (d == null) {
				// an IR hub's settings post the hub's own id, its lamp record's parent
				for (Binding b : bindings)
					if (String.valueOf(b.id).equals(p(q, "deviceId")) && "R".equals(b.uType)) {
						b.name = p(q, "deviceName");
						return code("1");
					}
				return code("0");
			}
			d.addProperty("deviceName", p(q, "deviceName"));
			return code("1");
		}
		Binding target = null;
		for (Binding b : bindings) if (String.valueOf(b.id).equals(p(q, "id"))) target = b;
		if (target == null) return code("0");
		if (q.containsKey("flag")) {
			for (Binding b : bindingsOf(target.loginName, "T")) b.flag = "0";
			target.flag = "1";
		} else {
			target.name = p(q, "name");
		}
		return code("1");
	}

	/**
	 * The hub's own record (its lamp, registered with a config by addLightDevice) whose parent is the posted uId, the
	 * hub's binding id; that binding takes the name as well, as the hub's settings rename both (updateDeviceName).
	 */
	private JsonObject hubNamed(Map<String, String> q) {
		for (JsonObject d : devices.values())
			if (s(d, "sn").equals(p(q, "sn")) && s(d, "parentId").equals(p(q, "uId")) && !s(d, "tbd").isEmpty()) {
				for (Binding b : bindings)
					if (String.valueOf(b.id).equals(p(q, "uId")) && "R".equals(b.uType)) b.name = p(q, "deviceName");
				return d;
			}
		return null;
	}

	private Binding hubOf(String sn) {
		for (Binding b : bindings) if (b.sn.equals(sn) && "R".equals(b.uType) && "1".equals(b.state)) return b;
		for (Binding b : bindings) if (b.sn.equals(sn)) return b;
		return null;
	}

	private String irHubs(String loginName) {
		List<Binding> hubs = bindingsOf(loginName, "R");
		if (!users.containsKey(loginName)) return "-2";
		JsonArray a = new JsonArray();
		for (Binding b : hubs) {
			if (b.pending) continue;   // a share not yet taken from the receive list
			JsonObject h = obj("sn", b.sn, "name", b.name, "uType", "R", "flag", b.state, "id", String.valueOf(b.id));
			// its remotes: the app lists each as a remote, so the hub's own record (its lamp, registered with a
			// config by addLightDevice) is left out
			JsonArray remotes = new JsonArray();
			for (JsonElement d : devicesOf(b.sn)) if (s(d.getAsJsonObject(), "tbd").isEmpty()) remotes.add(d);
			h.add("deviceSub", remotes);
			a.add(h);
		}
		return a.toString();
	}

	private String adminDevices(String loginName) {
		JsonArray a = new JsonArray();
		for (Binding b : bindingsOf(loginName, null))
			if ("1".equals(b.state) && ("T".equals(b.uType) || "R".equals(b.uType))) a.add(obj("uType", b.uType, "sn", b.sn, "loginName", loginName, "name", b.name, "id", String.valueOf(b.id)));
		JsonObject o = obj("code", "1");
		o.add("result", a);
		return o.toString();
	}

	private String shareUsers(String sn, String owner) {
		JsonArray a = new JsonArray();
		for (Binding b : bindings)
			if (b.sn.equals(sn) && "0".equals(b.state)) {
				User u = users.get(b.loginName);
				a.add(obj("username", b.loginName, "sn", sn, "headportrait", u == null ? "" : u.icon));
			}
		JsonObject o = obj("code", "1");
		o.add("result", a);
		return o.toString();
	}

	/* ------------------------------------------------------------------ devices and rooms */

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private JsonObject addDevice(Map<String, String> q, String uType) {
		String uuid = p(q, "uuid");
		JsonObject old = uuid.isEmpty() ? findDevice(p(q, "sn"), p(q, "uId")) : deviceByUuid(uuid);
		if (old != null) removeDevice(old.get("deviceSubId").getAsInt());
		int subId = nextId++;
		JsonObject d = obj("deviceName", q.containsKey("deviceName") ? p(q, "deviceName") : p(q, "name"),
				"deviceType", p(q, "deviceType"), "uId", p(q, "uId"), "uType", q.containsKey("uType") ? p(q, "uType") : uType,
				"sn", p(q, "sn"), "infraredid", p(q, "infraredId"), "infraredId", p(q, "infraredId"),
				"deviceId", p(q, "deviceId"), "attrId", p(q, "attrId"), "recentValue", "", "profileId", p(q, "profileId"),
				"createTime", now(), "parentId", p(q, "parentId"), "uuId", uuid, "bluetoothMac", p(q, "bluetoothMac"),
				"tbd", p(q, "config"));
		d.addProperty("deviceSubId", subId);
		d.addProperty("time", System.currentTimeMillis());
		devices.put(subId, d);
		String spaceDeviceId = id();
		spaceDevices.put(spaceDeviceId, new String[]{"", String.valueOf(subId)});
		JsonObject o = obj("code", "1", "deviceSubId", String.valueOf(subId), "spaceDeviceId", spaceDeviceId);
		return o;
	}

	private JsonObject findDevice(String sn, String uId) {
		for (JsonObject d : devices.values()) if (s(d, "sn").equals(sn) && s(d, "uId").equals(uId)) return d;
		return null;
	}

	private JsonObject deviceByUuid(String uuid) {
		if (uuid.isEmpty()) return null;
		for (JsonObject d : devices.values()) if (s(d, "uuId").equals(uuid)) return d;
		return null;
	}

	private void removeDevice(int subId) {
		devices.remove(subId);
		for (Iterator<String[]> it = spaceDevices.values().iterator(); it.hasNext(); )
			if (it.next()[1].equals(String.valueOf(subId))) it.remove();
	}

	private JsonArray devicesOf(String sn) {
		JsonArray a = new JsonArray();
		for (JsonObject d : devices.values()) if (s(d, "sn").equals(sn)) a.add(withSpace(d));
		return a;
	}

	private JsonObject withSpace(JsonObject d) {
		JsonObject c = d.deepCopy();
		c.addProperty("spaceName", "");
		c.addProperty("spaceId", "");
		for (Map.Entry<String, String[]> e : spaceDevices.entrySet())
			if (e.getValue()[1].equals(s(d, "deviceSubId")) && spaces.containsKey(e.getValue()[0])) {
				c.addProperty("spaceId", e.getValue()[0]);
				c.addProperty("spaceName", s(spaces.get(e.getValue()[0]), "spaceName"));
				c.addProperty("spaceDeviceId", e.getKey());
			}
		return c;
	}

	/** Gateways and IR hubs of the account, each with its devices ("deviceSub"). */
	private String deviceTree(String loginName, String onlySn) {
		JsonArray a = new JsonArray();
		for (Binding b : bindingsOf(loginName, null)) {
			if (b.pending || (onlySn != null && !onlySn.equals(b.sn))) continue;
			JsonObject g = obj("flag", b.flag, "sn", b.sn, "uType", b.uType, "name", b.name);
			g.add("deviceSub", devicesOf(b.sn));
			// a member's devices are in his rooms, as his home lists them (areas)
			if ("0".equals(b.state)) {
				JsonObject def = defaultSpace(loginName, b.sn);
				for (JsonElement e : g.getAsJsonArray("deviceSub")) {
					JsonObject room = memberRoom(loginName, e.getAsJsonObject(), def);
					e.getAsJsonObject().addProperty("spaceId", room == null ? "" : s(room, "spaceId"));
					e.getAsJsonObject().addProperty("spaceName", room == null ? "" : s(room, "spaceName"));
				}
			}
			a.add(g);
		}
		return a.toString();
	}

	private JsonObject defaultSpace(String loginName, String sn) {
		JsonObject def = null;
		for (JsonObject sp : spaces.values())
			if (s(sp, "loginName").equals(loginName) && s(sp, "sn").equals(sn) && "1".equals(s(sp, "isDefault"))) def = sp;
		return def;
	}

	/** The member's room of a device shared with him: the one he moved it to while it exists, else def. */
	private JsonObject memberRoom(String loginName, JsonObject d, JsonObject def) {
		String memberSpace = memberSpaces.get(loginName + "|" + s(d, "sn") + "|" + s(d, "uId"));
		return spaces.containsKey(memberSpace) ? spaces.get(memberSpace) : def;
	}

	private String areas(String loginName, String sn) {
		JsonObject def = defaultSpace(loginName, sn);
		if (def == null) {
			String spaceId = id();
			// the moves address it by its id for the gateway's devices (spaceSnId) or the account's (spaceUserId),
			// which the app keeps as numbers, as room ids
			def = obj("spaceId", spaceId, "spaceName", "Default room", "loginName", loginName, "sn", sn, "isDefault", "1",
					"spaceSnId", id(), "spaceUserId", id());
			spaces.put(spaceId, def);
		}
		// devices of this gateway (unless the account is a member of it or another owns it), of the IR hubs,
		// door viewers and NB locks the account owns that have no room go to the default room
		List<String> sns = new ArrayList<String>();
		Binding own = binding(loginName, sn);
		if (own != null ? !"0".equals(own.state) : !hasOwner(sn)) sns.add(sn);
		for (Binding b : bindingsOf(loginName, "R")) if ("1".equals(b.state)) sns.add(b.sn);
		for (Binding b : bindingsOf(loginName, "P")) if ("1".equals(b.state)) sns.add(b.sn);
		for (JsonObject d : devices.values()) if ("N".equals(s(d, "uType")) && s(d, "owner").equals(loginName)) sns.add(s(d, "sn"));
		for (String[] link : spaceDevices.values()) {
			JsonObject d = devices.get(toInt(link[1]));
			if (d != null && sns.contains(s(d, "sn")) && !spaces.containsKey(link[0])) link[0] = s(def, "spaceId");
		}
		JsonArray a = new JsonArray();
		for (JsonObject sp : spaces.values()) {
			if (!s(sp, "loginName").equals(loginName) || !s(sp, "sn").equals(sn)) continue;
			JsonObject room = sp.deepCopy();
			JsonArray sub = new JsonArray();
			for (Map.Entry<String, String[]> e : spaceDevices.entrySet()) {
				if (!e.getValue()[0].equals(s(sp, "spaceId"))) continue;
				JsonObject d = devices.get(toInt(e.getValue()[1]));
				if (d == null) continue;
				JsonObject dev = d.deepCopy();
				dev.addProperty("deviceSubId", s(d, "deviceSubId"));
				JsonObject item = obj("spaceDeviceId", e.getKey());
				item.add("device", dev);
				sub.add(item);
			}
			// the viewers, IR hubs and NB locks shared with the account and this gateway's devices when it is a
			// member are listed, under their one record, in the room the member moved them to, else in his default room
			for (JsonObject d : devices.values()) {
				if (!sharedWith(loginName, d, sn) || memberRoom(loginName, d, def) != sp) continue;
				JsonObject dev = d.deepCopy();
				dev.addProperty("deviceSubId", s(d, "deviceSubId"));
				JsonObject item = obj("spaceDeviceId", "");
				for (Map.Entry<String, String[]> e : spaceDevices.entrySet())
					if (e.getValue()[1].equals(s(d, "deviceSubId"))) item.addProperty("spaceDeviceId", e.getKey());
				item.add("device", dev);
				sub.add(item);
			}
			room.add("spaceSub", sub);
			a.add(room);
		}
		return a.toString();
	}

	/**
	 * Whether the device is an NB lock whose member list holds the account, or a viewer, a device of an IR hub
	 * or of the gateway sn the account is a member of (bound with state "0", its share accepted).
	 */
	private boolean sharedWith(String loginName, JsonObject d, String sn) {
		boolean member = false;
		if ("N".equals(s(d, "uType")) && !s(d, "owner").equals(loginName) && nbMembers.containsKey(s(d, "sn")))
			for (JsonObject m : nbMembers.get(s(d, "sn"))) member |= s(m, "phone").equals(loginName);
		Binding b = binding(loginName, s(d, "sn"));
		return member || b != null && ("P".equals(b.uType) || "R".equals(b.uType) && !b.pending || "T".equals(b.uType) && b.sn.equals(sn))
				&& "0".equals(b.state);
	}

	/* ------------------------------------------------------------------ scenes and linkages */

	private JsonObject sceneMember(String sceneDeviceId) {
		for (JsonObject sc : scenes.values())
			for (JsonElement e : sc.getAsJsonArray("sceneSub"))
				if (s(e.getAsJsonObject(), "sceneDeviceId").equals(sceneDeviceId)) return e.getAsJsonObject();
		return null;
	}

	private String sceneList(String loginName, String sn) {
		JsonArray a = new JsonArray();
		for (JsonObject sc : scenes.values()) {
			if (!s(sc, "loginName").equals(loginName) || (!sn.isEmpty() && !s(sc, "sn").isEmpty() && !s(sc, "sn").equals(sn))) continue;
			JsonObject c = sc.deepCopy();
			for (String k : new String[]{"sceneName", "sceneType", "gatewaySceneId", "isExecution", "sn", "sceneImgName"})
				if (!c.has(k)) c.addProperty(k, "");
			JsonArray sub = new JsonArray();
			for (JsonElement e : sc.getAsJsonArray("sceneSub")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				if (!m.has("todoParameter") || s(m, "todoParameter").isEmpty()) m.addProperty("todoParameter", s(m, "todoPara"));
				for (String k : new String[]{"todoDelay", "todoCmdType", "todoState", "todoParameter"})
					if (!m.has(k) || s(m, k).isEmpty()) m.addProperty(k, "todoDelay".equals(k) ? "0" : "");
				JsonObject d = devices.get(toInt(s(m, "deviceId")));
				if (d == null) d = devices.get(toInt(s(m, "todoDeviceId")));
				if (d != null) m.add("device", d.deepCopy()); else m.addProperty("device", "");
				sub.add(m);
			}
			c.add("sceneSub", sub);
			a.add(c);
		}
		return a.toString();
	}

	/** addTask(task, trigger, todo): linkages and scene-panel keys post three JSON arrays. */
	private String addTask(Map<String, String> q) {
		String taskId = id();
		JsonArray head = array(p(q, "task"));
		JsonObject t = head.size() > 0 ? head.get(0).getAsJsonObject().deepCopy() : new JsonObject();
		t.add("triggerDevice", ids(array(p(q, "trigger")), "taskTriggerDeviceId"));
		t.add("todoDevice", ids(array(p(q, "todo")), "taskTodoDeviceId"));
		t.addProperty("taskId", taskId);
		tasks.put(taskId, t);
		return obj("code", "1", "taskId", taskId, "id", taskId).toString();
	}

	private JsonArray ids(JsonArray in, String key) {
		JsonArray out = new JsonArray();
		for (JsonElement e : in) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty(key, id());
			out.add(o);
		}
		return out;
	}

	private String editTask(Map<String, String> q) {
		// editTask(task, trigger, todo), the same three JSON arrays as addTask; the task names its taskId
		JsonArray head = array(p(q, "task"));
		if (head.size() == 0) return code("0");
		JsonObject in = head.get(0).getAsJsonObject();
		JsonObject t = tasks.get(s(in, "taskId"));
		if (t == null) return code("0");
		for (Map.Entry<String, JsonElement> e : in.entrySet()) t.add(e.getKey(), e.getValue());
		if (!p(q, "trigger").isEmpty()) t.add("triggerDevice", ids(array(p(q, "trigger")), "taskTriggerDeviceId"));
		if (!p(q, "todo").isEmpty()) t.add("todoDevice", ids(array(p(q, "todo")), "taskTodoDeviceId"));
		return code("1");
	}

	private String taskList(String loginName, String sn, boolean panel) {
		JsonArray a = new JsonArray();
		for (JsonObject t : tasks.values()) {
			if (!s(t, "loginName").equals(loginName) || panel != "S".equals(s(t, "type"))) continue;
			if (!panel && !sn.isEmpty() && !s(t, "sn").isEmpty() && !s(t, "sn").equals(sn)) continue;
			JsonObject c = t.deepCopy();
			for (String k : new String[]{"isExecution", "taskName", "sn", "gatewayTaskId", "taskType"}) if (!c.has(k)) c.addProperty(k, "");
			JsonArray todo = new JsonArray();
			for (JsonElement e : t.getAsJsonArray("todoDevice")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				if (!m.has("todoParameter")) m.addProperty("todoParameter", s(m, "todoPara"));
				if (!m.has("execution")) m.addProperty("execution", s(m, "isExecution"));
				for (String k : new String[]{"todoClientId", "todoCmd", "todoCmdType", "todoDelay", "todoSn", "todoState", "todoToken", "taskTodoDeviceId"})
					if (!m.has(k)) m.addProperty(k, "");
				JsonObject sc = scenes.get(s(m, "sceneId"));
				if (sc != null) for (String k : new String[]{"sceneImgName", "sceneName", "sceneType", "gatewaySceneId"}) m.addProperty(k, s(sc, k));
				JsonObject d = devices.get(toInt(s(m, "deviceId")));
				if (d != null) m.add("device", d.deepCopy()); else m.addProperty("device", "");
				todo.add(m);
			}
			c.add("todoDevice", todo);
			JsonArray trig = new JsonArray();
			for (JsonElement e : t.getAsJsonArray("triggerDevice")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				if (!m.has("execution")) m.addProperty("execution", "1");
				for (String k : new String[]{"triggerClientId", "triggerDay", "triggerEtime", "triggerStime", "triggerSn", "triggerState",
						"taskTriggerDeviceId", "triggerCondition"})
					if (!m.has(k)) m.addProperty(k, "");
				JsonObject d = devices.get(toInt(s(m, "deviceId")));
				if (d != null) m.add("device", d.deepCopy()); else m.addProperty("device", "");
				trig.add(m);
			}
			c.add("triggerDevice", trig);
			a.add(c);
		}
		return a.toString();
	}

	private String tasksOfDevice(String subId) {
		JsonArray a = new JsonArray();
		for (JsonObject t : tasks.values()) {
			boolean uses = false;
			JsonArray trig = new JsonArray(), todo = new JsonArray();
			for (JsonElement e : t.getAsJsonArray("triggerDevice")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				if (s(m, "deviceId").equals(subId)) uses = true;
				JsonObject d = devices.get(toInt(s(m, "deviceId")));
				if (d != null) m.add("device", obj("deviceName", s(d, "deviceName"), "deviceType", s(d, "deviceType")));
				trig.add(m);
			}
			for (JsonElement e : t.getAsJsonArray("todoDevice")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				if (s(m, "deviceId").equals(subId)) uses = true;
				JsonObject d = devices.get(toInt(s(m, "deviceId")));
				if (d != null) m.add("device", obj("deviceName", s(d, "deviceName"), "deviceType", s(d, "deviceType"),
						"uType", s(d, "uType"), "infraredId", s(d, "infraredId")));
				todo.add(m);
			}
			if (!uses) continue;
			JsonObject o = obj("taskName", s(t, "taskName"));
			o.add("triggerDevice", trig);
			o.add("todoDevice", todo);
			a.add(o);
		}
		return a.toString();
	}

	private String addToTask(String taskId, String list, String key, String json) {
		JsonObject t = tasks.get(taskId);
		if (t == null) return code("0");
		for (JsonElement e : ids(array(json), key)) t.getAsJsonArray(list).add(e);
		return code("1");
	}

	private void removeFromTasks(String list, String key, String idList) {
		for (String one : idList.split(","))
			for (JsonObject t : tasks.values()) {
				JsonArray a = t.getAsJsonArray(list);
				for (int i = a.size() - 1; i >= 0; i--) if (s(a.get(i).getAsJsonObject(), key).equals(one.trim())) a.remove(i);
			}
	}

	private String updateInTasks(String list, String key, String json) {
		for (JsonElement e : array(json)) {
			JsonObject in = e.getAsJsonObject();
			for (JsonObject t : tasks.values())
				for (JsonElement m : t.getAsJsonArray(list))
					if (s(m.getAsJsonObject(), key).equals(s(in, key)))
						for (Map.Entry<String, JsonElement> en : in.entrySet()) m.getAsJsonObject().add(en.getKey(), en.getValue());
		}
		return code("1");
	}

	/* ------------------------------------------------------------------ locks, cameras, work orders */

	private JsonObject lock(String deviceSubId) {
		JsonObject l = locks.get(deviceSubId);
		if (l == null) {
			JsonObject d = devices.get(toInt(deviceSubId));
			l = obj("lock_uid", d == null ? "" : s(d, "uId"), "lock_pwd", "", "unlockMode", "");
			l.addProperty("errors", 0);
			locks.put(deviceSubId, l);
		}
		return l;
	}

	private String bindCamera(Map<String, String> q) {
		String login = p(q, "loginName"), uid = p(q, "devUid");
		if (!users.containsKey(login)) return "-4";
		if (uid.isEmpty()) return "0";
		JsonObject owner = null;
		for (JsonObject c : cameras) {
			if (!s(c, "dev_uid").equals(uid)) continue;
			if (s(c, "loginName").equals(login)) return "-2";
			if ("1".equals(s(c, "flags"))) owner = c;
		}
		boolean own = "1".equals(p(q, "flags"));
		// the owner ticking the camera for a member of the owner's family group gives it at once
		boolean family = owner != null && inFamilyOf(s(owner, "loginName"), login);
		// a share code issued for this camera lets a second account bind it as shared
		if (own && owner != null && (cameraShareCodes.containsValue(uid) || family)) own = false;
		else if (own && owner != null) return "-2";
		JsonObject c = obj("loginName", login, "dev_uid", uid, "dev_pwd", p(q, "devPwd"), "dev_nickname", p(q, "nickName"),
				"flags", own ? "1" : "0", "isView", p(q, "isView"), "isModify", p(q, "isModify"), "appToken", "",
				"event_notification", "1", "camera_channel", "0", "snapshot", "", "sharedBy", owner == null ? "" : s(owner, "loginName"));
		if (family) c.addProperty("accepted", "1");
		cameras.add(c);
		return "1";
	}

	/** Whether member is in a family group the owner made. */
	private boolean inFamilyOf(String ownerLogin, String memberLogin) {
		User o = users.get(ownerLogin), m = users.get(memberLogin);
		if (o == null || m == null) return false;
		for (Group g : groups.values())
			if (g.owner.equals(String.valueOf(o.id)) && g.members.containsKey(String.valueOf(m.id))) return true;
		return false;
	}

	/** The account's cameras; the admin list (own) only the account's own cameras, with a member isView "1" where the member has it from the account. */
	private String cameraList(String loginName, String memberName, boolean own) {
		JsonArray a = new JsonArray();
		for (JsonObject c : cameras) {
			if (!s(c, "loginName").equals(loginName)) continue;
			if ((own || memberName != null) && !"1".equals(s(c, "flags"))) continue;
			JsonObject o = c.deepCopy();
			if (memberName != null) {
				o.addProperty("isView", "0");
				for (JsonObject m : cameras)
					if (s(m, "loginName").equals(memberName) && s(m, "dev_uid").equals(s(c, "dev_uid")) && loginName.equals(s(m, "sharedBy")))
						o.addProperty("isView", "1");
			}
			o.remove("loginName");
			o.remove("sharedBy");
			o.remove("accepted");
			a.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("data", a.size() == 0 ? "[]" : a.toString());
		return o.toString();
	}

	private String updateVideo(Map<String, String> q, Map<String, byte[]> upload) {
		String fileId = p(q, "fileId");
		byte[] old = "1".equals(p(q, "index")) ? null : files.get("video-" + fileId);   // piece 1 starts the file again
		byte[] piece = upload.containsKey("file") ? upload.get("file") : new byte[0];
		byte[] all = new byte[(old == null ? 0 : old.length) + piece.length];
		if (old != null) System.arraycopy(old, 0, all, 0, old.length);
		System.arraycopy(piece, 0, all, all.length - piece.length, piece.length);
		files.put("video-" + fileId, all);
		if (p(q, "index").equals(p(q, "total"))) {
			User u = users.get(p(q, "loginName"));
			JsonObject v = obj("filename", p(q, "fileName"), "fileid", fileId, "cameraUid", p(q, "cameraUid"),
					"createTime", p(q, "createTime"), "length", String.valueOf(all.length), "userId", u == null ? "0" : String.valueOf(u.id));
			v.addProperty("durationtime", toInt(p(q, "totalTime")));
			videos.add(v);
		}
		return "1";
	}

	private static String price(String cateId, String type) {
		int base = 50 + 20 * Math.max(0, toInt(cateId));
		return String.valueOf("1".equals(type) ? base : "2".equals(type) ? 0 : base / 2);
	}

	private String addWorkOrder(Map<String, String> q) {
		JsonObject ad = addresses.get(p(q, "addressId"));
		String wid = id();
		JsonObject w = obj("id", wid, "order_id", "WO" + wid, "creat_time", now(), "state", "0",
				"designated_user_name", "", "designated_user_username", "", "finish_time", "",
				"contacts", p(q, "contactName"), "phone", p(q, "contactPhone"),
				"house_name", ad == null ? "" : s(ad, "address"), "shen_name", ad == null ? "" : s(ad, "sheng"),
				"shi_name", ad == null ? "" : s(ad, "shi"), "community_name", ad == null ? "" : s(ad, "qu"),
				"install_date", p(q, "appointTime"), "appointment_date", p(q, "appointTime"),
				"creator", p(q, "workOrderCreator"), "sncode", p(q, "sncode"), "type", p(q, "workOrderType"));
		JsonArray list = new JsonArray();
		String[] names = {"", "Smart lock", "Gateway", "Camera", "Curtain motor", "Switch panel"};
		for (JsonElement e : array(p(q, "workOrderContent"))) {
			JsonObject c = e.getAsJsonObject();
			int cate = toInt(s(c, "deviceCateId"));
			list.add(obj("device_cate_name", cate > 0 && cate < names.length ? names[cate] : s(c, "deviceCateId"), "type", s(c, "type")));
		}
		w.addProperty("deviceList", list.toString());
		workOrders.put(wid, w);
		return code("1");
	}

	/* ------------------------------------------------------------------ door viewer */

	private final Map<String, JsonObject> catEyes = new HashMap<String, JsonObject>();
	private final List<JsonObject> viewerEvents = new ArrayList<JsonObject>();   // the viewers' push records, oldest first

	private String catEye(String name, Map<String, String> q, Map<String, byte[]> upload) {
		switch (name) {
			case "bindUserDeviceSn": {
				// posted by position, as CatEyeAddStep3 calls bindCatEye: the viewer's sn, the account,
				// its P2P DID, the home Wi-Fi's name and (encrypted) password
				String sn = p(q, "userOpenId");
				if (!users.containsKey(p(q, "loginName")) || sn.isEmpty()) return code("0");
				// the viewer's set-up reports no DID (empty): the cloud knows the viewer's own, one per sn,
				// the same on a rebind, which getCatEyeInfo answers (peepholeBid) and the viewer is on under
				String did = p(q, "deviceType");
				if (did.isEmpty()) did = catEyes.containsKey(sn) ? s(catEyes.get(sn), "peepholeBid") : "";
				if (did.isEmpty()) did = String.format("DMSV-%06d", nextId++);
				catEyes.put(sn, obj("sn", sn, "deviceSn", sn, "owner", p(q, "loginName"), "peepholeBid", did,
						"wifiName", p(q, "deviceModel"), "wifiPwd", p(q, "deviceTypeInfo"), "createTime", now()));
				bind(p(q, "loginName"), sn, sn, "P", hasOwner(sn) ? "0" : "1");
				// the viewer is also a device (uType P, type 300), which getAreaDataBySn lists in the default
				// room; its parentId is its sn, as the viewer's screens send it, and its uId the "15,0,1" they
				// rename it by
				JsonObject viewer = deviceByUuid(sn);
				if (viewer == null) {
					Map<String, String> d = new HashMap<String, String>();
					d.put("deviceName", sn);
					d.put("deviceType", "300");
					d.put("uId", "15,0,1");
					d.put("sn", sn);
					d.put("deviceId", sn);
					d.put("parentId", sn);
					d.put("uuid", sn);
					addDevice(d, "P");
					viewer = deviceByUuid(sn);
				}
				String spaceDeviceId = "";
				for (Map.Entry<String, String[]> e : spaceDevices.entrySet())
					if (e.getValue()[1].equals(s(viewer, "deviceSubId"))) spaceDeviceId = e.getKey();
				// as CatEyeOprateBiz reads them; its deviceId is the id CatEyeAddStep3 names it by (the
				// AddDeviceBean's rcid, the uId updateRemoteControl finds it by under its sn)
				return obj("code", "1", "sn", sn, "uuId", sn, "deviceSubId", s(viewer, "deviceSubId"), "deviceSpaceId", spaceDeviceId,
						"deviceId", s(viewer, "uId")).toString();
			}
			case "findUserBySn": {
				// the accounts the viewer is bound to: state "1" the owner, "0" a member it is shared with
				String sn = p(q, "sn");
				if (!catEyes.containsKey(sn)) return code("0");
				JsonArray a = new JsonArray();
				for (Binding b : bindings)
					if (b.sn.equals(sn) && "P".equals(b.uType)) {
						User u = users.get(b.loginName);
						a.add(obj("truename", "1".equals(b.state) && u != null ? u.nickname : b.name, "state", b.state,
								"sn", sn, "username", b.loginName));
					}
				JsonObject o = obj("code", "1");
				o.add("data", a);
				return o.toString();
			}
			case "createUserAndShareCatEye": {
				if (!users.containsKey(p(q, "phone"))) return code("-1");
				bind(p(q, "phone"), p(q, "sn"), p(q, "otherName"), "P", "0");
				return code("1");
			}
			// posted by position, as CatEyeAddMemberUserActivity calls them: the owner, then the viewer's
			// sn (userId); shareCatEye: the member's account (userId), the viewer (userToken, its parentId = sn)
			case "checkShareCatEye": return shareUsers(p(q, "userId"), p(q, "deviceSubId"));
			case "shareCatEye": {
				if (!users.containsKey(p(q, "userId")) || !catEyes.containsKey(p(q, "userToken"))) return code("0");
				bind(p(q, "userId"), p(q, "userToken"), "", "P", "0");
				return code("1");
			}
			case "getCatEyeInfo": {
				JsonObject c = catEyes.get(p(q, "userToken"));
				if (c == null) return code("0");
				JsonObject o = obj("code", "1");
				o.add("data", c);
				return o.toString();
			}
			case "getPushRecord": {
				// posted by position, as the viewer's screens call it: its device number (sn), the viewer's
				// sn (startTime), the first and last time (endTime, eventType; empty for no bound), the page
				// size (index) and the page from 0 (uuid); newest first
				String from = p(q, "endTime"), to = p(q, "eventType");
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (int i = viewerEvents.size() - 1; i >= 0; i--) {
					JsonObject e = viewerEvents.get(i);
					String time = s(e, "event_time");
					if (s(e, "sn").equals(p(q, "startTime")) && (from.isEmpty() || time.compareTo(from) >= 0)
							&& (to.isEmpty() || time.compareTo(to) <= 0)) found.add(e);
				}
				int size = Math.max(1, toInt(p(q, "index"))), first = Math.max(0, toInt(p(q, "uuid"))) * size;
				JsonArray a = new JsonArray();
				for (int i = first; i < found.size() && i < first + size; i++) {
					JsonObject e = found.get(i).deepCopy();
					e.remove("sn");
					a.add(e);
				}
				JsonObject o = obj("code", "1");
				o.add("data", a);
				return o.toString();
			}
			case "setFaceRecognition": {
				// posted by position, as CatEyeAddFaceActivity calls it: the viewer's sn, its device number
				// (faceId), the face's image urls joined by commas (faceName), the person's name (remark);
				// getFaceInfo answers a row a picture, the face's rows together under one userFaceId
				JsonObject c = catEyes.get(p(q, "sn"));
				if (c == null || p(q, "faceName").isEmpty()) return obj("code", "0", "msg", "no such device").toString();
				if (!c.has("faces")) c.add("faces", new JsonArray());
				String face = id();
				for (String url : p(q, "faceName").split(","))
					c.getAsJsonArray("faces").add(obj("createTime", now(), "peepholeDeviceSubuuid", p(q, "faceId"), "peepholeId", id(),
							"peepholeImgRemark", p(q, "remark"), "peepholeImgUrl", url, "sn", p(q, "sn"), "userFaceId", face));
				return obj("code", "1", "msg", "").toString();
			}
			case "getFaceInfo": {
				JsonObject c = catEyes.get(p(q, "sn"));
				JsonObject o = obj("code", "1");
				o.add("data", c != null && c.has("faces") ? c.get("faces") : new JsonArray());
				return o.toString();
			}
			case "editFaceInfoPic": {
				// posted by position, as the face's screens call it: its device number (sn), the person's
				// name (faceId), the face's image urls joined by commas (faceName), the viewer's sn (remark),
				// the face's userFaceId (picture); the face's rows become a row a url, under the name
				JsonObject c = catEyes.get(p(q, "remark"));
				if (c == null || !c.has("faces") || p(q, "faceName").isEmpty()) return obj("code", "0", "msg", "no such face").toString();
				String face = p(q, "picture");
				JsonArray faces = c.getAsJsonArray("faces"), rows = new JsonArray();
				boolean found = false;
				for (JsonElement e : faces) {
					JsonObject f = e.getAsJsonObject();
					if (!s(f, "userFaceId").equals(face)) rows.add(f);
					else if (!found) {
						found = true;
						for (String url : p(q, "faceName").split(",")) {
							JsonObject row = null;   // a picture the face keeps keeps its row
							for (JsonElement o : faces)
								if (s(o.getAsJsonObject(), "userFaceId").equals(face) && s(o.getAsJsonObject(), "peepholeImgUrl").equals(url)) row = o.getAsJsonObject();
							if (row == null) row = obj("createTime", now(), "peepholeDeviceSubuuid", s(f, "peepholeDeviceSubuuid"), "peepholeId", id(),
									"peepholeImgUrl", url, "sn", s(f, "sn"), "userFaceId", face);
							row.addProperty("peepholeImgRemark", p(q, "faceId"));
							rows.add(row);
						}
					}
				}
				if (!found) return obj("code", "0", "msg", "no such face").toString();
				c.add("faces", rows);
				return obj("code", "1", "msg", "").toString();
			}
			case "deleteFace": {
				// the viewer's sn, one picture of the face (faceId: its peepholeId), the face (unionId: its userFaceId)
				JsonObject c = catEyes.get(p(q, "sn"));
				if (c != null && c.has("faces"))
					for (Iterator<JsonElement> it = c.getAsJsonArray("faces").iterator(); it.hasNext(); ) {
						JsonObject f = it.next().getAsJsonObject();
						if (s(f, "peepholeId").equals(p(q, "faceId")) && s(f, "userFaceId").equals(p(q, "unionId"))) {
							it.remove();
							return obj("code", "1", "msg", "").toString();
						}
					}
				return obj("code", "0", "msg", "no such face").toString();
			}
			case "delCatEyeRecord": {
				// posted by position, as the history's delete calls it: the viewer's sn (recordId), the
				// record's event_id (sn); getPushRecord then leaves it out
				for (Iterator<JsonObject> it = viewerEvents.iterator(); it.hasNext(); ) {
					JsonObject e = it.next();
					if (s(e, "sn").equals(p(q, "recordId")) && s(e, "event_id").equals(p(q, "sn"))) {
						it.remove();
						return obj("code", "1", "msg", "").toString();
					}
				}
				return obj("code", "0", "msg", "no such record").toString();
			}
			case "uploadCatEyeImg": return upload.containsKey("file") ? obj("code", "1", "msg", store("cateye", upload.get("file"))).toString() : code("0");
			case "getCatEyeFileFromServer": return obj("code", "1", "msg", base() + "/file/" + p(q, "serverPath")).toString();
			case "notifyServerDisconnectP2P":
			case "setRecordStateSafe":
			case "editFaceInfo":
			case "setPirSwitch":
			case "setPush":
			case "setPushInfo":
			case "setAlarmVicoe": {
				JsonObject c = catEyes.get(p(q, "sn"));
				if (c == null && q.containsKey("sn")) return obj("code", "0", "msg", "no such device").toString();
				if (c != null) for (Map.Entry<String, String> e : q.entrySet()) c.addProperty(name + "." + e.getKey(), e.getValue());
				return obj("code", "1", "msg", "").toString();
			}
			case "updateCatEyeInfo": {
				JsonObject c = catEyes.get(p(q, "sn"));
				if (c == null) return code("0");
				c.addProperty(p(q, "infoType"), p(q, "infoValue"));
				return code("1");
			}
			case "setPirLevel": {
				// posted by position, as CatEyePirSettingActivity calls it: the viewer's sn (deviceSubId),
				// its DID string (sn), the level; kept as getCatEyeInfo answers it (peepholePir)
				JsonObject c = catEyes.get(p(q, "deviceSubId"));
				if (c == null) return obj("code", "0", "msg", "no such device").toString();
				c.addProperty("peepholePir", p(q, "level"));
				return obj("code", "1", "msg", "").toString();
			}
			case "setBellLevel":
			case "setWallPaper": {
				// kept under the names getCatEyeInfo answers them (bells, wallpaper)
				JsonObject c = catEyes.get(p(q, "sn"));
				if (c == null) return obj("code", "0", "msg", "no such device").toString();
				String field = name.equals("setBellLevel") ? "bellLevel" : "wallPaper";
				c.addProperty(name.equals("setBellLevel") ? "bells" : "wallpaper", p(q, field));
				return obj("code", "1", "msg", p(q, field)).toString();
			}
			case "setPhone": {
				// the viewer's sn, the alarm number; kept under the name getCatEyeInfo answers it (phone)
				JsonObject c = catEyes.get(p(q, "sn"));
				if (c == null) return obj("code", "0", "msg", "no such device").toString();
				c.addProperty("phone", p(q, "phone"));
				return obj("code", "1", "msg", p(q, "phone")).toString();
			}
			default:
				return null;
		}
	}

	/* ------------------------------------------------------------------ NB lock service (/api, code 0 = ok) */

	private static String ok(JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 0);
		o.addProperty("msg", "");
		if (data != null) o.add("data", data);
		return o.toString();
	}

	private static String fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		o.addProperty("msg", msg);
		return o.toString();
	}

	private List<JsonObject> members(String deviceId) {
		List<JsonObject> list = nbMembers.get(deviceId);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			nbMembers.put(deviceId, list);
		}
		return list;
	}

	/** The NB device models: family (getSmokeModel's type), device type, model name. */
	private static final String[][] NB_MODELS = {{"l", "501", "NBS5"}, {"l", "502", "NBS7"}, {"l", "503", "NBS7_1"}, {"l", "504", "CMCC-D1"}};

	private String api(String name, Map<String, String> q) {
		String deviceId = p(q, "deviceId");
		switch (name) {
			case "refreshPushToken": return ok(null);
			// as UpdateRecordCreaterFragment reads it: code 1 registered, any other code not
			case "validateUserIsExist": return users.containsKey(p(q, "userPhone")) ? obj("code", "1", "msg", "").toString() : obj("code", "0", "msg", "account not registered").toString();
			case "getSmokeModel": {
				// the models of the family asked for ("l" the NB locks), by the type numbers DeviceDefineType gives them
				JsonArray a = new JsonArray();
				for (String[] m : NB_MODELS) if (m[0].equals(p(q, "type"))) a.add(obj("deviceType", m[1], "modelName", m[2]));
				return ok(a);
			}
			case "bindDeviceForV": {
				if (!users.containsKey(p(q, "username"))) return fail("account not registered");
				// the lock is also a device of the account (uType N, its IMEI as sn), one record, which
				// getAreaDataBySn lists in the owner's default room until it is moved
				Map<String, String> r = new HashMap<String, String>(q);
				r.put("sn", p(q, "verifyCode"));
				r.put("deviceId", p(q, "verifyCode"));
				JsonObject d = devices.get(toInt(s(addDevice(r, "N"), "deviceSubId")));
				d.addProperty("owner", p(q, "username"));
				d.addProperty("imei", p(q, "verifyCode"));
				d.addProperty("addTime", now());
				catEyes.put("nb-" + p(q, "verifyCode"), d);
				return ok(null);
			}
			case "deleteDeviceForV": {
				JsonObject d = catEyes.remove("nb-" + deviceId);
				if (d == null) return fail("no such device");
				removeDevice(d.get("deviceSubId").getAsInt());
				return ok(null);
			}
			case "queryDeviceDetails":
			case "getDeviceDetaile": {
				JsonObject d = catEyes.get("nb-" + deviceId);
				return d == null ? fail("no such device") : ok(d);
			}
			case "updateDeviceName": {
				JsonObject d = catEyes.get("nb-" + deviceId);
				if (d == null) return fail("no such device");
				d.addProperty("deviceName", p(q, "deviceName"));
				return ok(null);
			}
			case "shareDevice":
			case "addPassword": {
				if (!users.containsKey(p(q, "phone"))) return fail("account not registered");
				JsonObject m = obj("phone", p(q, "phone"), "uname", q.containsKey("uname") ? p(q, "uname") : p(q, "userName"),
						"gheraoPhone1", "", "gheraoPhone2", "");
				m.addProperty("memberId", nextId++);
				m.addProperty("keyId", members(deviceId).size() + 1);
				m.addProperty("isGherao", 0);
				members(deviceId).add(m);
				return ok(null);
			}
			case "listDeviceMember": {
				JsonArray a = new JsonArray();
				for (JsonObject m : members(deviceId)) a.add(m);
				return ok(a);
			}
			case "deleteDeviceMember":
			case "deleteDeviceForMember": {
				for (Iterator<JsonObject> it = members(deviceId).iterator(); it.hasNext(); ) if (s(it.next(), "phone").equals(p(q, "phone"))) it.remove();
				memberSpaces.keySet().removeIf(k -> k.startsWith(p(q, "phone") + "|" + deviceId + "|"));
				return ok(null);
			}
			case "loadDeviceMember": {
				for (List<JsonObject> list : nbMembers.values())
					for (JsonObject m : list)
						if (s(m, "memberId").equals(p(q, "memberId"))) {
							// the member's fields beside the code, as DeviceMemberDetailBean reads them
							JsonObject o = JsonParser.parseString(ok(null)).getAsJsonObject();
							for (Map.Entry<String, JsonElement> e : m.entrySet()) o.add(e.getKey(), e.getValue());
							o.addProperty("activationStatus", users.containsKey(s(m, "phone")) ? "已激活" : "未激活");
							return o.toString();
						}
				return fail("no such member");
			}
			case "loadMemberByKeyId": {
				for (JsonObject m : members(deviceId)) if (s(m, "keyId").equals(p(q, "keyId"))) return ok(m);
				return fail("no such key");
			}
			case "updateMemberByKeyId": {
				for (JsonObject m : members(deviceId))
					if (s(m, "keyId").equals(p(q, "keyId"))) {
						for (String k : new String[]{"phone", "uname", "gheraoPhone1", "gheraoPhone2"}) m.addProperty(k, p(q, k));
						m.addProperty("isGherao", toInt(p(q, "isGherao")));
						return ok(null);
					}
				return fail("no such key");
			}
			case "listGherao": {
				JsonArray a = new JsonArray();
				for (JsonObject m : members(deviceId)) if (m.get("isGherao").getAsInt() == 1) a.add(m);
				return ok(a);
			}
			case "deleteGherao": {
				for (JsonObject m : members(deviceId)) if (s(m, "keyId").equals(p(q, "keyId"))) m.addProperty("isGherao", 0);
				return ok(null);
			}
			case "listTemPassword": {
				JsonArray a = new JsonArray();
				List<JsonObject> list = tempPasswords.get(deviceId);
				if (list != null) for (JsonObject t : list) a.add(t);
				return ok(a);
			}
			case "deleteTemPassword": {
				List<JsonObject> list = tempPasswords.get(deviceId);
				if (list != null) for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) if (s(it.next(), "id").equals(p(q, "id"))) it.remove();
				return ok(null);
			}
			case "queryAllRecord": {
				// the lock's records of that type (and day, "time" yyyy-MM-dd), newest first, 20 a page from 1
				List<JsonObject> found = new ArrayList<JsonObject>();
				for (JsonObject r : nbRecords(deviceId))
					if (s(r, "type").equals(p(q, "type")) && (p(q, "time").isEmpty() || s(r, "date").equals(p(q, "time")))) found.add(0, r);
				JsonArray a = new JsonArray();
				int first = (Math.max(1, toInt(p(q, "page"))) - 1) * 20;
				for (int i = first; i < found.size() && i < first + 20; i++) a.add(found.get(i));
				return ok(a);
			}
			case "deleteRecord": {
				List<String> ids = java.util.Arrays.asList(p(q, "ids").split(","));
				for (List<JsonObject> list : nbRecords.values())
					for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) if (ids.contains(s(it.next(), "id"))) it.remove();
				return ok(null);
			}
			case "updateAlarmStatus": {
				for (JsonObject r : nbRecords(deviceId)) if (s(r, "id").equals(p(q, "id"))) r.addProperty("status", 1);
				return ok(null);
			}
			default:
				return null;
		}
	}
}
