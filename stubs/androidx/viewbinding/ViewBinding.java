/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served here): the
 * type that the generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
