package com.alvivel.android.speechsdk;

public final class R {}
