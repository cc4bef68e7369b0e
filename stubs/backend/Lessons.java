/*
 * Part of the backend stand-in (see Backend): what a student finds, read from data.json (the
 * task subjects and tasks), with the state that requests create kept in memory (liked tasks).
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

class Lessons {
    private final Backend backend;
    /** Liked task ids by account token. */
    private final Map<Integer, Set<String>> likes = new ConcurrentHashMap<>();

    Lessons(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/aipt/get_subjects", call -> backend.accounts.withAccount(call, a -> subjects()));
        backend.route("/api/1/aipt/get_tasks", call -> backend.accounts.withAccount(call, a -> tasks(call, a, false)));
        backend.route("/api/1/aipt/get_like_tasks", call -> backend.accounts.withAccount(call, a -> tasks(call, a, true)));
        backend.route("/api/1/aipt/like_task", call -> backend.accounts.withAccount(call, a -> like(call, a)));
    }

    /** The subjects in order under "排序", each name also a key for its code. */
    private Object subjects() {
        Map<String, Object> data = new LinkedHashMap<>();
        List<String> order = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            order.add(subject.get("name").getAsString());
            data.put(subject.get("name").getAsString(), subject.get("code").getAsString());
        }
        data.put("排序", order);
        return Backend.ok(data);
    }

    private Object tasks(Backend.Call call, Accounts.Account account, boolean likedOnly) {
        Set<String> liked = likes.getOrDefault(account.id, Set.of());
        String name = call.get("taskName", "");
        String subject = call.get("baseSubjectCode", "");
        String finished = call.get("finished", "");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            String id = task.get("task_id").getAsString();
            boolean done = task.has("finish_time") && !task.get("finish_time").isJsonNull();
            if (!task.get("task_name").getAsString().contains(name)
                    || (!subject.isEmpty() && !subject.equals(task.get("subject_code").getAsString()))
                    || (!finished.isEmpty() && Boolean.parseBoolean(finished) != done)
                    || (likedOnly && !liked.contains(id))) {
                continue;
            }
            task.addProperty("like", liked.contains(id));
            matching.add(task);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Backend.page(matching, call.get("pageNo", "1"), call.get("pageSize", "20")));
        data.put("total", matching.size());
        return Backend.ok(data);
    }

    private Object like(Backend.Call call, Accounts.Account account) {
        Set<String> liked = likes.computeIfAbsent(account.id, id -> ConcurrentHashMap.newKeySet());
        if (Boolean.parseBoolean(call.get("like"))) {
            liked.add(call.get("taskId"));
        } else {
            liked.remove(call.get("taskId"));
        }
        return Backend.ok(null);
    }
}
