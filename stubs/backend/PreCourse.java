/*
 * Part of the backend stand-in (see Backend): the live-class trial (pre-course). Its questions
 * are the public config pre_course_config of data.json (served by Settings); the right answers
 * and the coins each step gives are data.json's preCourse, kept from the app. What each account
 * has finished is kept in memory: a step pays its coins once, and a wrong answer pays none.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class PreCourse {
    private final JsonObject rules;
    /** "account:status:test" for each step an account has finished. */
    private final Set<String> finished = ConcurrentHashMap.newKeySet();

    PreCourse(Backend backend) {
        rules = backend.data.getAsJsonObject("preCourse");
        backend.route("/api/1/pre_course/submit_pre_course", call -> backend.accounts.withAccount(call, a -> submit(call, a)));
    }

    /** A finished step (course_status, with test_num and answer for the tests): the coins it pays. */
    private Object submit(Backend.Call call, Accounts.Account account) {
        String status = call.get("course_status", "");
        if (!rules.getAsJsonObject("rewards").has(status)) {
            return Backend.fail(400, "课程环节不存在");
        }
        int test = Integer.parseInt(call.get("test_num", "1"));
        JsonArray answers = rules.getAsJsonObject("answers").getAsJsonArray(status);
        boolean right = answers == null
                || test >= 1 && test <= answers.size() && answers.get(test - 1).getAsString().equalsIgnoreCase(call.get("answer", ""));
        boolean first = finished.add(account.id + ":" + status + ":" + test);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cousre_status", Integer.parseInt(status));
        data.put("coin_num", right && first ? rules.getAsJsonObject("rewards").get(status).getAsInt() : 0);
        data.put("cousre_status_tips", rules.getAsJsonObject("tips").get(right ? status : "wrong").getAsString());
        return Backend.ok(data);
    }
}
