package cn.galvevio.temp;

public final class BuildConfig {}
