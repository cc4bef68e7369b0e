/*
 * Part of the backend stand-in (see Backend): the answer pictures that a student sends from a
 * task page (a paper's question) or a homework page (a homework's question). The picture itself
 * is already in the object store (ObjectStore) under the key sent as pic_oss_id; the answer that
 * names it is kept in memory and answered with the picture's address, and a homework answer's
 * detail is read back by homework and question number.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Answers {
    private final Backend backend;
    private final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    Answers(Backend backend) {
        this.backend = backend;
        backend.route("/api/1/paper/submit_upload_answer", call -> backend.accounts.withAccount(call, a -> {
            Map<String, Object> answer = keep(a, call.get("paper_id"), "question_id", call.get("question_id"), call);
            answer.put("is_redo_answer", Integer.parseInt(call.get("is_redo_answer", "0")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", pictureUrl(call));
            data.put("student_upload_answer_id", answer.get("id"));
            return Backend.ok(data);
        }));
        backend.route("/api/1/homework/submit_answer", call -> backend.accounts.withAccount(call, a -> {
            keep(a, call.get("homework_id"), "question_no", call.get("question_no"), call);
            return Backend.ok(Map.of("pic_url", pictureUrl(call)));
        }));
        backend.route("/api/1/student_upload_answer/detail", call -> backend.accounts.withAccount(call, a -> {
            Map<String, Object> found = null;
            for (Map<String, Object> answer : answers) {
                if (answer.get("student_id").equals(a.id) && answer.get("paper_id").equals(call.get("homework_id"))
                        && String.valueOf(answer.get("question_no")).equals(call.get("question_no"))) {
                    found = answer; // the latest one
                }
            }
            return found == null ? Backend.fail(404, "没有上传答案") : Backend.ok(found);
        }));
    }

    /** A new answer of the account to the question, naming the picture that was sent. */
    private Map<String, Object> keep(Accounts.Account account, String paperId, String questionKey, String question, Backend.Call call) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", ids.incrementAndGet());
        answer.put("student_id", account.id);
        answer.put("paper_id", paperId);
        answer.put(questionKey, questionKey.equals("question_no") ? Integer.valueOf(question) : question);
        answer.put("pic_oss_id", call.get("pic_oss_id"));
        answer.put("username", account.user.get("username"));
        answers.add(answer);
        return answer;
    }

    /** Where the picture is read back: its key in the object store. */
    private String pictureUrl(Backend.Call call) {
        return backend.objectStore.url() + "/" + call.get("pic_oss_id");
    }
}
