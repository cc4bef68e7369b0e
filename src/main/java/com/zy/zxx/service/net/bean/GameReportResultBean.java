/*
 * The report of a class game: one row per player.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameReportResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GameReportBean> report;

        public List<GameReportBean> getReport() {
            return report;
        }
    }
}
