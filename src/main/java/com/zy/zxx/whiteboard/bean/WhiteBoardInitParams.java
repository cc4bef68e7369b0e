/*
 * Mutable configuration bean extending ConfigParams, filled through setters before a whiteboard is
 * initialised. Its nested static classes form a tree: EnowOption holds Features, which holds
 * Pager, ToolbarConfig and SlideConfig; MultiPageOptions holds a list of MultiPage;
 * MultiPlayerActivityConfig holds FullActivity and its FullActivityUrl list. Nothing is validated
 * or defaulted, so unset objects and strings stay null, booleans false and ints 0, and every
 * getter returns the stored reference itself.
 */
package com.zy.zxx.whiteboard.bean;

import com.google.gson.JsonElement;
import com.zentezo.paas.board.ConfigParams;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class WhiteBoardInitParams extends ConfigParams {

    /**
     * Robust hot-patch hook; each nested class below carries its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the enow subtree; null until setEnowOption is called, so readers must check before
     * descending to Features.
     */
    private EnowOption enowOption;
    private String nickname;
    /**
     * Despite the name it holds an OtherOptions object, not a boolean; the tag flag lives inside
     * it.
     */
    private OtherOptions enable;
    /**
     * Single backing field shared by getEnvironment/setEnvironment and getEnv/setEnv.
     */
    private String env;
    private Overwrite overwrite;
    /**
     * Top-level mode string, separate from the Pager's own mode.
     */
    private String mode;
    private MultiPageOptions multiPageOptions; //多页面白板
    private MultiPlayerActivityConfig multiplayerActivityConfig;
    /**
     * Defaults to false when never set.
     */
    private boolean authority;

    public EnowOption getEnowOption() {
        return enowOption;
    }

    public void setEnowOption(EnowOption enowOption) {
        this.enowOption = enowOption;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public OtherOptions getEnable() {
        return enable;
    }

    public void setEnable(OtherOptions enable) {
        this.enable = enable;
    }

    /**
     * Alias of getEnv: both read env, so a value set through either setter is returned by both
     * getters.
     */
    public String getEnvironment() {
        return env;
    }

    /**
     * Writes the same field as setEnv, so the last call wins: setEnv("a") then setEnvironment("b")
     * leaves both getters returning "b".
     */
    public void setEnvironment(String env) {
        this.env = env;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public Overwrite getOverwrite() {
        return overwrite;
    }

    public void setOverwrite(Overwrite overwrite) {
        this.overwrite = overwrite;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public MultiPageOptions getMultiPageOptions() {
        return multiPageOptions;
    }

    /**
     * Stores the given object by reference, so later changes to its page list are seen here.
     */
    public void setMultiPageOptions(MultiPageOptions gardenOptions) {
        this.multiPageOptions = gardenOptions;
    }

    public MultiPlayerActivityConfig getMultiplayerActivityConfig() {
        return multiplayerActivityConfig;
    }

    public void setMultiplayerActivityConfig(MultiPlayerActivityConfig multiplayerActivityConfig) {
        this.multiplayerActivityConfig = multiplayerActivityConfig;
    }

    public boolean isAuthority() {
        return authority;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }

    /**
     * Content settings for the enow board: a JSON data payload, an interactive flag and a Features
     * subtree.
     */
    public static class EnowOption {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept as a raw Gson JsonElement, so any JSON shape (object, array or primitive) can be
         * stored without a matching class.
         */
        private JsonElement dataProvidor;
        private boolean interactive;
        private String url;
        private Features features;

        public JsonElement getDataProvidor() {
            return dataProvidor;
        }

        public void setDataProvidor(JsonElement dataProvidor) {
            this.dataProvidor = dataProvidor;
        }

        public boolean isInteractive() {
            return interactive;
        }

        public void setInteractive(boolean interactive) {
            this.interactive = interactive;
        }

        public Features getFeatures() {
            return features;
        }

        public void setFeatures(Features features) {
            this.features = features;
        }
    }

    /**
     * Display features of the board; each child config is optional and null until set.
     */
    public static class Features {

        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean toolbar; // 是否显示工具栏
        private Pager pager;
        private ToolbarConfig toolbarConfig;
        private SlideConfig slideConfig;

        public boolean isToolbar() {
            return toolbar;
        }

        public void setToolbar(boolean toolbar) {
            this.toolbar = toolbar;
        }

        public Pager getPager() {
            return pager;
        }

        public void setPager(Pager pager) {
            this.pager = pager;
        }

        public ToolbarConfig getToolbarConfig() {
            return toolbarConfig;
        }

        public void setToolbarConfig(ToolbarConfig toolbarConfig) {
            this.toolbarConfig = toolbarConfig;
        }

        public SlideConfig getSlideConfig() {
            return slideConfig;
        }

        public void setSlideConfig(SlideConfig slideConfig) {
            this.slideConfig = slideConfig;
        }
    }

    /**
     * Page indicator settings: a visibility flag and a free-form mode string.
     */
    public static class Pager {

        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean isShow;
        private String mode;

        /**
         * Returns false until setShow(true) is called.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * Per-tool toolbar settings; the fields have package access, so classes in this package can
     * read them without the getters.
     */
    public static class ToolbarConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each tool entry is null until its setter runs, so a missing laserPointer differs from
         * one whose isShow is false.
         */
        LaserPointer laserPointer;
        MoreTool moreTool;
        EditableText editableText;

        public LaserPointer getLaserPointer() {
            return laserPointer;
        }

        public void setLaserPointer(LaserPointer laserPointer) {
            this.laserPointer = laserPointer;
        }

        /**
         * Only a visibility flag, false by default.
         */
        public static class LaserPointer {

            public static ChangeQuickRedirect changeQuickRedirect;

            boolean isShow;

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }
        }

        public MoreTool getMoreTool() {
            return moreTool;
        }

        public void setMoreTool(MoreTool moreTool) {
            this.moreTool = moreTool;
        }

        public static class MoreTool {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Same shape as LaserPointer: visibility only, default false.
             */
            boolean isShow;

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }
        }

        public EditableText getEditableText() {
            return editableText;
        }

        public void setEditableText(EditableText editableText) {
            this.editableText = editableText;
        }

        /**
         * Text tool settings; fontSize is 0 and foreground null until set, and neither is range-
         * or format-checked here.
         */
        public static class EditableText {

            public static ChangeQuickRedirect changeQuickRedirect;

            boolean isShow;
            int fontSize;
            String foreground;

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public int getFontSize() {
                return fontSize;
            }

            public void setFontSize(int fontSize) {
                this.fontSize = fontSize;
            }

            public String getForeground() {
                return foreground;
            }

            public void setForeground(String foreground) {
                this.foreground = foreground;
            }
        }
    }

    /**
     * Slide background as a colour string and an image URL; both may be set together and this
     * class does not choose between them.
     */
    public static class SlideConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        String bgColor;
        String bgUrl;

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }

    /**
     * Wrapper for extra toggles, stored in the outer enable field; it holds a single tag flag.
     */
    public static class OtherOptions {

        public static ChangeQuickRedirect changeQuickRedirect;

        boolean tag;

        public boolean isTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }
    }

    /**
     * Override values; only an appid string here.
     */
    public static class Overwrite {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String appid;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }
    }

    /**
     * Pages for a multi-page board; null until setPages, and getPages returns the live list, so
     * adding to it changes this object.
     */
    public static class MultiPageOptions {

        public static ChangeQuickRedirect changeQuickRedirect;

        List<MultiPage> pages;

        public List<MultiPage> getPages() {
            return pages;
        }

        public void setPages(List<MultiPage> pages) {
            this.pages = pages;
        }
    }

    /**
     * Identifies one page by id plus an access code and access type, all plain strings with no
     * format checks.
     */
    public static class MultiPage {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String enbxId;
        private String accessCode;
        private String accessType;

        public String getEnbxId() {
            return enbxId;
        }

        public void setEnbxId(String enbxId) {
            this.enbxId = enbxId;
        }

        public String getAccessCode() {
            return accessCode;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public String getAccessType() {
            return accessType;
        }

        public void setAccessType(String accessType) {
            this.accessType = accessType;
        }
    }

    /**
     * Multiplayer activity settings, wrapping one FullActivity.
     */
    public static class MultiPlayerActivityConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        private FullActivity fullActivity;

        public FullActivity getFullActivity() {
            return fullActivity;
        }

        public void setFullActivity(FullActivity fullActivity) {
            this.fullActivity = fullActivity;
        }

        /**
         * An enable switch plus a list of URL entries; urlList stays null when unset, even if
         * enable is true.
         */
        public static class FullActivity {

            public static ChangeQuickRedirect changeQuickRedirect;

            private boolean enable;
            private List<FullActivityUrl> urlList;

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public List<FullActivityUrl> getUrlList() {
                return urlList;
            }

            public void setUrlList(List<FullActivityUrl> urlList) {
                this.urlList = urlList;
            }
        }

        /**
         * Pairs a method name with a URL; neither is checked for null or empty.
         */
        public static class FullActivityUrl {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String methodName;
            private String url;

            public String getMethodName() {
                return methodName;
            }

            public void setMethodName(String methodName) {
                this.methodName = methodName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
