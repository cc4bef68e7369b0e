package com.zy.zxx.module.main.screen.downloadcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.zy.zxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The download center's delete bar, as its trash reports selections and the user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrashObserveBottomBarTest {

    /** A trash over two downloads that reports through the bar the way the download trashes do. */
    static class TwoTasks extends Trash<Object> {
        final List<Object> deleted = new ArrayList<>();

        void selectAll() {
            items.addAll(Arrays.<Object>asList("a", "b"));
            listener.onAllSelected(items, items.size());
        }

        @Override
        public List<Object> deleteSelected() {
            deleted.addAll(items);
            items.clear();
            return deleted;
        }
    }

    @Test
    public void selectingEverythingEnablesDeleteAndTheBarAsksToUncheck() {
        TwoTasks trash = new TwoTasks();
        trash.setCheckedCount(2);
        TrashObserveBottomBar bar = new TrashObserveBottomBar(RuntimeEnvironment.getApplication(), trash);
        final List<String> calls = new ArrayList<>();
        bar.setListener(new TrashObserveBottomBar.TrashObserveBottomBarListener<Object>() {
            @Override
            public void onAllCheckChange(boolean allChecked) {
                calls.add("allChecked=" + allChecked);
            }

            @Override
            public void onDeleteClick() {
                calls.add("delete");
            }

            @Override
            public void onDeleted(List<Object> items) {
                calls.add("deleted");
            }
        });
        TextView delete = bar.getView().findViewById(R.id.download_center_bottom_bar_delete);
        assertFalse(delete.isClickable() && delete.getCurrentTextColor() == Color.parseColor("#26C5FF"));

        trash.selectAll();
        assertTrue(delete.isClickable());
        assertEquals(Color.parseColor("#26C5FF"), delete.getCurrentTextColor());

        bar.getView().findViewById(R.id.download_center_bottom_bar_all_check).performClick();
        delete.performClick();
        assertEquals(Arrays.asList("allChecked=false", "delete"), calls);
        assertEquals(Arrays.<Object>asList("a", "b"), trash.deleted);
    }
}
