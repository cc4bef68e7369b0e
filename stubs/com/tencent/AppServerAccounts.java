/*
 * Stand-in for Tencent IM SDK (not served by any registry): the accounts and groups that the app's
 * server imports into the IM service, read from that server's data (the backend stand-in's
 * data.json on the class path). Students are "im_" and their account id (the backend numbers
 * data.json's students from 1001 in order), named by their username, the nickname that the app
 * shows on their own messages and edits on its nickname page; teachers "imt_" and their id, and in
 * the live rooms, as the room knows them, "im_" and their id, named as the class plans name them; a
 * class's group "publicroom1_" and the class id, a live room's group its chatroom id, named by the
 * class and the class plan. A class's group holds from the start the teachers of its first plan, as
 * the team's teachers are named: the plan's teacher as its owner (授课老师 to the app) and the
 * team's head teacher as its admin (辅导老师).
 */
package com.tencent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AppServerAccounts {
    private static final Map<String, String> nickNames = new HashMap<>();
    private static final Map<String, String> groupNames = new HashMap<>();
    private static final Map<String, Map<String, TIMGroupMemberRoleType>> classTeachers = new HashMap<>();

    static {
        try (InputStream in = AppServerAccounts.class.getResourceAsStream("/backend/data.json")) {
            JsonObject data = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            int id = 1001;
            for (JsonElement student : data.has("students") ? data.getAsJsonArray("students") : new com.google.gson.JsonArray()) {
                nickNames.put("im_" + id++, student.getAsJsonObject().getAsJsonObject("user").get("username").getAsString());
            }
            for (JsonElement clazz : data.has("classes") ? data.getAsJsonArray("classes") : new com.google.gson.JsonArray()) {
                groupNames.put("publicroom1_" + clazz.getAsJsonObject().get("id").getAsString(), clazz.getAsJsonObject().get("name").getAsString());
            }
            for (JsonElement plan : data.has("clazzPlans") ? data.getAsJsonArray("clazzPlans") : new com.google.gson.JsonArray()) {
                for (String part : new String[]{"detail", "replay"}) {
                    if (!plan.getAsJsonObject().has(part)) continue;
                    JsonObject clazzPlan = plan.getAsJsonObject().getAsJsonObject(part).getAsJsonObject("clazz_plan");
                    teacher(clazzPlan.getAsJsonObject("teacher"));
                    teacher(clazzPlan.getAsJsonObject("team").getAsJsonObject("master"));
                    teacher(clazzPlan.getAsJsonObject("team").getAsJsonObject("tutor"));
                    String classGroup = "publicroom1_" + clazzPlan.get("clazz_id").getAsString();
                    if (part.equals("detail") && !classTeachers.containsKey(classGroup)) {
                        Map<String, TIMGroupMemberRoleType> teachers = new LinkedHashMap<>();
                        teachers.put("imt_" + clazzPlan.getAsJsonObject("teacher").get("id").getAsString(), TIMGroupMemberRoleType.Owner);
                        teachers.put("imt_" + clazzPlan.getAsJsonObject("team").getAsJsonObject("master").get("id").getAsString(), TIMGroupMemberRoleType.Admin);
                        classTeachers.put(classGroup, teachers);
                    }
                    if (clazzPlan.has("name")) groupNames.put(clazzPlan.getAsJsonObject("liveroom").get("chatroom_id").getAsString(), clazzPlan.get("name").getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the app server's data cannot be read", e);
        }
    }

    private static void teacher(JsonObject teacher) {
        if (teacher == null || !teacher.has("id")) return;
        nickNames.put("imt_" + teacher.get("id").getAsString(), teacher.get("username").getAsString());
        nickNames.put("im_" + teacher.get("id").getAsString(), teacher.get("username").getAsString());
    }

    /** The nickname the app's server gave the account, "" for one it did not name. */
    static String nickName(String identifier) {
        String name = nickNames.get(identifier);
        return name == null ? "" : name;
    }

    /** The name the app's server gave the group; a group it does not know is named by its id. */
    static String groupName(String groupId) {
        String name = groupNames.get(groupId);
        return name == null ? groupId : name;
    }

    /** The teachers whom the app's server put into the group, with their roles; none for a group that is not a class's. */
    static Map<String, TIMGroupMemberRoleType> teachers(String groupId) {
        Map<String, TIMGroupMemberRoleType> teachers = classTeachers.get(groupId);
        return teachers == null ? new HashMap<>() : teachers;
    }
}
