/*
 * Parses a chat history reply into a tree. DataBean holds the chat_logs list; each ChatLogsBean is
 * one message with sender, group, time and sequence fields and a list of MsgBodyBean parts; each
 * part holds a type string and a MsgContentBean. The JSON keys are capitalized, so every field
 * carries an explicit @SerializedName. ChatLogsBean overrides equals so that list lookups match
 * messages by id alone.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ChatLogs extends ResultBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper for the chat_logs array. A reply without that key leaves getChatLogs() returning
     * null rather than an empty list.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("chat_logs")
        private List<ChatLogsBean> chatLogs;

        public List<ChatLogsBean> getChatLogs() {
            return chatLogs;
        }

        public void setChatLogs(List<ChatLogsBean> chatLogs) {
            this.chatLogs = chatLogs;
        }

        public static class ChatLogsBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            @SerializedName("id")
            private int id;
            /**
             * MsgTime arrives as a string and MsgTimestamp as a long. Nothing here checks that the
             * two agree.
             */
            @SerializedName("MsgTime")
            private String MsgTime;
            @SerializedName("From_Account")
            private String FromAccount;
            @SerializedName("GroupId")
            private String GroupId;
            @SerializedName("MsgTimestamp")
            private long MsgTimestamp;
            @SerializedName("MsgSeq")
            private int MsgSeq;

            /**
             * Boxed Integer, so a reply without "sensitive" leaves null, which callers can tell
             * apart from an explicit 0.
             */
            @SerializedName("sensitive")
            private Integer isSensitive;

            /**
             * A message can carry several body parts, and each part keeps its own MsgType.
             */
            @SerializedName("MsgBody")
            private List<MsgBodyBean> MsgBody;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMsgTime() {
                return MsgTime;
            }

            public void setMsgTime(String MsgTime) {
                this.MsgTime = MsgTime;
            }

            public String getFromAccount() {
                return FromAccount;
            }

            public void setFromAccount(String FromAccount) {
                this.FromAccount = FromAccount;
            }

            public String getGroupId() {
                return GroupId;
            }

            public void setGroupId(String GroupId) {
                this.GroupId = GroupId;
            }

            public long getMsgTimestamp() {
                return MsgTimestamp;
            }

            public void setMsgTimestamp(long MsgTimestamp) {
                this.MsgTimestamp = MsgTimestamp;
            }

            public int getMsgSeq() {
                return MsgSeq;
            }

            public void setMsgSeq(int MsgSeq) {
                this.MsgSeq = MsgSeq;
            }

            public List<MsgBodyBean> getMsgBody() {
                return MsgBody;
            }

            public void setMsgBody(List<MsgBodyBean> MsgBody) {
                this.MsgBody = MsgBody;
            }

            @Override
            public boolean equals(Object obj) {
                // PatchProxy.proxy consults changeQuickRedirect first. When it reports
                // isSupported, the patched result replaces the comparison below and is unboxed to
                // boolean.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9706, new Class[]{Object.class}, boolean.class);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                // The exact-class check means a subclass instance never matches. Only id is
                // compared, so two beans with id 42 but different MsgSeq or text are equal, and
                // List.contains or indexOf find a message by its id alone.
                return obj != null && obj.getClass() == ChatLogsBean.class && ((ChatLogsBean) obj).getId() == this.id;
            }

            public Integer getIsSensitive() {
                return isSensitive;
            }

            public void setIsSensitive(Integer isSensitive) {
                this.isSensitive = isSensitive;
            }

            public static class MsgBodyBean {

                public static ChangeQuickRedirect changeQuickRedirect;

                @SerializedName("MsgType")
                private String MsgType;
                @SerializedName("MsgContent")
                private MsgContentBean MsgContent;

                public String getMsgType() {
                    return MsgType;
                }

                public void setMsgType(String MsgType) {
                    this.MsgType = MsgType;
                }

                public MsgContentBean getMsgContent() {
                    return MsgContent;
                }

                public void setMsgContent(MsgContentBean MsgContent) {
                    this.MsgContent = MsgContent;
                }

                public static class MsgContentBean {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SerializedName("Desc")
                    private String Desc;
                    /**
                     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such
                     * as a map, a list, a string or a number as Double. Callers have to cast it.
                     */
                    @SerializedName("Data")
                    private Object Data;
                    @SerializedName("Ext")
                    private String Ext;

                    /**
                     * Desc, Ext and Text are all optional: any key missing from a part leaves its
                     * field null.
                     */
                    @SerializedName("Text")
                    private String Text;

                    public String getDesc() {
                        return Desc;
                    }

                    public void setDesc(String Desc) {
                        this.Desc = Desc;
                    }

                    public Object getData() {
                        return Data;
                    }

                    public void setData(Object Data) {
                        this.Data = Data;
                    }

                    public String getExt() {
                        return Ext;
                    }

                    public void setExt(String Ext) {
                        this.Ext = Ext;
                    }

                    public String getText() {
                        return Text;
                    }

                    /**
                     * The parameter name is lowercase, so the assignment needs no this. and still
                     * sets the field Text.
                     */
                    public void setText(String text) {
                        Text = text;
                    }
                }
            }
        }
    }
}
