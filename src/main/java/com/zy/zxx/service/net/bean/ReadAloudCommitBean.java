/*
 * Carries one read-aloud sentence result: ids, a breakdown of scores, an audio id, timing and
 * per-word scores, exchanged as JSON through Gson. Per-word scores exist in three linked forms:
 * the transient list, its JSON string (the only form that is serialized) and a transient
 * highlighted text. setWordScore is the one method that sets all three together. Transient fields
 * never pass through Gson, so after deserialization only wordScoreJsonStr holds word data.
 * Instances compare equal by sentence id and can be cloned with their word list copied.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.utils.SpeechEvaluateResultForamtter;

import java.util.ArrayList;
import java.util.List;

public class ReadAloudCommitBean implements Cloneable {

	public static ChangeQuickRedirect changeQuickRedirect;
	@SerializedName("sentence_id")
	private int sentenceId;

	@SerializedName("test_id")
	private int testId;

	@SerializedName("total_score")
	private double totalScore;

	@SerializedName("integrity_score")
	private double integrityScore;

	@SerializedName("fluency_score")
	private double fluencyScore;

	@SerializedName(value = "accuracy_score")
	private double accuracyScore;

	@SerializedName("radio_oss_id")
	private String radioOssId;

	/**
	 * Marked transient, so the local audio path is neither written to nor read from JSON.
	 */
	public transient String localPath;

	@SerializedName("answer_time")
	private String answerTime;
	@SerializedName("type")
	private int type;
	@SerializedName("consumption_time")
	private int consumptionTime;
	/**
	 * Transient, so a deserialized bean has a null list here even when wordScoreJsonStr is filled.
	 * getWordScore returns null until setWordScore runs.
	 */
	private transient List<WordScore> wordScore;
	@SerializedName("word_score_json_str")
	private String wordScoreJsonStr;
	public transient CharSequence formatWordScore;

	public int getSentenceId() {
		return sentenceId;
	}

	public void setSentenceId(int sentenceId) {
		this.sentenceId = sentenceId;
	}

	public int getTestId() {
		return testId;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	public double getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}

	public double getIntegrityScore() {
		return integrityScore;
	}

	public void setIntegrityScore(double integrityScore) {
		this.integrityScore = integrityScore;
	}

	public double getFluencyScore() {
		return fluencyScore;
	}

	public void setFluencyScore(double fluencyScore) {
		this.fluencyScore = fluencyScore;
	}

	public double getAccuracyScore() {
		return accuracyScore;
	}

	public void setAccuracyScore(double accuracyScore) {
		this.accuracyScore = accuracyScore;
	}

	public String getRadioOssId() {
		return radioOssId;
	}

	public void setRadioOssId(String radioOssId) {
		this.radioOssId = radioOssId;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getConsumptionTime() {
		return consumptionTime;
	}

	public void setConsumptionTime(int consumptionTime) {
		this.consumptionTime = consumptionTime;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public List<WordScore> getWordScore() {
		return wordScore;
	}

	/**
	 * content is used only to build the highlighted text and is not stored.
	 */
	public void setWordScore(String content, List<WordScore> wordScore) {
		if (PatchProxy.proxy(new Object[]{content, wordScore}, this, changeQuickRedirect, false, 9766,
				new Class[]{String.class, List.class}, void.class).isSupported)
			return;
		this.wordScore = wordScore;
		// The anonymous TypeToken captures the full List<WordScore> type, so Gson writes each
		// element with its w and s keys.
		setWordScoreJsonStr(CustomGson.getInstance().getGson().toJson(wordScore, new TypeToken<List<WordScore>>() {
		}.getType()));
		// Runs after the list and JSON string are set. If highlighting throws, those two are
		// already updated while formatWordScore keeps its previous value.
		this.formatWordScore = SpeechEvaluateResultForamtter.highlightWords(content, wordScore);
	}

	public String getWordScoreJsonStr() {
		return wordScoreJsonStr;
	}

	public void setWordScoreJsonStr(String wordScoreJsonStr) {
		this.wordScoreJsonStr = wordScoreJsonStr;
	}

	@Override
	public boolean equals(Object obj) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9767,
				new Class[]{Object.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Only the sentence id counts, so two results for the same sentence with different scores
		// are equal. List.contains, indexOf and remove therefore match by sentence; other types
		// fall back to identity.
		if (obj instanceof ReadAloudCommitBean) {
			return this.getSentenceId() == ((ReadAloudCommitBean) obj).getSentenceId();
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return sentenceId;
	}

	@Override
	public Object clone() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9768,
				new Class[0], Object.class);
		if (result.isSupported) {
			return result.result;
		}
		try {
			// super.clone copies every field shallowly, including the list reference. The list is
			// then replaced with copies of its elements so that edits to the clone's word scores
			// leave the original alone.
			ReadAloudCommitBean bean = (ReadAloudCommitBean) super.clone();
			if (wordScore != null) {
				List<WordScore> list = new ArrayList<>(wordScore.size());
				for (WordScore word : wordScore) {
					list.add((WordScore) word.clone());
				}
				bean.wordScore = list;
				bean.setWordScoreJsonStr(wordScoreJsonStr);
				bean.formatWordScore = formatWordScore;
			}
			return bean;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * One word's score, read from the short keys w and s. Its clone is shallow, but both fields
	 * are a String and a double, so the copies share nothing that can change.
	 */
	public static class WordScore implements Cloneable{

		public static ChangeQuickRedirect changeQuickRedirect;
		@SerializedName("w")
		private String word;
		@SerializedName("s")
		private double score;

		public double getScore() {
			return score;
		}

		public void setScore(double score) {
			this.score = score;
		}

		public String getWord() {
			return word;
		}

		public void setWord(String word) {
			this.word = word;
		}

		@Override
		public Object clone() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9769,
					new Class[0], Object.class);
			if (result.isSupported) {
				return result.result;
			}
			try {
				return super.clone();
			} catch (Exception e) {
				return null;
			}
		}
	}
}
