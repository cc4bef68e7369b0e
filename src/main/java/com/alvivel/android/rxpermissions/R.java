package com.alvivel.android.rxpermissions;

public final class R {
}
