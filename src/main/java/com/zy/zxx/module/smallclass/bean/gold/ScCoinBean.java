/*
 * The student's coin total and coin history.
 */
package com.zy.zxx.module.smallclass.bean.gold;

import java.util.List;

/**
 * Both fields have getters only, so the values come from outside code that writes them directly.
 */
public class ScCoinBean {
    private int total_coin_num;
    /**
     * The getter returns the held list, which is null when absent, so callers must check it before
     * looping.
     */
    private List<CoinListBean> coin_list;

    public int getTotal_coin_num() {
        return total_coin_num;
    }

    public List<CoinListBean> getCoin_list() {
        return coin_list;
    }

    public static class CoinListBean {
        private String coin_name;
        private int coin_num;
        /**
         * The creation time is kept as an unparsed string.
         */
        private String create_time;

        public String getCoin_name() {
            return coin_name;
        }

        public int getCoin_num() {
            return coin_num;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
