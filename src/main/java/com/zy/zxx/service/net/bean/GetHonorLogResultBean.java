/*
 * Response for a user's honor log: ResultBean status fields plus a Data object of counters,
 * display texts, an excellence text and link, and a list of Honor entries. Gson fills the
 * annotated fields from snake_case keys and the rest from their field names. It builds each Honor
 * from one object in the honors array.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GetHonorLogResultBean extends ResultBean{
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * data : {"combo_num":0,"praise_num":0,"mic_num":0,"online_duration":0,"qrcode":"string","text":"string"}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * combo_num : 0
         * praise_num : 0
         * mic_num : 0
         * online_duration : 0
         * qrcode : string
         * text : string
         * "excellent_text": "xxx",        //卓越 文案
         * "excellent_url": "xxx"         //卓越 链接
         */

        @SerializedName("combo_num")
        private int comboNum;
        @SerializedName("praise_num")
        private int praiseNum;
        @SerializedName("mic_num")
        private int micNum;
        /**
         * Kept as an int rather than a boolean to match the server's 0/1 encoding; any other value
         * is stored unchanged.
         */
        @SerializedName("little_teacher")
        private int little_teacher;//int 0-没点赞 1-已经点赞
        @SerializedName("online_duration")
        private int onlineDuration;
        private String qrcode;
        private String text;
        private String excellent_url;
        private String excellent_text;

        /**
         * null when the response has no honors key, while an empty array gives an empty list.
         */
        private List<Honor> honors;

        public List<Honor> getHonors() {
            return honors;
        }

        public void setHonors(List<Honor> honors) {
            this.honors = honors;
        }

        public int getComboNum() {
            return comboNum;
        }

        public void setComboNum(int comboNum) {
            this.comboNum = comboNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getMicNum() {
            return micNum;
        }

        public void setMicNum(int micNum) {
            this.micNum = micNum;
        }

        public int getOnlineDuration() {
            return onlineDuration;
        }

        public void setOnlineDuration(int onlineDuration) {
            this.onlineDuration = onlineDuration;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getLittle_teacher() {
            return little_teacher;
        }

        public void setLittle_teacher(int little_teacher) {
            this.little_teacher = little_teacher;
        }

        public String getExcellent_url() {
            return excellent_url;
        }

        public void setExcellent_url(String excellent_url) {
            this.excellent_url = excellent_url;
        }

        public String getExcellent_text() {
            return excellent_text;
        }

        public void setExcellent_text(String excellent_text) {
            this.excellent_text = excellent_text;
        }
    }


    /**
     * Static nested, so it needs no enclosing GetHonorLogResultBean instance. Its only constructor
     * takes arguments, so Gson creates it without running any constructor, and fields missing from
     * the JSON stay 0 or null.
     */
    public static class Honor{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * honor_type : int  荣誉id
         * text : string 显示文字
         */

        private int honor_type;
        private String text;
        /**
         * prior is set neither by the constructor nor by an initializer, so it is 0 unless the
         * JSON or setPrior supplies it; honors ordered by it can tie at 0.
         */
        private int prior;

        /**
         * Lets code build an Honor locally from a type and a text, with prior left at 0.
         */
        public Honor(int honor_type, String text) {
            this.honor_type = honor_type;
            this.text = text;
        }

        public int getHonor_type() {
            return honor_type;
        }

        public void setHonor_type(int honor_type) {
            this.honor_type = honor_type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getPrior() {
            return prior;
        }

        public void setPrior(int prior) {
            this.prior = prior;
        }
    }

}
