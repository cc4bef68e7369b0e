/*
 * Binds answer choices to checkbox rows. Checked state lives in the ChoiceBean objects themselves,
 * and rows are redrawn through the adapter whenever that state changes. choiceMode starts at
 * single choice, where selecting one choice unchecks the previous one; in multiple choice each
 * choice toggles on its own. After every click, an optional SubmitEnableListener is told whether
 * any choice is currently checked.
 */
package com.zy.zxx.module.smallclass.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.question.ChoiceBean;

import java.util.List;

public class QuestionOptionBinder extends ItemViewBinder<ChoiceBean, QuestionOptionBinder.MyViewHolder> {
    private static int MODE_SINGLE = 0;
    private static int MODE_MULTIPLE = 1;

    private int choiceMode;//MODE_SINGLE
    /**
     * In single mode this is the last clicked choice, and it stays that choice even after a second
     * click unchecks it.
     */
    private ChoiceBean selectedChoice;

    public interface SubmitEnableListener {
        void onSubmitEnableChanged(boolean onClick);
    }

    private SubmitEnableListener submitEnableListener;

    class MyViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_option);
            itemView.setTag(getLayoutPosition());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View bound = layoutInflater.inflate(R.layout.item_choice, parent, false);
        return new MyViewHolder(bound);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, @NonNull ChoiceBean choice) {
        viewHolder.checkBox.setText(choice.getName());
        // The checkbox is drawn from the bean's flag, so recycled rows always show the current
        // state.
        viewHolder.checkBox.setChecked(choice.isChecked());
        viewHolder.itemView.setOnClickListener((view) -> onChoiceClick(choice, view));
    }

    private void onChoiceClick(@NonNull ChoiceBean choice, View view) {
        if (choiceMode == MODE_SINGLE) {
            // Example: with A selected, clicking B unchecks A, redraws A and toggles B on.
            // Clicking A again instead toggles A off while keeping it as selectedChoice. Redraws
            // use getIndex, so each bean's index must equal its adapter position.
            if (selectedChoice != null && selectedChoice != choice) {
                selectedChoice.setChecked(false);
                getAdapter().notifyItemChanged(selectedChoice.getIndex());
            }
            choice.setChecked(!choice.isChecked());
            selectedChoice = choice;
        }
        if (choiceMode == MODE_MULTIPLE) {
            choice.setChecked(!choice.isChecked());
        }
        getAdapter().notifyItemChanged(choice.getIndex());

        if (submitEnableListener != null) {
            updateSubmitState();
        }
    }

    /**
     * In single mode, submit is enabled only when selectedChoice exists and is checked. In
     * multiple mode, the adapter items are scanned and the scan stops at the first checked choice;
     * null items report false.
     */
    private void updateSubmitState() {
        if (choiceMode == MODE_SINGLE) {
            submitEnableListener.onSubmitEnableChanged(selectedChoice != null && selectedChoice.isChecked());
        } else {
            if (getAdapter().getItems() != null) {
                boolean checked = false;
                for (ChoiceBean choiceBean : (List<ChoiceBean>) getAdapter().getItems()) {
                    if (choiceBean.isChecked()) {
                        checked = true;
                        break;
                    }
                }
                submitEnableListener.onSubmitEnableChanged(checked);
            } else {
                submitEnableListener.onSubmitEnableChanged(false);
            }
        }
    }
}
