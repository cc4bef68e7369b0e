/*
 * Listener for stored handwriting pages: point data keyed by page, stroke and point index,
 * progress against the total page count, a finished HWPage, or an error code.
 */
package com.jalnono.zxybbaselib.ble.listener;

import com.jalnono.zxybbaselib.ble.entity.HWPage;

public interface XYStoragePageCallback {
    /**
     * 接收一页的轨迹点
     * @param pageidx 页码
     * @param strokeidx 笔画
     * @param pointidx 点
     * @param X x坐标
     * @param Y y坐标
     */
    void onPageData(int pageidx, int strokeidx, int pointidx, int X, int Y);

    /**
     * 接收完一页的轨迹点
     * @param pageidx 页码
     * @param totalPageNum 总页数
     */
    void onPageStatus(int pageidx, int totalPageNum);

    /**
     * 页码
     * @param pageidx 页码
     * @param hwPage 轨迹集成
     */
    void onPageLoaded(int pageidx, HWPage hwPage);

    /**
     * 页码
     * @param pageidx 页码
     * @param errcode 错误code
     */
    void onPageError(int pageidx, int errcode);
}
