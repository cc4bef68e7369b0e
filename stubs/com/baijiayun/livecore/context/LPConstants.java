/*
 * Stand-in for the vendor live-class engine's constants (com.baijiayun.livecore, not served): the
 * enums and values that this app's room UI reads.
 */
package com.baijiayun.livecore.context;

public class LPConstants {

    /** Web host of each deploy type, indexed by LPDeployType.getType(); a setting, never a fixed address. */
    public static final String[] HOSTS_WEB = {
            System.getProperty("livecore.web.host.test", System.getProperty("livecore.web.host", "http://localhost/")),
            System.getProperty("livecore.web.host.beta", System.getProperty("livecore.web.host", "http://localhost/")),
            System.getProperty("livecore.web.host", "http://localhost/")};

    public enum LPDeployType {
        Test(0), Beta(1), Product(2);
        private final int type;

        LPDeployType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);
        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPRoomType {Single, Multi, SmallGroup, NewSmallGroup, OneOnOne}

    public enum LPResolutionType {
        LOW(240), HIGH(480), _360(360), _720(720), _1080(1080);
        public final int resolutionHeight;

        LPResolutionType(int resolutionHeight) {
            this.resolutionHeight = resolutionHeight;
        }
    }

    public enum MediaSourceType {
        MainCamera(0), ExtCamera(1), ExtScreenShare(2), Media(3);
        private final int value;

        MediaSourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MediaNetworkQuality {EXCELLENT, GOOD, BAD, TERRIBLE}

    public enum StudyRoomMode {SelfStudy, Tutor, Discuss}

    public enum ShapeType {Doodle, MarkerDoodle, Arrow, Text}

    public enum PPTEditMode {Normal, PPTTouchMode, SelectMode, ShapeMode, EraserMode}

    public enum ZXYBConnectStatus {CONNECT_STATUS_UNKOWN, CONNECT_STATUS_CONNECTING, CONNECT_STATUS_SUCCESS, CONNECT_STATUS_FAIL, CONNECT_STATUS_SLEEP}

    public enum ZXYBConnectType {TYPE_BLE, TYPE_USB, TYPE_SERIALPORT}

    public enum LPCloudVideoStatus {NOT_PLAY, PLAYING, PAUSE}

    public enum MessageType {Text, Emoji, Image, Reward}

    public enum TemplateType {DOC, VIDEO}

    public enum LPMediaType {Audio, Video}

    public enum LPPPTShowWay {SHOW_COVERED, SHOW_FULL_SCREEN}

    public enum LPScreenShareState {START, STOP, ERROR}
}
