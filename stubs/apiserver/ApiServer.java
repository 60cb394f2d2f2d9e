// Stand-in for the app's HTTP API server (http/UserApi, http/ClassApi, http/PayApi,
// module/pay/PayAPI), which can't be had. A small working server on 127.0.0.1 that keeps all its
// state in memory and computes every answer from that state and the request. The SMS service
// behind getphonecode is a sign-in service: the code it makes is printed to this server's output.
// Billing is not rebuilt: becomeVip answers "not paid" and never grants VIP.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers every path of the app's API interfaces with form-encoded input and JSON output.
 * {@code code} 200 is success, 202 "logged in elsewhere" (the request's token is not the current
 * token of any user), 500 "no parents' password" (issetparent, cmppwd, updetepwd), 501/502
 * "already a member"/"waiting for the teacher" (joinclass, scanjoinclass) and "wrong old password"
 * (updetepwd), 402 "not paid" (becomeVip), 400 any other refusal; {@code msg} is always set.
 */
public final class ApiServer {

    // ---- state -------------------------------------------------------------------------------

    static final class User {
        int uid;
        String type, mobile, password, chatpwd;
        String name = "", schoolname = "", gradeid = "", subjectid = "", picurl = "";
        String province = "", city = "", district = "";
        int points;
        String parentPwd, parentMac;
        List<String> activated = new ArrayList<>();
        List<Map<String, Object>> scores = new ArrayList<>();
        long addtime;
    }

    static final class Klass {
        int cid, tid;
        String name, gradeid, subjectid, code, picurl = "";
        long addtime, updatetime;
        Set<Integer> students = new LinkedHashSet<>();
        Set<Integer> pending = new LinkedHashSet<>();  // join requests waiting for the teacher
        Set<Integer> leaving = new LinkedHashSet<>();  // leave requests waiting for the teacher
    }

    static final class Notice {
        int id, tid, cid; // cid 0: all classes of the teacher
        String content;
        long addtime;
    }

    static final class Msg {
        int id, sender, receiver, category, msgtype, status;
        String content, remark = "";
        long addtime;
        boolean read;
    }

    static final class VipPrice {
        int id, periods;
        String name;
        double price;
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();      // current token -> uid
    private final Map<String, String> smsCodes = new HashMap<>();     // mobile -> last code sent
    private final Map<Integer, Klass> classes = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Set<String> inviteCodes = new LinkedHashSet<>();
    private final List<VipPrice> vips = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private Map<String, Object> upgrade; // currentversion, type, content, url; null: none offered
    private int nextUid = 1, nextCid = 1, nextNotice = 1, nextMsg = 1, nextFile = 1, nextOrder = 1;

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;

    private static final Set<String> OPEN = Set.of("user/user/login", "user/user/getphonecode",
            "user/user/userregone", "user/user/getpassword", "user/user/vips");

