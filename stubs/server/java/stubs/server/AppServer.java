// Stand-in for the app's server, for the tests and the start; not the real service. It answers the
// calls under /learnapp/api/mobile/ that the app makes and the pages its WebViews load,
// every reply computed from the seed data and what earlier calls stored.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * The app's server: JSON replies {code, message, body}; code 300 for a user's own data without a
 * valid session; pages as HTML.
 */
class AppServer extends NanoHTTPD {

    static final String API = "/learnapp/api/mobile/";
    static final String UPLOADS = "/learnapp/uploads/";
    static final String IMAGES = "/learnapp/images/";

    private final Store store;

    AppServer(Store store, int port) {
        super("app.learning.example", port);
        this.store = store;
    }

    /**
     * Returns a fixed false, so no reply from this server is ever gzip-compressed, even when the
     * client sends Accept-Encoding: gzip; NanoHTTPD's own version of this method compresses text
     * replies, such as the HTML pages, in that case.
     */
    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        Map<String, List<String>> all;
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            all = session.getParameters();
        } catch (IOException | ResponseException e) {
            return json(fail(400, "请求无法解析"));
        }
        Map<String, String> p = new HashMap<>();
        all.forEach((k, v) -> p.put(k, v.isEmpty() ? null : v.get(0)));
        String uri = session.getUri();
        String token = session.getCookies().read("cookieId");
        synchronized (store) {
            if (uri.startsWith(API)) {
                return api(uri.substring(API.length()), p, all, token, files);
            }
            if (uri.startsWith(UPLOADS)) {
                return uploaded(uri.substring(UPLOADS.length()));
            }
            if (uri.startsWith(IMAGES)) {
                return image(uri.substring(IMAGES.length()));
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }

    private Response api(String path, Map<String, String> p, Map<String, List<String>> all, String token,
                         Map<String, String> files) {
        switch (path) {
            // ---------- 用户 ----------
            case "user/login.do":
                return login(p);
            case "user/regist.do":
                return regist(p);
            case "user/wxRegist.do":
                return wxRegist(p);
            case "user/userInfo.do": {
                JSONObject u = me(token, p.get("userId"));
                return u == null ? timeout() : json(ok(userJson(u)));
            }
            case "user/userInfoSave.do":
                return userInfoSave(p, token);
            case "user/uploadPicture.do":
                return uploadPicture(p, token, files);
            case "user/checkAppVersion.do":
                return checkAppVersion(p);
            case "user/showCreditInfo.do":
                return showCreditInfo(p, token);
            case "user/showUserCollection.do":
                return showUserCollection(p, token);
            case "user/addUserCollection.do":
            case "user/removeUserCollectionForCourseInfo.do":
            case "user/removeUserCollection.do":
                return changeCollection(path, p, token);
            case "opinion/saveOpinion.do":
                return saveOpinion(p, token);
            // ---------- 文章 ----------
            case "article/getArticleListForIndex.do":
                return carousel();
            case "article/getTopArticleList.do":
                return topArticles();
            case "article/getArticleListByPartId.do":
                return articlesByPart(p);
            case "article/toArticleInfo.do":
                return articlePage(p);
            // ---------- 活动 ----------
            case "activity/getIndexTJActivity.do":
                return recommendedActivities();
            case "activity/getIndexActivityList.do":
                return activityList(p);
            case "activity/getActivityInfo.do":
                return activityInfo(p);
            case "activity/toActivityInfo.do":
                return activityPage(p);
            case "activity/applyActivity.do":
                return applyActivity(p, token);
            case "activity/applyActivityForQrcode.do":
                return applyActivityForQrcode(p, token);
            // ---------- 课程 ----------
            case "course/getCourseTypes.do":
                return courseTypes();
            case "course/getCourseSecondTypes.do":
                return albums(p);
            case "course/getCoursePageList.do":
                return coursePageList(p);
            case "course/getSecondCTypeInfo.do":
                return albumInfo(p);
            case "course/getCourseList.do":
                return albumCourses(p);
            case "course/getCourseInfo.do":
                return courseInfo(p);
            case "play/getPlayUrl.do":
                return playUrl(p);
            case "play/toPlay.do":
                return playPage(p);
            // ---------- 电子书、期刊 ----------
            case "eBook/toEbook.do":
                return readingUrl(me(token, p.get("userId")), "eBook/ebookPage.do");
            case "longYuan/toQiKan.do":
                return readingUrl(me(token, p.get("userId")), "longYuan/qikanPage.do");
            case "eBook/enshrineEbook.do": {
                JSONObject u = me(token, null);
                boolean same = u != null && Objects.equals(u.getString("loginName"), p.get("userName"));
                return readingUrl(same ? u : null, "eBook/shelfPage.do");
            }
            case "eBook/ebookPage.do":
            case "longYuan/qikanPage.do":
            case "eBook/readPage.do":
            case "eBook/collectPage.do":
            case "eBook/shelfPage.do":
                return readingPage(path, p);
            // ---------- 问卷、学分规则 ----------
            case "vote/getVoteList.do":
                return voteList();
            case "vote/toVoteInfo.do":
                return votePage(p);
            case "vote/saveVoteInfo.do":
                return saveVote(p, all);
            case "credit/toIntegralInfo.do":
                return creditRulesPage();
            default:
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json; charset=UTF-8",
                        fail(404, "没有这个接口").toJSONString());
        }
    }

    // ======================= 用户 =======================

    private Response login(Map<String, String> p) {
        String name = p.get("loginName");
        JSONObject u = null;
        for (JSONObject x : store.users.values()) {
            if (name != null && (name.equals(x.getString("loginName")) || name.equals(x.getString("cellphone")))) {
                u = x;
            }
        }
        if (u == null) {
            return json(fail(400, "用户不存在"));
        }
        if (!Objects.equals(u.getString("password"), p.get("loginPwd"))) {
            return json(fail(400, "密码错误"));
        }
        return withSession(json(ok(userJson(u))), u);
    }

    private Response regist(Map<String, String> p) {
        for (JSONObject x : store.users.values()) {
            if (Objects.equals(x.getString("loginName"), p.get("loginName"))) {
                return json(fail(400, "用户名已存在"));
            }
            if (Objects.equals(x.getString("cellphone"), p.get("cellPhone"))) {
                return json(fail(400, "该手机号已注册"));
            }
        }
        JSONObject u = newUser();
        u.put("loginName", p.get("loginName"));
        u.put("password", p.get("passWord"));
        u.put("name", isEmpty(p.get("name")) ? p.get("loginName") : p.get("name"));
        u.put("rName", p.get("rName"));
        u.put("sex", p.get("sex"));
        u.put("cellphone", p.get("cellPhone"));
        u.put("mail", p.get("mail"));
        u.put("photoPath", "");
        return json(ok(userJson(u)));
    }

    private Response wxRegist(Map<String, String> p) {
        String openid = p.get("openid");
        JSONObject u = null;
        for (JSONObject x : store.users.values()) {
            if (openid != null && openid.equals(x.getString("openid"))) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser();
            u.put("openid", openid);
            u.put("loginName", "wx_" + openid);
            u.put("name", p.get("nickName"));
            u.put("rName", "");
            u.put("sex", p.get("sex"));
            u.put("cellphone", "");
            u.put("mail", "");
            u.put("photoPath", p.get("headimgurl"));
        }
        return withSession(json(ok(userJson(u))), u);
    }

    private JSONObject newUser() {
        int id = 1;
        for (int k : store.users.keySet()) {
            id = Math.max(id, k + 1);
        }
        JSONObject u = new JSONObject(true);
        u.put("userId", id);
        store.users.put(id, u);
        return u;
    }

    private Response withSession(Response r, JSONObject u) {
        String token = store.token();
        store.sessions.put(token, u.getIntValue("userId"));
        r.addHeader("Set-Cookie", "cookieId=" + token + "; Path=/");
        return r;
    }

    /** The session's user, or null when the token is unknown or belongs to another user than userId. */
    private JSONObject me(String token, String userId) {
        Integer id = token == null ? null : store.sessions.get(token);
        if (id == null || (userId != null && !userId.equals(String.valueOf(id)))) {
            return null;
        }
        return store.users.get(id);
    }

    /** The user as UserEntity.User, with the points summed from the credit records. */
    private JSONObject userJson(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"userId", "name", "loginName", "rName", "sex", "cellphone", "mail", "photoPath"}) {
            o.put(k, u.get(k));
        }
        o.put("userIntegralall", credits(u.getIntValue("userId")).stream().mapToInt(c -> c.getIntValue("integral")).sum());
        return o;
    }

    private Response userInfoSave(Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        for (String k : new String[]{"name", "sex", "mail", "rName", "photoPath"}) {
            if (p.containsKey(k)) {
                u.put(k, p.get(k));
            }
        }
        return json(ok(userJson(u)));
    }

    private Response uploadPicture(Map<String, String> p, String token, Map<String, String> files) {
        if (me(token, null) == null) {
            return timeout();
        }
        if (files.isEmpty()) {
            return json(fail(400, "没有收到文件"));
        }
        String field = files.keySet().iterator().next();
        String original = p.get(field) == null ? "" : p.get(field);
        String ext = original.lastIndexOf('.') >= 0 ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = System.currentTimeMillis() + "-" + store.token().substring(0, 8) + ext;
        try {
            Files.copy(new File(files.get(field)).toPath(), new File(store.uploadDir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return json(fail(500, "保存文件失败"));
        }
        return json(ok(store.appBase() + "uploads/" + name));
    }

    private Response checkAppVersion(Map<String, String> p) {
        JSONObject newest = store.seed.getJSONObject("newestVersion");
        JSONObject body = new JSONObject(true);
        body.put("update", compareVersions(newest.getString("versionName"), p.get("currentVersion")) > 0);
        body.put("versionName", newest.getString("versionName"));
        body.put("description", newest.getString("description"));
        body.put("downloadUrl", newest.getString("downloadUrl"));
        return json(ok(body));
    }

    /** Compares dotted versions number by number ("1.10" after "1.9"); a missing one is 0. */
    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private List<JSONObject> credits(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.list("credits")) {
            if (c.getIntValue("userId") == userId) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JSONObject c) -> Store.day(c.getString("createDate"))).reversed());
        return out;
    }

    /** Adds a credit record today for the rule of that name (its points, from the seed's creditRules). */
    private void earn(int userId, String rule) {
        for (JSONObject r : store.list("creditRules")) {
            if (r.getString("name").equals(rule)) {
                JSONObject c = new JSONObject(true);
                c.put("userId", userId);
                c.put("name", rule);
                c.put("integral", r.getIntValue("integral"));
                c.put("createDate", LocalDate.now().toString());
                store.seed.getJSONArray("credits").add(c);
            }
        }
    }

    private Response showCreditInfo(Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : credits(u.getIntValue("userId"))) {
            JSONObject o = new JSONObject(true);
            o.put("name", c.getString("name"));
            o.put("integral", c.getIntValue("integral"));
            o.put("createDateStr", Store.dayStr(c.getString("createDate")));
            rows.add(o);
        }
        return json(ok(page(rows, p)));
    }

    private Map<Integer, Long> collectionsOf(int userId) {
        return store.collections.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private Response showUserCollection(Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(collectionsOf(u.getIntValue("userId")).entrySet());
        entries.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : entries) {
            JSONObject c = store.find("courses", "courseId", e.getKey());
            JSONObject o = new JSONObject(true);
            o.put("courseId", c.getLongValue("courseId"));
            o.put("name", c.getString("name"));
            o.put("cmgpath", c.getString("cmgpath"));
            rows.add(o);
        }
        return json(ok(page(rows, p)));
    }

    private Response changeCollection(String path, Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        Map<Integer, Long> mine = collectionsOf(u.getIntValue("userId"));
        if (path.equals("user/removeUserCollection.do")) {
            String ids = p.get("courseIds") == null ? "" : p.get("courseIds").trim();
            if (ids.isEmpty()) {
                return json(fail(400, "请选择要取消收藏的课程"));
            }
            for (String id : ids.split(",")) {
                mine.remove(num(id.trim(), 0));
            }
            return json(ok(null));
        }
        int courseId = num(p.get("courseId"), 0);
        if (store.find("courses", "courseId", courseId) == null) {
            return json(fail(400, "课程不存在"));
        }
        if (path.equals("user/addUserCollection.do")) {
            if (mine.containsKey(courseId)) {
                return json(fail(400, "已收藏该课程"));
            }
            mine.put(courseId, System.currentTimeMillis());
        } else {
            if (mine.remove(courseId) == null) {
                return json(fail(400, "未收藏该课程"));
            }
        }
        return json(ok(null));
    }

    private Response saveOpinion(Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        JSONObject o = new JSONObject(true);
        o.put("userId", u.getIntValue("userId"));
        o.put("title", p.get("title"));
        o.put("content", p.get("content"));
        o.put("createDate", LocalDate.now().toString());
        store.opinions.add(o);
        return json(ok(null));
    }

    // ======================= 文章 =======================

    private String articleUrl(int articleId) {
        return store.appBase() + "api/mobile/article/toArticleInfo.do?articleId=" + articleId;
    }

    /** An article as a list row: linkType 0 links its page, 1 an album (linkUrlId). */
    private JSONObject articleRow(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("name", a.getString("name"));
        o.put("imgPath", a.getString("imgPath"));
        o.put("createDateStr", Store.dayStr(a.getString("createDate")));
        o.put("linkType", a.getIntValue("linkType"));
        o.put("urlStr", a.getIntValue("linkType") == 0 ? articleUrl(a.getIntValue("articleId")) : "");
        o.put("linkUrlId", a.getIntValue("linkUrlId"));
        return o;
    }

    private List<JSONObject> articlesNewestFirst() {
        List<JSONObject> list = store.list("articles");
        list.sort(Comparator.comparing((JSONObject a) -> Store.day(a.getString("createDate"))).reversed());
        return list;
    }

    private Response carousel() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : store.list("carousel")) {
            JSONObject o = new JSONObject(true);
            o.putAll(s);
            o.put("urlStr", s.getIntValue("linkType") == 0 ? articleUrl(s.getIntValue("articleId")) : "");
            rows.add(o);
        }
        return json(ok(rows));
    }

    private Response topArticles() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : articlesNewestFirst()) {
            if (a.getBooleanValue("top")) {
                rows.add(articleRow(a));
            }
        }
        return json(ok(rows));
    }

    private Response articlesByPart(Map<String, String> p) {
        int partId = num(p.get("partId"), 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : articlesNewestFirst()) {
            if (a.getIntValue("partId") == partId) {
                rows.add(articleRow(a));
            }
        }
        return json(ok(page(rows, p)));
    }

    private Response articlePage(Map<String, String> p) {
        JSONObject a = store.find("articles", "articleId", num(p.get("articleId"), 0));
        if (a == null) {
            return html("文章", "<p>文章不存在</p>");
        }
        return html(a.getString("name"), "<h3>" + esc(a.getString("name")) + "</h3><p class=\"date\">"
                + Store.dayStr(a.getString("createDate")) + "</p>" + a.getString("content"));
    }

    // ======================= 活动 =======================

    /** 1 open for sign-up, 2 this user signed up, 3 sign-up not started, 4 sign-up closed. */
    private int activityState(JSONObject a, String userId) {
        if (userId != null && store.signUps.containsKey(userId + ":" + a.getIntValue("oaId"))) {
            return 2;
        }
        LocalDate today = LocalDate.now();
        if (today.isBefore(Store.day(a.getString("bmsDate")))) {
            return 3;
        }
        if (today.isAfter(Store.day(a.getString("bmeDate")))) {
            return 4;
        }
        return 1;
    }

    private Response recommendedActivities() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : store.list("activities")) {
            if (a.getBooleanValue("recommended")) {
                JSONObject o = new JSONObject(true);
                o.put("oaId", a.getIntValue("oaId"));
                o.put("oaName", a.getString("oaName"));
                o.put("imgPath", a.getString("imgPath"));
                rows.add(o);
            }
        }
        return json(ok(rows));
    }

    private Response activityList(Map<String, String> p) {
        List<JSONObject> list = store.list("activities");
        list.sort(Comparator.comparing((JSONObject a) -> Store.day(a.getString("addDate"))).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list) {
            JSONObject o = new JSONObject(true);
            o.put("oaId", a.getIntValue("oaId"));
            o.put("oaName", a.getString("oaName"));
            o.put("imgPath", a.getString("imgPath"));
            o.put("startDateStr", Store.dayStr(a.getString("startDate")));
            o.put("endDateStr", Store.dayStr(a.getString("endDate")));
            rows.add(o);
        }
        return json(ok(page(rows, p)));
    }

    private Response activityInfo(Map<String, String> p) {
        JSONObject a = store.find("activities", "oaId", num(p.get("activityId"), 0));
        if (a == null) {
            return json(fail(400, "活动不存在"));
        }
        LocalDate today = LocalDate.now();
        LocalDate start = Store.day(a.getString("startDate"));
        LocalDate end = Store.day(a.getString("endDate"));
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"oaId", "oaName", "imgPath", "activityAdd", "orgId", "orgName", "oaDescStr", "oaDescNormal"}) {
            o.put(k, a.get(k));
        }
        o.put("addDateStr", Store.dayStr(a.getString("addDate")));
        o.put("bmsDateStr", Store.dayStr(a.getString("bmsDate")));
        o.put("bmeDateStr", Store.dayStr(a.getString("bmeDate")));
        o.put("startDateStr", start.toString());
        o.put("endDateStr", end.toString());
        o.put("isOver", today.isAfter(end) ? 1 : 0);
        o.put("isOverMessage", today.isAfter(end) ? "已结束" : today.isBefore(start) ? "未开始" : "进行中");
        o.put("activityInfoButton", activityState(a, p.get("userId")));
        JSONObject body = new JSONObject(true);
        body.put("activity", o);
        body.put("appName", store.seed.getString("appName"));
        body.put("shareUrl", store.appBase() + "api/mobile/activity/toActivityInfo.do?activityId=" + a.getIntValue("oaId"));
        return json(ok(body));
    }

    private Response activityPage(Map<String, String> p) {
        JSONObject a = store.find("activities", "oaId", num(p.get("activityId"), 0));
        if (a == null) {
            return html("活动", "<p>活动不存在</p>");
        }
        return html(a.getString("oaName"), "<h3>" + esc(a.getString("oaName")) + "</h3><p>"
                + esc(a.getString("orgName")) + "　" + esc(a.getString("activityAdd")) + "</p><p>"
                + Store.dayStr(a.getString("startDate")) + " - " + Store.dayStr(a.getString("endDate")) + "</p>"
                + a.getString("oaDescStr"));
    }

    /** Code 100 with body.msg, the shape FindDetailActivity reads a refusal in. */
    private Response refuse(String msg) {
        JSONObject body = new JSONObject(true);
        body.put("msg", msg);
        JSONObject r = fail(100, msg);
        r.put("body", body);
        return json(r);
    }

    private Response applyActivity(Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        String userId = String.valueOf(u.getIntValue("userId"));
        JSONObject a = store.find("activities", "oaId", num(p.get("activityId"), 0));
        if (a == null) {
            return refuse("活动不存在");
        }
        switch (activityState(a, userId)) {
            case 2:
                return refuse("您已报名该活动，请勿重复报名");
            case 3:
                return refuse("报名尚未开始");
            case 4:
                return refuse("报名已截止");
        }
        JSONObject s = new JSONObject(true);
        s.put("userId", u.getIntValue("userId"));
        s.put("activityId", a.getIntValue("oaId"));
        s.put("userName", p.get("userName"));
        s.put("cellPhone", p.get("cellPhone"));
        store.signUps.put(userId + ":" + a.getIntValue("oaId"), s);
        return json(ok(null));
    }

    private Response applyActivityForQrcode(Map<String, String> p, String token) {
        JSONObject u = me(token, p.get("userId"));
        if (u == null) {
            return timeout();
        }
        JSONObject a = store.find("activities", "oaId", num(p.get("activityId"), 0));
        if (a == null) {
            return json(fail(100, "二维码无效，活动不存在"));
        }
        if (LocalDate.now().isAfter(Store.day(a.getString("endDate")))) {
            return json(fail(100, "活动已结束"));
        }
        String key = u.getIntValue("userId") + ":" + a.getIntValue("oaId");
        JSONObject s = store.signUps.get(key);
        if (s != null && s.getString("randomNumber") != null) {
            return json(fail(100, "您已现场报名，随机码为" + s.getString("randomNumber")));
        }
        if (s == null) {
            s = new JSONObject(true);
            s.put("userId", u.getIntValue("userId"));
            s.put("activityId", a.getIntValue("oaId"));
            s.put("userName", u.getString("rName"));
            s.put("cellPhone", u.getString("cellphone"));
            store.signUps.put(key, s);
        }
        String number = String.format("%06d", store.random.nextInt(1000000));
        s.put("identification", p.get("identification"));
        s.put("randomNumber", number);
        store.lastRandomNumber = number;
        JSONObject body = new JSONObject(true);
        body.put("randomNumber", number);
        return json(ok(body));
    }

    // ======================= 课程 =======================

    private Response courseTypes() {
        List<JSONObject> list = store.list("courseTypes");
        list.sort(Comparator.comparingInt(t -> t.getIntValue("ctOrder")));
        return json(ok(list));
    }

    private List<JSONObject> coursesOfAlbum(int albumId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.list("courses")) {
            if (c.getIntValue("cTypeId") == albumId) {
                out.add(c);
            }
        }
        return out;
    }

    private Response albums(Map<String, String> p) {
        String father = p.get("fatherCtypeId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : store.list("albums")) {
            if (isEmpty(father) || father.equals(a.getString("fatherCtypeId"))) {
                list.add(a);
            }
        }
        if ("createDate".equals(p.get("orderType"))) {
            list.sort(Comparator.comparing((JSONObject a) -> Store.day(a.getString("createDate"))).reversed());
        } else {
            list.sort(Comparator.comparingInt(a -> a.getIntValue("ctOrder")));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list) {
            JSONObject o = new JSONObject(true);
            o.put("cTypeId", a.getIntValue("cTypeId"));
            o.put("name", a.getString("cTypeName"));
            o.put("cmgpath", a.getString("typeImgPath"));
            rows.add(o);
        }
        return json(ok(page(rows, p)));
    }

    /** A course as a list row (VideoAlbumEntity and VideoListEntity rows). */
    private JSONObject courseRow(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("courseId", c.getLongValue("courseId"));
        o.put("name", c.getString("name"));
        o.put("cmgpath", c.getString("cmgpath"));
        o.put("cTypeId", c.getIntValue("cTypeId"));
        o.put("cduration", c.getString("cduration"));
        return o;
    }

    private Response coursePageList(Map<String, String> p) {
        String typeId = p.get("courseTypeId");
        String part = p.get("courseName");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store.list("courses")) {
            JSONObject album = store.find("albums", "cTypeId", c.getIntValue("cTypeId"));
            boolean inType = isEmpty(typeId) || typeId.equals(c.getString("cTypeId"))
                    || (album != null && typeId.equals(album.getString("fatherCtypeId")));
            if (inType && (isEmpty(part) || c.getString("name").contains(part))) {
                list.add(c);
            }
        }
        int hotType = num(p.get("hotType"), 0);
        if (hotType == 2) {
            list.sort(Comparator.comparingDouble((JSONObject c) -> c.getDoubleValue("score")).reversed());
        } else if (hotType == 3) {
            list.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("clicknum")).reversed());
        } else if (hotType == 1 || "createDate".equals(p.get("orderType"))) {
            list.sort(Comparator.comparing((JSONObject c) -> Store.day(c.getString("createdate"))).reversed());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : list) {
            rows.add(courseRow(c));
        }
        return json(ok(page(rows, p)));
    }

    private Response albumInfo(Map<String, String> p) {
        JSONObject a = store.find("albums", "cTypeId", num(p.get("secondTypeId"), 0));
        if (a == null) {
            return json(fail(400, "专辑不存在"));
        }
        List<JSONObject> courses = coursesOfAlbum(a.getIntValue("cTypeId"));
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"cTypeId", "cTypeName", "ctOrder", "descs", "fatherCtypeId", "typeImgPath"}) {
            o.put(k, a.get(k));
        }
        o.put("clickNum", courses.stream().mapToInt(c -> c.getIntValue("clicknum")).sum());
        o.put("courseNum", courses.size());
        o.put("createDateStr", Store.dayStr(a.getString("createDate")));
        return json(ok(o));
    }

    private Response albumCourses(Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : coursesOfAlbum(num(p.get("courseTypeId"), 0))) {
            rows.add(courseRow(c));
        }
        return json(ok(page(rows, p)));
    }

    private boolean collected(String userId, int courseId) {
        Map<Integer, Long> mine = store.collections.get(num(userId, 0));
        return mine != null && mine.containsKey(courseId);
    }

    private Response courseInfo(Map<String, String> p) {
        JSONObject c = store.find("courses", "courseId", num(p.get("courseId"), 0));
        if (c == null) {
            return json(fail(400, "课程不存在"));
        }
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"courseId", "courseCode", "name", "type", "credit", "cmgpath", "clicknum", "authorName",
                "authorResumeStr", "authorCapture", "cTypeId", "cduration", "descriptionStr"}) {
            o.put(k, c.get(k));
        }
        o.put("createdate", Store.dayStr(c.getString("createdate")));
        int selectNum = 0;
        for (Map<Integer, Long> m : store.collections.values()) {
            selectNum += m.containsKey(c.getIntValue("courseId")) ? 1 : 0;
        }
        o.put("selectNum", selectNum);
        o.put("isCollected", collected(p.get("userId"), c.getIntValue("courseId")));
        return json(ok(o));
    }

    /** The address of the course's play page; each call counts as a play. */
    private Response playUrl(Map<String, String> p) {
        JSONObject c = store.find("courses", "courseId", num(p.get("courseId"), 0));
        if (c == null) {
            return json(fail(400, "课程不存在"));
        }
        c.put("clicknum", c.getIntValue("clicknum") + 1);
        JSONObject body = new JSONObject(true);
        body.put("path", store.appBase() + "api/mobile/play/toPlay.do?courseId=" + c.getIntValue("courseId"));
        body.put("isCollected", collected(p.get("userId"), c.getIntValue("courseId")));
        return json(ok(body));
    }

    private Response playPage(Map<String, String> p) {
        JSONObject c = store.find("courses", "courseId", num(p.get("courseId"), 0));
        if (c == null) {
            return html("视频播放", "<p>课程不存在</p>");
        }
        return html(c.getString("name"), "<video controls width=\"100%\" poster=\"" + esc(c.getString("cmgpath"))
                + "\"></video><h3>" + esc(c.getString("name")) + "</h3><p>主讲：" + esc(c.getString("authorName"))
                + "　时长：" + esc(c.getString("cduration")) + "　播放：" + c.getIntValue("clicknum") + "次</p><p>"
                + esc(c.getString("descriptionStr")) + "</p>");
    }

    // ======================= 电子书、期刊 =======================

    /** body.urlStr: a page of this server for that user, reached through a fresh ticket. */
    private Response readingUrl(JSONObject u, String page) {
        if (u == null) {
            return timeout();
        }
        String ticket = store.token();
        store.tickets.put(ticket, u.getIntValue("userId"));
        JSONObject body = new JSONObject(true);
        body.put("urlStr", store.appBase() + "api/mobile/" + page + "?ticket=" + ticket);
        return json(ok(body));
    }

    private Response readingPage(String path, Map<String, String> p) {
        String ticket = p.get("ticket");
        Integer userId = ticket == null ? null : store.tickets.get(ticket);
        if (userId == null) {
            return html("电子书", "<p>页面已失效，请从应用中重新打开</p>");
        }
        String t = "ticket=" + ticket;
        List<Integer> mine = store.ebookCollections.computeIfAbsent(userId, k -> new ArrayList<>());
        StringBuilder sb = new StringBuilder();
        switch (path) {
            case "eBook/collectPage.do": {
                int id = num(p.get("id"), 0);
                if (store.find("ebooks", "id", id) != null && !mine.contains(id)) {
                    mine.add(id);
                }
                return readingPage("eBook/ebookPage.do", p);
            }
            case "eBook/ebookPage.do":
                for (JSONObject b : store.list("ebooks")) {
                    int id = b.getIntValue("id");
                    sb.append("<li><b>").append(esc(b.getString("title"))).append("</b> ").append(esc(b.getString("author")))
                            .append("<br><a href=\"readPage.do?").append(t).append("&kind=ebooks&id=").append(id).append("&page=1\">阅读</a>　")
                            .append(mine.contains(id) ? "已收藏" : "<a href=\"collectPage.do?" + t + "&id=" + id + "\">收藏</a>")
                            .append("</li>");
                }
                return html("电子书", "<h3>电子书</h3><ul>" + sb + "</ul><p><a href=\"shelfPage.do?" + t + "\">我的收藏</a></p>");
            case "eBook/shelfPage.do":
                for (int id : mine) {
                    JSONObject b = store.find("ebooks", "id", id);
                    sb.append("<li><a href=\"readPage.do?").append(t).append("&kind=ebooks&id=").append(id).append("&page=1\">")
                            .append(esc(b.getString("title"))).append("</a> ").append(esc(b.getString("author"))).append("</li>");
                }
                return html("我的电子书", "<h3>我的电子书收藏</h3>" + (mine.isEmpty() ? "<p>还没有收藏电子书</p>" : "<ul>" + sb + "</ul>"));
            case "longYuan/qikanPage.do":
                for (JSONObject b : store.list("periodicals")) {
                    sb.append("<li><a href=\"../eBook/readPage.do?").append(t).append("&kind=periodicals&id=").append(b.getIntValue("id"))
                            .append("&page=1\">").append(esc(b.getString("title"))).append("</a> ").append(esc(b.getString("issue"))).append("</li>");
                }
                return html("电子期刊", "<h3>电子期刊</h3><ul>" + sb + "</ul>");
            default: {
                String kind = "periodicals".equals(p.get("kind")) ? "periodicals" : "ebooks";
                JSONObject b = store.find(kind, "id", num(p.get("id"), 0));
                if (b == null) {
                    return html("阅读", "<p>没有这本书</p>");
                }
                JSONArray pages = b.getJSONArray("pages");
                int n = Math.max(1, Math.min(pages.size(), num(p.get("page"), 1)));
                String base = "readPage.do?" + t + "&kind=" + kind + "&id=" + b.getIntValue("id") + "&page=";
                sb.append("<h3>").append(esc(b.getString("title"))).append("</h3><p>").append(esc(pages.getString(n - 1)))
                        .append("</p><p>第 ").append(n).append(" / ").append(pages.size()).append(" 页　");
                if (n > 1) {
                    sb.append("<a href=\"").append(base).append(n - 1).append("\">上一页</a>　");
                }
                if (n < pages.size()) {
                    sb.append("<a href=\"").append(base).append(n + 1).append("\">下一页</a>");
                }
                return html(b.getString("title"), sb.append("</p>").toString());
            }
        }
    }

    // ======================= 问卷、学分规则 =======================

    private Response voteList() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : store.list("votes")) {
            JSONObject o = new JSONObject(true);
            o.put("id", v.getIntValue("id"));
            o.put("name", v.getString("name"));
            rows.add(o);
        }
        return json(ok(rows));
    }

    private Response votePage(Map<String, String> p) {
        JSONObject v = store.find("votes", "id", num(p.get("voteId"), 0));
        if (v == null) {
            return html("调查问卷", "<p>问卷不存在</p>");
        }
        StringBuilder sb = new StringBuilder("<h3>" + esc(v.getString("name")) + "</h3>"
                + "<form method=\"post\" action=\"saveVoteInfo.do\">"
                + "<input type=\"hidden\" name=\"voteId\" value=\"" + v.getIntValue("id") + "\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + esc(p.get("userId")) + "\">");
        JSONArray qs = v.getJSONArray("questions");
        for (int i = 0; i < qs.size(); i++) {
            JSONObject q = qs.getJSONObject(i);
            sb.append("<p>").append(i + 1).append(". ").append(esc(q.getString("title"))).append("</p>");
            JSONArray opts = q.getJSONArray("options");
            for (int j = 0; j < opts.size(); j++) {
                sb.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\">")
                        .append(esc(opts.getString(j))).append("</label><br>");
            }
        }
        sb.append("<p><button type=\"submit\">提交</button></p></form>");
        return html(v.getString("name"), sb.toString());
    }

    /** Stores the answers; the reply page tells the app 1 (saved), 2 (already answered) or 3 (error). */
    private Response saveVote(Map<String, String> p, Map<String, List<String>> all) {
        JSONObject v = store.find("votes", "id", num(p.get("voteId"), 0));
        String userId = p.get("userId");
        String result;
        if (v == null || userId == null || !store.users.containsKey(num(userId, 0))) {
            result = "3";
        } else if (store.voteAnswers.containsKey(userId + ":" + v.getIntValue("id"))) {
            result = "2";
        } else {
            List<List<Integer>> answers = new ArrayList<>();
            JSONArray qs = v.getJSONArray("questions");
            for (int i = 0; i < qs.size(); i++) {
                List<Integer> chosen = new ArrayList<>();
                int count = qs.getJSONObject(i).getJSONArray("options").size();
                for (String s : all.getOrDefault("q" + i, new ArrayList<>())) {
                    int k = num(s, -1);
                    if (k >= 0 && k < count) {
                        chosen.add(k);
                    }
                }
                answers.add(chosen);
            }
            if (answers.stream().anyMatch(List::isEmpty)) {
                result = "3";
            } else {
                store.voteAnswers.put(userId + ":" + v.getIntValue("id"), answers);
                earn(num(userId, 0), "完成问卷");
                result = "1";
            }
        }
        String text = result.equals("1") ? "提交成功" : result.equals("2") ? "已完成了问卷不能重复作答" : "发生异常";
        return html("调查问卷", "<p>" + text + "</p><script>if (window.jsObj) { window.jsObj.getVal(\""
                + result + "\"); }</script>");
    }

    private Response creditRulesPage() {
        StringBuilder sb = new StringBuilder("<h3>积分规则</h3><table border=\"1\" cellspacing=\"0\" cellpadding=\"6\">"
                + "<tr><th>项目</th><th>积分</th><th>说明</th></tr>");
        for (JSONObject r : store.list("creditRules")) {
            sb.append("<tr><td>").append(esc(r.getString("name"))).append("</td><td>").append(r.getIntValue("integral"))
                    .append("</td><td>").append(esc(r.getString("desc"))).append("</td></tr>");
        }
        return html("积分规则", sb.append("</table>").toString());
    }

    // ======================= 文件、图片 =======================

    private Response uploaded(String name) {
        File f = new File(store.uploadDir, name);
        if (name.contains("/") || !f.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : "application/octet-stream";
        try {
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(f), f.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }

    /** The seed's pictures: a plain PNG whose colour follows from its name. */
    private Response image(String name) {
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 480, 270);
        g.setColor(new Color(rgb).darker());
        g.fillRect(0, 200, 480, 70);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
        }
        return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(out.toByteArray()), out.size());
    }

    // ======================= 工具 =======================

    private static JSONObject ok(Object body) {
        JSONObject r = new JSONObject(true);
        r.put("code", 200);
        r.put("message", "成功");
        r.put("body", body);
        return r;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private static Response timeout() {
        return json(fail(300, "登录超时"));
    }

    /** body {"elements": [...]}: the rows from startIndex, at most pageSize of them. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int start = Math.max(0, num(p.get("startIndex"), 0));
        int size = Math.max(0, num(p.get("pageSize"), 10));
        JSONObject body = new JSONObject(true);
        body.put("elements", start >= rows.size() ? new ArrayList<>()
                : new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + size))));
        return body;
    }

    static Response json(JSONObject o) {
        return bytes("application/json; charset=UTF-8", JSON.toJSONString(o));
    }

    static Response html(String title, String content) {
        return bytes("text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body>" + content + "</body></html>");
    }

    private static Response bytes(String mime, String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(b), b.length);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
