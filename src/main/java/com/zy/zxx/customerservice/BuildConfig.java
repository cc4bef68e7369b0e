package com.zy.zxx.customerservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

  public BuildConfig() {
  }
}
