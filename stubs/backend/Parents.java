/*
 * Part of the backend stand-in (see Backend): the parents' accounts that a parent signs in with
 * on the web (single sign-on), each with the students bound to it, from data.json. A parent with
 * several children picks one from this list.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Parents {
    Parents(Backend backend) {
        backend.route("/api/1/login/get_student_list", call -> {
            for (JsonElement e : backend.data.getAsJsonArray("parents")) {
                JsonObject parent = e.getAsJsonObject();
                if (parent.get("ppId").getAsString().equals(call.get("pptId", ""))) {
                    List<Map<String, Object>> children = new ArrayList<>();
                    parent.getAsJsonArray("children").forEach(c -> children.add(Map.of("memberId", c.getAsString())));
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("ppId", parent.get("ppId").getAsInt());
                    data.put("children", children);
                    return Backend.ok(data);
                }
            }
            return Backend.fail(404, "家长账号不存在");
        });
    }
}
