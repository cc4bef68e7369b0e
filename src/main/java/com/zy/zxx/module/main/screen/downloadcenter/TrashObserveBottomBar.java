/*
 * Bottom bar of the download center that offers select-all and delete and follows a Trash's
 * selection. The constructor inflates the layout, finds the views and then registers the bar as
 * the Trash's listener, so the trash must be set before bindListeners runs. A select-all click is
 * reported to a TrashObserveBottomBarListener, and a delete click calls deleteSelected on the
 * trash; the trash's selection callbacks then update allChecked, the check icon and whether delete
 * can be pressed.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.base.contract.SszViewContract;
import com.zy.zxx.R;

import java.util.List;

public class TrashObserveBottomBar implements View.OnClickListener, SszViewContract, Trash.TrashListener<Object> {

    private View rootView;

    private ViewGroup allCheckLayout;

    private ImageView checkIcon;

    private TextView deleteButton;

    private Context context;

    private Trash trash;

    /**
     * Changed only by the trash callbacks, never by clicks; onClick reads it to flip the icon and
     * to report the opposite value.
     */
    private boolean allChecked;

    private TrashObserveBottomBarListener listener;

    public TrashObserveBottomBar(Context context, Trash trash) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.download_center_bottom_bar, null);
        // Assigned before bindListeners, which registers this bar on it.
        this.trash = trash;
        findViews();
        bindListeners();
    }

    public void findViews() {
        allCheckLayout = (ViewGroup) rootView.findViewById(R.id.download_center_bottom_bar_all_check);
        checkIcon = (ImageView) rootView.findViewById(R.id.download_center_bottom_bar_check);
        deleteButton = (TextView) rootView.findViewById(R.id.download_center_bottom_bar_delete);
    }

    public void bindListeners() {
        trash.setListener(this);
        allCheckLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Select-all flips only the icon and tells the listener the state the user now wants,
        // while allChecked waits for the trash's own callback. Delete asks the trash to remove its
        // selected items before notifying the listener.
        if (v == allCheckLayout) {
            if (allChecked) {
                checkIcon.setImageResource(R.mipmap.ic_download_uncheck);
            } else {
                checkIcon.setImageResource(R.mipmap.ic_download_checked);
            }
            if (listener != null) {
                listener.onAllCheckChange(!allChecked);
            }
        } else if (v == deleteButton) {
            this.trash.deleteSelected();
            if (listener != null) {
                listener.onDeleteClick();
            }
        }
    }

    public View getView() {
        return rootView;
    }

    public void setListener(TrashObserveBottomBarListener listener) {
        this.listener = listener;
    }

    /**
     * A count equal to the trash's checked count shows the checked icon; a count above zero
     * enables delete in blue, while zero shows the unchecked icon and greys delete out. With both
     * counts at 0, the checked image is set first and then replaced by the unchecked one in the
     * second branch.
     */
    private void updateState(int count) {
        int checkCount = this.trash.getCheckedCount();
        if (count == checkCount) {
            checkIcon.setImageResource(R.mipmap.ic_download_checked);
        } else {
            checkIcon.setImageResource(R.mipmap.ic_download_uncheck);
        }

        if (count > 0) {
            deleteButton.setTextColor(Color.parseColor("#26C5FF"));
            deleteButton.setClickable(true);
        } else {
            checkIcon.setImageResource(R.mipmap.ic_download_uncheck);
            deleteButton.setTextColor(Color.parseColor("#979797"));
            deleteButton.setClickable(false);
        }
    }

    /**
     * 选择
     *
     * @param currentTarget
     * @param checkCount
     */
    @Override
    public void onSelected(Object currentTarget, int checkCount) {
        int count = trash.getCheckedCount();
        // allChecked is true only when the reported count equals the trash's checked count, e.g. 3
        // of 3.
        if (checkCount == count) {
            allChecked = true;
        } else {
            allChecked = false ;
        }
        updateState(checkCount);
    }

    /**
     * 全选
     *
     * @param checkItems
     * @param checkCount
     */
    @Override
    public void onAllSelected(List<Object> checkItems, int checkCount) {
        allChecked = true;
        updateState(checkCount);
    }

    /**
     * 取消选择
     *
     * @param currentTarget
     * @param checkCount
     */
    @Override
    public void onDeselected(Object currentTarget, int checkCount) {
        allChecked = false;
        updateState(checkCount);
    }

    /**
     * 取消全选
     *
     * @param checkItems
     * @param checkCount
     */
    @Override
    public void onAllDeselected(List<Object> checkItems, int checkCount) {
        allChecked = false;
        updateState(checkCount);
    }

    /**
     * 已删除的垃圾
     *
     * @param deletedTargets
     */
    @Override
    public void onDeleted(List<Object> deletedTargets) {
        // Passes the deleted items straight on; nothing happens when no listener is set.
        if (listener != null) {
            listener.onDeleted(deletedTargets);
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public interface TrashObserveBottomBarListener<T> {

        /**
         * 全选
         *
         * @param allChecked
         */
        void onAllCheckChange(boolean allChecked);

        /**
         * 删除
         */
        void onDeleteClick();

        /**
         * 删除后的items
         *
         * @param items
         */
        void onDeleted(List<T> items);

    }
}
