/*
 * Empty annotation type with no elements, declaring default retention and targets.
 */
package com.zy.zxx.module.main.screen.login;

public @interface LoginType {}
