/*
 * Part of the backend stand-in (see Backend): live classes and their replays. The class plans
 * come from data.json; what a student does in them is kept in memory and comes back in the next
 * reads: signing in (its award's coins, on time or late, in the coin records), entering and
 * leaving, votes cast (in the vote's results and the student's own vote, its ranks of the
 * students who answered right, fastest first, and of the team; a right first answer's
 * coins in the coin records), red packets opened (their shares, in the coin records) and
 * screenshots taken (in the screenshot list).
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
import java.util.concurrent.atomic.AtomicInteger;

class Classes {
    private final Backend backend;
    /** "account:plan" for each class that an account signed in to. */
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    /** Who opened each red packet, in order: the n-th opener takes its n-th share. */
    private final Map<Integer, List<Integer>> redPacketOpeners = new ConcurrentHashMap<>();
    /** Choices cast by vote id, then by account id. */
    private final Map<String, Map<Integer, String>> votes = new ConcurrentHashMap<>();
    /** Each student's run of right first answers and of wrong ones, one broken by the other. */
    private final Map<Integer, int[]> combos = new ConcurrentHashMap<>();
    /** When each vote opened: when a heart beat first reported it running (as the teacher's console told the server), else at its first answer. */
    private final Map<String, Long> voteOpened = new ConcurrentHashMap<>();
    /** The seconds from each vote's opening to each student's first answer, by vote id, then by account id. */
    private final Map<String, Map<Integer, Double>> answerTimes = new ConcurrentHashMap<>();
    /** "account:plan" to the vote or test that the student last answered wrong or left out, until a clear-error card (Coins) takes it back. */
    final Map<String, String> missed = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> screenshots = new CopyOnWriteArrayList<>();
    /** The accounts in each live room (by chatroom id), with their team ids. */
    private final Map<String, Map<Integer, String>> online = new ConcurrentHashMap<>();
    /** The replay watching logs: id to "account:chatroom:minute". */
    private final Map<Integer, String> watchLogs = new ConcurrentHashMap<>();
    /** "account:plan" for each replay watched to its end. */
    private final Set<String> watchedAll = ConcurrentHashMap.newKeySet();
    /** Each account's coin records: plan id, time, action and number of coins. */
    private final Map<Integer, List<Map<String, Object>>> coins = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    Classes(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/live/get_live_detail", call -> backend.accounts.withAccount(call, a -> detail(call, a)));
        backend.route("/api/1/live/get_live_replay", call -> backend.accounts.withAccount(call, a -> replay(call, a)));
        backend.route("/api/1/live/sign_in", call -> backend.accounts.withAccount(call, a -> signIn(call, a)));
        backend.route("/api/1/live/enter_live", call -> backend.accounts.withAccount(call,
                a -> call.get("clazz_plan_id") != null ? backend.streaming.aiClazzInfo(call, a) : enter(call, a, true)));
        backend.route("/api/1/live/exit_live", call -> backend.accounts.withAccount(call, a -> enter(call, a, false)));
        backend.route("/api/1/live/heart_beat", call -> backend.accounts.withAccount(call, a -> heartBeat(call, a)));
        backend.route("/api/1/coin/get_live_coin_rank", call -> backend.accounts.withAccount(call, a -> coinRank(call, a)));
        backend.route("/api/1/coin/history", call -> backend.accounts.withAccount(call, a -> Backend.ok(coinRecords(a, call.get("clazz_plan_id", "")))));
        backend.route("/api/1/live/get_coin_list", call -> backend.accounts.withAccount(call, a -> coinList(a, call.get("clazz_plan_id", ""))));
        backend.route("/api/1/replay/enter_replay", call -> backend.accounts.withAccount(call, a -> Backend.ok(null)));
        backend.route("/api/1/replay/exit_replay", call -> backend.accounts.withAccount(call, a -> Backend.ok(null)));
        backend.route("/api/1/vote/do_vote", call -> backend.accounts.withAccount(call, a -> vote(call, a)));
        backend.route("/api/1/vote/vote_result", call -> backend.accounts.withAccount(call, a -> voteResult(call, a)));
        backend.route("/api/1/vote/vote_condition", call -> backend.accounts.withAccount(call, a -> {
            JsonObject vote = findVote(call.get("vote_id", ""));
            return vote == null ? Backend.fail(404, "投票不存在") : Backend.ok(voteCondition(vote, a));
        }));
        backend.route("/api/1/vote/", call -> backend.accounts.withAccount(call, a -> votePush(call.path.substring("/api/1/vote/".length()))));
        backend.route("/api/1/vote/vote_result_online", call -> backend.accounts.withAccount(call, a -> voteResult(call, a)));
        backend.route("/api/1/replay/replay_do_vote", call -> backend.accounts.withAccount(call, a -> replayVote(call, a)));
        backend.route("/api/1/replay/replay_sign_in", call -> backend.accounts.withAccount(call, a -> replaySignIn(call, a)));
        backend.route("/api/1/replay/replay_time_log", call -> backend.accounts.withAccount(call, a -> watchLog(call, a)));
        backend.route("/api/1/replay/complete_watch", call -> backend.accounts.withAccount(call, a -> {
            watchedAll.add(a.id + ":" + call.get("clazz_plan_id"));
            return Backend.ok(null);
        }));
        backend.route("/api/1/live/get_chat_logs", call -> backend.accounts.withAccount(call, a -> chatLogs(call)));
        backend.route("/api/1/screenshot/create", call -> backend.accounts.withAccount(call, a -> screenshot(call, a)));
        backend.route("/api/1/screenshot/list", call -> backend.accounts.withAccount(call, a -> screenshotList(call, a)));
        backend.route("/api/1/clazz/get_my_maters", call -> backend.accounts.withAccount(call, a -> masters()));
        backend.route("/api/1/clazz/get_team_teachers", call -> backend.accounts.withAccount(call, a -> teamTeachers(call.get("team_id", ""))));
        backend.route("/media/", this::media);
        backend.route("/api/1/attendance/record", call -> backend.accounts.withAccount(call, a -> attendance(call, a)));
        backend.route("/api/1/attendance/sign", call -> backend.accounts.withAccount(call, a -> attendanceSign(call, a)));
        backend.route("/api/1/red_packet/open", call -> backend.accounts.withAccount(call, a -> openRedPacket(call, a)));
        backend.route("/api/1/student/red_packet/open", call -> backend.accounts.withAccount(call, a -> openRedPacket(call, a)));
        backend.route("/api/1/live/get_honor_logs", call -> backend.accounts.withAccount(call, a -> honors(call)));
    }

    /** The head teachers of the student's class teams, each once. */
    private Object masters() {
        Map<Integer, Map<String, Object>> masters = new LinkedHashMap<>();
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            JsonObject master = p.getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("clazz_plan")
                    .getAsJsonObject("team").getAsJsonObject("master");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("master_id", master.get("id").getAsInt());
            item.put("master_name", master.get("username").getAsString());
            item.put("avatar", master.get("avatar_url").getAsString());
            masters.putIfAbsent(master.get("id").getAsInt(), item);
        }
        return Backend.ok(new ArrayList<>(masters.values()));
    }

    /** A team's teachers: the teacher of its class (mentor, 授课老师 to the app) and its head teacher (tutor, 辅导老师). */
    private Object teamTeachers(String teamId) {
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            JsonObject clazzPlan = p.getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("clazz_plan");
            if (clazzPlan.getAsJsonObject("team").get("id").getAsString().equals(teamId)) {
                JsonObject master = clazzPlan.getAsJsonObject("team").getAsJsonObject("master");
                JsonObject teacher = clazzPlan.getAsJsonObject("teacher");
                Map<String, Object> team = new LinkedHashMap<>();
                team.put("mentor", Map.of("id", teacher.get("id").getAsInt(), "username", teacher.get("username").getAsString(),
                        "avatar_url", teacher.get("avatar_url").getAsString(), "intro_simple", ""));
                team.put("tutor", Map.of("id", master.get("id").getAsInt(), "username", master.get("username").getAsString(),
                        "avatar_url", master.get("avatar_url").getAsString(), "intro_simple", ""));
                return Backend.ok(Map.of("team", team));
            }
        }
        return Backend.fail(404, "小组不存在");
    }

    /**
     * A replay's media, for playing and downloading: /media/replay-<plan>.m3u8 lists the
     * replay's segments, /media/replay-<plan>-<n>.ts is one segment (MPEG-TS null packets, as
     * many as the replay's data file gives).
     */
    private Object media(Backend.Call call) {
        String name = call.path.substring("/media/".length());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("replay-(\\d+)(?:-(\\d+))?\\.(m3u8|ts)").matcher(name);
        JsonObject plan = m.matches() ? Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), m.group(1)) : null;
        if (plan == null || !plan.has("replay")) {
            return Backend.fail(404, "no such file: " + name);
        }
        JsonObject segments = plan.getAsJsonObject("replay").getAsJsonObject("segments");
        int count = segments.get("count").getAsInt();
        if ("m3u8".equals(m.group(3))) {
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (int i = 0; i < count; i++) {
                list.append("#EXTINF:10.0,\nreplay-").append(m.group(1)).append('-').append(i).append(".ts\n");
            }
            return list.append("#EXT-X-ENDLIST\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        if (m.group(2) == null || Integer.parseInt(m.group(2)) >= count) {
            return Backend.fail(404, "no such file: " + name);
        }
        byte[] ts = new byte[188 * segments.get("packets").getAsInt()];
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1f;
            ts[i + 2] = (byte) 0xff;
            ts[i + 3] = 0x10;
        }
        return ts;
    }

    private JsonObject plan(Backend.Call call) {
        return Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), call.get("clazz_plan_id", ""));
    }

    private Object detail(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null) {
            return Backend.fail(404, "课程不存在");
        }
        JsonObject data = plan.getAsJsonObject("detail").deepCopy();
        if (data.has("ui") && data.get("ui").isJsonObject() && data.getAsJsonObject("ui").has("rain")) {
            // the rain's picture lies in the file store
            JsonObject rain = data.getAsJsonObject("ui").getAsJsonObject("rain");
            rain.addProperty("pic_url", backend.url() + "/file/" + rain.get("pic_url").getAsString());
        }
        data.addProperty("has_sign_in", hasSignedIn(account.id, plan.get("id").getAsString()));
        team(data.getAsJsonObject("clazz_plan"), account);
        return Backend.ok(data);
    }

    /** The team that a plan's detail names: the asking student's own, with the student among its students (in the plan given). */
    private static JsonObject team(JsonObject clazzPlan, Accounts.Account account) {
        JsonObject team = clazzPlan.getAsJsonObject("team");
        if (team != null && !team.getAsJsonArray("students").contains(new com.google.gson.JsonPrimitive(account.id))) {
            team.getAsJsonArray("students").add(account.id);
        }
        return team;
    }

    private Object replay(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null || !plan.has("replay")) {
            return Backend.fail(404, "回放不存在");
        }
        JsonObject data = plan.getAsJsonObject("replay").deepCopy();
        data.remove("segments");
        data.remove("chat_logs");
        data.remove("interactions");
        data.getAsJsonObject("clazz_plan").getAsJsonObject("liveroom")
                .addProperty("replay_url", backend.url() + "/media/replay-" + plan.get("id").getAsString() + ".m3u8");
        data.addProperty("has_sign_in", hasSignedIn(account.id, plan.get("id").getAsString()));
        data.addProperty("has_watch_all", watchedAll.contains(account.id + ":" + plan.get("id").getAsString()));
        for (JsonElement e : data.getAsJsonObject("clazz_plan").getAsJsonArray("votes")) {
            JsonObject vote = e.getAsJsonObject();
            fillResult(vote);
            String mine = votes.getOrDefault(vote.get("id").getAsString(), Map.of()).get(account.id);
            if (mine != null) {
                JsonObject myVote = new JsonObject();
                myVote.addProperty("id", account.id);
                vote.add("my_vote", myVote);
            }
        }
        return Backend.ok(data);
    }

    boolean hasSignedIn(int accountId, String planId) {
        return signedIn.contains(accountId + ":" + planId);
    }

    private static java.time.OffsetDateTime startTime(JsonObject plan) {
        return planTime(plan.getAsJsonObject("detail").getAsJsonObject("clazz_plan").get("start_time").getAsString());
    }

    /** A class plan's time as data.json and the app (TimeUtil.parseDateTime) write it: "yyyy-MM-dd HH:mm:ss", on this machine's clock. */
    static java.time.OffsetDateTime planTime(String time) {
        return java.time.LocalDateTime.parse(time.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toOffsetDateTime();
    }

    /** Signs the student in to a class plan, once: the award of data.json's attendance, on time or late. */
    private Object signIn(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null) {
            return Backend.fail(404, "课程不存在");
        }
        if (!signedIn.add(account.id + ":" + call.get("clazz_plan_id"))) {
            return Backend.fail(1101, "已经签到过了");
        }
        boolean late = java.time.OffsetDateTime.now().isAfter(startTime(plan));
        JsonObject award = backend.data.getAsJsonObject("attendance").getAsJsonObject(late ? "late" : "on_time").deepCopy();
        award.addProperty("late", late);
        addCoins(account, plan.get("id").getAsString(), "签到", award.get("coin_num").getAsInt());
        return Backend.ok(award);
    }

    /** The award of data.json's attendance for signing in to the class plan now: on time until it starts, late after. */
    private JsonObject signInAward(JsonObject plan) {
        boolean late = java.time.OffsetDateTime.now().isAfter(startTime(plan));
        return backend.data.getAsJsonObject("attendance").getAsJsonObject(late ? "late" : "on_time");
    }

    /** A student opens a red packet of a class plan in data.json, once: the next of its shares, 6002 when none is left. */
    private Object openRedPacket(Backend.Call call, Accounts.Account account) {
        for (JsonElement plan : backend.data.getAsJsonArray("clazzPlans")) {
            for (JsonElement packet : plan.getAsJsonObject().has("redPackets") ? plan.getAsJsonObject().getAsJsonArray("redPackets") : new com.google.gson.JsonArray()) {
                if (!packet.getAsJsonObject().get("id").getAsString().equals(call.get("red_packet_id"))) {
                    continue;
                }
                List<Integer> openers = redPacketOpeners.computeIfAbsent(packet.getAsJsonObject().get("id").getAsInt(), id -> new ArrayList<>());
                synchronized (openers) {
                    com.google.gson.JsonArray shares = packet.getAsJsonObject().getAsJsonArray("shares");
                    if (openers.contains(account.id) || openers.size() >= shares.size()) {
                        return Backend.fail(6002, "手慢了，红包已被抢完");
                    }
                    int coin = shares.get(openers.size()).getAsInt();
                    openers.add(account.id);
                    Map<String, Object> record = new LinkedHashMap<>();
                    record.put("clazz_plan_id", plan.getAsJsonObject().get("id").getAsString());
                    record.put("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                    record.put("action", "红包");
                    record.put("num", coin);
                    coins.computeIfAbsent(account.id, id -> new CopyOnWriteArrayList<>()).add(record);
                    // A live class's app reads coin_num, a small class's goldNum.
                    return Backend.ok(Map.of("coin_num", coin, "goldNum", coin));
                }
            }
        }
        return Backend.fail(404, "红包不存在");
    }

    /**
     * The sign-in record of a class (clazz_id, or the class of clazz_plan_id): one entry a class
     * plan in order, signed or not, the current one, those not started yet locked, and a gift on
     * each plan that completes a stage of the first rule.
     */
    private Object attendance(Backend.Call call, Accounts.Account account) {
        JsonObject asked = plan(call);
        String clazz = asked != null ? clazzOf(asked) : call.get("clazz_id", "");
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            if (clazzOf(p.getAsJsonObject()).equals(clazz)) {
                plans.add(p.getAsJsonObject());
            }
        }
        if (plans.isEmpty()) {
            return Backend.fail(404, "班级不存在");
        }
        plans.sort(java.util.Comparator.comparing(Classes::startTime));
        JsonObject rules = backend.data.getAsJsonObject("attendance");
        int times = rules.getAsJsonArray("rule").get(0).getAsJsonObject().get("times").getAsInt();
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        JsonObject current = asked;
        for (JsonObject plan : plans) {
            if (asked == null && !startTime(plan).isAfter(now)) {
                current = plan;
            }
        }
        List<Map<String, Object>> signs = new ArrayList<>();
        int lost = 0;
        for (JsonObject plan : plans) {
            boolean signed = hasSignedIn(account.id, plan.get("id").getAsString());
            boolean locked = startTime(plan).isAfter(now);
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("seq", signs.size() + 1);
            sign.put("id", plan.get("id").getAsInt());
            sign.put("current", plan == current ? 1 : 0);
            sign.put("is_gift", (signs.size() + 1) % times == 0 ? 1 : 0);
            sign.put("is_sign", signed ? 1 : 0);
            sign.put("is_lock", locked ? 1 : 0);
            signs.add(sign);
            lost = signed ? 0 : locked ? lost : lost + 1;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("today_coin", (current == null ? rules.getAsJsonObject("on_time") : signInAward(current)).get("coin_num").getAsInt());
        data.put("rule_text_detail", rules.get("rule_text_detail").getAsString());
        data.put("share_qrcode", rules.get("share_qrcode").getAsString());
        data.put("lost_lately", lost);
        data.put("sign", signs);
        data.put("rule", rules.get("rule"));
        return Backend.ok(data);
    }

    private static String clazzOf(JsonObject plan) {
        return plan.getAsJsonObject("detail").getAsJsonObject("clazz_plan").get("clazz_id").getAsString();
    }

    /**
     * attendance/sign: the same sign-in as the class's, with its award's coins, answered with its
     * status ("1" signed now, "2" signed before).
     */
    private Object attendanceSign(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null) {
            return Backend.fail(404, "课程不存在");
        }
        boolean signing = signedIn.add(account.id + ":" + call.get("clazz_plan_id"));
        if (signing) {
            addCoins(account, plan.get("id").getAsString(), "签到", signInAward(plan).get("coin_num").getAsInt());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", signing ? "1" : "2");
        return Backend.ok(data);
    }

    /** The honours of a class plan, from data.json. */
    private Object honors(Backend.Call call) {
        JsonObject plan = plan(call);
        if (plan == null || !plan.has("honor")) {
            return Backend.fail(404, "课程不存在");
        }
        return Backend.ok(plan.get("honor"));
    }

    /** A vote answered while watching the replay: counted like a live one, answered with whether it is correct. */
    private Object replayVote(Backend.Call call, Accounts.Account account) {
        JsonObject vote = findVote(call.get("vote_id", ""));
        if (vote == null) {
            return Backend.fail(404, "投票不存在");
        }
        votes.computeIfAbsent(call.get("vote_id"), id -> new ConcurrentHashMap<>()).put(account.id, call.get("choice", ""));
        return Backend.ok(Map.of("is_correct", vote.get("answer").getAsString().equals(call.get("choice"))));
    }

    private Object replaySignIn(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null || !plan.has("replay")) {
            return Backend.fail(404, "回放不存在");
        }
        signedIn.add(account.id + ":" + plan.get("id").getAsString());
        return Backend.ok(null);
    }

    /** The minute of a replay that the student has reached: a new log, or the log of the given id. */
    private Object watchLog(Backend.Call call, Accounts.Account account) {
        String id = call.get("id", "");
        int logId = id.isEmpty() || !watchLogs.containsKey(Integer.parseInt(id)) ? ids.getAndIncrement() : Integer.parseInt(id);
        watchLogs.put(logId, account.id + ":" + call.get("chatroom_id", "") + ":" + call.get("minute", "0"));
        return Backend.ok(Map.of("id", logId));
    }

    /** A class's chat, from data.json's replays, from min_msg_timestamp on, at most size messages. */
    private Object chatLogs(Backend.Call call) {
        long since = Long.parseLong(call.get("min_msg_timestamp", "0"));
        List<JsonElement> logs = new ArrayList<>();
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            JsonObject replay = p.getAsJsonObject().getAsJsonObject("replay");
            if (replay != null && replay.has("chat_logs") && replay.getAsJsonObject("clazz_plan").getAsJsonObject("liveroom")
                    .get("chatroom_id").getAsString().equals(call.get("chatroom_id"))) {
                for (JsonElement m : replay.getAsJsonArray("chat_logs")) {
                    if (m.getAsJsonObject().get("MsgTimestamp").getAsLong() >= since && logs.size() < Integer.parseInt(call.get("size", "150"))) {
                        logs.add(m);
                    }
                }
            }
        }
        return Backend.ok(Map.of("chat_logs", logs));
    }

    /** enter_live and exit_live: the account is in the room of chatroom_id (with its team) until it leaves. */
    private Object enter(Backend.Call call, Accounts.Account account, boolean entering) {
        Map<Integer, String> room = online.computeIfAbsent(call.get("chatroom_id", ""), id -> new ConcurrentHashMap<>());
        if (entering) {
            room.put(account.id, call.get("team_id", ""));
        } else {
            room.remove(account.id);
        }
        return Backend.ok(null);
    }

    /** Adds a coin record (num below 0 for coins spent) to the account's records of a class plan. */
    void addCoins(Accounts.Account account, String planId, String action, int num) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("clazz_plan_id", planId);
        record.put("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        record.put("action", action);
        record.put("num", num);
        coins.computeIfAbsent(account.id, id -> new CopyOnWriteArrayList<>()).add(record);
    }

    /** The coins an account holds: what all its records add up to. */
    int coinBalance(Accounts.Account account) {
        return coins.getOrDefault(account.id, List.of()).stream().mapToInt(r -> (Integer) r.get("num")).sum();
    }

    List<Map<String, Object>> coinRecords(Accounts.Account account, String planId) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : coins.getOrDefault(account.id, List.of())) {
            if (record.get("clazz_plan_id").equals(planId)) {
                Map<String, Object> item = new LinkedHashMap<>(record);
                item.remove("clazz_plan_id");
                records.add(item);
            }
        }
        return records;
    }

    /** The student's coins of a class plan as the small-class room lists them, with their total. */
    private Object coinList(Accounts.Account account, String planId) {
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> record : coinRecords(account, planId)) {
            list.add(Map.of("coin_name", record.get("action"), "coin_num", record.get("num"), "create_time", record.get("time")));
            total += (Integer) record.get("num");
        }
        return Backend.ok(Map.of("total_coin_num", total, "coin_list", list));
    }

    /** The coins that the students of a class plan's team (as its detail names it to the asking student) won in it, most first, and the team's total. */
    private Object coinRank(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null) {
            return Backend.fail(404, "课程不存在");
        }
        JsonObject team = team(plan.getAsJsonObject("detail").getAsJsonObject("clazz_plan").deepCopy(), account);
        List<Map<String, Object>> students = new ArrayList<>();
        int total = 0;
        for (JsonElement s : team.getAsJsonArray("students")) {
            Accounts.Account student = backend.accounts.byId(s.getAsInt());
            int num = student == null ? 0 : coinRecords(student, plan.get("id").getAsString()).stream().mapToInt(r -> (Integer) r.get("num")).sum();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("studentId", s.getAsInt());
            item.put("username", student == null ? "" : student.user.getOrDefault("real_name", student.phone));
            item.put("avatar_url", student == null ? "" : student.user.getOrDefault("avatar_url", ""));
            item.put("num", num);
            students.add(item);
            total += num;
        }
        students.sort(java.util.Comparator.comparingInt(m -> -(Integer) m.get("num")));
        for (int i = 0; i < students.size(); i++) {
            students.get(i).put("rank", i + 1);
        }
        Map<String, Object> teamRank = new LinkedHashMap<>();
        teamRank.put("id", team.get("id").getAsInt());
        teamRank.put("name", team.has("name") ? team.get("name").getAsString() : "");
        teamRank.put("rank", 1);
        teamRank.put("num", total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("team_rank", List.of(teamRank));
        data.put("team_student_rank", students);
        return Backend.ok(data);
    }

    /**
     * The live room's state every few seconds: the server's time, the stream's status, whether
     * the student has an answer for the clear-error card to take back and the card's price, who is in the room by team, the room's mute settings, and
     * the class plan's activities (data.json: each starts some seconds after the class starts and
     * runs for its duration) that run now, with the seconds that remain, and what the teacher runs.
     */
    private Object heartBeat(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call);
        if (plan == null) {
            return Backend.fail(404, "课程不存在");
        }
        JsonObject clazzPlan = plan.getAsJsonObject("detail").getAsJsonObject("clazz_plan");
        JsonObject liveroom = clazzPlan.getAsJsonObject("liveroom");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", System.currentTimeMillis());
        data.put("live_push_status", liveroom.get("status").getAsInt());
        // a wrong or left-out answer that the clear-error card may take back, at the card's price
        data.put("miss_error", missed.containsKey(account.id + ":" + plan.get("id").getAsString()));
        data.put("coin", backend.data.getAsJsonObject("coinCards").getAsJsonObject("1").get("coin").getAsInt());
        Map<Integer, String> room = online.getOrDefault(liveroom.get("chatroom_id").getAsString(), Map.of());
        Map<String, Integer> byTeam = new java.util.TreeMap<>();
        room.values().forEach(team -> byTeam.merge(team, 1, Integer::sum));
        List<Map<String, Object>> teams = new ArrayList<>();
        byTeam.forEach((team, count) -> teams.add(Map.of("team_id", team.isEmpty() ? 0 : Integer.parseInt(team), "online_num", count)));
        data.put("online_num", Map.of("total_online_num", room.size(), "detail_online_num", teams));
        data.put("combo_num", plan.getAsJsonObject("detail").get("combo_num").getAsInt());
        data.put("is_shutup", clazzPlan.get("is_shutup").getAsBoolean() ? 1 : 0);
        data.put("is_team_shutup", clazzPlan.get("is_team_shutup").getAsBoolean() ? 1 : 0);
        data.put("is_self_shutup", clazzPlan.get("is_self_shutup").getAsBoolean() ? 1 : 0);
        long sinceStart = java.time.Duration.between(startTime(plan), java.time.OffsetDateTime.now()).getSeconds();
        long classLength = java.time.Duration.between(startTime(plan),
                planTime(clazzPlan.get("stop_time").getAsString())).getSeconds();
        for (JsonElement e : plan.has("activities") ? plan.getAsJsonArray("activities") : new com.google.gson.JsonArray()) {
            JsonObject activity = e.getAsJsonObject();
            long remain = activity.get("start").getAsLong() + activity.get("duration").getAsLong() - sinceStart;
            String kind = activity.get("kind").getAsString();
            if (sinceStart < activity.get("start").getAsLong() || sinceStart >= classLength) {
                continue;
            }
            if (kind.equals("points_contest")) {
                data.put(kind, Map.of("id", activity.get("id").getAsInt(), "status", remain > 0 ? 1 : 2));
            } else if (remain > 0) {
                data.put(kind, Map.of("id", activity.get("id").getAsInt(), "remain", remain));
            }
        }
        data.putAll(backend.running.getOrDefault(plan.get("id").getAsString(), Map.of()));
        if (data.get("vote") instanceof Map) {
            voteOpened.putIfAbsent(String.valueOf(((Map<?, ?>) data.get("vote")).get("vote_id")), System.currentTimeMillis());
        }
        return Backend.ok(data);
    }

    /** Whether the student cast a choice in the vote. */
    boolean hasVoted(String voteId, int accountId) {
        return votes.getOrDefault(voteId, Map.of()).containsKey(accountId);
    }

    /** The vote of any class plan whose replay lists it. */
    private JsonObject findVote(String voteId) {
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            JsonObject vote = findVote(p.getAsJsonObject(), voteId);
            if (vote != null) {
                return vote;
            }
        }
        return null;
    }

    /** The vote that the class plan's replay or small class lists. */
    private JsonObject findVote(JsonObject plan, String voteId) {
        JsonObject vote = null;
        if (plan.has("replay")) {
            vote = Accounts.findById(plan.getAsJsonObject("replay").getAsJsonObject("clazz_plan")
                    .getAsJsonArray("votes").iterator(), voteId);
        }
        if (vote == null && plan.has("smallClass") && plan.getAsJsonObject("smallClass").has("votes")) {
            vote = Accounts.findById(plan.getAsJsonObject("smallClass").getAsJsonArray("votes").iterator(), voteId);
        }
        return vote;
    }

    /**
     * A small class's view of a vote: each answer given with its count and whether it is right,
     * the student's own answer, and the students who answered right, first answers first.
     */
    private Map<String, Object> voteCondition(JsonObject vote, Accounts.Account account) {
        Map<Integer, String> cast = votes.getOrDefault(vote.get("id").getAsString(), Map.of());
        String answer = vote.get("answer").getAsString();
        Map<String, Integer> counts = new java.util.TreeMap<>();
        cast.values().forEach(choice -> counts.merge(choice, 1, Integer::sum));
        List<Map<String, Object>> conditions = new ArrayList<>();
        counts.forEach((choice, num) -> conditions.add(Map.of("answer", choice, "num", num, "is_correct", choice.equals(answer))));
        List<Map<String, Object>> ranks = new ArrayList<>();
        cast.forEach((id, choice) -> {
            Accounts.Account student = backend.accounts.byId(id);
            if (choice.equals(answer) && student != null) {
                ranks.add(Map.of("student_id", id, "username", student.user.getOrDefault("real_name", student.phone),
                        "avatar_url", student.user.getOrDefault("avatar_url", "")));
            }
        });
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("vote_id", vote.get("id").getAsString());
        condition.put("vote_type", vote.get("type").getAsInt());
        condition.put("answer", answer);
        condition.put("answer_condition", conditions);
        String mine = cast.get(account.id);
        condition.put("student_answer", mine == null ? List.of() : List.of(Map.of("student_answer", mine, "is_correct", mine.equals(answer) ? 1 : 0)));
        condition.put("student_rank", ranks);
        return condition;
    }

    private Object vote(Backend.Call call, Accounts.Account account) {
        JsonObject vote = findVote(call.get("vote_id", ""));
        if (vote == null) {
            return Backend.fail(404, "投票不存在");
        }
        // A right first answer pays the coins of data.json's voteRewards, in the records of the vote's class plan.
        boolean first = !hasVoted(call.get("vote_id"), account.id), right = vote.get("answer").getAsString().equals(call.get("choice"));
        int coins = first && right ? backend.data.getAsJsonObject("voteRewards").get("correct_coin").getAsInt() : 0;
        int[] runs = combos.computeIfAbsent(account.id, id -> new int[2]);
        if (first) {
            runs[right ? 0 : 1]++;
            runs[right ? 1 : 0] = 0;
            long opened = voteOpened.computeIfAbsent(call.get("vote_id"), id -> System.currentTimeMillis());
            answerTimes.computeIfAbsent(call.get("vote_id"), id -> new ConcurrentHashMap<>())
                    .put(account.id, (System.currentTimeMillis() - opened) / 1000.0);
        }
        votes.computeIfAbsent(call.get("vote_id"), id -> new ConcurrentHashMap<>()).put(account.id, call.get("choice", ""));
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            JsonObject plan = p.getAsJsonObject();
            if (coins > 0 && findVote(plan, call.get("vote_id")) != null) {
                addCoins(account, plan.get("id").getAsString(), "答对投票", coins);
            }
            if (plan.has("replay") && Accounts.findById(plan.getAsJsonObject("replay").getAsJsonObject("clazz_plan").getAsJsonArray("votes").iterator(), call.get("vote_id")) != null) {
                if (right) {
                    missed.remove(account.id + ":" + plan.get("id").getAsString());
                } else {
                    missed.put(account.id + ":" + plan.get("id").getAsString(), call.get("vote_id"));
                }
            }
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) voteResult(call, account);
        JsonObject result = (JsonObject) reply.get("data");
        Map<String, Object> condition = voteCondition(vote, account);
        result.add("vote_condition", Backend.GSON.toJsonTree(condition));
        result.addProperty("coin_num", coins);
        result.addProperty("header_type", right ? 0 : -1);
        Map<String, Object> answerInfo = new LinkedHashMap<>();
        answerInfo.put("is_correct", result.get("is_correct").getAsBoolean() ? 1 : 0);
        answerInfo.put("correct_num", result.get("correct_num").getAsInt());
        answerInfo.put("wrong_num", result.get("total_num").getAsInt() - result.get("correct_num").getAsInt());
        answerInfo.put("combo_num", runs[0]);
        answerInfo.put("wrong_combo_num", runs[1]);
        answerInfo.put("correct_rate", result.get("correct_num").getAsDouble() / result.get("total_num").getAsInt());
        result.add("answer_info", Backend.GSON.toJsonTree(answerInfo));
        return reply;
    }

    /** Counts of the choices cast: the total, the correct ones, and each option's count. */
    private void fillResult(JsonObject vote) {
        Map<Integer, String> cast = votes.getOrDefault(vote.get("id").getAsString(), Map.of());
        String answer = vote.get("answer").getAsString();
        vote.addProperty("total_num", cast.size());
        vote.addProperty("correct_num", cast.values().stream().filter(answer::equals).count());
        for (JsonElement o : vote.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            String key = option.get("key").getAsString();
            option.addProperty("num", cast.values().stream().filter(c -> c.contains(key)).count());
        }
    }

    /** A vote as its push gives it (GET /api/1/vote/{id}): id, type, options, answer and duration. */
    private Object votePush(String voteId) {
        JsonObject vote = findVote(voteId);
        if (vote == null) {
            return Backend.fail(404, "投票不存在");
        }
        JsonObject push = new JsonObject();
        push.addProperty("vote_id", voteId);
        push.add("vote_type", vote.get("type"));
        push.add("options", vote.get("options"));
        push.add("answer", vote.get("answer"));
        push.add("duration", vote.get("duration"));
        return Backend.ok(push);
    }

    /**
     * A VoteResultElem: the vote's counts, its answer, the student's own choice, and its ranks in
     * the team of its class plan (whose detail names the asking student among its students): the
     * students who answered right, fastest first, with their runs of right answers, and the team's
     * answers with its share of right ones.
     */
    private Object voteResult(Backend.Call call, Accounts.Account account) {
        JsonObject vote = findVote(call.get("vote_id", ""));
        if (vote == null) {
            return Backend.fail(404, "投票不存在");
        }
        JsonObject counted = vote.deepCopy();
        fillResult(counted);
        String mine = votes.getOrDefault(call.get("vote_id"), Map.of()).get(account.id);
        JsonObject result = new JsonObject();
        result.addProperty("vote_id", vote.get("id").getAsInt());
        result.addProperty("vote_type", vote.get("type").getAsInt());
        result.add("options", counted.get("options"));
        result.add("answer", vote.get("answer"));
        result.add("correct_num", counted.get("correct_num"));
        result.add("total_num", counted.get("total_num"));
        result.addProperty("student_answer", mine);
        if (mine != null) {
            result.addProperty("is_correct", mine.equals(vote.get("answer").getAsString()));
        }
        JsonObject team = null;
        for (JsonElement p : backend.data.getAsJsonArray("clazzPlans")) {
            if (team == null && findVote(p.getAsJsonObject(), vote.get("id").getAsString()) != null) {
                team = p.getAsJsonObject().getAsJsonObject("detail").getAsJsonObject("clazz_plan").getAsJsonObject("team");
            }
        }
        if (team != null) {
            Map<Integer, String> cast = votes.getOrDefault(vote.get("id").getAsString(), Map.of());
            List<Map<String, Object>> students = new ArrayList<>();
            for (Map.Entry<Integer, Double> answered : answerTimes.getOrDefault(vote.get("id").getAsString(), Map.of()).entrySet()) {
                Accounts.Account student = backend.accounts.byId(answered.getKey());
                if (student != null && vote.get("answer").getAsString().equals(cast.get(answered.getKey()))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("student_id", answered.getKey());
                    item.put("team_id", team.get("id").getAsInt());
                    item.put("username", student.user.getOrDefault("real_name", student.phone));
                    item.put("team_name", team.get("name").getAsString());
                    item.put("finish_duration", answered.getValue());
                    item.put("avatar_url", student.user.getOrDefault("avatar_url", ""));
                    item.put("combo_num", combos.getOrDefault(answered.getKey(), new int[2])[0]);
                    students.add(item);
                }
            }
            students.sort(java.util.Comparator.comparingDouble(m -> (Double) m.get("finish_duration")));
            Map<String, Object> teamRank = new LinkedHashMap<>();
            teamRank.put("team_id", team.get("id").getAsInt());
            teamRank.put("name", team.get("name").getAsString());
            teamRank.put("finish_num", cast.size());
            teamRank.put("correct_rate", cast.isEmpty() ? 0 : counted.get("correct_num").getAsDouble() / cast.size());
            result.add("student_rank", Backend.GSON.toJsonTree(students));
            result.add("team_rank", Backend.GSON.toJsonTree(List.of(teamRank)));
            result.addProperty("student_rank_team", team.get("id").getAsInt());
        }
        return Backend.ok(result);
    }

    private Object screenshot(Backend.Call call, Accounts.Account account) {
        Map<String, Object> shot = new LinkedHashMap<>();
        shot.put("id", ids.getAndIncrement());
        shot.put("account", account.id);
        shot.put("clazz_plan_id", call.get("clazz_plan_id"));
        shot.put("type", call.get("type", "0"));
        shot.put("oss_url", backend.url() + "/file/screenshot-" + shot.get("id") + ".jpg");
        shot.put("thumbnail_oss_url", shot.get("oss_url"));
        // the app sends the moment in epoch seconds and reads it back as UTC with milliseconds
        shot.put("screenshot_time", Multitests.time(java.time.Instant.ofEpochSecond(Long.parseLong(call.get("screenshot_time", "0"))).atOffset(java.time.ZoneOffset.UTC)));
        screenshots.add(shot);
        return Backend.ok(null);
    }

    private Object screenshotList(Backend.Call call, Accounts.Account account) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> shot : screenshots) {
            if (shot.get("account").equals(account.id) && shot.get("clazz_plan_id").equals(call.get("clazz_plan_id"))
                    && shot.get("type").equals(call.get("type", "0"))) {
                Map<String, Object> item = new LinkedHashMap<>(shot);
                item.remove("account");
                item.remove("clazz_plan_id");
                item.remove("type");
                mine.add(item);
            }
        }
        if ("1".equals(call.get("is_desc"))) {
            java.util.Collections.reverse(mine);
        }
        String page = call.get("page", "1");
        String size = call.get("size", "20");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("screenshots", Backend.page(mine, page, size));
        data.put("has_next", Integer.parseInt(page) * Integer.parseInt(size) < mine.size());
        return Backend.ok(data);
    }
}
