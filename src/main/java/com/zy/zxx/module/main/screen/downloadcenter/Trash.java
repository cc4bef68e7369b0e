/*
 * Abstract base for a selectable list that can delete its chosen items, holding the items, a count
 * set from outside and one TrashListener. Subclasses implement deleteSelected; the listener
 * interface defines callbacks for selecting, deselecting, selecting all, deselecting all and
 * deletion, each carrying the target and a count.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import java.util.ArrayList;
import java.util.List;

public abstract class Trash<T> {

    protected List<T> items;

    protected TrashListener listener;

    /**
     * Set only through setCheckedCount; the bottom bar compares it with the counts passed to the
     * callbacks to decide whether everything is checked.
     */
    protected int checkedCount;

    public Trash() {
        // Starts empty so subclasses can add items without a null check.
        items = new ArrayList<>();
    }

    public void setCheckedCount(int count) {
        checkedCount = count;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * 设置垃圾监听器
     *
     * @param listener
     */
    public void setListener(TrashListener listener) {
        this.listener = listener;
    }

    /**
     * 删除items里被选中的数据
     */
    public abstract List<T> deleteSelected();

    public interface TrashListener<T> {

        /**
         * 选择
         *
         * @param currentTarget
         * @param checkCount
         */
        void onSelected(T currentTarget, int checkCount);

        /**
         * 已删除的垃圾
         *
         * @param deletedTargets
         */
        void onDeleted(List<T> deletedTargets);

        /**
         * 全选
         *
         * @param items
         * @param checkCount
         */
        void onAllSelected(List<T> items, int checkCount);

        /**
         * 取消选择
         *
         * @param currentTarget
         * @param checkCount
         */
        void onDeselected(T currentTarget, int checkCount);

        /**
         * 取消全选
         *
         * @param items
         * @param checkCount
         */
        void onAllDeselected(List<T> items, int checkCount);
    }
}
