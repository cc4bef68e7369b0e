/*
 * Part of the backend stand-in (see Backend): coins spent and earned outside the class's own
 * sign-in. The price of each card and the learning materials' exams with their rewards come from
 * data.json; what is spent and earned goes into the account's coin records (Classes), which the
 * coin history, the small class's coin list (Classes) and the balance read.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Coins {
    private final Backend backend;
    /** "account:type:tid" for each card used, and "account:exam" for each exam rewarded. */
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    Coins(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/coin/consume", call -> backend.accounts.withAccount(call, a -> consume(call, a)));
        backend.route("/api/1/coin/add", call -> backend.accounts.withAccount(call, a -> materialReward(call, a)));
    }

    private JsonObject plan(String planId) {
        return Accounts.findById(backend.data.getAsJsonArray("clazzPlans").iterator(), planId);
    }

    /**
     * Uses a card (type, e.g. 1 the clear-error card) for one vote (tid) of a class plan, once,
     * paid from the account's coins unless a prerogative gives it: the combo that comes back is
     * the plan's.
     */
    private Object consume(Backend.Call call, Accounts.Account account) {
        JsonObject plan = plan(call.get("clazz_plan_id", ""));
        JsonObject card = backend.data.getAsJsonObject("coinCards").getAsJsonObject(call.get("type", ""));
        if (plan == null || card == null) {
            return Backend.fail(404, plan == null ? "课程不存在" : "道具不存在");
        }
        int price = card.get("coin").getAsInt();
        String use = account.id + ":" + call.get("type") + ":" + call.get("tid");
        if (used.contains(use)) {
            return Backend.fail(1201, "本题已经使用过" + card.get("name").getAsString());
        }
        // A student whose identity in the class (data.json) is the clear-error prerogative, type 2,
        // has the card from it, unpaid: use_card 1.
        JsonElement identity = plan.has("identities") ? plan.getAsJsonObject("identities").get(String.valueOf(account.id)) : null;
        boolean fromPrerogative = "1".equals(call.get("type")) && identity != null && identity.getAsInt() == 2;
        if (!fromPrerogative && backend.classes.coinBalance(account) < price) {
            return Backend.fail(1202, "金币不足");
        }
        used.add(use);
        backend.classes.missed.remove(account.id + ":" + plan.get("id").getAsString(), call.get("tid"));
        if (!fromPrerogative) {
            backend.classes.addCoins(account, plan.get("id").getAsString(), "使用" + card.get("name").getAsString(), -price);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("combo_num", plan.getAsJsonObject("detail").get("combo_num").getAsInt());
        data.put("use_card", fromPrerogative ? 1 : 0);
        return Backend.ok(data);
    }

    /**
     * The reward for a learning material's exam that the student finished, once an exam: coins for
     * finishing, and coins by the exam's correct rate (the first step of data.json's that it reaches).
     */
    private Object materialReward(Backend.Call call, Accounts.Account account) {
        JsonObject rules = backend.data.getAsJsonObject("materialRewards");
        JsonObject exam = null;
        for (JsonElement e : rules.getAsJsonArray("exams")) {
            if (e.getAsJsonObject().get("exam_id").getAsString().equals(call.get("exam_id", ""))) {
                exam = e.getAsJsonObject();
            }
        }
        if (exam == null) {
            return Backend.fail(404, "没有找到答题记录");
        }
        if (!used.add(account.id + ":" + exam.get("exam_id").getAsString())) {
            return Backend.fail(1203, "奖励已经领取过了");
        }
        int rate = exam.get("correct_rate").getAsInt();
        int rateCoins = 0;
        for (JsonElement step : rules.getAsJsonArray("correct_rate_steps")) {
            if (rateCoins == 0 && rate >= step.getAsJsonObject().get("rate").getAsInt()) {
                rateCoins = step.getAsJsonObject().get("coin").getAsInt();
            }
        }
        int finishCoins = rules.get("finish_coin").getAsInt();
        String planId = call.get("clazz_plan_id", "");
        backend.classes.addCoins(account, planId, "完成学习资料", finishCoins);
        if (rateCoins > 0) {
            backend.classes.addCoins(account, planId, "学习资料正确率" + rate + "%", rateCoins);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("finish_text", "完成学习资料");
        data.put("finish_num", finishCoins);
        data.put("correct_rate_text", "正确率" + rate + "%");
        data.put("correct_rate_num", rateCoins);
        return Backend.ok(data);
    }
}
