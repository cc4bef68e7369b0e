/*
 * Pairs a multitest id with a free-form JsonObject of answers, serialized under the keys
 * multitest_id and multitest_answers.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ReplayAnswerBean {

	public static ChangeQuickRedirect changeQuickRedirect;
	@SerializedName("multitest_id")
	private int multitest_id;
	/**
	 * Starts as an empty object, so callers can add entries without a null check; only passing
	 * null to setMultitest_answers makes it null.
	 */
	@SerializedName("multitest_answers")
	private JsonObject multitest_answers = new JsonObject();

	public int getMultitest_id() {
		return multitest_id;
	}

	public void setMultitest_id(int multitest_id) {
		this.multitest_id = multitest_id;
	}

	public JsonObject getMultitest_answers() {
		return multitest_answers;
	}

	public void setMultitest_answers(JsonObject multitest_answers) {
		this.multitest_answers = multitest_answers;
	}
}
