/*
 * Part of the backend stand-in (see Backend): joining a class by the command (an eight-character
 * code) that its teacher hands out. The commands, their classes and the students already in each
 * class come from data.json; who joins is kept in memory, so a second join of the same class is
 * answered as "already in the class".
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class ClassJoins {
    private final Backend backend;
    /** "memberId:clazzId" for each student in a class. */
    private final Set<String> members = ConcurrentHashMap.newKeySet();

    ClassJoins(Backend backend) {
        this.backend = backend;
        for (JsonElement e : backend.data.getAsJsonArray("joinCommands")) {
            JsonObject command = e.getAsJsonObject();
            command.getAsJsonArray("members").forEach(m -> members.add(m.getAsString() + ":" + command.get("clazz_id").getAsString()));
        }
        backend.route("/api/1/command/add_clazz", call -> backend.accounts.withAccount(call, a -> join(call, a)));
    }

    /**
     * Joins the class of a known, unexpired command: its id, genre and next plan to come. Unknown
     * (10100) or expired (10200) commands, a class with no plans yet (10201) and a class the
     * student is in already (10204, with the class) are refused with the codes the app tells apart.
     */
    private Object join(Backend.Call call, Accounts.Account account) {
        JsonObject command = null;
        for (JsonElement e : backend.data.getAsJsonArray("joinCommands")) {
            if (e.getAsJsonObject().get("command").getAsString().equalsIgnoreCase(call.get("command", ""))) {
                command = e.getAsJsonObject();
            }
        }
        if (command == null) {
            return Backend.fail(10100, "口令不存在");
        }
        if (command.get("expired").getAsBoolean()) {
            return Backend.fail(10200, "口令已失效");
        }
        String clazzId = command.get("clazz_id").getAsString();
        JsonObject next = null;
        boolean planned = false;
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            JsonObject plan = p.getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("clazz_plan");
            if (plan.get("clazz_id").getAsString().equals(clazzId)) {
                planned = true;
                OffsetDateTime start = Classes.planTime(plan.get("start_time").getAsString());
                if (start.isAfter(OffsetDateTime.now())
                        && (next == null || start.isBefore(Classes.planTime(next.get("start_time").getAsString())))) {
                    next = plan;
                }
            }
        }
        if (!planned) {
            return Backend.fail(10201, "班级还未排课");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clazz_id", command.get("clazz_id").getAsInt());
        data.put("clazz_genre", command.get("clazz_genre").getAsInt());
        if (next != null) {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("title", next.get("name").getAsString());
            plan.put("start_time", Classes.planTime(next.get("start_time").getAsString())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            data.put("clazz_plan", plan);
        }
        if (!members.add(account.memberId + ":" + clazzId)) {
            Map<String, Object> reply = Backend.fail(10204, "你已经在班级中");
            reply.put("data", data);
            return reply;
        }
        return Backend.ok(data);
    }
}