    private ApiServer(int port) throws IOException {
        String[][] plans = {{"初中会员", "30", "80", "150", "280"}, {"高中会员", "40", "110", "200", "380"}};
        int[] periods = {1, 3, 6, 12};
        for (int g = 0; g < 2; g++) {
            for (int p = 0; p < 4; p++) {
                VipPrice v = new VipPrice();
                v.id = (g + 1) * 100 + p + 1;
                v.name = plans[g][0];
                v.periods = periods[p];
                v.price = Double.parseDouble(plans[g][p + 1]);
                vips.add(v);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    // ---- public API --------------------------------------------------------------------------

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's Retrofit base URL, e.g. http://127.0.0.1:8080/ (for the property tsbridge.api). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this mobile, or null (a person reads it off the phone). */
    public synchronized String phoneCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * Offers a newer version to getupgradeinfo: type 1 optional, 2 forced; null version: none.
     * Its installer is served at the URL given in the answer.
     */
    public synchronized void setUpgrade(String version, int type, String content) {
        if (version == null) {
            upgrade = null;
            return;
        }
        String name = "tsbridge-" + version.replaceAll("[^0-9A-Za-z.]", "") + ".apk";
        files.put(name, apk(version, content));
        upgrade = new LinkedHashMap<>();
        upgrade.put("type", type);
        upgrade.put("url", baseUrl() + "files/" + name);
        upgrade.put("content", content == null ? "" : content);
        upgrade.put("currentversion", version);
    }

    /** A code the server holds: a teacher's registration invite code or an activation code. */
    public synchronized void addInviteCode(String code) {
        inviteCodes.add(code);
    }

    /** Sets the price of a VIP plan (ids 101-104: 初中 1/3/6/12 months, 201-204: 高中). */
    public synchronized void setVipPrice(int id, double price) {
        for (VipPrice v : vips) if (v.id == id) v.price = price;
    }

    /** The whole state as JSON, for checks made from outside. */
    public synchronized String stateJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("users", users.values());
        m.put("tokens", tokens);
        m.put("classes", classes.values());
        m.put("notices", notices);
        m.put("messages", messages);
        m.put("feedback", feedback);
        m.put("orders", orders);
        m.put("inviteCodes", inviteCodes);
        m.put("vips", vips);
        m.put("upgrade", upgrade);
        m.put("files", files.keySet());
        return gson.toJson(m);
    }

    /** Args: [port (default 8080)] [invite codes the server holds ...]. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = start(port);
        for (int i = 1; i < args.length; i++) s.addInviteCode(args[i]);
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            int f = path.indexOf("/files/");
            if (f >= 0) {
                serveFile(ex, URLDecoder.decode(path.substring(f + 7), StandardCharsets.UTF_8));
                return;
            }
            String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
            String route = seg.length >= 3
                    ? seg[seg.length - 3] + "/" + seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = dispatch(route, form);
            }
            int status = answer == null ? 404 : 200;
            if (answer == null) answer = res(404, "接口不存在");
            send(ex, status, "application/json; charset=utf-8",
                    gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(res(400, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k.trim(), v);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(name);
            if (data == null && name.matches("qr_\\d+\\.png")) {
                Klass k = classes.get(Integer.parseInt(name.substring(3, name.length() - 4)));
                if (k != null) data = qrPng(qrText(k));
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    // ---- dispatch ----------------------------------------------------------------------------

    private Map<String, Object> dispatch(String route, Map<String, String> f) {
        String token = f.get("token");
        if (!OPEN.contains(route) && token != null && !token.isEmpty() && !tokens.containsKey(token)) {
            return res(202, "您的账号已在别处登录，请重新登录");
        }
        switch (route) {
            case "user/user/getphonecode": return getPhoneCode(f);
            case "user/user/userregone": return register(f);
            case "user/user/userregtwo": return setProfileField(f, "gradeid", "请选择年级");
            case "user/user/userregthree": return setProfileField(f, "subjectid", "请选择科目");
            case "user/user/login": return login(f);
            case "user/user/getuserinfo": return getUserInfo(f);
            case "user/user/logout": return logout(f);
            case "user/user/getpassword": return resetPassword(f);
            case "user/user/updatepwd": return updatePassword(f);
            case "user/user/personaldata": return personalData(f);
            case "user/user/uploadphoto": return uploadPhoto(f);
            case "user/user/feedback": return feedback(f);
            case "user/user/pointadd": return pointAdd(f);
            case "user/user/mypoints": return myPoints(f);
            case "user/user/getupgradeinfo": return upgradeInfo(f);
            case "user/user/isnewmsg": return isNewMsg(f);
            case "user/user/updatemsgall": return readAll(f);
            case "user/user/useInviteCode": return useInviteCode(f);
            case "user/user/vips": return vipPrices();
            case "user/user/becomeVip": return becomeVip(f);
            case "user/myparent/issetparent": return isSetParent(f);
            case "user/myparent/updetepwd": return setParentPwd(f);
            case "user/myparent/cmppwd": return cmpParentPwd(f);
            case "user/teacher/getteachermsgnum": return msgNum(f, "tid");
            case "user/student/getstudentmsgnum": return msgNum(f, "sid");
            case "user/teacher/getteachermsg": return msgList(f, "tid");
            case "user/student/getstudentmsg": return msgList(f, "sid");
            case "user/user/myclass": return myClasses(f);
            case "user/teacher/createclass": return createClass(f);
            case "user/teacher/deleteclass": return deleteClass(f);
            case "user/user/classdetail": return classDetail(f);
            case "user/student/searchclass": return searchClass(f);
            case "user/student/joinclass": return studentJoin(f);
            case "user/student/scanjoinclass": return scanJoin(f);
            case "user/teacher/allowjoinclass": return allowJoin(f);
            case "user/student/exitclass": return exitClass(f);
            case "user/teacher/allowawayclass": return allowAway(f);
            case "user/teacher/deletestudent": return deleteStudent(f);
            case "user/teacher/joinclass": return teacherAddsStudent(f);
            case "user/teacher/studentlist": return teacherStudents(f);
            case "user/user/classstudentlist": return classStudents(f);
            case "user/user/getteachers": return teachersOfStudent(f);
            case "user/teacher/publishnotice": return publishNotice(f);
            case "user/teacher/deletenotice": return deleteNotice(f);
            case "user/teacher/noticelist": return noticeList(f, true);
            case "user/student/noticelist": return noticeList(f, false);
            default: return null;
        }
    }

    // ---- accounts ----------------------------------------------------------------------------

    private Map<String, Object> getPhoneCode(Map<String, String> f) {
        String mobile = str(f, "mobile");
        if (!mobile.matches("1\\d{10}")) return res(400, "请输入正确的手机号");
        String type = str(f, "type");
        User u = byMobile(mobile);
        if ("1".equals(type) && u != null) return res(400, "该手机号已注册");
        if ("3".equals(type) && u == null) return res(400, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码 " + code);
        System.out.flush();
        return res(200, "验证码已发送");
    }

    private boolean takeSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private Map<String, Object> register(Map<String, String> f) {
        String mobile = str(f, "mobile"), password = str(f, "password"), type = str(f, "type");
        String invite = str(f, "invitecode");
        if (!mobile.matches("1\\d{10}")) return res(400, "请输入正确的手机号");
        if (!"1".equals(type) && !"2".equals(type)) return res(400, "请选择身份");
        if (password.length() < 6 || password.length() > 18) return res(400, "请输入6-18位的密码");
        if (byMobile(mobile) != null) return res(400, "该手机号已注册");
        if ("1".equals(type) && invite.isEmpty()) return res(400, "请输入邀请码");
        if (!invite.isEmpty() && !inviteCodes.contains(invite))
            return res(400, "1".equals(type) ? "邀请码无效" : "激活码无效");
        if (!takeSmsCode(mobile, str(f, "phonecode"))) return res(400, "验证码错误");
        User u = new User();
        u.uid = nextUid++;
        u.type = type;
        u.mobile = mobile;
        u.password = password;
        u.chatpwd = hex(8);
        u.addtime = now();
        if (!invite.isEmpty()) {
            inviteCodes.remove(invite);
            u.activated.add(invite);
        }
        users.put(u.uid, u);
        message(0, u.uid, 3, 0, "欢迎加入师生桥！", "");
        Map<String, Object> r = res(200, "注册成功");
        r.put("uid", u.uid);
        r.put("token", newToken(u));
        r.put("status", 1);
        r.put("username", "user" + u.uid);
        r.put("password", u.chatpwd);
        return r;
    }

    private Map<String, Object> setProfileField(Map<String, String> f, String key, String missing) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        String v = str(f, key);
        if (v.isEmpty()) return res(400, missing);
        if (key.equals("gradeid")) u.gradeid = v;
        else u.subjectid = v;
        return res(200, "设置成功");
    }

    private Map<String, Object> login(Map<String, String> f) {
        String mobile = str(f, "mobile");
        User u = byMobile(mobile);
        if (mobile.isEmpty()) return res(400, "请输入手机号");
        if (u == null) return res(400, "该手机号未注册");
        if (!u.password.equals(str(f, "password"))) return res(400, "密码错误");
        Map<String, Object> r = res(200, "登录成功");
        r.put("uid", u.uid);
        r.put("token", newToken(u));
        r.put("username", "user" + u.uid);
        r.put("password", u.chatpwd);
        r.put("userinfo", userInfo(u));
        return r;
    }

    private Map<String, Object> getUserInfo(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null && !str(f, "mobile").isEmpty()) {
            u = byMobile(str(f, "mobile"));
            if (u != null && !u.password.equals(str(f, "password"))) return res(400, "密码错误");
        }
        if (u == null) return res(400, "用户不存在");
        Map<String, Object> r = res(200, "成功");
        r.put("userinfo", userInfo(u));
        return r;
    }

    private Map<String, Object> logout(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        tokens.values().removeIf(id -> id == u.uid);
        return res(200, "退出成功");
    }

    private Map<String, Object> resetPassword(Map<String, String> f) {
        String mobile = str(f, "mobile"), password = str(f, "password");
        User u = byMobile(mobile);
        if (u == null) return res(400, "该手机号未注册");
        if (password.length() < 6 || password.length() > 18) return res(400, "请输入6-18位的新密码");
        if (!takeSmsCode(mobile, str(f, "phonecode"))) return res(400, "验证码错误");
        u.password = password;
        tokens.values().removeIf(id -> id == u.uid);
        message(0, u.uid, 3, 0, "您的登录密码已通过短信验证重置", "");
        return res(200, "密码重置成功");
    }

    private Map<String, Object> updatePassword(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        String np = str(f, "newpassword");
        if (!u.password.equals(str(f, "password"))) return res(400, "原密码错误");
        if (np.length() < 6 || np.length() > 18) return res(400, "请输入6-18位的新密码");
        u.password = np;
        message(0, u.uid, 3, 0, "您的登录密码已修改", "");
        return res(200, "修改成功");
    }

    private Map<String, Object> personalData(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        if (f.containsKey("name")) {
            if (str(f, "name").isEmpty()) return res(400, "请输入名称");
            u.name = str(f, "name");
        }
        if (f.containsKey("schoolname")) {
            if (str(f, "schoolname").isEmpty()) return res(400, "请输入学校名称");
            u.schoolname = str(f, "schoolname");
        }
        if (f.containsKey("province")) u.province = str(f, "province");
        if (f.containsKey("city")) u.city = str(f, "city");
        if (f.containsKey("district")) u.district = str(f, "district");
        if (f.containsKey("gradeid")) u.gradeid = str(f, "gradeid");
        if (f.containsKey("subjectid")) u.subjectid = str(f, "subjectid");
        return res(200, "修改成功");
    }

    private Map<String, Object> uploadPhoto(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        String type = str(f, "type");
        Klass k = null;
        if ("3".equals(type)) {
            k = classes.get(num(f, "cid"));
            if (k == null) return res(400, "班级不存在");
            if (k.tid != u.uid) return res(400, "无权修改该班级");
        }
        byte[] data;
        try {
            String b64 = str(f, "content").replace('-', '+').replace('_', '/').replaceAll("\\s", "");
            data = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0) return res(400, "图片上传失败");
        String ext = str(f, "extname").replaceAll("[^0-9A-Za-z]", "");
        String name = ("3".equals(type) ? "class" : "photo") + "_" + (nextFile++) + "." + (ext.isEmpty() ? "jpg" : ext);
        files.put(name, data);
        String url = baseUrl() + "files/" + name;
        if (k != null) {
            k.picurl = url;
            k.updatetime = now();
        } else {
            u.picurl = url;
        }
        Map<String, Object> r = res(200, "上传成功");
        r.put("url", url);
        return r;
    }

    private Map<String, Object> feedback(Map<String, String> f) {
        String content = str(f, "content");
        if (content.isEmpty()) return res(400, "请输入意见");
        if (content.length() > 300) return res(400, "不能大于300字");
        User u = actor(f, "uid");
        Map<String, Object> fb = new LinkedHashMap<>();
        fb.put("uid", u == null ? 0 : u.uid);
        fb.put("contactway", str(f, "contactway"));
        fb.put("content", content);
        fb.put("addtime", now());
        feedback.add(fb);
        return res(200, "反馈成功");
    }

    private Map<String, Object> pointAdd(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        int add = 5;
        u.points += add;
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("desc", "分享应用");
        s.put("point", String.valueOf(add));
        s.put("addtime", String.valueOf(now()));
        u.scores.add(0, s);
        Map<String, Object> r = res(200, "分享成功，积分+" + add);
        r.put("userinfo", userInfo(u));
        return r;
    }

    private Map<String, Object> myPoints(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        Map<String, Object> r = res(200, "成功");
        r.put("list", new ArrayList<>(u.scores));
        return r;
    }

    private Map<String, Object> upgradeInfo(Map<String, String> f) {
        if (upgrade == null || compareVersions((String) upgrade.get("currentversion"), str(f, "version")) <= 0)
            return res(200, "已是最新版本");
        Map<String, Object> r = res(200, "发现新版本");
        r.put("upgradeinfo", new LinkedHashMap<>(upgrade));
        return r;
    }

    private Map<String, Object> useInviteCode(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        String code = str(f, "invitecode").trim();
        if (code.isEmpty()) return res(400, "请输入激活码");
        if (!inviteCodes.remove(code)) return res(400, "激活码无效或已被使用");
        u.activated.add(code);
        message(0, u.uid, 3, 0, "您的账户已通过激活码激活", "");
        return res(200, "激活成功");
    }

    private Map<String, Object> vipPrices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (VipPrice v : vips) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("name", v.name);
            m.put("periods", v.periods);
            m.put("price", v.price);
            list.add(m);
        }
        Map<String, Object> r = res(200, "成功");
        r.put("data", list);
        return r;
    }

    private Map<String, Object> becomeVip(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        VipPrice plan = null;
        for (VipPrice v : vips) if (String.valueOf(v.id).equals(str(f, "vips"))) plan = v;
        if (plan == null) return res(400, "请选择会员类型");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderid", nextOrder++);
        o.put("uid", u.uid);
        o.put("vips", plan.id);
        o.put("price", plan.price);
        o.put("paytype", str(f, "paytype"));
        o.put("status", "unpaid");
        o.put("addtime", now());
        orders.add(o);
        Map<String, Object> r = res(402, "订单未支付：支付服务未接入");
        r.put("paytype", str(f, "paytype"));
        return r;
    }

    // ---- parents' password -------------------------------------------------------------------

    private Map<String, Object> isSetParent(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        return u.parentPwd == null ? res(500, "您还未设置家长密码") : res(200, "已设置家长密码");
    }

    private Map<String, Object> setParentPwd(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        String pwd = str(f, "pwd");
        if (!pwd.matches("\\d{4}")) return res(400, "请设置4位数字家长密码");
        if ("2".equals(str(f, "type"))) {
            if (u.parentPwd == null) return res(500, "您还未设置家长密码");
            if (!u.parentPwd.equals(str(f, "oldpwd"))) return res(501, "原密码错误");
        } else if (u.parentPwd != null) {
            return res(400, "已设置家长密码，请修改");
        }
        u.parentPwd = pwd;
        u.parentMac = str(f, "mac");
        return res(200, "2".equals(str(f, "type")) ? "家长密码修改成功" : "家长密码设置成功");
    }

    private Map<String, Object> cmpParentPwd(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        if (u.parentPwd == null) return res(500, "您还未设置家长密码");
        if (!u.parentPwd.equals(str(f, "pwd"))) return res(400, "家长密码错误");
        return res(200, "验证成功");
    }

    // ---- messages ----------------------------------------------------------------------------

    private Msg message(int sender, int receiver, int category, int msgtype, String content, String remark) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.sender = sender;
        m.receiver = receiver;
        m.category = category;
        m.msgtype = msgtype;
        m.content = content;
        m.remark = remark;
        m.addtime = now();
        messages.add(m);
        return m;
    }

    private int unread(int uid, int category, String cid) {
        int n = 0;
        for (Msg m : messages)
            if (m.receiver == uid && !m.read && (category == 0 || m.category == category)
                    && (cid == null || cid.equals(m.remark))) n++;
        return n;
    }

    private Map<String, Object> msgNum(Map<String, String> f, String who) {
        User u = actor(f, who, "uid");
        if (u == null) return res(400, "用户不存在");
        Map<String, Object> r = res(200, "成功");
        r.put("classnum", unread(u.uid, 1, null));
        r.put("tasknum", unread(u.uid, 2, null));
        r.put("noticenum", unread(u.uid, 3, null));
        return r;
    }

    private Map<String, Object> msgList(Map<String, String> f, String who) {
        User u = actor(f, who, "uid");
        if (u == null) return res(400, "用户不存在");
        int category = f.containsKey("category") ? num(f, "category") : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (m.receiver != u.uid || m.category != category) continue;
            User s = users.get(m.sender);
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("id", String.valueOf(m.id));
            j.put("senderid", String.valueOf(m.sender));
            j.put("receiverid", String.valueOf(m.receiver));
            j.put("content", m.content);
            j.put("usertype", s == null ? 0 : Integer.parseInt(s.type));
            j.put("category", m.category);
            j.put("status", m.status);
            j.put("msgtype", m.msgtype);
            j.put("remark", m.remark);
            j.put("addtime", String.valueOf(m.addtime));
            j.put("name", s == null ? "系统消息" : display(s));
            j.put("picurl", s == null ? "" : s.picurl);
            list.add(j);
        }
        Map<String, Object> r = res(200, "成功");
        r.put("list", list);
        return r;
    }

    private Map<String, Object> isNewMsg(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        int n = unread(u.uid, 0, null);
        Map<String, Object> r = res(200, n > 0 ? "有新消息" : "没有新消息");
        r.put("status", n > 0 ? 1 : 0);
        return r;
    }

    private Map<String, Object> readAll(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        int category = f.containsKey("category") ? num(f, "category") : 0;
        for (Msg m : messages)
            if (m.receiver == u.uid && (category == 0 || m.category == category)) m.read = true;
        return res(200, "已设为已读");
    }

    // ---- classes -----------------------------------------------------------------------------

    private Map<String, Object> myClasses(Map<String, String> f) {
        User u = actor(f, "uid");
        if (u == null) return res(400, "用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Klass k : classes.values())
            if (k.tid == u.uid || k.students.contains(u.uid)) list.add(classItem(k, u));
        Map<String, Object> r = res(200, "成功");
        r.put("myclass", list);
        return r;
    }

    private Map<String, Object> createClass(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        if (t == null) return res(400, "用户不存在");
        if (!"1".equals(t.type)) return res(400, "只有老师可以创建班级");
        String name = str(f, "name").trim();
        if (name.isEmpty()) return res(400, "请输入班级名称");
        if (f.containsKey("cid") && !str(f, "cid").isEmpty()) { // rename (TClassEditNameAct)
            Klass k = classes.get(num(f, "cid"));
            if (k == null) return res(400, "班级不存在");
            if (k.tid != t.uid) return res(400, "无权修改该班级");
            k.name = name;
            if (!str(f, "gradeid").isEmpty()) k.gradeid = str(f, "gradeid");
            if (!str(f, "subjectid").isEmpty()) k.subjectid = str(f, "subjectid");
            k.updatetime = now();
            return res(200, "修改成功");
        }
        if (str(f, "gradeid").isEmpty()) return res(400, "请选择年级");
        Klass k = new Klass();
        k.cid = nextCid++;
        k.tid = t.uid;
        k.name = name;
        k.gradeid = str(f, "gradeid");
        k.subjectid = f.containsKey("subjectid") ? str(f, "subjectid") : t.subjectid;
        do {
            k.code = String.valueOf(100000 + random.nextInt(900000));
        } while (classByCode(k.code) != null);
        k.addtime = k.updatetime = now();
        classes.put(k.cid, k);
        Map<String, Object> r = res(200, "创建成功");
        r.put("cid", k.cid); // extra: the new class id
        return r;
    }

    private Map<String, Object> deleteClass(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        Klass k = classes.get(num(f, "cid"));
        Map<String, Object> err = checkOwner(t, k);
        if (err != null) return err;
        classes.remove(k.cid);
        notices.removeIf(n -> n.cid == k.cid);
        for (int sid : k.students)
            message(t.uid, sid, 1, 4, "班级\"" + k.name + "\"已解散", String.valueOf(k.cid));
        return res(200, "删除成功");
    }

    private Map<String, Object> classDetail(Map<String, String> f) {
        Klass k = classes.get(num(f, "cid"));
        if (k == null) return res(400, "班级不存在");
        User t = users.get(k.tid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cid", String.valueOf(k.cid));
        info.put("gradeid", k.gradeid);
        info.put("code", k.code);
        info.put("subjectid", k.subjectid);
        info.put("name", k.name);
        StringBuilder sids = new StringBuilder();
        for (int sid : k.students) sids.append(sids.length() == 0 ? "" : ",").append(sid);
        info.put("sids", sids.toString());
        info.put("snumber", String.valueOf(k.students.size()));
        info.put("addtime", String.valueOf(k.addtime));
        info.put("updatetime", String.valueOf(k.updatetime));
        info.put("tid", String.valueOf(k.tid));
        info.put("picurl", k.picurl);
        info.put("erweimaurl", baseUrl() + "files/qr_" + k.cid + ".png");
        Map<String, Object> r = res(200, "成功");
        r.put("classinfo", info);
        r.put("teacherinfo", teacherItem(t));
        r.put("list", students(k));
        return r;
    }

    private Map<String, Object> searchClass(Map<String, String> f) {
        User s = actor(f, "sid", "uid");
        if (s == null) return res(400, "用户不存在");
        String kw = str(f, "keyword").trim();
        if (kw.isEmpty()) return res(400, "请输入内容");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Klass k : classes.values())
            if (k.name.contains(kw) || k.code.equals(kw)) list.add(classItem(k, s));
        Map<String, Object> r = res(200, list.isEmpty() ? "没有找到班级" : "成功");
        if (!list.isEmpty()) r.put("list", list); // no list: "no match" for SClassAddOrSearchAct
        return r;
    }

    private Map<String, Object> studentJoin(Map<String, String> f) {
        User s = actor(f, "sid", "uid");
        Klass k = classes.get(num(f, "cid"));
        if (s == null) return res(400, "用户不存在");
        if (k == null) return res(400, "班级不存在");
        if (!"2".equals(s.type)) return res(400, "只有学生可以申请加入班级");
        if (k.students.contains(s.uid)) return res(501, "已是班级成员");
        if (k.pending.contains(s.uid)) return res(502, "已申请，等待老师审核");
        k.pending.add(s.uid);
        message(s.uid, k.tid, 1, 1, display(s) + "申请加入班级\"" + k.name + "\"", String.valueOf(k.cid));
        return res(200, "申请成功，等待老师审核");
    }

    private Map<String, Object> scanJoin(Map<String, String> f) {
        User s = actor(f, "sid", "uid");
        if (s == null) return res(400, "用户不存在");
        Klass k = null;
        if (!str(f, "cid").isEmpty()) k = classes.get(num(f, "cid"));
        if (k == null && !str(f, "code").isEmpty()) k = classByCode(str(f, "code"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("cid=(\\d+)").matcher(str(f, "content"));
        if (k == null && m.find()) k = classes.get(Integer.parseInt(m.group(1)));
        if (k == null) return res(400, "二维码无效或班级不存在");
        Map<String, Object> r = k.students.contains(s.uid) ? res(501, "已是班级成员")
                : k.pending.contains(s.uid) ? res(502, "等待老师审核") : res(200, "可以加入该班级");
        r.put("classinfo", classItem(k, s));
        r.put("teacherinfo", teacherItem(users.get(k.tid)));
        return r;
    }

    /** The pending request message of sid for class k and kind msgtype, by id or by search. */
    private Msg request(Map<String, String> f, Klass k, int sid, int msgtype) {
        Msg open = null;
        for (Msg m : messages) {
            if (m.msgtype != msgtype || m.sender != sid || m.receiver != k.tid
                    || !m.remark.equals(String.valueOf(k.cid))) continue;
            if (String.valueOf(m.id).equals(str(f, "id"))) return m;
            if (m.status == 0) open = m;
        }
        return open;
    }

    private Map<String, Object> allowJoin(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        Klass k = classes.get(num(f, "cid"));
        Map<String, Object> err = checkOwner(t, k);
        if (err != null) return err;
        int sid = num(f, "sid");
        Msg req = request(f, k, sid, 1);
        if (!k.pending.contains(sid) || (req != null && req.status != 0)) return res(400, "该申请已处理");
        boolean agree = !"2".equals(str(f, "type"));
        k.pending.remove(sid);
        if (agree) k.students.add(sid);
        if (req != null) req.status = agree ? 1 : 2;
        message(t.uid, sid, 1, 3, "老师" + (agree ? "同意" : "拒绝") + "了你加入班级\"" + k.name + "\"的申请",
                String.valueOf(k.cid));
        return res(200, agree ? "已同意" : "已拒绝");
    }

    private Map<String, Object> exitClass(Map<String, String> f) {
        User s = actor(f, "sid", "uid");
        Klass k = classes.get(num(f, "cid"));
        if (s == null) return res(400, "用户不存在");
        if (k == null) return res(400, "班级不存在");
        if (!k.students.contains(s.uid)) return res(400, "你不是该班级成员");
        if (k.leaving.contains(s.uid)) return res(502, "已申请退出，等待老师审核");
        k.leaving.add(s.uid);
        message(s.uid, k.tid, 1, 2, display(s) + "申请退出班级\"" + k.name + "\"", String.valueOf(k.cid));
        return res(200, "已申请退出，等待老师审核");
    }

    private Map<String, Object> allowAway(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        Klass k = classes.get(num(f, "cid"));
        Map<String, Object> err = checkOwner(t, k);
        if (err != null) return err;
        int sid = num(f, "sid");
        Msg req = request(f, k, sid, 2);
        if (!k.leaving.contains(sid) || (req != null && req.status != 0 && req.status != 3))
            return res(400, "该申请已处理");
        boolean agree = !"2".equals(str(f, "type"));
        k.leaving.remove(sid);
        if (agree) k.students.remove(sid);
        if (req != null) req.status = agree ? 1 : 2;
        message(t.uid, sid, 1, 3, "老师" + (agree ? "同意" : "拒绝") + "了你退出班级\"" + k.name + "\"的申请",
                String.valueOf(k.cid));
        return res(200, agree ? "已同意" : "已拒绝");
    }

    private Map<String, Object> deleteStudent(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        Klass k = classes.get(num(f, "cid"));
        Map<String, Object> err = checkOwner(t, k);
        if (err != null) return err;
        int sid = num(f, "sid");
        if (!k.students.remove(sid)) return res(400, "该学生不在班级中");
        k.leaving.remove(sid);
        message(t.uid, sid, 1, 4, "你已被老师移出班级\"" + k.name + "\"", String.valueOf(k.cid));
        return res(200, "移除成功");
    }

    private Map<String, Object> teacherAddsStudent(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        Klass k = classes.get(num(f, "cid"));
        Map<String, Object> err = checkOwner(t, k);
        if (err != null) return err;
        User s = users.get(num(f, "sid"));
        if (s == null || !"2".equals(s.type)) return res(400, "学生不存在");
        if (k.students.contains(s.uid)) return res(501, "已是班级成员");
        k.students.add(s.uid);
        if (k.pending.remove(s.uid)) {
            Msg req = request(new HashMap<>(), k, s.uid, 1);
            if (req != null) req.status = 1;
        }
        message(t.uid, s.uid, 1, 3, "老师" + display(t) + "把你加入了班级\"" + k.name + "\"", String.valueOf(k.cid));
        return res(200, "添加成功");
    }

    private Map<String, Object> teacherStudents(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        if (t == null) return res(400, "用户不存在");
        Klass target = f.containsKey("cid") ? classes.get(num(f, "cid")) : null;
        Set<Integer> all = new LinkedHashSet<>();
        for (Klass k : classes.values()) if (k.tid == t.uid) all.addAll(k.students);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int sid : all) {
            Map<String, Object> item = studentItem(users.get(sid));
            item.put("status", target == null || target.students.contains(sid) ? 1 : 0);
            list.add(item);
        }
        int offset = Math.max(0, num(f, "offset"));
        int number = f.containsKey("number") ? num(f, "number") : list.size();
        list = list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + Math.max(0, number)));
        Map<String, Object> r = res(200, "成功");
        r.put("list", new ArrayList<>(list));
        return r;
    }

