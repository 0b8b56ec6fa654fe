// Stand-in for the broadcaster's servers: the SOAP 1.1 web service WKHB_API.asmx and the web, notice,
// phone-number and media hosts the app reaches. An in-process JDK HttpServer on a free loopback port
// that the JVM's http.proxyHost/http.proxyPort point at, so the app's URLs stay as written. Every
// answer is computed from stubserver/data.json and from what earlier calls stored.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class WebServiceStub {
	public static final String LOOPBACK = "127.0.0.1";
	static final String NS = "http://media.example/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final int PAGESIZE = 9;
	static final String[] PROG = { "progId", "progName", "picUrl", "totalScore", "totalClick", "updatePart", "totalpart" };

	/** The data file as loaded (with derived URLs filled in); a test may read or change it. */
	public final JsonObject data;
	/** Port of the FTP server that GetFtpInfo names. */
	public int ftpPort;
	/** Every ranged media request so far, as "path Range-header". */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
	/** While set, a media answer begun then stalls after its first 64 KB until this is counted down (a slow line). */
	public volatile CountDownLatch mediaHold;
	/** Files a test provides, served as they are at their path (e.g. a real signed apk). */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** Micro videos that AddVedioInfo took, newest first; a test may read them. */
	public final List<JsonObject> uploads = new ArrayList<JsonObject>();

	private final HttpServer server;
	private final ExecutorService executor;
	private final Set<String> media = new HashSet<String>();
	private final Map<String, String> orders = new HashMap<String, String>();
	private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private final Map<String, Integer> adClicks = new HashMap<String, Integer>();
	private final Map<String, String> pushFlags = new HashMap<String, String>();
	private final List<String> shortUrls = new ArrayList<String>();

	public static WebServiceStub start() throws IOException {
		WebServiceStub stub = new WebServiceStub();
		System.setProperty("http.proxyHost", LOOPBACK);
		System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
		return stub;
	}

	private WebServiceStub() throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(WebServiceStub.class.getClassLoader()
				.getResourceAsStream("stubserver/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonObject p : list("programmes")) {
			String id = s(p, "progId");
			def(p, "picUrl", "http://media.example/pic/p" + id + ".jpg");
			def(p, "picUrl2", "http://media.example/pic/p" + id + "b.jpg");
			def(p, "videoUrl", "http://media.example/vod/p" + id + "_1.mp4");
			def(p, "updatePart", "1");
			def(p, "totalpart", s(p, "updatePart"));
		}
		for (JsonObject c : list("companies")) {
			def(c, "typeImg", "http://media.example/pic/c" + s(c, "typeid") + ".jpg");
		}
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("comments").entrySet()) {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonElement c : e.getValue().getAsJsonArray()) {
				l.add(c.getAsJsonObject().deepCopy());
			}
			comments.put(e.getKey(), l);
		}
		collect(data);
		server = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "WebServiceStub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Leaves the proxy settings in place, so requests fail here instead of leaving the machine. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Subscribes a number (plain digits): the billing methods then answer isOrder "10". */
	public synchronized void markOrdered(String mobile) {
		orders.put(mobile, "10");
	}

	/** Puts a number (plain digits) on the free trial: the billing methods answer isOrder "0". */
	public synchronized void markTrial(String mobile) {
		orders.put(mobile, "0");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			byte[] file = files.get(path);
			if (file != null) {
				ex.sendResponseHeaders(200, file.length);
				ex.getResponseBody().write(file);
				return;
			}
			if (media.contains(path)) {
				media(ex, path);
				return;
			}
			synchronized (this) {
				route(ex, path, body);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=utf-8", e.toString());
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String path, byte[] body) throws IOException {
		String ip = ex.getRemoteAddress().getAddress().getHostAddress();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		if (path.endsWith(".asmx")) {
			soap(ex, body, ip);
		} else if (path.equals(URI.create(s(data, "catchUrl")).getPath())) {
			send(ex, 200, "text/plain; charset=utf-8", base64(s(data, "catchMobile")));
		} else if (path.endsWith("/GetMessageInfoV5.aspx")) {
			String notice = s(data, "notice");
			send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Notice><message>"
					+ esc(notice.isEmpty() ? "0" : notice) + "</message></Notice>");
		} else if (path.equals("/iphone/feedback.aspx") && "POST".equals(ex.getRequestMethod())) {
			Map<String, String> f = query(new String(body, StandardCharsets.UTF_8));
			String memo = p(f, "memo").trim();
			String mobile = p(f, "mobile").matches("\\d{11}") ? p(f, "mobile") : s(data, "catchMobile");
			if (!memo.isEmpty()) {
				feedback.add(0, obj("mobile", mobile, "type", p(f, "type"), "memo", memo, "addTime", now(),
						"aback", s(data, "feedbackReply")));
			}
			html(ex, "意见反馈", memo.isEmpty() ? "<p>请填写反馈内容。</p>" : "<p>提交成功，感谢您的反馈！</p>");
		} else if (path.equals("/iphone/NewsDetail.aspx")) {
			for (JsonObject c : list("companies")) {
				for (JsonObject n : objs(c.getAsJsonArray("news"))) {
					if (s(n, "id").equals(p(q, "id"))) {
						html(ex, s(n, "title"), "<p>" + s(n, "source") + " " + s(n, "addtime") + "</p><p>" + s(n, "content") + "</p>");
						return;
					}
				}
			}
			send(ex, 404, "text/plain; charset=utf-8", "Not Found");
		} else if (pages().has(path)) {
			JsonArray page = pages().getAsJsonArray(path);
			html(ex, page.get(0).getAsString(), page.get(1).getAsString());
		} else if (path.matches("/s/\\d+") && Integer.parseInt(path.substring(3)) < shortUrls.size()) {
			ex.getResponseHeaders().set("Location", shortUrls.get(Integer.parseInt(path.substring(3))));
			send(ex, 302, "text/plain; charset=utf-8", "");
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "Not Found");
		}
	}

	private void soap(HttpExchange ex, byte[] body, String ip) throws IOException {
		String method = null;
		Map<String, String> q = new HashMap<String, String>();
		String answer;
		try {
			KXmlParser xp = new KXmlParser();
			xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xp.setInput(new ByteArrayInputStream(body), "UTF-8");
			boolean inBody = false;
			while (xp.next() != XmlPullParser.END_DOCUMENT) {
				if (xp.getEventType() == XmlPullParser.START_TAG) {
					if (xp.getDepth() == 2) {
						inBody = "Body".equals(xp.getName());
					} else if (inBody && xp.getDepth() == 3) {
						method = xp.getName();
					} else if (inBody && xp.getDepth() == 4) {
						q.put(xp.getName(), xp.nextText());
					}
				}
			}
			String action = ex.getRequestHeaders().getFirst("SOAPAction");
			if (method == null || action == null || !action.replace("\"", "").equals(NS + method)) {
				throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
			}
			answer = answer(method, q, ip);
		} catch (Exception e) {
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ esc(e.getMessage()) + "</faultstring></soap:Fault>"));
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>"
				+ esc(answer) + "</" + method + "Result></" + method + "Response>"));
	}

	private String answer(String m, Map<String, String> q, String ip) {
		// The older screens send strParam and parse other shapes than the JsonStrParam actions.
		boolean old = q.containsKey("strParam");
		int page = page(q);
		JsonArray out = new JsonArray();
		JsonObject o = new JsonObject();
		switch (m) {
		case "GetNavigation":
			for (JsonObject c : list("columns")) {
				if (old && c.has("barKind")) {
					out.add(obj("Kind", s(c, "barKind"), "TypeId", s(c, "typeId"), "TypeName", s(c, "typeName")));
				} else if (!old && c.has("kind")) {
					out.add(pick(c, "kind", "typeId", "typeName"));
				}
			}
			return out.toString();
		case "GetHomeData":
			for (JsonObject c : list("columns")) {
				String kind = s(c, old ? "barKind" : "kind");
				if (!c.has("home") || kind.isEmpty()) {
					continue;
				}
				boolean live = "1".equals(s(c, "kind"));
				JsonArray items = new JsonArray();
				for (JsonObject p : live ? list("channels") : progs(s(c, "typeId"), "", "", null)) {
					if (items.size() == 6) {
						break;
					}
					JsonObject it = live ? obj("progId", s(p, "liveId"), "progName", s(p, "liveName"), "picUrl", s(p, "picUrl"))
							: pick(p, "progId", "progName", "picUrl", "totalScore", "updatePart", "totalpart");
					it.addProperty("BigPicUrl", live ? s(p, "picUrl") : s(p, "picUrl2"));
					it.addProperty("parentId", s(c, "typeId"));
					it.addProperty("kind", kind);
					items.add(it);
				}
				JsonObject sec = obj("kind", kind, "typeId", s(c, "typeId"), "typeName", s(c, "typeName"));
				sec.add("ProgList", items);
				out.add(sec);
			}
			return out.toString();
		case "GetAdvertisement":
		case "GetAdvList":
			String position = p(q, "position", "intTypeId");
			for (JsonObject a : list("ads")) {
				if (s(a, "position").equals(position)) {
					out.add(pick(a, "adId", "type", "progid", "title", "http", "url", "img"));
				}
			}
			o.add(position, out);
			return (old ? o : out).toString();
		case "AdvInserClick":
			String adId = p(q, "adId", "intId");
			adClicks.merge(adId, 1, Integer::sum);
			out.add(obj("message", String.valueOf(adClicks.get(adId))));
			return out.toString();
		case "GetProgList":
		case "GetAreaProgList":
			String col = m.equals("GetAreaProgList") ? typeIdOf("4") : p(q, "strPtypeId", "ptypeid");
			if (!old) {
				JsonObject screening = null;
				try {
					screening = JsonParser.parseString(p(q, "JsonScreening")).getAsJsonObject();
				} catch (RuntimeException e) {
					// no filter
				}
				return picks(page(progs(col, "", p(q, "sortid"), screening), page), PROG).toString();
			}
			JsonObject column = find("columns", "typeId", col);
			o.add("TypeList", column != null && column.has("subTypes") ? column.get("subTypes") : out);
			o.add("ProgList", picks(page(progs(col, p(q, "intTypeId"), p(q, "strSort"), null), page), PROG));
			return o.toString();
		case "getScreeningData":
			// ColumnNo is the filter kind (1 film, 2 series) that a column's columnNo names.
			List<JsonObject> ps = progs(s(find("columns", "columnNo", p(q, "ColumnNo")), "typeId"), "", "", null);
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("screening").entrySet()) {
				JsonArray used = new JsonArray();
				for (JsonObject d : objs(e.getValue().getAsJsonArray())) {
					for (JsonObject p : ps) {
						if (s(p, e.getKey()).equals(s(d, "id"))) {
							used.add(d);
							break;
						}
					}
				}
				o.add(e.getKey(), used);
			}
			return o.toString();
		case "GetProgDetail":
			JsonObject prog = find("programmes", "progId", p(q, "progid", "intProgId"));
			if (prog != null) {
				o = pick(prog, "progId", "progName", "picUrl", "picUrl2", "intro", "actor", "director", "videoUrl",
						"playTime", "totalpart", "updatePart", "totalScore");
				o.addProperty("joinYear", s(prog, "year"));
				out.add(o);
			}
			return out.toString();
		case "GetRelationList":
			JsonObject self = find("programmes", "progId", p(q, "progid", "intProgId"));
			if (self != null) {
				List<JsonObject> related = progs(s(self, "typeId"), "", "1", null);
				related.remove(self);
				out = picks(page(related, page), PROG);
			}
			return out.toString();
		case "GetDiscussList":
			return picks(page(comments.getOrDefault(p(q, "progid"), Collections.<JsonObject>emptyList()), page),
					"D_IP", "aback", "abackTime", "addtime", "D_UserName", "D_Content", "Status").toString();
		case "AddDiscuss":
			String content = p(q, "content").trim();
			if (content.isEmpty() || find("programmes", "progId", p(q, "progid")) == null) {
				out.add(obj("intFlag", "1", "message", content.isEmpty() ? "评论内容不能为空" : "节目不存在"));
			} else {
				comments.computeIfAbsent(p(q, "progid"), k -> new ArrayList<JsonObject>()).add(0, obj("D_IP", ip,
						"aback", "", "abackTime", "", "addtime", now(), "D_UserName", mask(mobile(q)), "D_Content", content, "Status", "1"));
				out.add(obj("intFlag", "0", "message", "添加成功"));
			}
			return out.toString();
		case "GetSubjectList":
			return picks(page(list("subjects"), page), "typeId", "typeName", "typeImg").toString();
		case "GetSujectListForID":
			JsonObject subject = find("subjects", "typeId", p(q, "subjectID"));
			List<JsonObject> items = new ArrayList<JsonObject>();
			for (JsonElement id : subject == null ? new JsonArray() : subject.getAsJsonArray("progIds")) {
				JsonObject p = find("programmes", "progId", id.getAsString());
				items.add(obj("progid", s(p, "progId"), "progName", s(p, "progName"), "videoUrl", s(p, "videoUrl"),
						"picUrl", s(p, "picUrl"), "playTime", s(p, "playTime")));
			}
			return picks(page(items, page)).toString();
		case "GetSearchKeyList":
			for (JsonElement k : data.getAsJsonArray("searchKeys")) {
				out.add(obj("keyName", k.getAsString()));
			}
			return out.toString();
		case "GetSearchList":
			String key = p(q, "keyName", "strKeyName").trim();
			for (JsonObject p : list("programmes")) {
				if (!key.isEmpty() && s(p, "progName").contains(key)) {
					out.add(pick(p, PROG));
				}
			}
			return out.toString();
		case "GetLiveList":
		case "GetLiveDetail":
			String liveId = p(q, "liveID", "intLiveId");
			for (JsonObject c : list("channels")) {
				if (m.equals("GetLiveList") || s(c, "liveId").equals(liveId)) {
					JsonArray today = day(c, LocalDate.now());
					int playing = playing(today);
					JsonObject live = pick(c, "liveId", "liveName", "picUrl", "VideoUrl");
					live.addProperty("PlayNow", playing < 0 ? "" : today.get(playing).getAsJsonArray().get(1).getAsString());
					out.add(live);
				}
			}
			o.add("Data", out);
			return (old ? o : out).toString();
		case "GetLiveBillList":
			JsonObject channel = find("channels", "liveId", p(q, "liveId", "intliveid"));
			LocalDate date;
			try {
				date = p(q, "datetime").isEmpty() ? LocalDate.now() : LocalDate.parse(p(q, "datetime"));
			} catch (RuntimeException e) {
				return out.toString();
			}
			if (channel != null) {
				JsonArray day = day(channel, date);
				int playing = date.equals(LocalDate.now()) ? playing(day) : -1;
				for (int i = 0; i < day.size(); i++) {
					JsonArray e = day.get(i).getAsJsonArray();
					out.add(obj("showtime", e.get(0).getAsString(), "progname", e.get(1).getAsString(), "isPlay", i == playing ? "1" : "0"));
				}
			}
			return out.toString();
		case "GetGuestBookList":
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject f : feedback) {
				if (s(f, "mobile").equals(mobile(q))) {
					mine.add(f);
				}
			}
			return picks(page(mine, page), "type", "memo", "addTime", "aback").toString();
		case "CheckVersion":
			out.add(pick(data.getAsJsonObject("version"), "verCode", "updateType", "contents", "downLoadUrl"));
			return out.toString();
		case "GetClientAdv":
			return pick(data.getAsJsonObject("clientAdv"), "url", "num").toString();
		case "CatchMobileUrl":
			out.add(obj("Catchurl", s(data, "catchUrl")));
			return out.toString();
		case "UserOrderFlow":
			out.add(orderInfo(mobile(q), p(q, "Net"), ip));
			return out.toString();
		case "UserIsOrder":
			// The subscription form is the mobile-data path.
			out.add(orderInfo(p(q, "usernumber").trim(), "3G", ip));
			return out.toString();
		case "GetVerCode":
			// The code goes out to a China Unicom number ("1"); any other number gets "-1".
			out.add(obj("isOrder", "true".equals(s(orderInfo(p(q, "usernumber").trim(), "3G", ip), "isUniom")) ? "1" : "-1"));
			return out.toString();
		case "GetMobile":
			return decode(p(q, "base64Str"));
		case "GetFtpInfo":
			o = pick(data.getAsJsonObject("ftp"), "userID", "password", "max", "message1", "message2");
			o.addProperty("ip", LOOPBACK);
			o.addProperty("port", String.valueOf(ftpPort));
			out.add(o);
			return out.toString();
		case "AddVedioInfo":
			String title = p(q, "strProgName").trim();
			if (title.isEmpty()) {
				out.add(obj("intFlag", "1", "message", "节目标题不能为空"));
			} else {
				uploads.add(0, obj("mobile", decode(p(q, "strCMobil")), "progName", title, "addtime", now(), "progStatus", "0",
						"name", p(q, "strName"), "reporter", p(q, "strWMobil"), "intro", p(q, "strIntro"),
						"videoaddr", p(q, "strVideoaddr"), "parts", p(q, "intTotalpart")));
				out.add(obj("intFlag", "0", "message", "上传成功"));
			}
			return out.toString();
		case "GetMicroVideoMbrList":
			List<JsonObject> own = new ArrayList<JsonObject>();
			for (JsonObject u : uploads) {
				if (s(u, "mobile").equals(decode(p(q, "strMobile")))) {
					own.add(u);
				}
			}
			return picks(page(own, page), "progName", "addtime", "progStatus").toString();
		case "GetMicroVideoList":
			// strSort 2: most viewed first; 1: newest first.
			List<JsonObject> micro = progs(typeIdOf("1"), "", "2".equals(p(q, "strSort")) ? "1" : "", null);
			if ("1".equals(p(q, "strSort"))) {
				micro.sort(Comparator.comparing((JsonObject p) -> s(p, "addtime")).reversed());
			}
			o = obj("Total", String.valueOf((micro.size() + PAGESIZE - 1) / PAGESIZE), "Num", String.valueOf(micro.size()));
			o.add("ProgList", picks(page(micro, page), "picUrl", "progId", "progName", "totalClick", "totalScore", "totalpart"));
			out.add(o);
			return out.toString();
		case "GetBusinessList":
			List<JsonObject> companies = new ArrayList<JsonObject>();
			for (JsonObject c : list("companies")) {
				if (any(p(q, "strBusinessType"), s(c, "category"))) {
					companies.add(c);
				}
			}
			// strSort 1: newest first (reverse of the data order); 2: by share code.
			if ("1".equals(p(q, "strSort"))) {
				Collections.reverse(companies);
			} else if ("2".equals(p(q, "strSort"))) {
				companies.sort(Comparator.comparing((JsonObject c) -> s(c, "sharesCode")));
			}
			o.add("BusinessType", data.get("companyTypes"));
			o.add("BusinessList", picks(page(companies, page), "typeid", "typeName", "sharesCode", "contents", "typeImg"));
			return o.toString();
		case "GetBusinessDetail":
		case "GetBusinessNewsList":
		case "GetBusinessVideoList":
			JsonObject company = find("companies", "typeid", p(q, "intTypeId"));
			if (company == null) {
				return out.toString();
			}
			if (m.equals("GetBusinessNewsList")) {
				return picks(page(objs(company.getAsJsonArray("news")), page), "id", "title", "source", "addtime").toString();
			}
			if (m.equals("GetBusinessVideoList")) {
				List<JsonObject> videos = new ArrayList<JsonObject>();
				for (JsonElement id : company.getAsJsonArray("videos")) {
					JsonObject p = find("programmes", "progId", id.getAsString());
					if (p != null) {
						videos.add(p);
					}
				}
				return picks(page(videos, page), "progId", "progName", "picUrl").toString();
			}
			o = pick(company, "typeName", "sharesCode", "contents", "website", "phone", "zipCode", "address", "longitude",
					"dimension", "liveUrl");
			JsonArray pics = new JsonArray();
			for (JsonElement u : company.getAsJsonArray("pics")) {
				pics.add(obj("imgUrl", u.getAsString()));
			}
			o.add("PicList", pics);
			out.add(o);
			return out.toString();
		case "UpdPushFlag":
			pushFlags.put(p(q, "strEquipmentId"), p(q, "strStatus"));
			return "1";
		case "GetAndroidPush":
			if (!"0".equals(pushFlags.get(p(q, "strImei")))) {
				out = picks(list("pushes"), "content", "has", "type", "progid");
			}
			return out.toString();
		case "GetShortUrl":
			shortUrls.add(p(q, "strUrl"));
			return "http://media.example/s/" + (shortUrls.size() - 1);
		default:
			throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + NS + m + ".");
		}
	}

	private JsonObject orderInfo(String number, String net, String ip) {
		JsonObject o = data.getAsJsonObject("order").deepCopy();
		boolean unicom = false;
		for (JsonElement prefix : data.getAsJsonArray("unicomPrefixes")) {
			unicom |= number.matches("\\d{11}") && number.startsWith(prefix.getAsString());
		}
		o.addProperty("userNumber", number);
		o.addProperty("userNumberForBase64", base64(number));
		o.addProperty("IP", ip);
		o.addProperty("net", net);
		o.addProperty("isUniom", String.valueOf(unicom));
		o.addProperty("isOrder", state(number));
		return o;
	}

	private String state(String number) {
		return orders.containsKey(number) ? orders.get(number) : "-1";
	}

	/** The caller's number: the request's Mobile, else the one the operator gateway reports. */
	private String mobile(Map<String, String> q) {
		String m = "";
		try {
			m = decode(JsonParser.parseString(p(q, "JsonStrParam", "strParam")).getAsJsonObject().get("Mobile").getAsString());
		} catch (RuntimeException e) {
			// no number in the request
		}
		return m.matches("\\d{11}") ? m : s(data, "catchMobile");
	}

	private List<JsonObject> progs(String typeId, String sub, String sort, JsonObject screening) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject p : list("programmes")) {
			boolean ok = s(p, "typeId").equals(typeId) && any(sub, s(p, "subTypeId"));
			for (String k : new String[] { "Area", "Classify", "Year" }) {
				ok &= screening == null || any(s(screening, k), s(p, k.toLowerCase()));
			}
			if (ok) {
				l.add(p);
			}
		}
		// sort 1: most clicked first; 2: best rated first; otherwise the data order.
		String by = "1".equals(sort) ? "totalClick" : "2".equals(sort) ? "totalScore" : null;
		if (by != null) {
			l.sort(Comparator.comparingDouble((JsonObject p) -> Double.parseDouble(s(p, by))).reversed());
		}
		return l;
	}

	private String typeIdOf(String barKind) {
		return s(find("columns", "barKind", barKind), "typeId");
	}

	/** The channel's schedule for a date: its day lists in turn, one per calendar day. */
	private static JsonArray day(JsonObject channel, LocalDate date) {
		JsonArray days = channel.getAsJsonArray("days");
		return days.get((int) Math.floorMod(date.toEpochDay(), (long) days.size())).getAsJsonArray();
	}

	private static int playing(JsonArray day) {
		String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
		int playing = -1;
		for (int i = 0; i < day.size(); i++) {
			if (day.get(i).getAsJsonArray().get(0).getAsString().compareTo(now) <= 0) {
				playing = i;
			}
		}
		return playing;
	}

	private void media(HttpExchange ex, String path) throws IOException {
		byte[] image = null;
		// A picture here is a 16×16 PNG filled with one colour taken from the path's hash code. It
		// is sent as image/png even for a .jpg address, whereas an image host sends the stored
		// file in its own format.
		if (path.endsWith(".jpg") || path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 256; i++) {
				img.setRGB(i % 16, i / 16, new Color(path.hashCode()).getRGB());
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bos);
			image = bos.toByteArray();
		}
		long len = image != null ? image.length : data.get("mediaSize").getAsLong();
		long from = 0;
		long to = len - 1;
		int code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null) {
			ranges.add(path + " " + range);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Type", image != null ? "image/png" : "application/octet-stream");
		// Only a single range is read here: "bytes=from-to", or "bytes=from-" running to the end.
		// A suffix range such as "bytes=-500" makes Long.parseLong fail on the empty start, and so
		// does a list such as "bytes=0-99,200-299" on "99,200"; either way handle answers 500. An
		// HTTP/1.1 server that follows RFC 7233 would instead send the last 500 bytes, or the
		// listed parts.
		if (range != null && range.startsWith("bytes=")) {
			String[] r = range.substring(6).split("-", -1);
			from = Long.parseLong(r[0].trim());
			to = r[1].trim().isEmpty() ? to : Math.min(to, Long.parseLong(r[1].trim()));
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head ? -1 : to - from + 1);
		if (head) {
			return;
		}
		OutputStream os = ex.getResponseBody();
		byte[] buf = new byte[8192];
		CountDownLatch hold = mediaHold;
		for (long i = from; i <= to;) {
			if (hold != null && i - from == 65536) {
				os.flush();
				try {
					hold.await();
				} catch (InterruptedException e) {
					return;
				}
			}
			int n = (int) Math.min(buf.length, to - i + 1);
			for (int j = 0; j < n; j++) {
				// generated content: byte i of a file is i % 251
				buf[j] = image != null ? image[(int) (i + j)] : (byte) ((i + j) % 251);
			}
			os.write(buf, 0, n);
			i += n;
		}
	}

	/** Every media address the data names is a file here; a "_1" video with updatePart N has N episodes. */
	private void collect(JsonElement e) {
		if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				collect(x);
			}
		} else if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			String video = s(o, "videoUrl");
			for (int i = 2; video.matches(".*_1\\.\\w+") && i <= Integer.parseInt(s(o, "updatePart")); i++) {
				media.add(URI.create(video.replaceFirst("_1(\\.\\w+)$", "_" + i + "$1")).getPath());
			}
			for (Map.Entry<String, JsonElement> x : o.entrySet()) {
				collect(x.getValue());
			}
		} else if (e.isJsonPrimitive() && e.getAsString().matches("http://.*\\.(mp4|3gp|m3u8|fm|apk|jpg|png)")) {
			media.add(URI.create(e.getAsString()).getPath());
		}
	}

	private JsonObject pages() {
		return data.getAsJsonObject("pages");
	}

	private void html(HttpExchange ex, String title, String body) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) {
			ex.getResponseBody().write(b);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
			String[] p = kv.split("=", 2);
			q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	private List<JsonObject> list(String name) {
		return objs(data.getAsJsonArray(name));
	}

	private static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	private JsonObject find(String name, String key, String value) {
		for (JsonObject o : list(name)) {
			if (s(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static int page(Map<String, String> q) {
		try {
			return Math.max(0, Integer.parseInt(p(q, "page", "intPage")));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static <T> List<T> page(List<T> l, int page) {
		return l.subList(Math.min(l.size(), page * PAGESIZE), Math.min(l.size(), page * PAGESIZE + PAGESIZE));
	}

	/** The chosen keys of each object (all keys when none are given). */
	private static JsonArray picks(List<JsonObject> l, String... keys) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) {
			a.add(keys.length == 0 ? o : pick(o, keys));
		}
		return a;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				r.add(k, o.get(k));
			}
		}
		return r;
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	private static void def(JsonObject o, String key, String value) {
		if (!o.has(key)) {
			o.addProperty(key, value);
		}
	}

	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static String p(Map<String, String> q, String... names) {
		for (String n : names) {
			if (q.get(n) != null) {
				return q.get(n);
			}
		}
		return "";
	}

	/** "0" or an empty want matches anything. */
	private static boolean any(String want, String have) {
		return want.isEmpty() || "0".equals(want) || want.equals(have);
	}

	private static String base64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** A Base64 text that decodes to digits gives those digits; any other text stays as it is. */
	private static String decode(String s) {
		try {
			String d = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
			return d.matches("\\d+") ? d : s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String mask(String number) {
		return number.length() == 11 ? number.substring(0, 3) + "****" + number.substring(7) : number;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
