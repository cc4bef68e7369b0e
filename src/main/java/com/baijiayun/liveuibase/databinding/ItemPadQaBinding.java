/*
 * Gives typed access to the views of one Q&A list item, whose root is a RelativeLayout. It holds
 * the question-header container, three TextViews for sender, a from-me marker and time, and a
 * LinearLayout that holds the content. The inflate overloads inflate item_pad_qa and pass the new
 * root to bind, which looks up all five views by ID and throws if any is missing. The fields never
 * change after construction.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/**
 * A view binding class for the item_pad_qa layout file
 */
public final class ItemPadQaBinding implements ViewBinding {
  /**
   * Inflated root, kept as RelativeLayout; getRoot returns it as View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The qa_ask_container view
   */
  @NonNull
  public final ConstraintLayout qaAskContainer;

  /**
   * The qa_ask_from_me view
   */
  @NonNull
  public final TextView qaAskFromMe;

  /**
   * The qa_ask_from_name view
   */
  @NonNull
  public final TextView qaAskFromName;

  /**
   * The qa_ask_time view
   */
  @NonNull
  public final TextView qaAskTime;

  /**
   * The qa_content_container view
   */
  @NonNull
  public final LinearLayout qaContentContainer;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Private so that every instance comes from bind and all five views are guaranteed to be
   * present.
   */
  private ItemPadQaBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout qaAskContainer, @NonNull TextView qaAskFromMe,
      @NonNull TextView qaAskFromName, @NonNull TextView qaAskTime,
      @NonNull LinearLayout qaContentContainer) {
    this.rootView = rootView;
    this.qaAskContainer = qaAskContainer;
    this.qaAskFromMe = qaAskFromMe;
    this.qaAskFromName = qaAskFromName;
    this.qaAskTime = qaAskTime;
    this.qaContentContainer = qaContentContainer;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout so callers can use it without casting.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemPadQaBinding.
   *
   * @param inflater The inflater to use to inflate the layout. May not be null.
   * @return A new instance of ItemPadQaBinding for the inflated layout.
   */
  @NonNull
  public static ItemPadQaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemPadQaBinding.
   *
   * @param inflater  The inflater to use to inflate the layout. May not be null.
   * @param parent    The ViewGroup to use as the parent of the inflated layout. May be null or
   *                  not, but this affects how the layout is inflated.
   * @param attachToParent    Whether to attach the inflated layout to the parent ViewGroup.
   * @return A new instance of ItemPadQaBinding for the inflated layout.
   */
  @NonNull
  public static ItemPadQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false during inflation and is done by hand below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pad_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given View to a new instance of ItemPadQaBinding.
   *
   * @param rootView The view to bind to. May not be null.
   * @return A new instance of ItemPadQaBinding for the given view.
   */
  @NonNull
  public static ItemPadQaBinding bind(@NonNull View rootView) {
    // Always holds the most recently looked-up ID, which is the missing one when the labeled block
    // is left early.
    int id;
    // Lookups run in a fixed order and leave this block at the first null, for example at
    // qa_ask_time if only the time view is absent, so a later view is never checked in that case.
    missingId: {
      id = R.id.qa_ask_container;
      ConstraintLayout qaAskContainer = rootView.findViewById(id);
      if (qaAskContainer == null) {
        break missingId;
      }
      id = R.id.qa_ask_from_me;
      TextView qaAskFromMe = rootView.findViewById(id);
      if (qaAskFromMe == null) {
        break missingId;
      }
      id = R.id.qa_ask_from_name;
      TextView qaAskFromName = rootView.findViewById(id);
      if (qaAskFromName == null) {
        break missingId;
      }
      id = R.id.qa_ask_time;
      TextView qaAskTime = rootView.findViewById(id);
      if (qaAskTime == null) {
        break missingId;
      }
      id = R.id.qa_content_container;
      LinearLayout qaContentContainer = rootView.findViewById(id);
      if (qaContentContainer == null) {
        break missingId;
      }
      // The cast requires the bound view to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new ItemPadQaBinding((RelativeLayout) rootView, qaAskContainer, qaAskFromMe,
          qaAskFromName, qaAskTime, qaContentContainer);
    }
    // Reached only after a failed lookup; the ID is turned into its resource name so the exception
    // names the view and not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
