/*
 * Registers a PrefixBinder for each item class on a MultiTypeAdapter and shows a mixed list in a
 * RecyclerView laid out at 480x800. Each binder writes its prefix, the item and the adapter's item
 * count, so a row's text shows which binder bound it and that the binder sees the whole adapter.
 * An item whose class has no binder makes getItemViewType throw.
 */
package com.galvevio.common.component.multitype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Each item of a mixed list is shown by the binder registered for its class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTypeAdapterTest {
    /**
     * A bare holder, since the binders need nothing beyond itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds any item type into a plain TextView built in code, so no layout resource is needed.
     */
    static class PrefixBinder<T> extends ItemViewBinder<T, Holder> {
        private final String prefix;

        PrefixBinder(String prefix) {
            this.prefix = prefix;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(new TextView(parent.getContext()));
        }

        /**
         * Example: with prefix "number ", item 7 and three items in the adapter, the row reads
         * "number 7 of 3"; getAdapter() is the MultiTypeAdapter the binder was registered with.
         */
        @Override
        public void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
            ((TextView) holder.itemView).setText(prefix + item + " of " + getAdapter().getItemCount());
        }
    }

    /**
     * Built once per test instance, and JUnit creates a new instance for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(MultiTypeAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the list as the content attaches it to the activity's window before the manual
        // layout.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The manual measure and layout make the RecyclerView create its child rows right away,
        // without a frame being drawn.
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void itemsAreBoundByTheBinderOfTheirClass() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new PrefixBinder<String>("text "));
        // Integer gets its own binder; the 7 below autoboxes to Integer.
        adapter.register(Integer.class, new PrefixBinder<Integer>("number "));
        adapter.setItems(Arrays.asList("a", 7, "b"));

        RecyclerView list = show(adapter);

        // Three children, one per item, in list order, with the String and Integer binders
        // alternating as the items do.
        assertEquals(3, list.getChildCount());
        assertEquals("text a of 3", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("number 7 of 3", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("text b of 3", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void anItemWithoutBinderIsRefused() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new PrefixBinder<String>(""));
        // 7L autoboxes to Long, a class with no registered binder.
        adapter.setItems(Arrays.asList("a", 7L));
        // Asking for the view type of position 1, the Long, fails with IllegalStateException
        // rather than falling back to the String binder.
        assertThrows(IllegalStateException.class, () -> adapter.getItemViewType(1));
    }
}
