/*
 * Serializable lesson record holding its id, scene id, kind, live play and push stream addresses,
 * page URLs and interactive H5 URL. The two LESSON_KIND constants name the kind values.
 */
package com.alvivel.android.asc.model;

public final class ASCLesson extends BaseASCModel {
    public static final long serialVersionUID = 1380134008854558937L;

    public static final String LESSON_KIND_LIVE_BROADCAST = "LIVE_BROADCAST";
    public static final String LESSON_KIND_RECORD_BROADCAST = "RECORD_BROADCAST";

    public long id;
    public long sceneId;
    public String lessonKind;
    public String livePlayFlvUrl;
    public String postPageUrl;
    public String livePlayUrl;
    public String liveApp;
    public String interactiveH5Url;
    /**
     * Starts as true whenever an instance is constructed and nothing later overrides it.
     */
    public boolean loadInteractiveH5Url = true;
    public String prePageUrl;
    public String livePushUrl;
    public String name;
    public String liveStream;
    public String aotLessonId;
}
