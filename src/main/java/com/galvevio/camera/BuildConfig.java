package com.galvevio.camera;

public final class BuildConfig {
}
