/*
 * Stand-in for the app's SmartHomeServer, for tests and local runs. It listens on 127.0.0.1 only,
 * keeps users, houses, rooms, devices, panels, scenes, timers and sensor rules in memory, and
 * answers from what the app sent before. What only real devices would produce (the kits, zigbee
 * devices and panels a newly bound smart panel carries, sensor readings, security-log entries)
 * comes from a small data file, devices.json next to this class.
 */
package smarthomeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SmartHomeServer {

	private static final String PREFIX = "/SmartHomeServer/";
	private static final String DEFAULT_DATA = "stubs/smarthomeserver/devices.json";
	private static final String[] USER = {"userid", "nickname", "email", "photo"};
	private static final String[] HOUSE = {"houseid", "housename", "address", "remark", "userid", "createdate"};
	private static final String[] DEVICE = {"deviceid", "devicename", "deviceserial", "devicestatus", "devicetype", "macaddress", "roomid", "userid"};
	private static final String[] PANEL = {"createdate", "deleteflag", "deviceid", "devicetype", "panelid", "panelname", "panelstatus", "roomid", "updadata", "oper", "hour", "minute"};

	private final HttpServer server;
	private final JsonObject data;
	private final List<JsonObject> users = new ArrayList<>(), houses = new ArrayList<>(), rooms = new ArrayList<>(),
			devices = new ArrayList<>(), panels = new ArrayList<>(), scenes = new ArrayList<>(),
			timers = new ArrayList<>(), sensitives = new ArrayList<>();
	private int nextId = 1;

	private static class Refused extends RuntimeException {
		Refused(String message) { super(message); }
	}

	private SmartHomeServer(int port, String dataFile) throws IOException {
		File f = new File(dataFile);
		data = f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PREFIX, this::handle);
		server.start();
	}

	public static SmartHomeServer start(int port) {
		return start(port, DEFAULT_DATA);
	}

	public static SmartHomeServer start(int port, String dataFile) {
		try {
			return new SmartHomeServer(port, dataFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() { return server.getAddress().getPort(); }

	public String getHost() { return "http://127.0.0.1:" + getPort() + "/"; }

	public void stop() { server.stop(0); }

	public static void main(String[] args) {
		SmartHomeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DEFAULT_DATA);
		System.out.println("SmartHomeServer stand-in at " + s.getHost() + " (run the app with -Dsmarthome.host=" + s.getHost() + ")");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String li = null;
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && "logistics_interface".equals(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8)))
				li = URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
		}
		JsonElement in = li == null ? new JsonObject() : JsonParser.parseString(li);
		JsonObject reply;
		try {
			reply = answer(ex.getRequestURI().getPath().substring(PREFIX.length()), in);
		} catch (Refused r) {
			reply = no(r.getMessage(), null);
		}
		byte[] out = new Gson().toJson(reply == null ? no("Unknown action", null) : reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private JsonObject answer(String action, JsonElement body) {
		if (action.equals("mobilePanelAction!bind")) {
			for (JsonElement e : body.getAsJsonArray()) {
				JsonObject b = e.getAsJsonObject(), p = b.has("sceneid") ? key(s(b, "deviceid"), s(b, "panelid")) : panel(s(b, "deviceid"), s(b, "panelid"));
				JsonObject sc = b.has("sceneid") ? find(scenes, "sceneid", s(b, "sceneid"), "scene") : null;
				if (b.has("panelname")) p.addProperty("panelname", s(b, "panelname"));
				if (b.has("roomid")) {
					p.addProperty("roomid", s(b, "roomid"));
					p.remove("sceneid");
				}
				if (sc != null) {
					p.addProperty("sceneid", s(sc, "sceneid"));
					sc.addProperty("deviceid", s(b, "deviceid"));
					sc.addProperty("panelid", s(b, "panelid"));
				}
			}
			return ok(null);
		}
		JsonObject in = body.getAsJsonObject();
		String uid = s(in, "userid"), hid = s(in, "houseid"), did = s(in, "deviceid");
		switch (action) {
		// users
		case "mobileUserAction!register": {
			for (JsonObject u : users)
				for (String k : new String[]{"nickname", "email", "mobile"})
					if (s(in, k) != null && !s(in, k).isEmpty() && s(in, k).equals(s(u, k)))
						return no("This " + k + " is already registered", null);
			JsonObject u = pick(in, "nickname", "mobile", "email", "password");
			u.addProperty("userid", id());
			u.addProperty("photo", s(in, "photo") == null ? "" : s(in, "photo"));
			users.add(u);
			return ok(obj("user", user(u, "01")));
		}
		case "mobileUserAction!login": {
			JsonObject u = userByLogin(s(in, "loginname"));
			if (u == null) return no("Unknown user", null);
			if (!Objects.equals(s(u, "password"), s(in, "password"))) return no("Wrong password", null);
			JsonArray hs = new JsonArray();
			for (JsonObject h : houses)
				if (member(h, s(u, "userid"))) {
					JsonObject o = pick(h, HOUSE);
					o.add("rooms", list(rooms, "houseid", s(h, "houseid")));
					hs.add(o);
				}
			return ok(obj("user", user(u, "01"), "houses", hs));
		}
		case "mobileUserAction!retrieve":
			find(users, "email", s(in, "email"), "mail address");
			return ok(null);
		case "mobileUserAction!bind": {
			JsonObject sp = find(devices, "macaddress", s(in, "spmac"), "smart panel");
			addGuest(find(houses, "houseid", s(sp, "houseid"), "house"), find(users, "userid", uid, "user"));
			return ok(null);
		}
		case "mobileUserAction!bindPush": {
			JsonObject u = find(users, "userid", uid, "user");
			u.addProperty("baiduchannelid", s(in, "baiduchannelid"));
			u.addProperty("baiduuserid", s(in, "baiduuserid"));
			return ok(null);
		}
		// houses
		case "mobileHouseAction!add": {
			find(users, "userid", uid, "user");
			JsonObject h = pick(in, "housename", "address", "remark", "userid");
			h.addProperty("houseid", id());
			h.addProperty("createdate", now());
			houses.add(h);
			return ok(pick(h, HOUSE));
		}
		case "mobileHouseAction!update":
			find(houses, "houseid", hid, "house").addProperty("housename", s(in, "housename"));
			return ok(null);
		case "mobileHouseAction!delete": {
			JsonObject h = find(houses, "houseid", hid, "house");
			if (!Objects.equals(uid, s(h, "userid"))) {
				guests(h).remove(new JsonPrimitive(uid));
				return ok(null);
			}
			for (List<JsonObject> l : List.of(houses, rooms, devices, panels, scenes, timers, sensitives))
				l.removeIf(o -> hid.equals(s(o, "houseid")));
			return ok(null);
		}
		case "mobileHouseAction!transfer": {
			JsonObject u = userByLogin(s(in, "loginid"));
			if (u == null) return no("Unknown user " + s(in, "loginid"), null);
			JsonObject h = find(houses, "houseid", hid, "house");
			if (!Objects.equals(uid, s(h, "userid"))) return no("Only the house's manager can transfer it", null);
			// the other user becomes the manager, the former manager stays as a guest
			guests(h).remove(u.get("userid"));
			h.addProperty("userid", s(u, "userid"));
			addGuest(h, find(users, "userid", uid, "user"));
			return ok(null);
		}
		case "mobileHouseAction!selectList": {
			JsonArray hs = new JsonArray();
			for (JsonObject h : houses)
				if (member(h, uid)) hs.add(pick(h, HOUSE));
			return ok(obj("houses", hs));
		}
		case "mobileHouseAction!selectRoomList":
			if (first(houses, "houseid", hid) == null) return no("Unknown house", obj("roomList", new JsonArray()));
			return ok(obj("roomList", list(rooms, "houseid", hid)));
		case "mobileHouseAction!selectRoomAndDeviceList": {
			JsonArray rl = new JsonArray();
			for (JsonObject r : rooms)
				if (Objects.equals(hid, s(r, "houseid"))) {
					JsonObject o = r.deepCopy();
					o.add("devicePanels", list(panels, "roomid", s(r, "roomid"), PANEL));
					rl.add(o);
				}
			return ok(obj("roomList", rl));
		}
		case "mobileHouseAction!selectRoomAndSensorDeviceList": {
			JsonArray rl = new JsonArray();
			for (JsonObject r : rooms)
				if (Objects.equals(hid, s(r, "houseid"))) {
					JsonArray sensors = new JsonArray();
					int n = 0;
					for (JsonElement e : arr(data, "sensors")) {
						JsonObject o = e.getAsJsonObject().deepCopy();
						o.addProperty("sensorid", s(r, "roomid") + "0" + (++n));
						sensors.add(o);
					}
					rl.add(obj("roomid", s(r, "roomid"), "roomname", s(r, "roomname"), "sensors", sensors));
				}
			return ok(obj("roomList", rl));
		}
		case "mobileHouseAction!selectSecurityLog": {
			find(houses, "houseid", hid, "house").addProperty("safestatus", s(in, "safestatus"));
			JsonArray log = new JsonArray();
			for (JsonElement e : arr(data, "securityLog")) // safestatus "1": only the "0100" (open) entries
				if (!"1".equals(s(in, "safestatus")) || "0100".equals(s(e.getAsJsonObject(), "status"))) log.add(e);
			return ok(obj("securityList", log));
		}
		case "mobileHouseAction!selectUserList": {
			JsonObject h = find(houses, "houseid", hid, "house");
			JsonArray ul = new JsonArray();
			ul.add(user(find(users, "userid", s(h, "userid"), "user"), "01"));
			for (JsonElement g : guests(h))
				ul.add(user(find(users, "userid", g.getAsString(), "user"), "00"));
			return ok(obj("userList", ul));
		}
		// rooms
		case "mobileRoomAction!add": {
			find(houses, "houseid", hid, "house");
			JsonObject r = pick(in, "houseid", "userid", "roomname", "roomtype");
			r.addProperty("roomid", id());
			stamp(r, uid, true);
			rooms.add(r);
			return ok(r);
		}
		case "mobileRoomAction!update": {
			JsonObject r = find(rooms, "roomid", s(in, "roomid"), "room");
			r.addProperty("roomname", s(in, "roomname"));
			if (in.has("roomtype")) r.addProperty("roomtype", s(in, "roomtype"));
			stamp(r, uid, false);
			return ok(null);
		}
		case "mobileRoomAction!delete": {
			String rid = s(find(rooms, "roomid", s(in, "roomid"), "room"), "roomid");
			rooms.removeIf(o -> rid.equals(s(o, "roomid")));
			for (List<JsonObject> l : List.of(devices, panels))
				for (JsonObject o : l)
					if (rid.equals(s(o, "roomid"))) o.addProperty("roomid", "-1");
			return ok(null);
		}
		case "mobileRoomAction!detail":
			return ok(find(rooms, "roomid", s(in, "roomid"), "room"));
		case "mobileRoomAction!selectSensorRoomListByHouseid":
			return ok(obj("rooms", list(rooms, "houseid", hid)));
		// devices
		case "mobileDeviceAction!bindsp": {
			JsonObject room = first(rooms, "roomid", s(in, "roomid"));
			String house = s(find(houses, "houseid", hid == null && room != null ? s(room, "houseid") : hid, "house"), "houseid");
			if (first(devices, "macaddress", s(in, "macaddress")) != null) return no("This smart panel is already bound", null);
			JsonObject fields = pick(in, "devicename", "deviceserial", "devicetype", "macaddress", "roomid", "userid");
			if (!fields.has("devicetype")) fields.addProperty("devicetype", "01");
			JsonObject d = addDevice(fields, null, "sp", house, data.has("sp") ? data.getAsJsonObject("sp") : null);
			return ok(pick(d, DEVICE));
		}
		case "mobileDeviceAction!bind": {
			JsonObject parent = s(in, "parentdeviceid") != null ? first(devices, "deviceid", s(in, "parentdeviceid"))
					: first(devices, "macaddress", s(in, "spmacaddress"));
			if (parent == null) return no("No smart panel or kit to bind this device to", null);
			String kind = "sp".equals(s(parent, "kind")) ? "kit" : "zig";
			JsonObject t = null;
			if (data.has("sp"))
				for (JsonElement k : arr(data.getAsJsonObject("sp"), "devices")) {
					if (kind.equals("kit") && t == null && Objects.equals(s(in, "devicetype"), s(k.getAsJsonObject(), "devicetype"))) t = k.getAsJsonObject();
					for (JsonElement z : arr(k.getAsJsonObject(), "devices"))
						if (kind.equals("zig") && t == null && Objects.equals(s(in, "devicetype"), s(z.getAsJsonObject(), "devicetype"))) t = z.getAsJsonObject();
				}
			JsonObject d = addDevice(pick(in, "devicename", "deviceserial", "devicetype", "macaddress", "roomid", "userid", "ssid", "wifipassword"),
					parent, kind, s(parent, "houseid"), t);
			return ok(pick(d, DEVICE));
		}
		case "mobileDeviceAction!delete":
			removeDevice(s(find(devices, "deviceid", did, "device"), "deviceid"));
			return ok(null);
		case "mobileDeviceAction!getlateststate": {
			JsonObject o = pick(find(devices, "deviceid", did, "device"), DEVICE);
			o.add("panelList", list(panels, "deviceid", did, PANEL));
			return ok(o);
		}
		case "mobileDeviceAction!update": {
			JsonObject d = did != null ? find(devices, "deviceid", did, "device") : find(devices, "deviceserial", s(in, "deviceserial"), "device");
			if (in.has("devicename")) d.addProperty("devicename", s(in, "devicename"));
			if (in.has("roomid")) {
				d.addProperty("roomid", s(in, "roomid"));
				for (JsonObject p : panels)
					if (s(d, "deviceid").equals(s(p, "deviceid"))) p.addProperty("roomid", s(in, "roomid"));
			}
			return ok(null);
		}
		case "mobileDeviceAction!sendopercommand":
			command(find(devices, "deviceid", did, "device"), s(in, "oper"));
			return ok(null);
		case "mobileDeviceAction!selectSpList": {
			JsonArray dl = new JsonArray();
			for (JsonObject d : devices)
				if ("sp".equals(s(d, "kind")) && Objects.equals(hid, s(d, "houseid"))) dl.add(pick(d, DEVICE));
			return ok(obj("deviceList", dl));
		}
		case "mobileDeviceAction!selectZigList":
		case "mobileDeviceAction!selectDeviceList":
			return ok(obj("deviceList", list(devices, "parentdeviceid", did, DEVICE)));
		case "mobileDeviceAction!selectDeviceListByHouseid": {
			JsonArray dl = new JsonArray();
			for (JsonObject d : devices)
				if ("zig".equals(s(d, "kind")) && Objects.equals(hid, s(d, "houseid"))) dl.add(pick(d, DEVICE));
			return ok(obj("deviceList", dl));
		}
		case "mobileDeviceAction!detail": {
			JsonObject d = find(devices, "deviceid", did, "device"), r = first(rooms, "roomid", s(d, "roomid"));
			return ok(obj("roomid", s(d, "roomid"), "roomname", r == null ? "" : s(r, "roomname"), "devicename", s(d, "devicename"),
					"panelList", list(panels, "deviceid", did, "deviceid", "houseid", "panelid", "panelname", "roomid", "sceneid"),
					"sceneList", scenes(list(scenes, "deviceid", did))));
		}
		case "mobileDeviceAction!bindtimercontrol": {
			JsonObject p = panel(did, s(in, "panelid"));
			for (String k : new String[]{"oper", "hour", "minute"}) // a cleared timer keeps the panels' default time "0"
				if (!"1".equals(s(in, "deleteflag"))) p.addProperty(k, s(in, k));
				else if (k.equals("oper")) p.remove(k);
				else p.addProperty(k, "0");
			return ok(null);
		}
		case "mobileDeviceAction!checkDeviceCount": {
			int n = count(s(find(devices, "macaddress", s(in, "macaddress"), "device"), "deviceid"));
			if (n < Integer.parseInt(s(in, "devicecount")))
				return no("Only " + n + " of " + s(in, "devicecount") + " devices have reported so far", null);
			return ok(obj("devicecount", String.valueOf(n)));
		}
		// scenes
		case "mobileSceneAction!add": {
			if (s(in, "scenename") == null || s(in, "scenename").trim().isEmpty()) return no("Please enter a scene name", null);
			for (JsonObject o : scenes) // a key runs one scene: a new one replaces the key's old one
				if (did != null && did.equals(s(o, "deviceid")) && Objects.equals(s(in, "panelid"), s(o, "panelid"))) {
					o.remove("deviceid");
					o.remove("panelid");
				}
			JsonObject sc = pick(in, "scenename", "sceneimg", "userid", "houseid", "deviceid", "panelid", "devices");
			sc.addProperty("sceneid", id());
			sc.addProperty("scenestatus", "0");
			sc.addProperty("deleteflag", "0");
			stamp(sc, uid, true);
			scenes.add(sc);
			if (first(devices, "deviceid", did) != null && in.has("panelid"))
				key(did, s(in, "panelid")).addProperty("sceneid", s(sc, "sceneid"));
			return ok(scene(sc));
		}
		case "mobileSceneAction!update": {
			JsonObject sc = find(scenes, "sceneid", s(in, "sceneid"), "scene");
			if (in.has("scenename") && s(in, "scenename").trim().isEmpty()) return no("Please enter a scene name", null);
			for (String k : new String[]{"scenename", "houseid", "scenestatus", "sceneimg", "deviceid", "panelid", "devices"})
				if (in.has(k)) sc.add(k, in.get(k));
			stamp(sc, uid, false);
			return ok(null);
		}
		case "mobileSceneAction!delete": {
			String sid = s(find(scenes, "sceneid", s(in, "sceneid"), "scene"), "sceneid");
			scenes.removeIf(o -> sid.equals(s(o, "sceneid")));
			for (JsonObject p : panels)
				if (sid.equals(s(p, "sceneid"))) p.remove("sceneid");
			return ok(null);
		}
		case "mobileSceneAction!sendcommand":
			for (JsonElement e : arr(find(scenes, "sceneid", s(in, "sceneid"), "scene"), "devices")) {
				JsonObject d = first(devices, "deviceid", s(e.getAsJsonObject(), "deviceid"));
				if (d != null) command(d, s(e.getAsJsonObject(), "operation"));
			}
			return ok(null);
		case "mobileSceneAction!selectUserScenes": {
			JsonArray sl = new JsonArray();
			for (JsonObject sc : scenes)
				if (hid != null ? hid.equals(s(sc, "houseid")) : Objects.equals(uid, s(sc, "userid"))) sl.add(sc.deepCopy());
			return ok(obj("scenes", scenes(sl)));
		}
		case "mobileSceneAction!selectSceneDevices": {
			JsonObject sc = find(scenes, "sceneid", s(in, "sceneid"), "scene");
			JsonArray dl = new JsonArray();
			for (JsonElement e : arr(sc, "devices")) {
				JsonObject b = e.getAsJsonObject(), d = first(devices, "deviceid", s(b, "deviceid"));
				if (d == null) continue;
				JsonObject o = pick(d, "deviceid", "devicename", "deviceserial", "devicetype", "macaddress", "parentdeviceid", "roomid", "ssid", "wifipassword");
				JsonObject p = null; // the device's panel the operation selects (see command)
				for (JsonObject q : panels)
					if (p == null && s(d, "deviceid").equals(s(q, "deviceid")) && (s(q, "select") == null || String.valueOf(s(b, "operation")).trim().startsWith(s(q, "select")))) p = q;
				if (p != null) {
					o.addProperty("devicetype", s(p, "devicetype"));
					o.addProperty("panelname", s(p, "panelname"));
				}
				o.add("oper", b.get("operation"));
				o.add("delaytime", b.get("delaytime"));
				o.addProperty("sceneid", s(sc, "sceneid"));
				o.addProperty("deleteflag", "0");
				for (String k : new String[]{"createby", "createdate", "updateby", "updatedate"})
					o.add(k, sc.get(k));
				dl.add(o);
			}
			return ok(obj("devices", dl));
		}
		// timers and sensor rules
		case "mobileTimerAction!selectList":
			return ok(obj("times", list(timers, "houseid", hid)));
		case "mobileTimerAction!bind":
			return bindRule(timers, "timerid", "timer", in);
		case "mobileSensitiveAction!selectList":
			return ok(obj("sensitives", list(sensitives, "houseid", hid)));
		case "mobileSensitiveAction!bind":
			return bindRule(sensitives, "sensitiveid", "sensor rule", in);
		default:
			return null;
		}
	}

	/** Adds a device under parent (null for a smart panel) with the children and panels its data-file template carries. */
	private JsonObject addDevice(JsonObject d, JsonObject parent, String kind, String houseid, JsonObject t) {
		d.addProperty("deviceid", id());
		d.addProperty("devicestatus", "1");
		d.addProperty("houseid", houseid);
		d.addProperty("kind", kind);
		if (!d.has("roomid")) d.addProperty("roomid", "-1");
		if (parent != null) {
			d.addProperty("parentdeviceid", s(parent, "deviceid"));
			if (!d.has("userid")) d.add("userid", parent.get("userid"));
		}
		devices.add(d);
		if (t == null) return d;
		for (JsonElement e : arr(t, "devices")) {
			JsonObject c = e.getAsJsonObject();
			addDevice(pick(c, "devicename", "deviceserial", "devicetype", "macaddress"), d, "sp".equals(kind) ? "kit" : "zig", houseid, c);
		}
		int n = 0;
		for (JsonElement e : arr(t, "panels")) {
			JsonObject p = pick(e.getAsJsonObject(), "panelname", "devicetype", "panelstatus", "select", "bytes");
			p.addProperty("panelid", String.valueOf(++n));
			p.addProperty("deviceid", s(d, "deviceid"));
			p.addProperty("houseid", houseid);
			p.addProperty("roomid", s(d, "roomid"));
			p.addProperty("deleteflag", "0");
			p.addProperty("createdate", now());
			p.addProperty("updadata", now());
			if (!p.has("panelstatus")) p.addProperty("panelstatus", "00");
			p.addProperty("hour", "0");
			p.addProperty("minute", "0");
			panels.add(p);
		}
		return d;
	}

	private void removeDevice(String id) {
		for (JsonObject c : new ArrayList<>(devices))
			if (id.equals(s(c, "parentdeviceid"))) removeDevice(s(c, "deviceid"));
		devices.removeIf(o -> id.equals(s(o, "deviceid")));
		panels.removeIf(o -> id.equals(s(o, "deviceid")));
	}

	private int count(String id) {
		int n = 0;
		for (JsonObject c : devices)
			if (id.equals(s(c, "parentdeviceid"))) n += 1 + count(s(c, "deviceid"));
		return n;
	}

	/**
	 * The last hex byte of a command is the new panel status ("0x01 0x00 0x32" gives "32"). A panel
	 * whose data-file entry has a "select" prefix takes only commands that start with it; the others
	 * of the device take every command. A panel whose entry has "bytes" keeps a status of several
	 * bytes: a command sets only the byte that "bytes" gives for its first code ("04 19" sets the
	 * air conditioner's temperature byte to 19).
	 */
	private void command(JsonObject d, String oper) {
		if (oper == null) return;
		String[] t = oper.trim().split("\\s+");
		String st = t[t.length - 1].replaceFirst("^0[xX]", "");
		if (st.isEmpty()) return;
		if (st.length() == 1) st = "0" + st;
		for (JsonObject p : panels)
			if (s(d, "deviceid").equals(s(p, "deviceid")) && (s(p, "select") == null || oper.trim().startsWith(s(p, "select")))) {
				JsonObject bytes = p.getAsJsonObject("bytes");
				if (bytes == null) p.addProperty("panelstatus", st);
				else if (bytes.has(t[0])) {
					int i = 2 * bytes.get(t[0]).getAsInt();
					p.addProperty("panelstatus", new StringBuilder(s(p, "panelstatus")).replace(i, i + 2, st.toUpperCase()).toString());
				}
			}
	}

	/** Timers and sensor rules of a stored house: id "-1" adds one, another id replaces the stored one. */
	private JsonObject bindRule(List<JsonObject> l, String key, String what, JsonObject in) {
		find(houses, "houseid", s(in, "houseid"), "house");
		JsonObject r = in.deepCopy();
		if ("-1".equals(s(in, key)) || !in.has(key)) {
			r.addProperty(key, id());
			l.add(r);
		} else {
			l.set(l.indexOf(find(l, key, s(in, key), what)), r);
		}
		return ok(obj(key, s(r, key)));
	}

	/** The panel of a device; a device without panels (a scene panel) has keys but keeps no panel state, so any key of it gives a throwaway object. */
	private JsonObject panel(String deviceid, String panelid) {
		for (JsonObject p : panels)
			if (Objects.equals(deviceid, s(p, "deviceid")) && Objects.equals(panelid, s(p, "panelid"))) return p;
		if (first(panels, "deviceid", deviceid) == null && first(devices, "deviceid", deviceid) != null) return new JsonObject();
		throw new Refused("Unknown panel " + panelid + " of device " + deviceid);
	}

	/** The key of a device that a scene is bound to: a scene panel's keys have no panel until then. */
	private JsonObject key(String deviceid, String panelid) {
		for (JsonObject p : panels)
			if (Objects.equals(deviceid, s(p, "deviceid")) && Objects.equals(panelid, s(p, "panelid"))) return p;
		JsonObject d = find(devices, "deviceid", deviceid, "device");
		JsonObject p = obj("deviceid", deviceid, "panelid", panelid, "houseid", s(d, "houseid"), "devicetype", s(d, "devicetype"), "panelstatus", "00", "deleteflag", "0");
		panels.add(p);
		return p;
	}

	private JsonObject userByLogin(String name) {
		for (JsonObject u : users)
			for (String k : new String[]{"nickname", "email", "mobile"})
				if (name != null && name.equals(s(u, k))) return u;
		return null;
	}

	private JsonObject user(JsonObject u, String housetypeid) {
		JsonObject o = pick(u, USER);
		o.addProperty("housetypeid", housetypeid);
		// The photo is kept as uploaded (the image in Base64) and sent Base64-encoded once more:
		// the app's login decodes it twice (LoginServiceImpl, then CommonUtils.base64toFile).
		if (o.has("photo")) o.addProperty("photo", java.util.Base64.getEncoder().encodeToString(s(o, "photo").getBytes(StandardCharsets.UTF_8)));
		return o;
	}

	private JsonObject scene(JsonObject sc) {
		JsonObject o = sc.deepCopy();
		o.remove("devices");
		return o;
	}

	/** Scenes as the app reads them: without the devices list kept for selectSceneDevices. */
	private static JsonArray scenes(JsonArray a) {
		for (JsonElement e : a)
			e.getAsJsonObject().remove("devices");
		return a;
	}

	private void addGuest(JsonObject h, JsonObject u) {
		if (!member(h, s(u, "userid"))) guests(h).add(u.get("userid"));
	}

	private JsonArray guests(JsonObject h) {
		if (!h.has("guests")) h.add("guests", new JsonArray());
		return h.getAsJsonArray("guests");
	}

	private boolean member(JsonObject h, String uid) {
		return uid != null && (uid.equals(s(h, "userid")) || guests(h).contains(new JsonPrimitive(uid)));
	}

	private void stamp(JsonObject o, String uid, boolean created) {
		if (created) {
			o.addProperty("createby", uid);
			o.addProperty("createdate", now());
		}
		o.addProperty("updateby", uid);
		o.addProperty("updatedate", now());
	}

	private String id() { return String.valueOf(nextId++); }

	private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	private static String s(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
	}

	private static JsonArray arr(JsonObject o, String k) {
		return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			if (o.has(k) && !o.get(k).isJsonNull()) r.add(k, o.get(k).deepCopy());
		return r;
	}

	/** Copies of the entries whose key equals value, cut to keys when keys are given. */
	private static JsonArray list(List<JsonObject> l, String key, String value, String... keys) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l)
			if (value != null && value.equals(s(o, key))) a.add(keys.length == 0 ? o.deepCopy() : pick(o, keys));
		return a;
	}

	private static JsonObject first(List<JsonObject> l, String key, String value) {
		for (JsonObject o : l)
			if (value != null && value.equals(s(o, key))) return o;
		return null;
	}

	private static JsonObject find(List<JsonObject> l, String key, String value, String what) {
		JsonObject o = first(l, key, value);
		if (o == null) throw new Refused("Unknown " + what + (value == null ? "" : " " + value));
		return o;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] instanceof JsonElement) o.add((String) kv[i], (JsonElement) kv[i + 1]);
			else if (kv[i + 1] != null) o.addProperty((String) kv[i], (String) kv[i + 1]);
		return o;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject o = obj("status", "0", "code", "0", "message", "OK");
		if (data != null) o.add("resultData", data);
		return o;
	}

	private static JsonObject no(String message, JsonElement data) {
		JsonObject o = obj("status", "-1", "code", "-1", "message", message);
		if (data != null) o.add("resultData", data);
		return o;
	}
}
