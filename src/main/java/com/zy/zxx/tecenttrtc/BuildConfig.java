package com.zy.zxx.tecenttrtc;

public final class BuildConfig {
}
