/*
 * Models a multi-question test report response that Gson fills from JSON: the inherited ResultBean
 * part plus a Data payload. Data holds per-question answers, per-student and per-team ranking
 * rows, a not_modify value, a version number and a list of playback answers. Data and its nested
 * row classes are plain holders. Only AnswerBean's setters route through Robust's PatchProxy,
 * which may handle the call in place of the field write. Every field stays null or zero until the
 * response supplies it, so callers must check the lists before iterating.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MultitestReportBean extends ResultBean {

	/**
	 * Static hook that PatchProxy reads; every bean class in this file carries its own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {

		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * This field has no SerializedName, so Gson matches it by the field name, the JSON key
		 * "answer".
		 */
		private List<AnswerBean> answer;

		@SerializedName("student_rank")
		private List<StudentRankBean> studentRank;

		@SerializedName("team_rank")
		private List<TeamRankBean> teamRank;
		@SerializedName("not_modify")
		private int not_modify;
		@SerializedName("version")
		private long version;

		/**
		 * Also unannotated, so it is read from the key "playBackAnswer". Its element type comes
		 * from SubmitMultiVotingBean rather than AnswerBean.
		 */
		private List<SubmitMultiVotingBean.Answer> playBackAnswer;

		public List<StudentRankBean> getStudentRank() {
			return studentRank;
		}

		public void setStudentRank(List<StudentRankBean> studentRank) {
			this.studentRank = studentRank;
		}

		public List<TeamRankBean> getTeamRank() {
			return teamRank;
		}

		public void setTeamRank(List<TeamRankBean> teamRank) {
			this.teamRank = teamRank;
		}

		public List<AnswerBean> getAnswer() {
			return answer;
		}

		public void setAnswer(List<AnswerBean> answer) {
			this.answer = answer;
		}

		public long getVersion() {
			return version;
		}

		public void setVersion(long version) {
			this.version = version;
		}

		public int getNot_modify() {
			return not_modify;
		}

		public void setNot_modify(int not_modify) {
			this.not_modify = not_modify;
		}

		public List<SubmitMultiVotingBean.Answer> getPlayBackAnswer() {
			return playBackAnswer;
		}

		public void setPlayBackAnswer(List<SubmitMultiVotingBean.Answer> playBackAnswer) {
			this.playBackAnswer = playBackAnswer;
		}

		/**
		 * One ranking row per student; correctRate is a float kept exactly as sent, with no
		 * scaling here.
		 */
		public static class StudentRankBean {

			public static ChangeQuickRedirect changeQuickRedirect;
			@SerializedName("duration")
			private int duration;
			@SerializedName("correct_rate")
			private float correctRate;
			@SerializedName("correct_count")
			private int correctCount;
			@SerializedName("username")
			private String username;
			@SerializedName("rank")
			private int rank;

			public int getDuration() {
				return duration;
			}

			public void setDuration(int duration) {
				this.duration = duration;
			}

			public float getCorrectRate() {
				return correctRate;
			}

			public void setCorrectRate(float correctRate) {
				this.correctRate = correctRate;
			}

			public int getCorrectCount() {
				return correctCount;
			}

			public void setCorrectCount(int correctCount) {
				this.correctCount = correctCount;
			}

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public int getRank() {
				return rank;
			}

			public void setRank(int rank) {
				this.rank = rank;
			}
		}
		/**
		 * One ranking row per team, identified by the string team_id rather than a number.
		 */
		public static class TeamRankBean {

			public static ChangeQuickRedirect changeQuickRedirect;

			@SerializedName("team_id")
			private String teamId;
			@SerializedName("team_name")
			private String teamName;
			@SerializedName("correct_rate")
			private float correctRate;
			@SerializedName("rank")
			private int rank;

			public String getTeamId() {
				return teamId;
			}

			public void setTeamId(String teamId) {
				this.teamId = teamId;
			}

			public String getTeamName() {
				return teamName;
			}

			public void setTeamName(String teamName) {
				this.teamName = teamName;
			}

			public float getCorrectRate() {
				return correctRate;
			}

			public void setCorrectRate(float correctRate) {
				this.correctRate = correctRate;
			}

			public int getRank() {
				return rank;
			}

			public void setRank(int rank) {
				this.rank = rank;
			}
		}

		/**
		 * Per-question result. correct and commute are boxed, so a key missing from the JSON
		 * leaves them null rather than 0.
		 */
		public static class AnswerBean {
				public static ChangeQuickRedirect changeQuickRedirect;
				private int id;

				private Integer correct;
				private Integer commute;
				private String correct_answer;

				public int getId() {
					return id;
				}

				public void setId(int id) {
					this.id = id;
				}

				/**
				 * May return null; unboxing the result into an int without a check throws
				 * NullPointerException.
				 */
				public Integer getCorrect() {
					return correct;
				}

				public void setCorrect(int correct) {
					// When a Robust patch is installed for this method, the proxy reports
					// isSupported and the patch runs instead, so the assignment below is skipped;
					// setCommute follows the same pattern.
					if (PatchProxy.proxy(new Object[]{new Integer(correct)}, this, changeQuickRedirect, false, 9754,
							new Class[]{int.class}, void.class).isSupported) {
						return;
					}
					this.correct = correct;
				}

				public Integer getCommute() {
					return commute;
				}

				public void setCommute(int commute) {
					if (PatchProxy.proxy(new Object[]{new Integer(commute)}, this, changeQuickRedirect, false, 9755,
							new Class[]{int.class}, void.class).isSupported) {
						return;
					}
					this.commute = commute;
				}

				public String getCorrect_answer() {
					return correct_answer;
				}

				public void setCorrect_answer(String correct_answer) {
					this.correct_answer = correct_answer;
				}
			}
	}
}
