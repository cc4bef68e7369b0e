/*
 * Stand-in for the Android support library's FragmentActivity (not served; the app is on AndroidX).
 * Glide 3 names it in an overload of Glide.with and an instanceof check; nothing here creates one.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
