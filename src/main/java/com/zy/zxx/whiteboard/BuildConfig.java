package com.zy.zxx.whiteboard;

public final class BuildConfig {
}
