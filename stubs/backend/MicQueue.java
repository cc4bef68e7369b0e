/*
 * Part of the backend stand-in (see Backend): the queue of students asking to take the mic in a
 * live class. The mic sessions that a teacher opens come from data.json; who queues, who leaves
 * the queue and who likes a speaker is kept in memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class MicQueue {
    private final Backend backend;
    /** The accounts queued in each mic session, in order. */
    private final Map<String, List<Accounts.Account>> queues = new ConcurrentHashMap<>();
    /** The students who liked a speaker, by "session:speaker". */
    private final Map<String, Set<Integer>> likes = new ConcurrentHashMap<>();

    MicQueue(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/connect/enqueue", call -> backend.accounts.withAccount(call, a -> queue(call.get("id", ""), a, true)));
        backend.route("/api/1/connect/dequeue", call -> backend.accounts.withAccount(call, a -> queue(call.get("id", ""), a, false)));
        backend.route("/api/1/connect/like", call -> backend.accounts.withAccount(call, a -> like(call, a)));
    }

    /** Joins or leaves a session's queue: the queue as it stands then. */
    private Object queue(String id, Accounts.Account account, boolean join) {
        JsonObject session = Accounts.findById(backend.data.getAsJsonArray("connects").iterator(), id);
        if (session == null) {
            return Backend.fail(404, "连麦已结束");
        }
        List<Accounts.Account> queue = queues.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
        queue.remove(account);
        if (join) {
            queue.add(account);
        }
        JsonObject plan = Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), session.get("clazz_plan_id").getAsString());
        List<Map<String, Object>> speakers = new ArrayList<>();
        for (Accounts.Account queued : queue) {
            speakers.add(speaker(queued, plan, session));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("queue_length", speakers.size());
        data.put("timestamp", System.currentTimeMillis());
        data.put("queue", speakers);
        data.put("speaker", null);
        data.put("connect_id", session.get("id").getAsInt());
        return Backend.ok(data);
    }

    private static Map<String, Object> speaker(Accounts.Account account, JsonObject plan, JsonObject session) {
        JsonObject detail = plan.getAsJsonObject("detail");
        JsonObject team = detail.getAsJsonObject("clazz_plan").getAsJsonObject("team");
        Object name = account.user.getOrDefault("real_name", account.user.get("username"));
        Map<String, Object> speaker = new LinkedHashMap<>();
        speaker.put("id", account.id);
        speaker.put("username", name instanceof JsonElement ? ((JsonElement) name).getAsString() : String.valueOf(name));
        speaker.put("avatar", "");
        speaker.put("combo", detail.get("combo_num").getAsInt());
        speaker.put("team", Map.of("id", team.get("id").getAsInt(), "name", team.get("name").getAsString()));
        speaker.put("channel", Map.of("name", session.get("channel").getAsString(), "student_key", account.memberId));
        return speaker;
    }

    /** Likes a speaker once: the students who have liked them. */
    private Object like(Backend.Call call, Accounts.Account account) {
        Set<Integer> likers = likes.computeIfAbsent(call.get("connect_id", "") + ":" + call.get("like_student_id", ""),
                k -> ConcurrentHashMap.newKeySet());
        likers.add(account.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("student_id_list", new ArrayList<>(likers));
        return Backend.ok(data);
    }
}
