/* Stand-in of the app's server: answers every address in com.xh.caifupeixun.util.Urls from in-memory state. */
package stubserver;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Data.Answer;
import stubserver.Data.CFile;
import stubserver.Data.Code;
import stubserver.Data.Column;
import stubserver.Data.Course;
import stubserver.Data.Message;
import stubserver.Data.Paper;
import stubserver.Data.PaperQ;
import stubserver.Data.Question;
import stubserver.Data.Record;
import stubserver.Data.User;

/**
 * Run with: java -cp target/classes:&lt;gson&gt;:&lt;zxing core&gt; stubserver.StubServer [port] (default
 * 8089, 0 = any free port). Seed: stubs/data/seed.json, or the folder named by the system property
 * "caifupeixun.stubdata".
 */
public class StubServer implements HttpHandler {
	public static final int DEFAULT_PORT = 8089;
	private final HttpServer http;
	private final File dir;
	private final Data d;
	private final String base;
	private final Gson gson = new Gson();
	/** Files made at run time (QR images, uploads), by path. */
	private final Map<String, byte[]> made = new HashMap<String, byte[]>();
	private int seq = 5000;

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Stub server on " + s.base);
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	private StubServer(int port) throws IOException {
		dir = new File(System.getProperty("caifupeixun.stubdata", "stubs/data"));
		d = gson.fromJson(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
				StandardCharsets.UTF_8), Data.class);
		for (Message m : d.messages)
			for (int i = 0; i < m.images.size(); i++)
				if (m.images.get(i).startsWith("qr:")) {
					String path = "files/gen/" + m.id + "_" + i + ".png";
					made.put(path, qr(m.images.get(i).substring(3)));
					m.images.set(i, path);
				}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", this);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Req r = new Req(ex);
			Object reply;
			synchronized (this) {
				if (path.startsWith("files/")) {
					byte[] b = file(path);
					send(ex, b == null ? 404 : 200, type(path), b == null ? new byte[0] : b);
					return;
				}
				if (path.equals("wenjuan") || path.equals("kaoshi")) {
					send(ex, 200, "text/html; charset=utf-8", paper(r, path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				reply = route(path, r);
			}
			if (reply == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object route(String path, Req r) throws IOException {
		switch (path) {
		case "login": return login(r);
		case "register": return register(r);
		case "updatePassword": return updatePassword(r);
		case "about": return m("resultFlag", true, "requestId", 1, "responseParams", d.about);
		case "user": return user(r);
		case "userSave": return userSave(r);
		case "userImage": return userImage(r);
		case "homePage": return homePage(r);
		case "homePageInfo": return homePageInfo(r);
		case "checkPercent": return checkPercent(r);
		case "task": return task(r);
		case "taskList": return courseList(r, "sendType");
		case "taskList2": return courseList(r, "sendTypeId");
		case "zhiDingMessage": return courseList(r, null);
		case "searchClass": return courseList(r, "send_type_id");
		case "message": return message(r);
		case "messageImage": return messageImage(r);
		case "allQuestion": return questions(r, false);
		case "myQuestion": return questions(r, true);
		case "ask": return ask(r);
		case "allQuestionInfo": return questionInfo(r, false);
		case "myQuestionInfo": return questionInfo(r, true);
		case "answer": return answer(r);
		case "tongWen": return tongWen(r);
		case "praise": return praise(r);
		case "saveCode": return saveCode(r);
		case "myCode": return myCode(r);
		case "codeInfo": return codeReply(d.code(r.get("qrcodeId")));
		case "code": return signIn(r);
		case "codeImages": return codeReply(d.codeOfRecord(r.get("id")));
		case "myQianDao": return myQianDao(r);
		default: return null;
		}
	}

	// ---- users

	private Object login(Req r) {
		User u = d.user(r.get("empcode"));
		if (u == null || !u.empcode.equals(r.get("empcode")))
			return fail("工号不存在");
		if (!u.password.equals(r.get("password")))
			return fail("密码错误");
		u.location = r.get("location");
		return m("resultFlag", true, "requestId", 1, "responseParams", m("id", u.id, "empcode", u.empcode,
				"userName", u.userName, "belongs", u.belongs, "alia", u.alia, "userImg", url(u.userImg),
				"jobTitle", u.jobTitle, "organName", u.organName, "isanswer", u.isanswer, "isMake", u.isMake,
				"android_versionNum", u.version));
	}

	private Object register(Req r) {
		String tel = r.get("tel");
		for (User u : d.users)
			if (tel.equals(u.mobilePhone) || tel.equals(u.empcode))
				return fail("该手机号已注册");
		User u = new User();
		u.id = String.valueOf(++seq);
		u.empcode = tel;
		u.alia = tel;
		u.mobilePhone = tel;
		u.password = r.get("passWord");
		u.userName = r.get("name");
		u.belongs = d.users.get(0).belongs;
		u.organName = d.users.get(0).organName;
		u.jobTitle = "";
		u.version = d.about.get("android_versionNum");
		u.isanswer = "1";
		u.isMake = "1";
		d.users.add(u);
		return ok();
	}

	private Object updatePassword(Req r) {
		User u = d.user(r.get("empcode"));
		if (u == null || !u.password.equals(r.get("password")))
			return fail("原密码错误");
		u.password = r.get("newPassWord");
		return ok();
	}

	private Object user(Req r) {
		User u = d.user(r.get("empcode"));
		if (u == null)
			return fail("用户不存在");
		return m("resultFlag", true, "requestId", 1, "responseParams", m("empcode", u.empcode, "userName", u.userName,
				"userImg", url(u.userImg), "email", u.email, "mobilePhone", u.mobilePhone, "jobTitle", u.jobTitle,
				"organName", u.organName));
	}

	private Object userSave(Req r) {
		User u = d.user(r.get("empcode"));
		if (u == null)
			return fail("用户不存在");
		u.mobilePhone = r.get("mobilePhone");
		u.email = r.get("email");
		return ok();
	}

	private Object userImage(Req r) {
		User u = who(r);
		if (u == null || r.files.isEmpty())
			return fail("上传失败");
		u.userImg = store(r, r.files.firstKey());
		return ok();
	}

	/** The user a request names by userId, empcode or createBy (id or work number). */
	private User who(Req r) {
		for (String k : new String[] { "userId", "empcode", "createBy" })
			if (r.get(k) != null && d.user(r.get(k)) != null)
				return d.user(r.get(k));
		return null;
	}

	// ---- courses and tasks

	private Map<String, Object> item(Course c, User u) {
		boolean off = c.state.equals("3") || c.state.equals("4");
		boolean seen = u != null && d.opened(u.id).contains(c.scId);
		return m("scId", c.scId, "roid", c.roid, "type", c.type, "title", c.title, "state", c.state,
				"end_time", c.end_time, "paperid", c.paperid, "pub", c.pub, "open", off || seen ? "0" : "1",
				"complete", c.type.equals("1") ? String.valueOf(percent(c, u)) : null, "score", c.score);
	}

	private int percent(Course c, User u) {
		if (c.files.isEmpty() || u == null)
			return 0;
		int done = 0;
		for (CFile f : c.files)
			if ("2".equals(d.progress(u.id).get(f.fileId)))
				done++;
		return done * 100 / c.files.size();
	}

	private boolean isNew(Course c, User u) {
		return "1".equals(item(c, u).get("open"));
	}

	private Object homePage(Req r) {
		User u = who(r);
		int study = 0, ask = 0;
		if (u != null) {
			for (String s : d.progress(u.id).values())
				if (s.equals("2"))
					study += 10;
			for (Course c : d.courses)
				if (c.type.equals("2") && d.opened(u.id).contains(c.scId))
					ask += 10;
		}
		int exam = u == null ? 0 : u.exam;
		int got = exam + ask + study;
		Map<String, Object> p = counts(u);
		p.put("homeBean", m("userIntegral", "" + got, "point", "" + Math.max(200, got), "exam", "" + exam, "ask",
				"" + ask, "study", "" + study, "liveness", "" + (u == null ? 0 : d.opened(u.id).size() * 5 + study),
				"worldRanking", "" + rank(u)));
		p.put("homeClassList", page(items(d.courses, u), r));
		return m("resultFlag", true, "responseParams", p);
	}

	private int rank(User u) {
		int rank = 1;
		for (User o : d.users)
			if (u != null && o.exam > u.exam)
				rank++;
		return rank;
	}

	private List<Object> items(List<Course> cs, User u) {
		List<Object> l = new ArrayList<Object>();
		for (Course c : cs)
			l.add(item(c, u));
		return l;
	}

	/** One page by ps and pager_offset (a page number from 0); null when it is empty. */
	private static List<Object> page(List<Object> l, Req r) {
		if (r.get("ps") == null)
			return l.isEmpty() ? null : l;
		int ps = Integer.parseInt(r.get("ps")), from = Integer.parseInt(r.get("pager_offset")) * ps;
		return from >= l.size() ? null : new ArrayList<Object>(l.subList(from, Math.min(l.size(), from + ps)));
	}

	private Object homePageInfo(Req r) {
		User u = who(r);
		Course c = d.course(r.get("id"));
		if (c == null)
			return fail("课程不存在");
		if (u != null)
			d.opened(u.id).add(c.scId);
		List<Object> files = new ArrayList<Object>();
		for (CFile f : c.files)
			files.add(m("fileId", f.fileId, "filetitle", f.filetitle, "filepath", url(f.filepath), "isdownload",
					f.isdownload, "state", u == null || !d.progress(u.id).containsKey(f.fileId) ? "0"
							: d.progress(u.id).get(f.fileId)));
		return m("resultFlag", true, "responseParams", m("id", c.scId, "roId", c.roid, "title", c.title,
				"integral", c.integral, "completePercent", "" + percent(c, u), "courseList", files));
	}

	private Object checkPercent(Req r) {
		User u = who(r);
		String att = r.get("attId"), state = r.get("state");
		if (u == null || att == null || state == null)
			return fail("参数错误");
		String old = d.progress(u.id).get(att);
		if (old == null || old.compareTo(state) < 0)
			d.progress(u.id).put(att, state);
		return ok();
	}

	private Object task(Req r) {
		User u = who(r);
		Map<String, Object> p = counts(u);
		int top = 0;
		String topName = null;
		for (Course c : d.courses)
			if (c.top) {
				topName = topName == null ? c.title : topName;
				top += isNew(c, u) ? 1 : 0;
			}
		List<Object> cols = new ArrayList<Object>();
		for (Column col : d.columns) {
			int n = 0;
			for (Course c : d.courses)
				n += c.type.equals(col.sendTypeId) && isNew(c, u) ? 1 : 0;
			cols.add(m("columnName", col.columnName, "sendType", col.sendType, "sendTypeId", col.sendTypeId,
					"fixedColumnCount", "" + n));
		}
		p.put("topMessageName", topName);
		p.put("topMessageNum", top);
		p.put("fixedColumnList", cols);
		return m("resultFlag", true, "responseParams", p);
	}

	/** A course list: by type (typeKey names the parameter), the pinned ones (typeKey null), or a search. */
	private Object courseList(Req r, String typeKey) {
		String type = typeKey == null ? null : r.get(typeKey), key = r.get("keyword");
		List<Course> l = new ArrayList<Course>();
		for (Course c : d.courses)
			if ((typeKey == null ? c.top : type == null || c.type.equals(type))
					&& (key == null || c.title.contains(key)))
				l.add(c);
		return m("resultFlag", true, "responseParams", m("courseList", page(items(l, who(r)), r)));
	}

	private Object message(Req r) {
		Message msg = d.message(r.get("id"));
		if (msg == null)
			return fail("消息不存在");
		User u = who(r);
		if (u != null && r.get("sendContentId") != null)
			d.opened(u.id).add(r.get("sendContentId"));
		return m("resultFlag", true, "responseParams", m("id", msg.id, "messageTitle", msg.messageTitle,
				"messageContent", msg.messageContent, "showOrder", msg.showOrder, "messageImage",
				msg.images.isEmpty() ? null : url(msg.images.get(0))));
	}

	private Object messageImage(Req r) {
		Message msg = d.message(r.get("id"));
		if (msg == null)
			return fail("消息不存在");
		List<Object> l = new ArrayList<Object>();
		for (String i : msg.images)
			l.add(m("filepath", url(i)));
		return m("resultFlag", true, "responseParams", m("attachmentList", l));
	}

	private String paper(Req r, String kind) {
		User u = who(r);
		if (u != null && r.get("contendId") != null)
			d.opened(u.id).add(r.get("contendId"));
		Paper p = d.paper(r.get("paperbId"));
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
		if (p == null)
			return b.append("试卷不存在</title></head><body><p>试卷不存在</p></body></html>").toString();
		b.append(p.title).append("</title></head><body><h3>").append(kind.equals("kaoshi") ? "考试：" : "问卷：")
				.append(p.title).append("</h3><form>");
		int n = 0;
		for (PaperQ q : p.questions) {
			b.append("<p>").append(++n).append(". ").append(q.text).append("</p>");
			for (String o : q.options)
				b.append("<label><input type=\"radio\" name=\"q").append(n).append("\">").append(o).append("</label><br>");
		}
		return b.append("<button type=\"button\">提交</button></form></body></html>").toString();
	}

	// ---- questions

	/** The red-dot flags ("1" shows a dot) that several replies carry. */
	private Map<String, Object> counts(User u) {
		boolean task = false, my = false, all = false;
		for (Course c : d.courses)
			task |= isNew(c, u);
		for (Question q : d.questions) {
			if (u != null && q.userId.equals(u.id))
				my |= q.answers.size() > q.seen;
			else
				all |= q.answers.isEmpty();
		}
		return m("taskCount", task ? "1" : "0", "problemCount", my || all ? "1" : "0", "problemMyCount",
				my ? "1" : "0", "problemAllCount", all ? "1" : "0");
	}

	private String name(String userId) {
		User u = d.user(userId);
		return u == null ? null : u.userName;
	}

	private String img(String userId) {
		User u = d.user(userId);
		return u == null ? null : url(u.userImg);
	}

	private Object questions(Req r, boolean mine) {
		User u = who(r);
		List<Object> l = new ArrayList<Object>();
		for (Question q : d.questions)
			if (!mine || u != null && q.userId.equals(u.id))
				l.add(m("id", q.id, "title", q.title, "createUser", name(q.userId), "createDate", q.createDate,
						"answerCount", "" + q.answers.size(), "userImg", img(q.userId)));
		Collections.reverse(l);
		Map<String, Object> p = counts(u);
		p.put(mine ? "problemList" : "problemAllList", page(l, r));
		return m("resultFlag", true, "responseParams", p);
	}

	private Object ask(Req r) {
		User u = who(r);
		if (u == null)
			return fail("用户不存在");
		Question q = new Question();
		q.id = String.valueOf(++seq);
		q.title = r.get("title");
		q.userId = u.id;
		q.createDate = now();
		d.questions.add(q);
		return ok();
	}

	private Object questionInfo(Req r, boolean mine) {
		User u = who(r);
		Question q = d.question(r.get("id"));
		if (q == null)
			return fail("问题不存在");
		if (mine && u != null && q.userId.equals(u.id))
			q.seen = q.answers.size();
		List<Object> answers = new ArrayList<Object>();
		for (Answer a : q.answers)
			answers.add(m("id", a.answerid, "answerid", a.answerid, "proid", q.id, "answerContent", a.answerContent,
					"anserBy", a.userId, "anwerUserName", name(a.userId), "anwerUserIMG", img(a.userId),
					"createDate", a.createDate, "markStatus", a.markStatus, "topCount", "" + a.praisedBy.size(),
					"zan", u != null && a.praisedBy.contains(u.id) ? "1" : "0"));
		List<Object> problem = new ArrayList<Object>();
		problem.add(m("id", q.id, "title", q.title, "userName", name(q.userId), "createDate", q.createDate,
				"userImg", img(q.userId), "isAsk", u != null && q.askedBy.contains(u.id) ? "1" : "0"));
		return m("resultFlag", true, "responseParams", m("problemList", problem, "problemAnwersList",
				answers.isEmpty() ? null : answers));
	}

	private Object answer(Req r) {
		User u = who(r);
		Question q = d.question(r.get("questionId"));
		if (u == null || q == null)
			return fail("问题不存在");
		Answer a = new Answer();
		a.answerid = String.valueOf(++seq);
		a.userId = u.id;
		a.answerContent = r.get("answerContent");
		a.createDate = now();
		q.answers.add(a);
		return ok();
	}

	private Object tongWen(Req r) {
		User u = who(r);
		Question q = d.question(r.get("questionId"));
		return u != null && q != null && q.askedBy.add(u.id) ? ok() : fail("同问失败");
	}

	private Object praise(Req r) {
		User u = d.user(r.get("topperson"));
		for (Question q : d.questions)
			for (Answer a : q.answers)
				if (a.answerid.equals(r.get("answerid")))
					return u != null && a.praisedBy.add(u.id) ? ok() : fail("点赞失败");
		return fail("回答不存在");
	}

	// ---- sign-in codes

	private Object saveCode(Req r) throws IOException {
		Code c;
		if ("1".equals(r.get("state"))) {
			c = d.code(r.get("id"));
			if (c == null)
				return fail("二维码不存在");
		} else {
			User u = who(r);
			if (u == null)
				return fail("用户不存在");
			c = new Code();
			c.qrcodeId = String.valueOf(++seq);
			c.createBy = u.id;
			c.createName = r.get("createName") != null ? r.get("createName") : u.userName;
			c.createDate = r.get("createDate");
			c.startDate = r.get("startDate");
			c.endDate = r.get("endDate");
			c.belongs = r.get("belongs");
			d.codes.add(c);
		}
		if (r.get("signTitle") != null)
			c.signTitle = r.get("signTitle");
		if (!r.files.isEmpty()) {
			c.pictures.clear();
			for (String part : r.files.keySet())
				c.pictures.add(store(r, part));
		}
		return m("resultFlag", true, "qrcodeId", c.qrcodeId, "url", qrUrl(c));
	}

	private String qrUrl(Code c) {
		return base + "files/qr/" + c.qrcodeId + ".png";
	}

	private Object myCode(Req r) {
		User u = who(r);
		List<Object> l = new ArrayList<Object>();
		for (Code c : d.codes)
			if (u != null && c.createBy.equals(u.id))
				l.add(m("qrcodeId", c.qrcodeId, "qrcodepath", qrUrl(c), "signTitle", c.signTitle, "startDate",
						c.startDate, "endDate", c.endDate, "userNum", "" + c.records.size()));
		Collections.reverse(l);
		return m("resultFlag", true, "responseParams", m("list", l));
	}

	/** One code's details (codeInfo, code, codeImages): read both as CodeInfos and as QianDaoCodeParams. */
	private Object codeReply(Code c) {
		if (c == null)
			return fail("二维码不存在");
		List<Object> pics = new ArrayList<Object>(), recs = new ArrayList<Object>();
		for (String p : c.pictures)
			pics.add(m("filePath", url(p)));
		for (Record rec : c.records) {
			User u = d.user(rec.userId);
			recs.add(m("signUser", name(rec.userId), "signDate", rec.signDate, "location", rec.location, "user",
					u == null ? null : m("userName", u.userName, "jobTitle", u.jobTitle)));
		}
		return m("resultFlag", true, "responseParams", m("id", c.qrcodeId, "qrcodeId", c.qrcodeId, "signTitle",
				c.signTitle, "startDate", c.startDate, "endDate", c.endDate, "createName", c.createName,
				"createDate", c.createDate, "qrcodePath", qrUrl(c), "signAttList", pics, "signRecordDetails",
				recs.isEmpty() ? null : recs));
	}

	/** A sign-in with a scanned code; signing again keeps the first record. */
	private Object signIn(Req r) {
		Code c = d.code(r.get("qrcodeId"));
		User u = who(r);
		if (c != null && u != null) {
			boolean has = false;
			for (Record rec : c.records)
				has |= rec.userId.equals(u.id);
			if (!has) {
				Record rec = new Record();
				rec.id = String.valueOf(++seq);
				rec.userId = u.id;
				rec.signDate = now();
				rec.location = r.get("location") != null ? r.get("location") : u.location;
				c.records.add(rec);
			}
		}
		return codeReply(c);
	}

	private Object myQianDao(Req r) {
		User u = who(r);
		List<Object> l = new ArrayList<Object>();
		for (Code c : d.codes)
			for (Record rec : c.records)
				if (u != null && rec.userId.equals(u.id))
					l.add(m("id", rec.id, "signTitle", c.signTitle, "createName", c.createName, "signdate",
							rec.signDate, "path", qrUrl(c)));
		Collections.reverse(l);
		return m("resultFlag", true, "responseParams", m("signRecordList", l));
	}

	// ---- files and helpers

	private String store(Req r, String part) {
		String fn = r.fileNames.get(part), ext = fn != null && fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
		String path = "files/up/" + (++seq) + ext.toLowerCase();
		made.put(path, r.files.get(part));
		return path;
	}

	private byte[] file(String path) throws IOException {
		if (made.containsKey(path))
			return made.get(path);
		if (path.startsWith("files/qr/") && path.endsWith(".png")) {
			Code c = d.code(path.substring(9, path.length() - 4));
			return c == null ? null : qr(c.qrcodeId);
		}
		File f = new File(dir, path);
		return f.isFile() && !path.contains("..") ? Files.readAllBytes(f.toPath()) : null;
	}

	static byte[] qr(String text) throws IOException {
		try {
			BitMatrix bm = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage img = new BufferedImage(bm.getWidth(), bm.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < bm.getWidth(); x++)
				for (int y = 0; y < bm.getHeight(); y++)
					img.setRGB(x, y, bm.get(x, y) ? 0x000000 : 0xFFFFFF);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (com.google.zxing.WriterException e) {
			throw new IOException(e);
		}
	}

	private String url(String path) {
		return path == null || path.startsWith("http") ? path : base + path;
	}

	private static String type(String path) {
		String[][] types = { { ".pdf", "application/pdf" }, { ".mp4", "video/mp4" }, { ".mp3", "audio/mpeg" },
				{ ".png", "image/png" }, { ".jpg", "image/jpeg" }, { ".jpeg", "image/jpeg" } };
		for (String[] t : types)
			if (path.toLowerCase().endsWith(t[0]))
				return t[1];
		return "application/octet-stream";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static Map<String, Object> ok() {
		return m("resultFlag", true);
	}

	private static Map<String, Object> fail(String msg) {
		return m("resultFlag", false, "errorMsg", msg);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
