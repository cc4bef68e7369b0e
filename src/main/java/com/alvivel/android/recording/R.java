package com.alvivel.android.recording;

public final class R {
}
