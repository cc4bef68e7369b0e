/*
 * Part of the backend stand-in (see Backend): the activities of a live class. Speaking and
 * conversation tests (their texts from data.json; the scores a student commits are kept in
 * memory and come back as "committed" and in the test's ranking), the team points contest (its
 * tasks, teams and the students' contributions from data.json, ranked here) and game reports
 * (the players' results from data.json, ranked here).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class Activities {
    /** A test's scores committed by one account. */
    private static class Commit {
        int account;
        String kind;
        String testId;
        String type;
        final List<JsonObject> scores = new ArrayList<>();
        double totalScore;
        double consumptionTime;
    }

    private final Backend backend;
    private final List<Commit> commits = new CopyOnWriteArrayList<>();

    Activities(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/speaking_test/detail", call -> backend.accounts.withAccount(call, a -> speakingDetail(call, a)));
        backend.route("/api/1/speaking_test/commit_score", call -> backend.accounts.withAccount(call, a -> commit(call, a, "speaking")));
        backend.route("/api/1/speaking_test/live_ranking_list", call -> backend.accounts.withAccount(call, a -> ranking(call, a, "speaking")));
        backend.route("/api/1/conversation_test/detail", call -> backend.accounts.withAccount(call, a -> conversationDetail(call, a)));
        backend.route("/api/1/conversation_test/commit_score", call -> backend.accounts.withAccount(call, a -> commit(call, a, "conversation")));
        backend.route("/api/1/conversation_test/live_ranking_list", call -> backend.accounts.withAccount(call, a -> ranking(call, a, "conversation")));
        backend.route("/api/1/points_contest/student/task_list", call -> backend.accounts.withAccount(call, a -> contestTasks(call)));
        backend.route("/api/1/points_contest/student/team_contribution", call -> backend.accounts.withAccount(call, a -> teamContribution(call, a)));
        backend.route("/api/1/points_contest/student/ranking_list", call -> backend.accounts.withAccount(call, a -> contestRanking(call, a)));
        backend.route("/api/1/points_contest/student/ranking_list_summary", call -> backend.accounts.withAccount(call, a -> contestSummary(call, a)));
        backend.route("/api/1/game/get_game_report", call -> backend.accounts.withAccount(call, a -> gameReport(call)));
    }

    private JsonObject find(String list, String id) {
        return Accounts.findById(backend.data.getAsJsonArray(list).iterator(), id == null ? "" : id);
    }

    private Commit committed(Accounts.Account account, String kind, String testId, String type) {
        for (Commit c : commits) {
            if (c.account == account.id && c.kind.equals(kind) && c.testId.equals(testId) && c.type.equals(type)) {
                return c;
            }
        }
        return null;
    }

    private Object speakingDetail(Backend.Call call, Accounts.Account account) {
        JsonObject test = find("speakingTests", call.get("test_id"));
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        JsonObject data = test.deepCopy();
        data.remove("id");
        data.addProperty("committed", committed(account, "speaking", call.get("test_id"), call.get("type", "1")) != null);
        return Backend.ok(data);
    }

    private Object conversationDetail(Backend.Call call, Accounts.Account account) {
        JsonObject test = find("conversationTests", call.get("test_id"));
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        JsonObject data = test.deepCopy();
        for (JsonElement sentence : data.getAsJsonArray("sentences")) {
            sentence.getAsJsonObject().addProperty("test_id", test.get("id").getAsInt());
        }
        data.addProperty("committed", committed(account, "conversation", call.get("test_id"), call.get("type", "1")) != null);
        return Backend.ok(data);
    }

    /**
     * commit_score: a speaking test sends one sentence's scores, a conversation test its test
     * score with each sentence's scores. Each account commits a test once.
     */
    private Object commit(Backend.Call call, Accounts.Account account, String kind) {
        Commit commit = new Commit();
        commit.account = account.id;
        commit.kind = kind;
        commit.type = call.get("type", "1");
        if (kind.equals("speaking")) {
            JsonObject score = JsonParser.parseString(new String(call.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            commit.testId = call.get("test_id", "");
            commit.scores.add(score);
            commit.totalScore = score.has("total_score") ? score.get("total_score").getAsDouble() : 0;
            commit.consumptionTime = score.has("consumption_time") ? score.get("consumption_time").getAsDouble() : 0;
        } else {
            JsonObject testScore = JsonParser.parseString(call.get("test_score", "{}")).getAsJsonObject();
            commit.testId = testScore.has("test_id") ? testScore.get("test_id").getAsString() : "";
            commit.consumptionTime = testScore.has("consumption_time") ? testScore.get("consumption_time").getAsDouble() : 0;
            for (JsonElement s : JsonParser.parseString(call.get("sentence_scores", "[]")).getAsJsonArray()) {
                commit.scores.add(s.getAsJsonObject());
                commit.totalScore += s.getAsJsonObject().has("total_score") ? s.getAsJsonObject().get("total_score").getAsDouble() : 0;
            }
            if (!commit.scores.isEmpty()) {
                commit.totalScore /= commit.scores.size();
            }
        }
        if (find(kind + "Tests", commit.testId) == null) {
            return Backend.fail(404, "测试不存在");
        }
        if (committed(account, kind, commit.testId, commit.type) != null) {
            return Backend.fail(1201, "已经提交过了");
        }
        commits.add(commit);
        return Backend.ok(null);
    }

    /** A test's ranking by score, with the student's own scores and place in the order of commits. */
    private Object ranking(Backend.Call call, Accounts.Account account, String kind) {
        String testId = call.get("test_id", "");
        JsonObject test = find(kind + "Tests", testId);
        if (test == null) {
            return Backend.fail(404, "测试不存在");
        }
        List<Commit> all = new ArrayList<>();
        for (Commit c : commits) {
            if (c.kind.equals(kind) && c.testId.equals(testId) && c.type.equals(call.get("type", "1"))) {
                all.add(c);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        Commit mine = committed(account, kind, testId, call.get("type", "1"));
        if (mine != null) {
            data.put("commit_seq", all.indexOf(mine) + 1);
            data.put("total_score", mine.totalScore);
            data.put("consumption_time", mine.consumptionTime);
            JsonObject score = mine.scores.isEmpty() ? new JsonObject() : mine.scores.get(0);
            for (String name : new String[]{"accuracy_score", "fluency_score", "integrity_score", "word_score_json_str"}) {
                if (kind.equals("speaking") && score.has(name)) {
                    data.put(name, score.get(name));
                }
            }
        }
        if (kind.equals("conversation")) {
            data.put("sentences", test.get("sentences"));
        } else {
            data.put("template", test.get("template"));
            data.put("radio_oss_url", test.get("radio_oss_url"));
        }
        all.sort(Comparator.comparingDouble(c -> -c.totalScore));
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (Commit c : all) {
            Accounts.Account student = backend.accounts.byId(c.account);
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("student_id", c.account);
            rank.put("username", student == null ? "" : student.user.getOrDefault("real_name", student.user.get("username")));
            rank.put("avatarUrl", student == null ? "" : student.user.getOrDefault("avatar_url", ""));
            rank.put("finishDuration", c.consumptionTime);
            ranks.add(rank);
        }
        data.put("ranking_list", ranks);
        return Backend.ok(data);
    }

    private JsonObject contest(Backend.Call call) {
        return find("contests", call.get("contest_id"));
    }

    private Object contestTasks(Backend.Call call) {
        JsonObject contest = contest(call);
        if (contest == null) {
            return Backend.fail(404, "比赛不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("task_list", contest.get("tasks"));
        return Backend.ok(data);
    }

    /** The contest's teams, best first, each with its points: the sum of its students' contributions. */
    private static List<JsonObject> rankTeams(JsonObject contest) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement t : contest.getAsJsonArray("teams")) {
            JsonObject team = t.getAsJsonObject().deepCopy();
            double points = 0;
            for (JsonElement s : contest.getAsJsonArray("contributions")) {
                if (s.getAsJsonObject().get("team_id").getAsInt() == team.get("team_id").getAsInt()) {
                    points += s.getAsJsonObject().get("contribution").getAsDouble();
                }
            }
            team.addProperty("total_points", points);
            teams.add(team);
        }
        teams.sort(Comparator.comparingDouble(t -> -t.get("total_points").getAsDouble()));
        for (int i = 0; i < teams.size(); i++) {
            teams.get(i).addProperty("seq", i + 1);
        }
        return teams;
    }

    /** The students best first, the best of each team its MVP. */
    private static List<JsonObject> rankStudents(JsonObject contest, List<JsonObject> teams) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement s : contest.getAsJsonArray("contributions")) {
            students.add(s.getAsJsonObject().deepCopy());
        }
        students.sort(Comparator.comparingDouble(s -> -s.get("contribution").getAsDouble()));
        List<Integer> withMvp = new ArrayList<>();
        for (int i = 0; i < students.size(); i++) {
            JsonObject student = students.get(i);
            int team = student.get("team_id").getAsInt();
            student.addProperty("seq", i + 1);
            student.addProperty("team_mvp", withMvp.contains(team) ? 0 : 1);
            withMvp.add(team);
            for (JsonObject t : teams) {
                if (t.get("team_id").getAsInt() == team) {
                    student.add("team_name", t.get("team_name"));
                }
            }
        }
        return students;
    }

    private static JsonObject teamOf(List<JsonObject> teams, int accountId) {
        for (JsonObject team : teams) {
            for (JsonElement s : team.getAsJsonArray("students")) {
                if (s.getAsInt() == accountId) {
                    return team;
                }
            }
        }
        return null;
    }

    private Object teamContribution(Backend.Call call, Accounts.Account account) {
        JsonObject contest = contest(call);
        JsonObject team = contest == null ? null : teamOf(rankTeams(contest), account.id);
        if (team == null) {
            return Backend.fail(404, contest == null ? "比赛不存在" : "未参加比赛");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("team_id", team.get("team_id").getAsInt());
        data.put("rank", team.get("seq").getAsInt());
        data.put("team_student_count", team.getAsJsonArray("students").size());
        data.put("required_student_count", contest.get("required_student_count").getAsInt());
        return Backend.ok(data);
    }

    private Object contestRanking(Backend.Call call, Accounts.Account account) {
        JsonObject contest = contest(call);
        if (contest == null) {
            return Backend.fail(404, "比赛不存在");
        }
        List<JsonObject> teams = rankTeams(contest);
        List<Map<String, Object>> teamList = new ArrayList<>();
        for (JsonObject team : teams) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("team_id", team.get("team_id").getAsInt());
            item.put("team_name", team.get("team_name").getAsString());
            item.put("seq", team.get("seq").getAsInt());
            item.put("total_points", team.get("total_points").getAsDouble());
            item.put("user", Map.of("avatar_url", team.get("avatar_url").getAsString()));
            teamList.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("team_ranking_list", teamList);
        List<JsonObject> students = rankStudents(contest, teams);
        data.put("personal_ranking_list", students);
        data.put("last_champion", Map.of("name", contest.get("last_champion").getAsString()));
        for (JsonObject s : students) {
            if (s.get("student_id").getAsInt() == account.id) {
                data.put("my_contribution", s.get("contribution").getAsDouble());
            }
        }
        return Backend.ok(data);
    }

    /** The contest's end: the champion, the student's team's place and award, and whether the student is an MVP. */
    private Object contestSummary(Backend.Call call, Accounts.Account account) {
        JsonObject contest = contest(call);
        if (contest == null) {
            return Backend.fail(404, "比赛不存在");
        }
        List<JsonObject> teams = rankTeams(contest);
        List<JsonObject> students = rankStudents(contest, teams);
        JsonObject awards = contest.getAsJsonObject("awards");
        JsonObject myTeam = teamOf(teams, account.id);
        Map<String, Object> data = new LinkedHashMap<>();
        int mvp = 0;
        for (JsonObject s : students) {
            if (s.get("student_id").getAsInt() == account.id) {
                mvp = s.get("team_mvp").getAsInt();
            }
        }
        data.put("mvp", Map.of("is_mvp", mvp, "award_coins", mvp == 1 ? awards.get("mvp").getAsInt() : 0));
        if (myTeam != null) {
            int rank = myTeam.get("seq").getAsInt();
            int coins = rank <= awards.getAsJsonArray("by_rank").size() ? awards.getAsJsonArray("by_rank").get(rank - 1).getAsInt() : 0;
            data.put("my_team", Map.of("rank", rank, "award_coins", coins));
        }
        data.put("champion", Map.of("name", teams.isEmpty() ? "" : teams.get(0).get("team_name").getAsString()));
        List<Map<String, Object>> teamList = new ArrayList<>();
        for (JsonObject team : teams) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("seq", team.get("seq").getAsInt());
            item.put("team_name", team.get("team_name").getAsString());
            item.put("contribution", team.get("total_points").getAsInt());
            item.put("team_id", team.get("team_id").getAsInt());
            teamList.add(item);
        }
        data.put("team_ranking_list", teamList);
        data.put("personal_ranking_list", students);
        return Backend.ok(data);
    }

    /** A game's players by right answers, then by who finished first. */
    private Object gameReport(Backend.Call call) {
        JsonObject game = find("games", call.get("game_id"));
        if (game == null) {
            return Backend.fail(404, "游戏不存在");
        }
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement p : game.getAsJsonArray("players")) {
            JsonObject player = p.getAsJsonObject().deepCopy();
            player.addProperty("game_id", game.get("id").getAsInt());
            players.add(player);
        }
        players.sort(Comparator.comparingInt((JsonObject p) -> -p.get("right_count").getAsInt())
                .thenComparingLong(p -> p.get("last_time").getAsLong()));
        for (int i = 0; i < players.size(); i++) {
            players.get(i).addProperty("seq", i + 1);
        }
        return Backend.ok(Map.of("report", players));
    }
}
