/*
 * Stand-in for the Android support library's Fragment (not served; the app is on AndroidX). Glide 3
 * names it in an overload of Glide.with; nothing here creates one.
 */
package android.support.v4.app;

public class Fragment {
}
