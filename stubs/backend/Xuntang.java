/*
 * Part of the backend stand-in (see Backend): the "little teacher" round of a live class, in
 * which a student marks classmates' pictures. The rounds and the pictures handed in to them come
 * from data.json; which picture each marker was given (a log id each) and how they marked it (as
 * the app sends it: corrected 1 or 0, the level of a half mark, the marked picture's object key) is
 * kept in memory, so a picture goes to one marker only, and each mark brings the next picture
 * until none is left.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class Xuntang {
    /** A picture given to a marker. */
    private static class Log {
        int id;
        int accountId;
        String xuntangId;
        JsonObject picture;
        Integer correctLevel;
        Integer corrected;
        String markedPicture;
    }

    private final Backend backend;
    private final Map<Integer, Log> logs = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    Xuntang(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/xuntang/receive", call -> backend.accounts.withAccount(call, a -> {
            Log log = next(call.get("xuntang_id", ""), a);
            if (log == null) {
                return Backend.fail(1501, "暂时没有需要批改的作业");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pic_oss_url", url(log));
            data.put("xuntang_log_id", log.id);
            return Backend.ok(data);
        }));
        backend.route("/api/1/xuntang/judge", call -> backend.accounts.withAccount(call, a -> judge(call, a)));
    }

    /** Where the picture handed in is served (the upload server's files). */
    private String url(Log log) {
        return backend.url() + "/file/" + log.picture.get("pic_oss_id").getAsString();
    }

    /** Gives the marker the round's first picture that nobody has been given, not their own. */
    private synchronized Log next(String xuntangId, Accounts.Account account) {
        JsonObject round = Accounts.findById(backend.data.getAsJsonArray("xuntangs").iterator(), xuntangId);
        if (round == null) {
            return null;
        }
        for (JsonElement e : round.getAsJsonArray("pictures")) {
            JsonObject picture = e.getAsJsonObject();
            boolean given = picture.get("student_id").getAsInt() == account.id;
            for (Log log : logs.values()) {
                given |= log.xuntangId.equals(xuntangId) && log.picture == picture;
            }
            if (!given) {
                Log log = new Log();
                log.id = ids.getAndIncrement();
                log.accountId = account.id;
                log.xuntangId = xuntangId;
                log.picture = picture;
                logs.put(log.id, log);
                return log;
            }
        }
        return null;
    }

    /** Keeps the marker's mark of their picture: status 1 with the next picture, or 0 when none is left. */
    private Object judge(Backend.Call call, Accounts.Account account) {
        Log log = logs.get(Integer.parseInt(call.get("xuntang_log_id", "0")));
        if (log == null || log.accountId != account.id) {
            return Backend.fail(404, "批改记录不存在");
        }
        log.correctLevel = Integer.parseInt(call.get("correct_level", "0"));
        log.corrected = Integer.parseInt(call.get("corrected", "0"));
        log.markedPicture = call.get("pic_oss_id");
        Log next = next(log.xuntangId, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("xuntang_log_id", next == null ? 0 : next.id);
        data.put("status", next == null ? 0 : 1);
        data.put("pic_oss_url", next == null ? "" : url(next));
        return Backend.ok(data);
    }
}
