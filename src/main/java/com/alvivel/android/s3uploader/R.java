package com.alvivel.android.s3uploader;

public final class R {
}
