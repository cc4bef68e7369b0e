package com.alvivel.android.singsound;

public final class R {}
