package com.zy.zxx.agorartc;

public final class BuildConfig {
}