    private Map<String, Object> classStudents(Map<String, String> f) {
        Klass k = classes.get(num(f, "cid"));
        if (k == null) return res(400, "班级不存在");
        Map<String, Object> r = res(200, "成功");
        r.put("list", students(k));
        return r;
    }

    private Map<String, Object> teachersOfStudent(Map<String, String> f) {
        User s = actor(f, "sid", "uid");
        if (s == null) return res(400, "用户不存在");
        String subject = str(f, "subjectid");
        Set<Integer> seen = new LinkedHashSet<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Klass k : classes.values()) {
            if (!k.students.contains(s.uid)) continue;
            if (!subject.isEmpty() && !subject.equals(k.subjectid)) continue;
            if (seen.add(k.tid) && users.get(k.tid) != null) list.add(teacherItem(users.get(k.tid)));
        }
        Map<String, Object> r = res(200, "成功");
        r.put("tlist", list);
        return r;
    }

    // ---- notices -----------------------------------------------------------------------------

    private Map<String, Object> publishNotice(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        if (t == null) return res(400, "用户不存在");
        if (!"1".equals(t.type)) return res(400, "只有老师可以发布通知");
        String content = str(f, "content").trim();
        if (content.isEmpty()) return res(400, "请输入通知内容");
        Notice n = new Notice();
        if (!str(f, "cid").isEmpty()) {
            Klass k = classes.get(num(f, "cid"));
            Map<String, Object> err = checkOwner(t, k);
            if (err != null) return err;
            n.cid = k.cid;
        }
        n.id = nextNotice++;
        n.tid = t.uid;
        n.content = content;
        n.addtime = now();
        notices.add(n);
        for (Klass k : classes.values()) {
            if (k.tid != t.uid || (n.cid != 0 && n.cid != k.cid)) continue;
            for (int sid : k.students)
                message(t.uid, sid, 2, 5, "【" + k.name + "】" + content, String.valueOf(k.cid));
        }
        Map<String, Object> r = res(200, "发布成功");
        r.put("id", n.id); // extra: the new notice id
        return r;
    }

    private Map<String, Object> deleteNotice(Map<String, String> f) {
        User t = actor(f, "tid", "uid");
        if (t == null) return res(400, "用户不存在");
        int id = num(f, "id");
        for (Notice n : notices) {
            if (n.id != id) continue;
            if (n.tid != t.uid) return res(400, "无权删除该通知");
            notices.remove(n);
            return res(200, "删除成功");
        }
        return res(400, "通知不存在");
    }

    private Map<String, Object> noticeList(Map<String, String> f, boolean teacher) {
        User u = teacher ? actor(f, "tid", "uid") : actor(f, "sid", "uid");
        if (u == null) return res(400, "用户不存在");
        int cid = num(f, "cid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            boolean visible = false;
            for (Klass k : classes.values()) {
                if (k.tid != n.tid || (n.cid != 0 && n.cid != k.cid) || (cid != 0 && k.cid != cid)) continue;
                if (teacher ? k.tid == u.uid : k.students.contains(u.uid)) visible = true;
            }
            if (teacher && n.tid == u.uid && (cid == 0 || n.cid == 0 || n.cid == cid)) visible = true;
            if (!visible) continue;
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("id", String.valueOf(n.id));
            j.put("tid", String.valueOf(n.tid));
            j.put("content", n.content);
            j.put("addtime", String.valueOf(n.addtime));
            list.add(j);
        }
        Map<String, Object> r = res(200, "成功");
        r.put("list", list);
        return r;
    }

    // ---- JSON pieces -------------------------------------------------------------------------

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("uid", String.valueOf(u.uid));
        j.put("type", u.type);
        j.put("name", u.name);
        j.put("schoolname", u.schoolname);
        j.put("gradeid", u.gradeid);
        j.put("mobile", u.mobile);
        j.put("subjectid", u.subjectid);
        j.put("vipinfo", Collections.emptyList()); // VIP is only ever bought; billing is not rebuilt
        j.put("picurl", u.picurl);
        j.put("points", String.valueOf(u.points));
        j.put("province", u.province);
        j.put("city", u.city);
        j.put("district", u.district);
        return j;
    }

    private Map<String, Object> classItem(Klass k, User viewer) {
        User t = users.get(k.tid);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("cid", String.valueOf(k.cid));
        j.put("name", k.name);
        j.put("subjectid", k.subjectid);
        j.put("gradeid", k.gradeid);
        j.put("tname", t == null ? "" : display(t));
        j.put("tid", String.valueOf(k.tid));
        j.put("schoolname", t == null ? "" : t.schoolname);
        j.put("picurl", k.picurl);
        int status = k.tid == viewer.uid || k.students.contains(viewer.uid) ? 1 : k.pending.contains(viewer.uid) ? 3 : 2;
        j.put("status", status);
        j.put("not_read_count", unread(viewer.uid, 0, String.valueOf(k.cid)));
        return j;
    }

    private Map<String, Object> teacherItem(User t) {
        if (t == null) return null;
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("uid", String.valueOf(t.uid));
        j.put("name", display(t));
        j.put("picurl", t.picurl);
        j.put("status", 1);
        j.put("schoolname", t.schoolname);
        j.put("subjectid", t.subjectid);
        return j;
    }

    private Map<String, Object> studentItem(User s) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("uid", String.valueOf(s.uid));
        j.put("name", display(s));
        j.put("picurl", s.picurl);
        j.put("status", 1);
        j.put("unReadCount", 0); // chat messages live in the chat service, not here
        return j;
    }

    private List<Map<String, Object>> students(Klass k) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int sid : k.students) if (users.containsKey(sid)) list.add(studentItem(users.get(sid)));
        return list;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Map<String, Object> res(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(str(f, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The acting user: the first of these id fields that is present, else the token's owner. */
    private User actor(Map<String, String> f, String... keys) {
        for (String k : keys) if (!str(f, k).isEmpty()) return users.get(num(f, k));
        Integer uid = tokens.get(str(f, "token"));
        return uid == null ? null : users.get(uid);
    }

    private Map<String, Object> checkOwner(User t, Klass k) {
        if (t == null) return res(400, "用户不存在");
        if (k == null) return res(400, "班级不存在");
        if (k.tid != t.uid) return res(400, "无权操作该班级");
        return null;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Klass classByCode(String code) {
        for (Klass k : classes.values()) if (k.code.equals(code)) return k;
        return null;
    }

    private String newToken(User u) {
        tokens.values().removeIf(id -> id == u.uid); // a new login ends the older session
        String t = hex(16);
        tokens.put(t, u.uid);
        return t;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String display(User u) {
        return u.name.isEmpty() ? u.mobile : u.name;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Compares dotted versions numerically ("1.10" > "1.9"); an empty version is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\D+"), y = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private String qrText(Klass k) {
        return "tsbridge://class?cid=" + k.cid + "&code=" + k.code;
    }

    /** A small QR-like grayscale PNG: three finder squares and modules drawn from the text. */
    static byte[] qrPng(String text) {
        int n = 25, scale = 8, quiet = 2, w = (n + 2 * quiet) * scale;
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        boolean[][] dark = new boolean[n][n];
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                int bit = (y * n + x) % (hash.length * 8);
                dark[y][x] = ((hash[bit / 8] >> (bit % 8)) & 1) == 1;
            }
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners)
            for (int dy = -1; dy <= 7; dy++)
                for (int dx = -1; dx <= 7; dx++) {
                    int x = c[0] + dx, y = c[1] + dy;
                    if (x < 0 || y < 0 || x >= n || y >= n) continue;
                    int ring = Math.max(Math.abs(dx - 3), Math.abs(dy - 3));
                    dark[y][x] = ring != 2 && ring != 4;
                }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int py = 0; py < w; py++) {
            raw.write(0);
            for (int px = 0; px < w; px++) {
                int x = px / scale - quiet, y = py / scale - quiet;
                boolean d = x >= 0 && y >= 0 && x < n && y < n && dark[y][x];
                raw.write(d ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(w);
            h.writeInt(w);
            h.write(new byte[]{8, 0, 0, 0, 0}); // 8-bit grayscale
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** The installer offered by setUpgrade: a zip archive naming the version. */
    private static byte[] apk(String version, String content) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                z.write(("Manifest-Version: 1.0\nPackage: com.caltelor.tsbridge\nVersion-Name: " + version
                        + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
                z.putNextEntry(new ZipEntry("assets/changes.txt"));
                z.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
