/*
 * Formats speech-evaluation results for display. highlightWords colors each scored word of the
 * read-aloud text by its score and returns styled text, and showEvaluateToast shows a score string
 * in a custom toast layout.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.ReadAloudCommitBean;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class SpeechEvaluateResultForamtter {
    public static ChangeQuickRedirect patchRedirect;

    public static CharSequence highlightWords(String evaluatingText, List<ReadAloudCommitBean.WordScore> wordScores) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{evaluatingText, wordScores}, null, patchRedirect, true, 10519, new Class[]{String.class, List.class}, CharSequence.class);
        if (patchProxyResult.isSupported) {
            return (CharSequence) patchProxyResult.result;
        }
        // Empty text or a null score list yields an empty string rather than null.
        if (TextUtils.isEmpty(evaluatingText) || wordScores == null) {
            return "";
        }
        // Delimiters are returned as tokens, so spaces and punctuation stay in the list and
        // joining it again restores the original text.
        StringTokenizer st = new StringTokenizer(evaluatingText, " ,?.!:\"\"\n#", true);
        List<String> words = new ArrayList<>();
        List<String> htmlWords = new ArrayList<>();
        while (st.hasMoreElements()) {
            String token = st.nextToken();
            words.add(token);
            htmlWords.add(toHtml(token));
        }
        for (ReadAloudCommitBean.WordScore ws : wordScores) {
            // Scores of 60 or above get the first color; lower scores get the second.
            String color = ws.getScore() >= 60.0d ? "#00AC6F" : "#FF9E15";
            int i = 0;
            while (true) {
                if (i >= words.size()) {
                    break;
                }
                String word = words.get(i);
                if (ws.getWord().equalsIgnoreCase(word)) {
                    words.set(i, String.format("<font color=\"%s\">%s</font>", color, word));
                    htmlWords.set(i, String.format("<font color=\"%s\">%s</font>", color, htmlWords.get(i)));
                    break;
                }
                i++;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String word2 : htmlWords) {
            sb.append(word2);
        }
        // Html.fromHtml turns the font tags into color spans; the text itself is escaped first,
        // with line breaks kept as br tags.
        return Html.fromHtml(sb.toString());
    }

    private static String toHtml(String token) {
        return "\n".equals(token) ? "<br>" : TextUtils.htmlEncode(token);
    }

    public static void showEvaluateToast(Context context, String score) {
        if (!PatchProxy.proxy(new Object[]{context, score}, null, patchRedirect, true, 10520, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // The score text goes into tvText of the speech_evaluate_toast layout, and the toast
            // shows that view in place of its default one.
            View v = LayoutInflater.from(context).inflate(R.layout.speech_evaluate_toast, null);
            ((TextView) v.findViewById(R.id.tvText)).setText(score);
            Toast toast = new Toast(context);
            toast.setView(v);
            toast.setDuration(0);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }
}
