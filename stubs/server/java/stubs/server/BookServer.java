// Stand-in for the audiobook service (/weread/sysqjy/), for the tests and the start; not the real
// service. Every call carries uid and signkey = MD5 hex of uid + the key shared with the app.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The audiobook service: bookcase (the user's shelf as JSON), oauth (the page the app opens: the
 * shelf and the catalogue), book (one book's page), join (puts a book on the shelf).
 */
class BookServer extends NanoHTTPD {

    static final String BASE = "/weread/sysqjy/";

    private final Store store;

    BookServer(Store store, int port) {
        super("api.weishutu.com", port);
        this.store = store;
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> p = new HashMap<>();
        session.getParameters().forEach((k, v) -> p.put(k, v.isEmpty() ? null : v.get(0)));
        String uri = session.getUri();
        if (!uri.startsWith(BASE)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String call = uri.substring(BASE.length());
        String uid = p.get("uid");
        synchronized (store) {
            boolean signed = uid != null && store.signKey(uid).equals(p.get("signkey"));
            switch (call) {
                case "bookcase":
                    return bookcase(uid, signed);
                case "oauth":
                case "book":
                case "join":
                    if (!signed) {
                        return AppServer.html("有声读物", "<p>签名校验失败，请从应用中重新进入</p>");
                    }
                    return page(call, uid, p);
                default:
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            }
        }
    }

    private Map<Integer, Long> shelf(String uid) {
        return store.shelves.computeIfAbsent(AppServer.num(uid, 0), k -> new LinkedHashMap<>());
    }

    /** Newest first. */
    private List<Map.Entry<Integer, Long>> shelfEntries(String uid) {
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(shelf(uid).entrySet());
        entries.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        return entries;
    }

    private String query(String uid) {
        return "signkey=" + store.signKey(uid) + "&uid=" + uid;
    }

    private Response bookcase(String uid, boolean signed) {
        JSONObject r = new JSONObject(true);
        if (!signed) {
            r.put("success", false);
            r.put("errorText", "签名校验失败");
            return AppServer.json(r);
        }
        JSONArray detail = new JSONArray();
        for (Map.Entry<Integer, Long> e : shelfEntries(uid)) {
            JSONObject o = new JSONObject(true);
            o.put("url", store.seed.getString("bookBase") + "book?" + query(uid) + "&bookId=" + e.getKey());
            o.put("bookname", store.find("audiobooks", "id", e.getKey()).getString("bookname"));
            o.put("joindate", e.getValue());
            detail.add(o);
        }
        r.put("success", true);
        r.put("errorText", "");
        r.put("detail", detail);
        return AppServer.json(r);
    }

    private Response page(String call, String uid, Map<String, String> p) {
        String nickname = p.get("nickname") == null ? "" : p.get("nickname");
        String q = query(uid) + "&nickname=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8);
        if (call.equals("book")) {
            JSONObject b = store.find("audiobooks", "id", AppServer.num(p.get("bookId"), 0));
            if (b == null) {
                return AppServer.html("有声读物", "<p>没有这本书</p>");
            }
            StringBuilder sb = new StringBuilder("<h3>" + AppServer.esc(b.getString("bookname")) + "</h3><p>"
                    + AppServer.esc(b.getString("author")) + "</p><ol>");
            JSONArray chapters = b.getJSONArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                sb.append("<li>").append(AppServer.esc(chapters.getString(i))).append("</li>");
            }
            sb.append("</ol>").append(shelf(uid).containsKey(b.getIntValue("id")) ? "<p>已在书架</p>"
                    : "<p><a href=\"join?" + q + "&bookId=" + b.getIntValue("id") + "\">加入书架</a></p>");
            return AppServer.html(b.getString("bookname"), sb.toString());
        }
        if (call.equals("join")) {
            int id = AppServer.num(p.get("bookId"), 0);
            if (store.find("audiobooks", "id", id) != null && !shelf(uid).containsKey(id)) {
                shelf(uid).put(id, System.currentTimeMillis());
            }
        }
        StringBuilder sb = new StringBuilder("<h3>" + AppServer.esc(nickname) + " 的书架</h3><ul>");
        for (Map.Entry<Integer, Long> e : shelfEntries(uid)) {
            sb.append("<li><a href=\"book?").append(q).append("&bookId=").append(e.getKey()).append("\">")
                    .append(AppServer.esc(store.find("audiobooks", "id", e.getKey()).getString("bookname"))).append("</a></li>");
        }
        sb.append("</ul><h3>全部有声读物</h3><ul>");
        for (JSONObject b : store.list("audiobooks")) {
            int id = b.getIntValue("id");
            sb.append("<li><a href=\"book?").append(q).append("&bookId=").append(id).append("\">")
                    .append(AppServer.esc(b.getString("bookname"))).append("</a> ").append(AppServer.esc(b.getString("author")))
                    .append(shelf(uid).containsKey(id) ? "" : "　<a href=\"join?" + q + "&bookId=" + id + "\">加入书架</a>")
                    .append("</li>");
        }
        return AppServer.html("有声读物", sb.append("</ul>").toString());
    }
}
