package com.zy.zxx.share;

public final class BuildConfig {

}
