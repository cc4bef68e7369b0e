/*
 * Stand-in for the vendor's repackaged image loader cache kinds (com.baijiayun.glide, not served).
 */
package com.baijiayun.glide.load.engine;

public enum DiskCacheStrategy {ALL, NONE, DATA, RESOURCE, AUTOMATIC}
