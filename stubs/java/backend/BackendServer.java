/*
 * Stand-in for the app's remote API: the real server is not available here. It keeps what the app
 * sends and answers from that and from the data file stubs/backend-data.json (no canned answers).
 * Every backend host name points at 127.0.0.1 through stubs/hosts; calls are told apart by the last
 * segment of the path, parameters come from the query string or the POST form body (UTF-8).
 * Alone: java -Djdk.net.hosts.file=stubs/hosts -cp <classes>:<gson.jar> backend.BackendServer
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
	/** 爆料列表的数据源，Baoliao.ashx 收到的爆料加在它的最前面 */
	private static final String TIPS_SOURCE = "201363171256ET47825620ER7631323";
	/** 文章页里图片地址所用的程序标示 */
	private static final String PROG_CODE = "ET47825620ER763";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Object lock = new Object();

	private static HttpServer server;
	private static ExecutorService executor;
	/** 数据文件的内容（首次启动时读入），收到的评论和爆料也记在里面 */
	private static JsonObject data;
	/** 各接口收到的参数，按到达顺序 */
	private static final Map<String, List<Map<String, String>>> kept = new LinkedHashMap<String, List<Map<String, String>>>();
	private static int nextId;

	/** 一个回答：状态码、类型和内容 */
	private static final class Answer {
		final int status;
		final String type;
		final byte[] body;

		Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Answer json(Object value) {
			String s = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
			return new Answer(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Answer text(int status, String s) {
			return new Answer(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Answer html(int status, String title, String body) {
			String s = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
					+ esc(title) + "</title></head><body>" + body + "</body></html>";
			return new Answer(status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Starts the server on 127.0.0.1, port 80 (system property backend.port overrides). Does nothing
	 * when it already runs here, or when the port is taken (then another backend is assumed).
	 */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		synchronized (lock) {
			if (data == null) {
				load();
			}
		}
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(executor);
		s.createContext("/", BackendServer::handle);
		s.start();
		server = s;
	}

	/** Stops the server; what it keeps stays for the next start. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println(server != null ? "backend on http://127.0.0.1:" + port() + "/"
				: "port " + port() + " is taken; another backend is assumed");
	}

	private static int port() {
		return Integer.getInteger("backend.port", 80);
	}

	private static void load() {
		String path = System.getProperty("backend.data", "stubs/backend-data.json");
		try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Map.Entry<String, JsonElement> source : data.getAsJsonObject("sources").entrySet()) {
			for (JsonElement item : source.getValue().getAsJsonArray()) {
				nextId = Math.max(nextId, item.getAsJsonObject().get("Id").getAsInt() + 1);
			}
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		Answer a;
		try {
			Map<String, String> p = params(ex);
			String path = ex.getRequestURI().getPath();
			int images = path.indexOf("/images/");
			if (images >= 0) {
				a = picture(path.substring(images + "/images/".length()));
			} else {
				synchronized (lock) {
					a = answer(path.substring(path.lastIndexOf('/') + 1), p);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			a = Answer.text(500, "error");
		}
		ex.getResponseHeaders().set("Content-Type", a.type);
		ex.sendResponseHeaders(a.status, a.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(a.body);
		}
	}

	/** 按接口名回答，调用时持有 lock */
	private static Answer answer(String name, Map<String, String> p) {
		switch (name) {
		case "GetDbSourceInfor.ashx":
			return listPage(p);
		case "GetPicInfo.ashx": {
			JsonObject result = new JsonObject();
			JsonElement pics = data.getAsJsonObject("pictures").get(value(p, "ID"));
			result.add("list", pics != null ? pics : new JsonArray());
			return Answer.json(result);
		}
		case "CommentList.ashx": {
			JsonElement list = data.getAsJsonObject("comments").get(value(p, "inforID"));
			return Answer.json(list != null ? list : new JsonArray());
		}
		case "Comment.ashx":
			return comment(name, p);
		case "VipUserRegister.ashx":
			return register(name, p);
		case "VipUserLogin.ashx":
			return login(p);
		case "Baoliao.ashx":
			return tip(name, p);
		case "Message.ashx":
		case "AppInit.ashx":
		case "Appload.ashx":
			keep(name, p);
			return Answer.text(200, "1");
		case "Client_Version.ashx":
			return Answer.text(200, data.get("latestVersion").getAsString());
		case "appUpd.ashx":
			return Answer.text(200, data.get("appUpd").getAsString());
		case "InfoView.aspx":
			return itemPage(findItem("Iid", value(p, "iid")));
		case "VideoView.aspx":
		case "PassbookView.aspx":
			// 视频和 PassBook 网格把信息的 Id 作为 iid 传来
			return itemPage(findItem("Id", value(p, "iid")));
		case "SinglePageInfo.aspx":
			return Answer.html(200, "关于我们", "<h3>关于我们</h3><p>" + esc(data.get("about").getAsString()) + "</p>");
		case "kept":
			return Answer.json(kept(value(p, "name")));
		default:
			return Answer.text(404, "error");
		}
	}

	/** 数据源的一页：pageIndex 从 0 起（缺省 0），每页 pageSize 条（缺省全部） */
	private static Answer listPage(Map<String, String> p) {
		JsonArray page = new JsonArray();
		JsonArray items = source(value(p, "sourceID"));
		if (items != null) {
			int size = number(p, "pageSize", items.size());
			int from = number(p, "pageIndex", 0) * size;
			for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) {
				page.add(items.get(i));
			}
		}
		JsonObject result = new JsonObject();
		result.add("list", page);
		return Answer.json(result);
	}

	/** 记下评论（最新的在前），该信息的跟帖数加一 */
	private static Answer comment(String name, Map<String, String> p) {
		keep(name, p);
		String inforID = value(p, "inforID");
		JsonObject c = new JsonObject();
		c.addProperty("username", value(p, "username"));
		c.addProperty("content", value(p, "content"));
		c.addProperty("adddate", now());
		JsonObject comments = data.getAsJsonObject("comments");
		comments.add(inforID, prepend(c, comments.getAsJsonArray(inforID)));
		JsonObject item = findItem("Iid", inforID);
		if (item != null) {
			item.addProperty("Pnum", String.valueOf(Integer.parseInt(item.get("Pnum").getAsString()) + 1));
		}
		return Answer.text(200, "1");
	}

	/** 注册会员：新会员的 id 是其序号（从 1 起），用户名已占用 -1，缺用户名或密码 0 */
	private static Answer register(String name, Map<String, String> p) {
		String vipName = value(p, "vipName");
		if (vipName.isEmpty() || value(p, "vipPwd").isEmpty()) {
			return Answer.text(200, "0");
		}
		for (Map<String, String> member : kept(name)) {
			if (vipName.equals(member.get("vipName"))) {
				return Answer.text(200, "-1");
			}
		}
		keep(name, p);
		return Answer.text(200, String.valueOf(kept(name).size()));
	}

	/** 登录：用户名和密码摘要都对上时回答会员 id，否则 0 */
	private static Answer login(Map<String, String> p) {
		List<Map<String, String>> members = kept("VipUserRegister.ashx");
		for (int i = 0; i < members.size(); i++) {
			Map<String, String> member = members.get(i);
			if (value(p, "vipName").equals(member.get("vipName")) && value(p, "vipPwd").equals(member.get("vipPwd"))) {
				return Answer.text(200, String.valueOf(i + 1));
			}
		}
		return Answer.text(200, "0");
	}

	/** 记下爆料，并把它加在爆料列表的最前面 */
	private static Answer tip(String name, Map<String, String> p) {
		String title = value(p, "title");
		String content = value(p, "content");
		if (title.isEmpty() || content.isEmpty()) {
			return Answer.text(200, "0");
		}
		keep(name, p);
		JsonObject item = new JsonObject();
		int id = nextId++;
		item.addProperty("Id", id);
		item.addProperty("Iid", "t" + id);
		item.addProperty("Title", title);
		item.addProperty("Pic", "");
		item.addProperty("Pnum", "0");
		item.addProperty("Info", content);
		item.addProperty("Addtime", now());
		item.addProperty("Content", content);
		data.getAsJsonObject("sources").add(TIPS_SOURCE, prepend(item, source(TIPS_SOURCE)));
		return Answer.text(200, "1");
	}

	/** 文章页：标题、时间、图片（点击时调用 selmevia.showPic）和正文 */
	private static Answer itemPage(JsonObject item) {
		if (item == null) {
			return Answer.html(404, "没有找到", "<p>没有找到这条信息</p>");
		}
		String title = item.get("Title").getAsString();
		String pic = item.get("Pic").getAsString();
		StringBuilder body = new StringBuilder();
		body.append("<h3>").append(esc(title)).append("</h3><p>").append(esc(item.get("Addtime").getAsString())).append("</p>");
		if (!pic.isEmpty()) {
			body.append("<img src=\"/app/").append(PROG_CODE).append("/images/").append(esc(pic))
					.append("\" width=\"100%\" onclick=\"selmevia.showPic(this.src)\"/>");
		}
		body.append("<p>").append(esc(item.get("Content").getAsString())).append("</p>");
		return Answer.html(200, title, body.toString());
	}

	/** 图片：由名字的散列取一种颜色的 PNG，120x120/ 下是缩略图 */
	private static Answer picture(String name) {
		boolean thumb = name.startsWith("120x120/");
		if (thumb) {
			name = name.substring("120x120/".length());
		}
		if (name.isEmpty()) {
			return Answer.text(404, "error");
		}
		int width = thumb ? 120 : 320;
		int height = thumb ? 120 : 213;
		int h = name.hashCode();
		int rgb = (64 + (h >>> 16 & 0x9f)) << 16 | (64 + (h >>> 8 & 0x9f)) << 8 | (64 + (h & 0x9f));
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, rgb);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Answer(200, "image/png", out.toByteArray());
	}

	/** 新数组：element 在前，其后是 rest（可为 null）的各项 */
	private static JsonArray prepend(JsonElement element, JsonArray rest) {
		JsonArray list = new JsonArray();
		list.add(element);
		if (rest != null) {
			list.addAll(rest);
		}
		return list;
	}

	private static JsonArray source(String sourceID) {
		return data.getAsJsonObject("sources").getAsJsonArray(sourceID);
	}

	/** 按给定字段（Iid 或 Id，都不重复）的值找信息 */
	private static JsonObject findItem(String key, String value) {
		for (Map.Entry<String, JsonElement> source : data.getAsJsonObject("sources").entrySet()) {
			for (JsonElement item : source.getValue().getAsJsonArray()) {
				if (value.equals(item.getAsJsonObject().get(key).getAsString())) {
					return item.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static void keep(String name, Map<String, String> p) {
		kept(name).add(p);
	}

	private static List<Map<String, String>> kept(String name) {
		return kept.computeIfAbsent(name, k -> new ArrayList<Map<String, String>>());
	}

	private static String value(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static int number(Map<String, String> p, String key, int otherwise) {
		try {
			return Integer.parseInt(value(p, key).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 查询串和表单里的参数，按出现顺序 */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		InputStream in = ex.getRequestBody();
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (!pair.isEmpty()) {
				p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
