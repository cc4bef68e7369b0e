/*
 * Part of the backend stand-in (see Backend): the learning robot a student raises on the main
 * page. The seeds there are to collect and the message shown before all are in come from
 * data.json; the seeds each account has collected and the name it gave its robot are kept in
 * memory. A robot is named once, and only when every seed is in.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class RobotHelper {
    private final JsonObject rules;
    /** "account:seed" for each seed collected. */
    private final Set<String> seeds = ConcurrentHashMap.newKeySet();
    /** The robot's name, by account id. */
    private final Map<Integer, String> robots = new ConcurrentHashMap<>();

    RobotHelper(Backend backend) {
        rules = backend.data.getAsJsonObject("robotHelper");
        backend.route("/api/1/robot_helper/story", call -> backend.accounts.withAccount(call, a -> Backend.ok(story(a))));
        backend.route("/api/1/robot_helper/receive_seed", call -> backend.accounts.withAccount(call, a -> {
            if (!rules.getAsJsonArray("seeds").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(call.get("id", "0"))))) {
                return Backend.fail(404, "种子不存在");
            }
            seeds.add(a.id + ":" + call.get("id"));
            return Backend.ok(null);
        }));
        backend.route("/api/1/robot_helper/receive_robot", call -> backend.accounts.withAccount(call, a -> receive(call, a)));
    }

    private float progress(Accounts.Account account) {
        int collected = 0;
        for (com.google.gson.JsonElement seed : rules.getAsJsonArray("seeds")) {
            collected += seeds.contains(account.id + ":" + seed.getAsString()) ? 1 : 0;
        }
        return (float) collected / rules.getAsJsonArray("seeds").size();
    }

    private Map<String, Object> story(Accounts.Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("seed_progress", progress(account));
        data.put("has_receive", robots.containsKey(account.id));
        data.put("receive_msg", rules.get("receive_msg").getAsString());
        return data;
    }

    private Object receive(Backend.Call call, Accounts.Account account) {
        String name = call.get("name", "").trim();
        if (progress(account) < 1) {
            return Backend.fail(1401, rules.get("receive_msg").getAsString());
        }
        if (name.isEmpty()) {
            return Backend.fail(1402, "请给机器人起个名字");
        }
        if (robots.putIfAbsent(account.id, name) != null) {
            return Backend.fail(1403, "你已经领取过机器人了");
        }
        return Backend.ok(null);
    }
}
