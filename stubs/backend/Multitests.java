/*
 * Part of the backend stand-in (see Backend): the multi-question tests of a live class. The
 * tests, their questions (each with its picture in the file store, stubs/backend/file) and right
 * answers come from data.json; each student's sheet (started
 * when they first open the test, answered question by question, handed in once) is kept in memory
 * and makes the class report: each question right or wrong for the student, the students ranked
 * by right answers and time, and the teams by correct rate. The report's version counts the
 * sheets handed in, so a poll with the latest version is answered "not modified". A small class's
 * test (its zx_test_id) is one of these tests too: the page that the room shows for it (a web page,
 * which does not run here) hands the answers in through the same calls, and the room asks who has
 * handed it in and the student's result question by question.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Multitests {
    /** One student's answer sheet of a test. */
    private static class Sheet {
        Accounts.Account account;
        OffsetDateTime start = OffsetDateTime.now();
        OffsetDateTime end;
        final Map<Integer, String> answers = new ConcurrentHashMap<>();
        final Map<Integer, String> answerTimes = new ConcurrentHashMap<>();
    }

    private final Backend backend;
    /** Sheets by test id, then by account id. */
    private final Map<String, Map<Integer, Sheet>> sheets = new ConcurrentHashMap<>();

    Multitests(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/multitest/student", call -> backend.accounts.withAccount(call, a -> student(call.get("id", ""), a)));
        backend.route("/api/1/multitest/answer", call -> backend.accounts.withAccount(call, a -> answer(call, a)));
        backend.route("/api/1/multitest/submit", call -> backend.accounts.withAccount(call, a -> submit(call.get("id", ""), a)));
        backend.route("/api/1/multitest/report", call -> backend.accounts.withAccount(call, a -> report(call, a)));
        backend.route("/api/1/resources/get_submit_avatar_info", call -> backend.accounts.withAccount(call, a -> submitted(call.get("zx_test_id", ""))));
        backend.route("/api/1/resources/get_answer_result", call -> backend.accounts.withAccount(call, a -> answerResult(call.get("zx_test_id", ""), a)));
    }

    private JsonObject test(String id) {
        return Accounts.findById(backend.data.getAsJsonArray("multitests").iterator(), id);
    }

    private Sheet sheet(JsonObject test, Accounts.Account account) {
        return sheets.computeIfAbsent(test.get("id").getAsString(), id -> new ConcurrentHashMap<>()).computeIfAbsent(account.id, id -> {
            Sheet sheet = new Sheet();
            sheet.account = account;
            return sheet;
        });
    }

    /** The test's questions without their answers, and the student's sheet, started now on the first look. */
    private Object student(String id, Accounts.Account account) {
        JsonObject test = test(id);
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        List<Map<String, Object>> questions = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("id", q.get("id").getAsInt());
            question.put("multitest_id", test.get("id").getAsInt());
            question.put("type", q.get("type").getAsInt());
            question.put("item_type", q.get("type").getAsInt());
            question.put("order", q.get("order").getAsInt());
            question.put("pic_url", backend.url() + "/file/" + q.get("pic_url").getAsString());
            question.put("options", q.get("options"));
            questions.add(question);
        }
        Map<String, Object> multitest = new LinkedHashMap<>();
        multitest.put("id", test.get("id").getAsInt());
        multitest.put("question_list", questions);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("multitest", multitest);
        data.put("student_multitest", sheetData(test, sheet(test, account)));
        data.put("duration", test.get("duration").getAsInt());
        return Backend.ok(data);
    }

    private Object answer(Backend.Call call, Accounts.Account account) {
        JsonObject test = test(call.get("multitest_id", ""));
        JsonObject question = test == null ? null
                : Accounts.findById(test.getAsJsonArray("questions").iterator(), call.get("multitest_question_id", ""));
        if (question == null) {
            return Backend.fail(404, "题目不存在");
        }
        Sheet sheet = sheet(test, account);
        if (sheet.end != null) {
            return Backend.fail(1301, "已经交卷了");
        }
        sheet.answers.put(question.get("id").getAsInt(), call.get("answer", ""));
        sheet.answerTimes.put(question.get("id").getAsInt(), time(OffsetDateTime.now()));
        return Backend.ok(null);
    }

    private Object submit(String id, Accounts.Account account) {
        JsonObject test = test(id);
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        Sheet sheet = sheet(test, account);
        if (sheet.end != null) {
            return Backend.fail(1301, "已经交卷了");
        }
        sheet.end = OffsetDateTime.now();
        if (sheet.answers.size() < test.getAsJsonArray("questions").size()) {
            backend.classes.missed.put(account.id + ":" + test.get("clazz_plan_id").getAsString(), id);
        }
        return Backend.ok(sheetData(test, sheet));
    }

    /** A time in the form that the app reads (TimeUtil.parseIsoDate): UTC, to the millisecond. */
    static String time(OffsetDateTime time) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(time.atZoneSameInstant(ZoneOffset.UTC));
    }

    private static boolean right(JsonObject question, Sheet sheet) {
        return question.get("answer").getAsString().equalsIgnoreCase(sheet.answers.getOrDefault(question.get("id").getAsInt(), ""));
    }

    private static int rightCount(JsonObject test, Sheet sheet) {
        int right = 0;
        for (JsonElement q : test.getAsJsonArray("questions")) {
            right += right(q.getAsJsonObject(), sheet) ? 1 : 0;
        }
        return right;
    }

    /** The share of questions answered right, 0 to 1 (the app shows it times 100 as a percentage). */
    private static float correctRate(JsonObject test, Sheet sheet) {
        return (float) rightCount(test, sheet) / test.getAsJsonArray("questions").size();
    }

    /** The handed-in sheets of a test, first handed in first. */
    private List<Sheet> handedIn(JsonObject test) {
        List<Sheet> done = new ArrayList<>();
        for (Sheet sheet : sheets.getOrDefault(test.get("id").getAsString(), Map.of()).values()) {
            if (sheet.end != null) {
                done.add(sheet);
            }
        }
        done.sort(Comparator.comparing(s -> s.end));
        return done;
    }

    /** SubmitMultiVotingBean.Data: the sheet's answers, marked once handed in (status 2), else status 1. */
    private Map<String, Object> sheetData(JsonObject test, Sheet sheet) {
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (sheet.answers.containsKey(q.get("id").getAsInt())) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("multitest_question_id", q.get("id").getAsInt());
                answer.put("is_correct", sheet.end == null ? null : right(q, sheet) ? 1 : 0);
                answer.put("answer", sheet.answers.get(q.get("id").getAsInt()));
                answer.put("answer_time", sheet.answerTimes.get(q.get("id").getAsInt()));
                answers.add(answer);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("student_id", sheet.account.id);
        data.put("start_time", time(sheet.start));
        data.put("end_time", sheet.end == null ? null : time(sheet.end));
        data.put("answer_list", answers);
        data.put("correct_rate", sheet.end == null ? 0 : correctRate(test, sheet));
        data.put("team_submit_rank", handedIn(test).indexOf(sheet) + 1);
        data.put("status", sheet.end == null ? 1 : 2);
        data.put("miss_error", answers.size() < test.getAsJsonArray("questions").size());
        return data;
    }

    /** ScSubNumBean: how many students have handed the test in, with their names and pictures. */
    private Object submitted(String id) {
        JsonObject test = test(id);
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        List<Map<String, Object>> avatars = new ArrayList<>();
        for (Sheet sheet : handedIn(test)) {
            avatars.add(Map.of("avatar_name", sheet.account.user.getOrDefault("real_name", sheet.account.user.get("username")),
                    "avatar_url", sheet.account.user.getOrDefault("avatar_url", "")));
        }
        return Backend.ok(Map.of("answer_num", avatars.size(), "avatar_list", avatars));
    }

    /**
     * ScNewVoteConditionBean: the student's answer to each question (numbered by its order; right or
     * wrong once handed in) with each option's count among the sheets handed in, and the students who
     * answered every question right, the quickest first. The tests' questions are single choice
     * (template "01"; the app shows "02", "03", "04" and "06" in other forms).
     */
    private Object answerResult(String id, Accounts.Account account) {
        JsonObject test = test(id);
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        Sheet mine = sheets.getOrDefault(test.get("id").getAsString(), Map.of()).getOrDefault(account.id, new Sheet());
        List<Sheet> done = handedIn(test);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            int questionId = q.get("id").getAsInt();
            List<Map<String, Object>> conditions = new ArrayList<>();
            for (JsonElement o : q.getAsJsonArray("options")) {
                conditions.add(Map.of("answer", o.getAsString(), "is_correct", o.getAsString().equals(q.get("answer").getAsString()),
                        "num", done.stream().filter(s -> o.getAsString().equalsIgnoreCase(s.answers.get(questionId))).count()));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("zx_test_question_id", questionId);
            info.put("question_resource_id", String.valueOf(questionId));
            info.put("question_idx", q.get("order").getAsInt());
            info.put("mine_answer", mine.answers.get(questionId));
            info.put("correct_answer", q.get("answer").getAsString());
            info.put("is_submit", mine.end != null && mine.answers.containsKey(questionId));
            info.put("is_correct", mine.end != null && right(q, mine));
            info.put("question_type_template_id", "01");
            info.put("question_type_template_name", "单选题");
            info.put("answer_condition", conditions);
            infos.add(info);
        }
        List<Map<String, Object>> ranks = new ArrayList<>();
        done.stream().filter(s -> rightCount(test, s) == infos.size()).sorted(Comparator.comparing(s -> Duration.between(s.start, s.end)))
                .forEach(s -> ranks.add(Map.of("student_id", s.account.id, "username", s.account.user.getOrDefault("real_name", s.account.phone),
                        "avatar_url", s.account.user.getOrDefault("avatar_url", ""),
                        "finish_duration", Duration.between(s.start, s.end).toMillis() / 1000f)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("zx_test_id", test.get("id").getAsString());
        data.put("is_multiple", infos.size() > 1);
        data.put("is_compound_question", false);
        data.put("student_rank", ranks);
        data.put("student_answer_info", infos);
        return Backend.ok(data);
    }

    /** The class report of a test for the asking student, or "not modified" for the latest version. */
    private Object report(Backend.Call call, Accounts.Account account) {
        JsonObject test = test(call.get("id", ""));
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        List<Sheet> done = handedIn(test);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", done.size());
        if (call.get("version", "0").equals(String.valueOf(done.size()))) {
            data.put("not_modify", 1);
            return Backend.ok(data);
        }
        data.put("not_modify", 0);
        Sheet mine = sheet(test, account);
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", q.get("id").getAsInt());
            answer.put("correct", right(q, mine) ? 1 : 0);
            answer.put("correct_answer", q.get("answer").getAsString());
            answers.add(answer);
        }
        data.put("answer", answers);
        List<Sheet> ranked = new ArrayList<>(done);
        ranked.sort(Comparator.comparing((Sheet s) -> -rightCount(test, s)).thenComparing(s -> Duration.between(s.start, s.end)));
        List<Map<String, Object>> students = new ArrayList<>();
        for (Sheet sheet : ranked) {
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("duration", Duration.between(sheet.start, sheet.end).getSeconds());
            student.put("correct_rate", correctRate(test, sheet));
            student.put("correct_count", rightCount(test, sheet));
            Object name = sheet.account.user.getOrDefault("real_name", sheet.account.user.get("username"));
            student.put("username", name instanceof JsonElement ? ((JsonElement) name).getAsString() : String.valueOf(name));
            student.put("rank", students.size() + 1);
            students.add(student);
        }
        data.put("student_rank", students);
        JsonObject team = Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), test.get("clazz_plan_id").getAsString())
                .getAsJsonObject("detail").getAsJsonObject("clazz_plan").getAsJsonObject("team");
        List<Map<String, Object>> teams = new ArrayList<>();
        if (!done.isEmpty()) {
            float rate = 0;
            for (Sheet sheet : done) {
                rate += correctRate(test, sheet) / done.size();
            }
            Map<String, Object> teamRank = new LinkedHashMap<>();
            teamRank.put("team_id", team.get("id").getAsString());
            teamRank.put("team_name", team.get("name").getAsString());
            teamRank.put("correct_rate", rate);
            teamRank.put("rank", 1);
            teams.add(teamRank);
        }
        data.put("team_rank", teams);
        return Backend.ok(data);
    }
}
