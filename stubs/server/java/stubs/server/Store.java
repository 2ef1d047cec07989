// Stand-in for the app's server and the audiobook service, for the tests and the start; not the real
// services. This is their data: the seed (seed.json) and what the calls have stored since.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed data and stored state of both stand-ins. Callers hold its lock while they read or change it.
 */
final class Store {

    JSONObject seed;
    /** userId -> user, with password (and openid for a third-party user) */
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    /** session token -> userId */
    final Map<String, Integer> sessions = new HashMap<>();
    /** userId -> (courseId -> time collected, ms) */
    final Map<Integer, Map<Integer, Long>> collections = new HashMap<>();
    /** "userId:activityId" -> sign-up (userName, cellPhone, randomNumber, identification) */
    final Map<String, JSONObject> signUps = new HashMap<>();
    /** "userId:voteId" -> chosen option indexes per question */
    final Map<String, List<List<Integer>>> voteAnswers = new HashMap<>();
    final List<JSONObject> opinions = new ArrayList<>();
    /** userId -> collected e-book ids */
    final Map<Integer, List<Integer>> ebookCollections = new HashMap<>();
    /** page ticket (in the URLs toEbook, toQiKan and enshrineEbook give) -> userId */
    final Map<String, Integer> tickets = new HashMap<>();
    /** audiobook uid -> (bookId -> join time, ms) */
    final Map<Integer, Map<Integer, Long>> shelves = new HashMap<>();
    final File uploadDir;
    final SecureRandom random = new SecureRandom();
    String lastRandomNumber;

    Store() {
        try {
            uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
    }

    /** Reloads the seed and drops everything stored since. */
    void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users.clear();
        sessions.clear();
        collections.clear();
        signUps.clear();
        voteAnswers.clear();
        opinions.clear();
        ebookCollections.clear();
        tickets.clear();
        shelves.clear();
        lastRandomNumber = null;
        for (JSONObject u : list("users")) {
            users.put(u.getIntValue("userId"), u);
        }
        for (JSONObject c : list("collections")) {
            collections.computeIfAbsent(c.getInteger("userId"), k -> new LinkedHashMap<>())
                    .put(c.getInteger("courseId"), millis(c.getString("date")));
        }
        for (JSONObject s : list("signUps")) {
            signUps.put(s.getIntValue("userId") + ":" + s.getIntValue("activityId"), s);
        }
        for (JSONObject e : list("ebookCollections")) {
            ebookCollections.computeIfAbsent(e.getInteger("userId"), k -> new ArrayList<>()).add(e.getInteger("bookId"));
        }
        for (JSONObject s : list("shelves")) {
            shelves.computeIfAbsent(s.getInteger("uid"), k -> new LinkedHashMap<>())
                    .put(s.getInteger("bookId"), millis(s.getString("joindate")));
        }
        File[] old = uploadDir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
    }

    /** The seed list under key, as objects. */
    List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    /** The entry of seed list key whose idField is id, or null. */
    JSONObject find(String key, String idField, Integer id) {
        for (JSONObject o : list(key)) {
            if (id != null && id == o.getIntValue(idField)) {
                return o;
            }
        }
        return null;
    }

    /** A seed date: yyyy-MM-dd, or +N / -N days from today. */
    static LocalDate day(String s) {
        if (s.startsWith("+") || s.startsWith("-")) {
            return LocalDate.now().plusDays(Long.parseLong(s));
        }
        return LocalDate.parse(s);
    }

    static String dayStr(String s) {
        return day(s).toString();
    }

    static long millis(String s) {
        return day(s).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A fresh random token (session or page ticket), hex. */
    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** The audiobook service's sign key: MD5 hex of uid + the shared key. */
    String signKey(String uid) {
        try {
            byte[] d = MessageDigest.getInstance("MD5")
                    .digest((uid + seed.getString("audiobookKey")).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String appBase() {
        return seed.getString("appBase");
    }
}
