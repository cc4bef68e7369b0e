/*
 * Shows a multi-question vote as a list of pages, one per question. Items of type 2 are fill-in
 * questions whose answer is shown as LaTeX; every other type is a choice question with one
 * tappable button per option. Each bind loads the question image, sets the title and the
 * previous/next/submit buttons, and records a show event. Answers live in each question's
 * selectedOption and isAnswered fields, which the submit check reads. Submitting goes to the
 * listener, so setListener must be called first; without a listener, answer does nothing.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds QuestionBean items to two layouts and passes answers to a
 * LiveRoomMultiVotingView.Listener. The RecyclerView is kept to scroll between questions and to
 * find the visible holder.
 */
public class MultiVotingAdapter extends BaseMultiItemQuickAdapter<MultiVotingBean.Test.QuestionBean, BaseViewHolder> {

	private final RecyclerView mRecyclerView;
	private LiveRoomMultiVotingView.Listener mListener;
	/**
	 * When true, answering a question also marks every question with the same picture URL as
	 * answered.
	 */
	private boolean mIsLiveExperienceMode;

	public void setListener(LiveRoomMultiVotingView.Listener listener) {
		mListener = listener;
	}

	public MultiVotingAdapter(
			RecyclerView recyclerView,
			List<MultiVotingBean.Test.QuestionBean> data) {
		super(data);
		mRecyclerView = recyclerView;
		// Type 1 uses the voting layout and type 2 the filling layout; convert sends any type
		// other than 2 down the voting path.
		addItemType(1, R.layout.liveroom_multi_voting_view_item_voting);
		addItemType(2, R.layout.liveroom_multi_voting_view_item_filling);
	}

