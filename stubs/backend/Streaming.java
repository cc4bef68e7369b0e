/*
 * Part of the backend stand-in (see Backend): the streaming-class servers and the app's stores
 * and collectors. The lesson server answers asc/lesson/{id}/info, asc/replay/lesson/{id}/info and
 * asc/vod/lesson/{id}/info with {"result": lesson} from the lessons of data.json; the log
 * collector keeps each batch of Kibana lines POSTed to the server's root; the file store keeps
 * each file PUT under /upload/ (the recordings of a streaming class) or /file/ (the COS bucket
 * "file", which its upload tokens name; ConstDef.fileUrl reads it back) and gives it back
 * on a GET; the statistics collector keeps each batch of events POSTed to /log or under it (the
 * app's statistics and network logs). A class plan of data.json with an "asc" entry hands its
 * lesson to the app when it enters the class (enter_live with clazz_plan_id).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Streaming {
    private final Backend backend;
    private final List<JsonElement> kibanaLogs = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Each statistics batch as "path body". */
    private final List<String> statistics = new CopyOnWriteArrayList<>();

    Streaming(Backend backend) {
        this.backend = backend;
        backend.route("/asc/", this::lesson);
        backend.route("/", this::kibana);
        backend.route("/upload/", this::upload);
        backend.route("/file/", this::upload);
        backend.route("/api/1/auth/get_upload_token", call -> backend.accounts.withAccount(call, this::uploadToken));
        backend.route("/capis/sign/cosSign", call -> backend.accounts.withAccount(call, this::cosToken));
        backend.route("/log", this::statistics);
        backend.route("/log/", this::statistics);
    }

    /** asc/[replay/|vod/]lesson/{id}/info: the lesson of data.json, or the server's error. */
    private Object lesson(Backend.Call call) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/asc/(?:replay/|vod/)?lesson/([^/]+)/info").matcher(call.path);
        JsonObject lesson = m.matches() ? Accounts.findById(backend.data.getAsJsonArray("ascLessons").iterator(), m.group(1)) : null;
        Map<String, Object> reply = new LinkedHashMap<>();
        if (lesson == null || call.get("studentUuid", "").isEmpty()) {
            reply.put("error_code", 404);
            reply.put("error_message", lesson == null ? "lesson not found" : "studentUuid is required");
        } else {
            reply.put("result", lesson);
        }
        return reply;
    }

    private Object kibana(Backend.Call call) {
        if (!"POST".equals(call.method)) {
            return Backend.fail(405, "POST the log lines");
        }
        JsonElement lines = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
        for (JsonElement line : lines.getAsJsonArray()) {
            kibanaLogs.add(line);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", lines.getAsJsonArray().size());
        return reply;
    }

    private Object statistics(Backend.Call call) {
        if (!"POST".equals(call.method)) {
            return Backend.fail(405, "POST the events");
        }
        statistics.add(call.path + " " + new String(call.body, StandardCharsets.UTF_8));
        return Backend.ok(null);
    }

    /**
     * A PUT keeps the body under its path; a GET gives back what was put there, else the file that
     * the store holds from the start (stubs/backend/file: the pictures that data.json names).
     */
    private Object upload(Backend.Call call) {
        if ("PUT".equals(call.method)) {
            uploads.put(call.path, call.body);
            return new byte[0];
        }
        byte[] stored = uploads.get(call.path);
        if (stored != null) {
            return stored;
        }
        try (java.io.InputStream held = Backend.class.getResourceAsStream(call.path.substring(1))) {
            return held != null ? held.readAllBytes() : Backend.fail(404, "no such file: " + call.path);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * The object store's bucket and endpoint (ObjectStore), with credentials for the account: the
     * store here checks no signature, so they only name the account and when they expire.
     */
    private Object uploadToken(Accounts.Account account) {
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("AccessKeyId", "student-" + account.id);
        credentials.put("AccessKeySecret", account.token);
        credentials.put("SecurityToken", account.token);
        credentials.put("Expiration", java.time.Instant.now().plusSeconds(3600).toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bucket", "file");
        data.put("endpoint", backend.objectStore.url());
        data.put("token_info", Map.of("Credentials", credentials));
        return Backend.ok(data);
    }

    /** The other object store's (COS) bucket "file" for an hour, with the account's temporary key, as CosTokenBean. */
    private Object cosToken(Accounts.Account account) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("tmpSecretId", "student-" + account.id);
        credentials.put("tmpSecretKey", account.token);
        credentials.put("sessionToken", account.token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("credentials", credentials);
        data.put("startTime", String.valueOf(now));
        data.put("expiredTime", String.valueOf(now + 3600));
        data.put("region", "local");
        data.put("bucketName", "file");
        return Backend.ok(data);
    }

    /** enter_live with a JSON body: the streaming lesson of an AI class plan, with a session token. */
    Object aiClazzInfo(Backend.Call call, Accounts.Account account) {
        JsonObject plan = Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), call.get("clazz_plan_id", ""));
        if (plan == null || !plan.has("asc")) {
            return Backend.fail(404, "课程不存在");
        }
        JsonObject asc = plan.getAsJsonObject("asc");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lesson_id", asc.get("lesson_id").getAsInt());
        data.put("token", account.token);
        data.put("web_url", asc.has("web_url") ? asc.get("web_url").getAsString() : "");
        return Backend.ok(data);
    }

    List<JsonElement> logs() {
        return new ArrayList<>(kibanaLogs);
    }

    List<String> statisticsBatches() {
        return new ArrayList<>(statistics);
    }
}
