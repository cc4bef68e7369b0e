/*
 * Stand-in for the Android support library's FragmentManager (not served; the app is on AndroidX).
 * Glide 3 names it for its support fragments; nothing here creates one.
 */
package android.support.v4.app;

public abstract class FragmentManager {
}
