/*
 * Part of the backend stand-in (see Backend): the small-class rooms. A class plan of data.json
 * with a "smallClass" entry names its room provider, its channel, its class and team, its
 * teacher, the students allowed to draw on its board and its room's settings; the room's snapshot, roster and RTC sign-ins are made from
 * it and from what requests did (who entered the room, who signed in to the class); the questions
 * that students ask in a room, and who asks the same, the notes that a student takes (a picture
 * uploaded to the object store, then listed and deleted here) and the moments of a lesson that
 * the room reports (listed again for its replay) are kept in memory. The NATS
 * server that the room's signalling uses is a real one on this machine: the setting
 * backend.natsServer (system property, or BACKEND_NATS_SERVER) gives its host:port, 127.0.0.1:4222
 * when unset; its user and password come from data.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Rooms {
    private final Backend backend;
    /** "account:plan" for each room that an account entered. */
    private final Set<String> entered = ConcurrentHashMap.newKeySet();
    /** The RTC sign of each "channel:user". */
    private final Map<String, String> rtcSigns = new ConcurrentHashMap<>();
    /** The questions asked in each room, by plan id. */
    private final Map<String, List<Map<String, Object>>> questions = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger questionIds = new java.util.concurrent.atomic.AtomicInteger(1);
    private final List<Map<String, Object>> notes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.concurrent.atomic.AtomicLong noteIds = new java.util.concurrent.atomic.AtomicLong(1);
    /** When each running vote (data.json's "running") was opened. */
    private final Map<String, Long> voteOpened = new ConcurrentHashMap<>();
    /** The moments of each lesson that its room reported, by plan id. */
    private final Map<String, List<Map<String, Object>>> interactions = new ConcurrentHashMap<>();

    Rooms(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/clazz/get_clazz_plan_provider", call -> backend.accounts.withAccount(call, a -> provider(call, a)));
        backend.route("/capis/liveClazz/getRoomSnapshot", call -> backend.accounts.withAccount(call, a -> snapshot(call, a)));
        backend.route("/capis/liveClazz/getRoster", call -> backend.accounts.withAccount(call, a -> roster(call)));
        backend.route("/capis/liveClazz/getServerTime", call -> Backend.ok(System.currentTimeMillis()));
        backend.route("/capis/liveClazz/getRtc", call -> backend.accounts.withAccount(call,
                a -> rtc(call.get("channelId", ""), call.get("userId", ""), call.get("provider", ""))));
        backend.route("/capis/liveClazz/createAgoraRtc", call -> backend.accounts.withAccount(call,
                a -> rtc(call.get("channelId", ""), call.get("elementId", ""), "agora")));
        backend.route("/api/1/nats/info", call -> backend.accounts.withAccount(call, a -> natsInfo(call)));
        backend.route("/capis/msg/getHistoryCommandWithStart", call -> backend.accounts.withAccount(call, a -> history(call)));
        backend.route("/api/2/screenshot/create", call -> backend.accounts.withAccount(call, a -> createNote(call, a)));
        backend.route("/api/2/screenshot/list", call -> backend.accounts.withAccount(call, a -> noteList(call, a)));
        backend.route("/api/2/screenshot/delete", call -> backend.accounts.withAccount(call,
                a -> notes.removeIf(n -> n.get("id").toString().equals(call.get("screenshot_id")) && n.get("create_user").equals((long) a.id))
                        ? Backend.ok(null) : Backend.fail(404, "笔记不存在")));
        backend.route("/api/1/interaction/report", call -> backend.accounts.withAccount(call, a -> {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("event_id", call.get("event_id", ""));
            event.put("event_type", Integer.parseInt(call.get("event_type", "0")));
            event.put("event_time", Long.parseLong(call.get("event_time", "0")));
            interactions.computeIfAbsent(call.get("clazz_plan_id", ""), id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(event);
            return Backend.ok(null);
        }));
        backend.route("/api/1/interaction/list", call -> backend.accounts.withAccount(call, a -> {
            // the teacher's moments that the lesson's replay lists (data.json), then those the room reported
            List<Object> list = new ArrayList<>();
            JsonObject plan = Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), call.get("clazz_plan_id", ""));
            if (plan != null && plan.has("replay") && plan.getAsJsonObject("replay").has("interactions")) {
                plan.getAsJsonObject("replay").getAsJsonArray("interactions").forEach(list::add);
            }
            list.addAll(interactions.getOrDefault(call.get("clazz_plan_id", ""), List.of()));
            return Backend.ok(list);
        }));
        backend.route("/api/1/live/get_live_room_profile", call -> backend.accounts.withAccount(call, a -> profile(call, a)));
        backend.route("/api/1/question/get_all_question", call -> backend.accounts.withAccount(call, a -> questionList(call)));
        backend.route("/api/1/question/create_question", call -> backend.accounts.withAccount(call, a -> ask(call, a)));
        backend.route("/api/1/question/do_same_question", call -> backend.accounts.withAccount(call, a -> askSame(call, a)));
    }

    private JsonObject room(String planId) {
        JsonObject plan = Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), planId == null ? "" : planId);
        return plan == null ? null : plan.getAsJsonObject("smallClass");
    }

    /** Who serves a class plan's room: 1 the interactive-class service (with its room and sign), else the app's own rooms. */
    private Object provider(Backend.Call call, Accounts.Account account) {
        JsonObject plan = Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), call.get("clazz_plan_id", ""));
        if (plan == null) {
            return Backend.fail(404, "课程不存在");
        }
        JsonObject room = plan.getAsJsonObject("smallClass");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("provider", room == null ? 0 : room.get("provider").getAsInt());
        data.put("room_id", room == null || !room.has("room_id") ? "" : room.get("room_id").getAsString());
        data.put("sign", account.token);
        return Backend.ok(data);
    }

    /** The room as the student finds it on entering: its class, settings, providers and users. */
    private Object snapshot(Backend.Call call, Accounts.Account account) {
        String planId = call.get("clazzPlanId", "");
        JsonObject room = room(planId);
        if (room == null) {
            return Backend.fail(404, "教室不存在");
        }
        entered.add(account.id + ":" + planId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channelId", room.get("channelId").getAsString());
        data.put("clazzInfo", room.get("clazzInfo"));
        data.put("roomConfig", room.get("roomConfig"));
        data.put("provider", room.get("providers"));
        data.put("lastMessageId", "");
        data.put("roomElements", room.get("roomElements"));
        List<Map<String, Object>> users = new ArrayList<>();
        JsonObject teacher = room.getAsJsonObject("teacher");
        users.add(user(teacher.get("userId").getAsInt(), teacher.get("userName").getAsString(), 1, true));
        for (JsonElement s : room.getAsJsonArray("students")) {
            Accounts.Account student = backend.accounts.byId(s.getAsInt());
            Object realName = student == null ? s.getAsInt() : student.user.getOrDefault("real_name", student.phone);
            String name = realName instanceof JsonElement ? ((JsonElement) realName).getAsString() : String.valueOf(realName);
            users.add(user(s.getAsInt(), name, 3, entered.contains(s.getAsInt() + ":" + planId)));
            // the students whom the teacher lets draw on the board
            users.get(users.size() - 1).put("isAuthorize", room.has("boardGranted") && room.getAsJsonArray("boardGranted").contains(s));
        }
        data.put("roomUsers", users);
        return Backend.ok(data);
    }

    private static Map<String, Object> user(int id, String name, int role, boolean online) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", id);
        user.put("userName", name);
        user.put("role", role);
        user.put("isOnline", online);
        user.put("isAllowIm", true);
        user.put("avatarUrl", "");
        return user;
    }

    /** The students of a room's team, each with whether they signed in to the class. */
    private Object roster(Backend.Call call) {
        String planId = call.get("clazzPlanId", "");
        JsonObject room = room(planId);
        if (room == null) {
            return Backend.fail(404, "教室不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement s : room.getAsJsonArray("students")) {
            Accounts.Account student = backend.accounts.byId(s.getAsInt());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("clazzPlanId", Integer.parseInt(planId));
            item.put("studentId", s.getAsInt());
            item.put("studentName", student == null ? "" : student.user.getOrDefault("real_name", student.phone));
            item.put("isAllowIm", true);
            item.put("isSign", backend.classes.hasSignedIn(s.getAsInt(), planId));
            item.put("iconUrl", student == null ? "" : student.user.getOrDefault("avatar_url", ""));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clazzPlanId", Integer.parseInt(planId));
        data.put("version", 1);
        data.put("rosterList", list);
        return Backend.ok(data);
    }

    /** An RTC sign-in for a user in a channel: the RTC service is not rebuilt, the sign is this server's own. */
    private Object rtc(String channel, String user, String provider) {
        if (channel.isEmpty() || user.isEmpty()) {
            return Backend.fail(400, "channelId 为空");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channelId", channel);
        data.put("userId", user);
        data.put("userSig", rtcSigns.computeIfAbsent(channel + ":" + user, k -> UUID.randomUUID().toString()));
        data.put("provider", provider);
        return Backend.ok(data);
    }

    /** A note: the picture that the student uploaded, of a moment of the lesson. */
    private Object createNote(Backend.Call call, Accounts.Account account) {
        if (call.get("oss_url", "").isEmpty()) {
            return Backend.fail(400, "oss_url 为空");
        }
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("id", noteIds.getAndIncrement());
        note.put("oss_url", call.get("oss_url"));
        note.put("create_user", (long) account.id);
        note.put("clazz_plan_id", Long.parseLong(call.get("clazz_plan_id", "0")));
        note.put("uuid", call.get("uuid", ""));
        note.put("type", Map.of("key", Integer.parseInt(call.get("type", "0"))));
        // the app sends the moment in epoch seconds; the list shows it as the time of day in class (UTC+8)
        note.put("screenshot_time", java.time.Instant.ofEpochSecond(Long.parseLong(call.get("screenshot_time", "0")))
                .atOffset(java.time.ZoneOffset.ofHours(8)).format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
        notes.add(note);
        return Backend.ok(note);
    }

    /** The student's notes of a lesson and type, oldest or (is_desc) newest first, one page. */
    private Object noteList(Backend.Call call, Accounts.Account account) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> note : notes) {
            if (note.get("create_user").equals((long) account.id) && note.get("clazz_plan_id").toString().equals(call.get("clazz_plan_id"))
                    && ((Map<?, ?>) note.get("type")).get("key").toString().equals(call.get("type", "0"))) {
                mine.add(note);
            }
        }
        if (Boolean.parseBoolean(call.get("is_desc"))) {
            java.util.Collections.reverse(mine);
        }
        return Backend.ok(Map.of("screenshots", Backend.page(mine, call.get("page", "1"), call.get("size", "20"))));
    }

    /** The teacher's commands in a room (data.json's, none unless it lists them) made after msg_timestamp. */
    private Object history(Backend.Call call) {
        JsonObject room = room(call.get("clazzPlanId"));
        if (room == null) {
            return Backend.fail(404, "教室不存在");
        }
        long since = Long.parseLong(call.get("msg_timestamp", "0"));
        List<JsonElement> commands = new ArrayList<>();
        for (JsonElement c : room.has("commands") ? room.getAsJsonArray("commands") : new com.google.gson.JsonArray()) {
            if (c.getAsJsonObject().get("createTime").getAsLong() > since) {
                commands.add(c);
            }
        }
        return Backend.ok(commands);
    }

    /**
     * The room's profile as the student enters: the team, tutor and mentor of the class, whether the
     * student signed in, the vote the teacher has open; no one banned, and no question, roll call,
     * game or test running.
     */
    private Object profile(Backend.Call call, Accounts.Account account) {
        JsonObject room = room(call.get("clazz_plan_id"));
        if (room == null) {
            return Backend.fail(404, "教室不存在");
        }
        JsonObject clazz = room.getAsJsonObject("clazzInfo");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("team_info", Map.of("team_id", clazz.get("teamId").getAsInt(), "team_name", clazz.get("teamName").getAsString()));
        data.put("tutor_info", Map.of("tutor_id", clazz.get("tutorId").getAsInt(), "tutor_name", clazz.get("tutorName").getAsString()));
        data.put("mentor_info", room.get("mentor"));
        data.put("has_sign_in", backend.classes.hasSignedIn(account.id, call.get("clazz_plan_id")));
        for (JsonElement v : room.has("votes") ? room.getAsJsonArray("votes") : new com.google.gson.JsonArray()) {
            JsonObject vote = v.getAsJsonObject();
            if (vote.has("running") && vote.get("running").getAsBoolean()) {
                Map<String, Object> running = new LinkedHashMap<>();
                running.put("vote_id", vote.get("id").getAsString());
                running.put("vote_type", vote.get("type").getAsInt());
                running.put("action_type", 1);
                running.put("seq", 1);
                running.put("options", vote.get("options"));
                running.put("duration", vote.get("duration").getAsInt());
                // the teacher opened it when the first student came in
                running.put("create_time", voteOpened.computeIfAbsent(vote.get("id").getAsString(), id -> System.currentTimeMillis()));
                running.put("is_answer", backend.classes.hasVoted(vote.get("id").getAsString(), account.id));
                data.put("vote", running);
            }
        }
        // the courseware board of the room (its room, token and courseware tabs), when data.json gives one
        data.put("renvivex_info", room.get("renvivex"));
        data.put("is_ban_single", false);
        data.put("is_ban_team", false);
        data.put("student_combos", List.of());
        data.put("logoDirUrl", "");
        return Backend.ok(data);
    }

    private Object questionList(Backend.Call call) {
        if (room(call.get("clazz_plan_id")) == null) {
            return Backend.fail(404, "教室不存在");
        }
        return Backend.ok(questions.getOrDefault(call.get("clazz_plan_id"), List.of()));
    }

    private static Map<String, Object> asker(Accounts.Account account) {
        Map<String, Object> student = new LinkedHashMap<>();
        student.put("studentId", String.valueOf(account.id));
        student.put("username", account.user.getOrDefault("real_name", account.user.get("username")));
        student.put("avatarUrl", account.user.getOrDefault("avatar_url", ""));
        return student;
    }

    /** A question asked in a room: its asker first in its student list. */
    private Object ask(Backend.Call call, Accounts.Account account) {
        if (room(call.get("clazz_plan_id")) == null || call.get("content", "").trim().isEmpty()) {
            return Backend.fail(400, "问题不能为空");
        }
        Map<String, Object> question = new ConcurrentHashMap<>();
        question.put("questionId", String.valueOf(questionIds.getAndIncrement()));
        question.put("content", call.get("content"));
        question.put("num", 1);
        question.put("studentList", new java.util.concurrent.CopyOnWriteArrayList<>(List.of(asker(account))));
        questions.computeIfAbsent(call.get("clazz_plan_id"), id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(question);
        return Backend.ok(null);
    }

    /** A student asks the same question: added to its students once; the room's questions come back. */
    @SuppressWarnings("unchecked")
    private Object askSame(Backend.Call call, Accounts.Account account) {
        for (Map<String, Object> question : questions.getOrDefault(call.get("clazz_plan_id", ""), List.of())) {
            if (question.get("questionId").equals(call.get("question_id"))) {
                List<Map<String, Object>> students = (List<Map<String, Object>>) question.get("studentList");
                if (students.stream().noneMatch(s -> s.get("studentId").equals(String.valueOf(account.id)))) {
                    students.add(asker(account));
                    question.put("num", students.size());
                }
                return questionList(call);
            }
        }
        return Backend.fail(404, "问题不存在");
    }

    /** Where the NATS server of a class plan's room (a live class's or a small class's) is, and how to sign in to it. */
    private Object natsInfo(Backend.Call call) {
        if (Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), call.get("clazz_plan_id", "")) == null) {
            return Backend.fail(404, "教室不存在");
        }
        String server = System.getProperty("backend.natsServer", System.getenv("BACKEND_NATS_SERVER"));
        JsonObject nats = backend.data.getAsJsonObject("nats");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("servers", List.of(server == null || server.isEmpty() ? "127.0.0.1:4222" : server));
        data.put("user", nats.get("user").getAsString());
        data.put("password", nats.get("password").getAsString());
        return Backend.ok(data);
    }
}
