package com.alvivel.android.jsvideorecording;

public final class R {
  public static final class layout {
    public static final int web_video_preview_layer = com.alvivel.android.asc.R.layout.web_video_preview_layer;
  }

  public static final class id {
    public static final int cam_preview = com.alvivel.android.asc.R.id.cam_preview;
    public static final int preview_container = com.alvivel.android.asc.R.id.preview_container;
    public static final int preview_horizontal_guide = com.alvivel.android.asc.R.id.preview_horizontal_guide;
    public static final int preview_vertical_guide = com.alvivel.android.asc.R.id.preview_vertical_guide;
  }
}
