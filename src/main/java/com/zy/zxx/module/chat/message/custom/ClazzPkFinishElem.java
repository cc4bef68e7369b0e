/*
 * Marks the end of a points contest, carrying the contest id and the winning champion's name and
 * head photo URL.
 */
package com.zy.zxx.module.chat.message.custom;

public class ClazzPkFinishElem {

    private int points_contest_id;
    private ChampionBean champion;

    public int getPoints_contest_id() {
        return points_contest_id;
    }

    public void setPoints_contest_id(int points_contest_id) {
        this.points_contest_id = points_contest_id;
    }

    public ChampionBean getChampion() {
        return champion;
    }

    public void setChampion(ChampionBean champion) {
        this.champion = champion;
    }

    /**
     * Has the same two fields as ClazzPkCreateElem.LastChampionBean but is a separate type, so one
     * cannot be passed where the other is expected.
     */
    public static class ChampionBean {
        private String name;
        private String head_photo_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_photo_url() {
            return head_photo_url;
        }

        public void setHead_photo_url(String head_photo_url) {
            this.head_photo_url = head_photo_url;
        }
    }
}
