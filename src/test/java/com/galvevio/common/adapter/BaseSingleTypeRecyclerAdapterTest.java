/*
 * Builds a BaseSingleTypeRecyclerAdapter over two strings, whose onBindItem writes each item into
 * the row's TextView. It attaches the adapter to a RecyclerView and lays the list out by hand so
 * the rows exist as children. It then clicks the second row and checks that clear empties the
 * adapter.
 */
package com.galvevio.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rows use the item layout, are bound with their item, and a click on a row reports that item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseSingleTypeRecyclerAdapterTest {
    @Test
    public void rowsAreBoundAndAClickReportsTheRowItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> clicked = new ArrayList<>();
        // A mutable ArrayList is passed rather than the fixed-size list from Arrays.asList.
        BaseSingleTypeRecyclerAdapter<String> adapter = new BaseSingleTypeRecyclerAdapter<String>(activity,
                new ArrayList<>(Arrays.asList("first", "second"))) {
            @Override
            public void onBindItem(RecyclerViewHolder holder, String item, int position, int itemType) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        // simple_list_item_1 inflates to a single TextView, which is why onBindItem and the
        // assertions cast itemView to TextView.
        adapter.setItemLayoutId(android.R.layout.simple_list_item_1);
        adapter.setOnListItemClickListener(new BaseSingleTypeRecyclerAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, Object item, int position) {
                clicked.add(position + " " + item);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is attached through attachToRecyclerView instead of the list's setAdapter.
        adapter.attachToRecyclerView(list);
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        // Measuring and laying out at 480x800 creates the row views, so getChildAt(1) is the row
        // for the second item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals("second", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // The listener received position 1 and item "second", recorded as "1 second".
        assertEquals(Arrays.asList("1 second"), clicked);

        adapter.clear();
        // After clear, the adapter reports no items.
        assertEquals(0, adapter.getItemCount());
    }
}
