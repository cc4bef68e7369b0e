/*
 * Empty marker class; Kibana keeps one instance of it in its static holder field.
 */
package com.alvivel.android.kibana.util;

public final class DefaultHolder {}
