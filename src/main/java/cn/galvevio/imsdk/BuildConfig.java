package cn.galvevio.imsdk;

public final class BuildConfig {}
