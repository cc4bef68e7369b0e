package com.cyviro.kcp;

public final class BuildConfig {
}
