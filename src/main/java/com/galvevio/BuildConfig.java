package com.galvevio;

public final class BuildConfig {
}
