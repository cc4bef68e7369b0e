/*
 * Binds the bjy_fragment_quiz layout, whose LinearLayout root must contain a ProgressBar and a
 * LollipopFixedWebView and may contain a divider, a close icon and a title. bind checks the
 * required views and reports the first absent one by id. The three optional ones are stored as
 * found, so callers must null-check quizDividerView, quizIcClose and quizTvTitle before use.
 * inflate builds the tree and always finishes through bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.livecore.ppt.whiteboard.animppt.LollipopFixedWebView;
import com.baijiayun.liveuibase.R;

public final class BjyFragmentQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebViewQuiz;

  /**
   * Null when the bound tree has no quiz_divider_view; the same holds for the two fields below.
   */
  @Nullable
  public final View quizDividerView;

  @Nullable
  public final AppCompatImageView quizIcClose;

  @Nullable
  public final TextView quizTvTitle;

  @NonNull
  public final LollipopFixedWebView wvQuizMain;

  private BjyFragmentQuizBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbWebViewQuiz, @Nullable View quizDividerView,
      @Nullable AppCompatImageView quizIcClose, @Nullable TextView quizTvTitle,
      @NonNull LollipopFixedWebView wvQuizMain) {
    this.rootView = rootView;
    this.pbWebViewQuiz = pbWebViewQuiz;
    this.quizDividerView = quizDividerView;
    this.quizIcClose = quizIcClose;
    this.quizTvTitle = quizTvTitle;
    this.wvQuizMain = wvQuizMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only informs layout params; attaching is the job of the
    // addView step.
    View root = inflater.inflate(R.layout.bjy_fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentQuizBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.pb_web_view_quiz;
      ProgressBar pbWebViewQuiz = rootView.findViewById(id);
      if (pbWebViewQuiz == null) {
        break missingId;
      }

      // Optional views, absent in some layout variants.
      View quizDividerView = rootView.findViewById(R.id.quiz_divider_view);

      // Like the divider lookup above, these pass their ids directly rather than through id. An
      // absent optional view therefore never leaves the block and never changes the id the error
      // reports.
      AppCompatImageView quizIcClose = rootView.findViewById(R.id.quiz_ic_close);

      TextView quizTvTitle = rootView.findViewById(R.id.quiz_tv_title);

      // id is reassigned here for the first time since pb_web_view_quiz, so a break at this point
      // reports wv_quiz_main.
      id = R.id.wv_quiz_main;
      LollipopFixedWebView wvQuizMain = rootView.findViewById(id);
      if (wvQuizMain == null) {
        break missingId;
      }

      return new BjyFragmentQuizBinding((LinearLayout) rootView, pbWebViewQuiz, quizDividerView,
          quizIcClose, quizTvTitle, wvQuizMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
