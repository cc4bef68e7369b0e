package com.zy.zxx;

public final class BuildConfig {
}
