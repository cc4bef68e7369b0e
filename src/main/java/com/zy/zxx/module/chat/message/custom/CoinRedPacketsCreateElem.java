/*
 * Holds data for a coin red packet message: id, greeting text, a duration and creation time from
 * the payload, plus teacher name and avatar URL.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 红包消息
 */

public class CoinRedPacketsCreateElem {
	@SerializedName("red_packet_id")
	private int red_packet_id;
	@SerializedName("message")
	private String message;
	/**
	 * Held as long while setDuration takes an int, which widens on assignment; the unit is not
	 * fixed here.
	 */
	@SerializedName("duration")
	private long duration;
	@SerializedName("create_time")
	private String create_time;
	private String  mTeacherName;
	private String  mTeacherAvatarUrl;


	public int getRed_packet_id() {
		return red_packet_id;
	}

	public void setRed_packet_id(int red_packet_id) {
		this.red_packet_id = red_packet_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getmTeacherName() {
		return mTeacherName;
	}

	public void setmTeacherName(String mTeacherName) {
		this.mTeacherName = mTeacherName;
	}

	public String getmTeacherAvatarUrl() {
		return mTeacherAvatarUrl;
	}

	public void setmTeacherAvatarUrl(String mTeacherAvatarUrl) {
		this.mTeacherAvatarUrl = mTeacherAvatarUrl;
	}
}