	@Override
	public void convert(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
		setImage(holder, item);
		setIndex(holder, item);
		setUploadBtn(holder, item);
		setSwitchBtn(holder, item);
		if (item.getItemType() != 2) {
			setVoting(holder, item);
		} else {
			setFilling(holder, item);
		}
		// Runs on every bind, so a question that is rebound after scrolling records the show event
		// again. num is the total question count.
		SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_show_multi>() {
			@Override
			public EventObject.live.vote.vote_show_multi build(EventObject.live.vote.vote_show_multi eventObject) {
				eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
				eventObject.id = String.valueOf(item.getMultitestId());
				eventObject.type = item.getItemType() == 2 ? "fill" : "choice";
				eventObject.num = String.valueOf(mData.size());
				eventObject.question_id = String.valueOf(item.getId());
				return eventObject;
			}
		}).record();
	}

	/**
	 * Any exception while starting the load is printed and swallowed, so binding goes on without
	 * the image.
	 */
	private void setImage(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
		try {
			Glide.with(mContext)
					.load(item.getPic_url())
					.asBitmap()
					.placeholder(R.drawable.multitest_question_loading)
					.listener(new RequestListener<String, Bitmap>() {
						@Override
						public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
							// A failed load is reported with the URL and question id, and the
							// error layout id is passed to holder.a with true.
							SszStatisticsManager.ErrorReport()
									.Picture()
									.setEventName("error_picture_load_multi")
									.setClazzPlanId(StateLiveRoom.clazzPlanId)
									.setId(String.valueOf(item.getMultitestId()))
									.setErrorMessage(e != null ? e.toString() : null)
									.put("url", item.getPic_url())
									.put("question_id", item.getId())
									.record();
							holder.setGone(R.id.layoutError, true);
							// Returning false leaves Glide's own failure handling in place.
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
							holder.setGone(R.id.layoutError, false);
							return false;
						}
					})
					.into(new TransformationUtils((ImageView) holder.getView(R.id.image)));
			// The reload control calls setImage again for the same item, which re-registers this
			// listener.
			holder.setOnClickListener(R.id.btnReload, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setImage(holder, item);
				}
			});
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}

	private void setSwitchBtn(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
		holder.setOnClickListener(R.id.btn_tips, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleVisibile(holder);
			}
		});
	}


	/**
	 * Reads the current visibility of tvIndex and passes the opposite state to both calls. The
	 * tips icon is chosen from that same state before it flips.
	 */
	private void toggleVisibile(BaseViewHolder holder) {
		ImageView btnTips = (ImageView) holder.getView(R.id.btn_tips);
		boolean hasShowView = holder.getView(R.id.tvIndex).getVisibility() == View.VISIBLE;
		btnTips.setImageResource(hasShowView ? R.mipmap.panel_show_btn : R.mipmap.panel_hide_btn);
		holder.setVisible(R.id.tvIndex, !hasShowView);
		holder.setGone(R.id.answer, !hasShowView);
	}

	private void setFilling(final BaseViewHolder holder, final MultiVotingBean.Test.QuestionBean item) {
		// An empty or null selectedOption renders as empty LaTeX, so a recycled holder never keeps
		// the previous question's answer.
		if (!TextUtils.isEmpty(item.selectedOption)) {
			setLatexAnswer(item.selectedOption, holder);
		} else {
			setLatexAnswer("", holder);
		}
		holder.setOnClickListener(R.id.fixClickHard, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The current answer, or an empty string, goes to the listener; the typed
					// answer comes back through setCurrentAnswer.
					String answer = TextUtils.isEmpty(item.selectedOption) ? "" : item.selectedOption;
					mListener.onAnswerTextClick(answer);
				}
			}
		});
	}

	/**
	 * Reads back the text of the rich-text answer view.
	 */
	private String getCurrentAnswer(final BaseViewHolder holder) {
		return ((CustomFlexibleRichTextView) holder.getView(R.id.text_answer)).getText();
	}

	private void setVoting(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
		setOptions(holder, item);
	}

	private void setUploadBtn(final BaseViewHolder holder, final MultiVotingBean.Test.QuestionBean item) {
		// Position is found with indexOf when binding and captured by both click handlers. The
		// first question gets false for tvPre, and all later questions get true.
		final int indexOf = mData.indexOf(item);
		if (indexOf > 0) {
			holder.setVisible(R.id.tvPre, true);
		} else {
			holder.setVisible(R.id.tvPre, false);
		}
		holder.setOnClickListener(R.id.tvPre, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolls by the holder's current layout position rather than the captured index.
				mRecyclerView.getLayoutManager().scrollToPosition(holder.getLayoutPosition() - 1);
			}
		});
		// The button shows the next label on every page but the last, and the submit label on the
		// last.
		if (indexOf < mData.size() - 1) {
			holder.setText(R.id.btn_upload, "下一题");
		} else {
			holder.setText(R.id.btn_upload, "提交");
		}
		holder.setOnClickListener(R.id.btn_upload, new DebounceClickListener() {
			@Override
			public void onDebounceClick(View v) {
				if (indexOf < mData.size() - 1) {
					// Scrolls forward before answer runs. A non-last question with no selection
					// still advances but sends nothing.
					mRecyclerView.getLayoutManager().scrollToPosition(indexOf + 1);
					answer(holder, item, false, mData);
				} else {
					answer(holder, item, true, mData);
				}
			}
		});
	}

	private void answer(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item, boolean isLastQuestion, List<MultiVotingBean.Test.QuestionBean> data) {
		if (mListener != null) {
			if (isLastQuestion) {
				// For the last question, questions before it count as missing when isAnswered is
				// false. The last question counts as missing when its selectedOption is empty.
				// Example: with four questions, where question 2 has no isAnswered and question 4
				// has no selection, errorNos becomes "2、4".
				String errorNos = "";
				for (int i = 0; i < mData.size() - 1; i++) {
					if (!mData.get(i).isAnswered) {
						if (!TextUtils.isEmpty(errorNos)) {
							errorNos += "、";
						}
						errorNos += (i + 1);
					}
				}
				if (TextUtils.isEmpty(mData.get(mData.size() - 1).selectedOption)) {
					if (!TextUtils.isEmpty(errorNos)) {
						errorNos += "、";
					}
					errorNos += mData.size();
				}
				// If any question is missing, a dialog lists the numbers. Its confirm button still
				// submits, and its cancel button only leaves the dialog.
				if (!TextUtils.isEmpty(errorNos)) {
					final SingleContentConfirmDialog dialog = new SingleContentConfirmDialog(mContext);
					dialog.setMessageText(String.format("第%s题没未完成哦", errorNos));
					dialog.setMessageColor(ResourcesManager.getInstance().getColor(R.color.colorPrimaryRed));
					dialog.setCancelText("返回做题");
					dialog.setCancelTextColor(ResourcesManager.getInstance().getColor(R.color.dialog_confirm_button_text_color));
					dialog.setConfirmText("坚持提交");
					dialog.setConfirmTextColor(ResourcesManager.getInstance().getColor(R.color.dialog_cancel_button_text_color));
					dialog.setConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							mListener.onAnswer(item.getMultitestId(), item.getId(), item.selectedOption, isLastQuestion, data);
						}
					});
					dialog.show();
				} else {
					mListener.onAnswer(item.getMultitestId(), item.getId(), item.selectedOption, isLastQuestion, data);
				}
			} else {
				// Non-last questions are passed on only when an option is selected. isLastQuestion
				// is false and the full list goes along.
				if (!TextUtils.isEmpty(item.selectedOption)) {
					if (mIsLiveExperienceMode) {
						for (MultiVotingBean.Test.QuestionBean tmpBean : mData) {
							if (tmpBean.getPic_url().equals(item.getPic_url())) {
								tmpBean.isAnswered = true;
							}
						}
					}
					mListener.onAnswer(item.getMultitestId(), item.getId(), item.selectedOption, isLastQuestion, data);
				}
			}
		}
	}

	public void setLiveExperienceMode(boolean liveExperienceMode) {
		mIsLiveExperienceMode = liveExperienceMode;
	}

	/**
	 * The position is 1-based. Example: item 2 of 5 gives "多题测（2/5题）", and the first three
	 * characters are set to 16sp.
	 */
	private void setIndex(BaseViewHolder holder, MultiVotingBean.Test.QuestionBean item) {
		String titleText = String.format("多题测（%d/%d题）", mData.indexOf(item) + 1, mData.size());
		SpannableString spannableString = new SpannableString(titleText);
		spannableString.setSpan(new AbsoluteSizeSpan(ResourcesManager.getInstance().spToPx(16.0F)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.setText(R.id.tvIndex, spannableString);
	}

	/**
	 * Option views are rebuilt on each bind because holders are reused. The list of option views
	 * is stored as the container's tag so a click can reach its sibling options.
	 */
	private void setOptions(final BaseViewHolder holder, final MultiVotingBean.Test.QuestionBean item) {
		List<TextView> views = new ArrayList<>();
		LinearLayout layout = (LinearLayout) holder.getView(R.id.container_option);
		layout.removeAllViews();
		for (String text : item.options) {
			TextView tv = createOptionView(text, holder, item);
			layout.addView(tv);
			views.add(tv);
		}
		layout.setTag(views);
	}

	/**
	 * Each option is at least 32dp wide, 32dp tall, and has a 15dp right margin. The option text
	 * is also stored as the view's tag, and a click reads the selected value from that tag.
	 */
	private TextView createOptionView(
			String text,
			BaseViewHolder holder,
			MultiVotingBean.Test.QuestionBean item) {
		TextView tv = new TextView(mContext);
		tv.setMinWidth(ResourcesManager.getInstance().dpToPx(32.0F));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				ResourcesManager.getInstance().dpToPx(32.0F));
		layoutParams.setMargins(0, 0, ResourcesManager.getInstance().dpToPx(15.0F), 0);
		tv.setLayoutParams(layoutParams);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		// Matches the option text exactly against selectedOption to restore the highlight after
		// rebinding.
		if (text.equals(item.selectedOption)) {
			tv.setBackgroundResource(R.drawable.bg_option_selected);
		} else {
			tv.setBackgroundResource(R.drawable.bg_option_unselected);
		}
		tv.setGravity(Gravity.CENTER);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout layout = (LinearLayout) holder.getView(R.id.container_option);
				List<TextView> tvs = (List<TextView>) layout.getTag();
				// Only the tapped view is highlighted and the rest are cleared. Exactly one option
				// stays selected, and the input event is recorded only for the tapped one.
				for (TextView tmp : tvs) {
					if (tmp == v) {
						item.selectedOption = (String) tmp.getTag();
						tmp.setBackgroundResource(R.drawable.bg_option_selected);
						SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_input_multi>() {
							@Override
							public EventObject.live.vote.vote_input_multi build(EventObject.live.vote.vote_input_multi eventObject) {
								eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
								eventObject.id = String.valueOf(item.getMultitestId());
								eventObject.question_id = String.valueOf(item.getId());
								eventObject.answer = item.selectedOption;
								return eventObject;
							}
						}).record();
					} else {
						tmp.setBackgroundResource(R.drawable.bg_option_unselected);
					}
				}
			}
		});
		tv.setText(text);
		tv.setTag(text);
		return tv;
	}


	/**
	 * The first visible position is taken as the current question. Its holder gets the LaTeX text
	 * and its bean gets the answer. Failures, such as an empty list or a missing holder, are
	 * printed and ignored.
	 */
	public void setCurrentAnswer(final String fillAnswer) {
		try {
			final int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			setLatexAnswer(fillAnswer, (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position));
			mData.get(position).selectedOption = fillAnswer;
			SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_input_multi>() {
				@Override
				public EventObject.live.vote.vote_input_multi build(EventObject.live.vote.vote_input_multi eventObject) {
					eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
					eventObject.id = String.valueOf(mData.get(position).getMultitestId());
					eventObject.question_id = String.valueOf(mData.get(position).getId());
					eventObject.answer = fillAnswer;
					return eventObject;
				}
			}).record();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The text is set inside a posted Runnable, so it is applied on a later pass of the main
	 * thread's message queue. Errors in that step are silently dropped.
	 */
	private void setLatexAnswer(final String fillAnswer, final BaseViewHolder holder) {
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Wraps the answer in display math, large and white. An empty answer gives
					// empty braces.
					String latex = String.format("\\[\\Large \\textcolor{white} {%s} \\]", fillAnswer);
					((CustomFlexibleRichTextView) holder.getView(R.id.text_answer)).setText(latex);
				} catch (Exception ignore) {

				}
			}
		});
	}

	/**
	 * Marks only the first question whose id matches, then stops. An unknown id changes nothing.
	 */
	public void updateMultiVoteResult(int questionId) {
		for (MultiVotingBean.Test.QuestionBean val : mData) {
			if (questionId == val.getId()) {
				val.isAnswered = true;
				break;
			}
		}
	}


}
