/*
 * Builds a b_2, queues two list-appending lambdas around a null entry in its field c, runs a new c
 * built on that owner, and asserts that the list reads 1, 2 and the field is empty afterwards.
 */
package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The worker runs the queued tasks in order, skipping empty entries, until the queue is empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class cTest {

    @Test
    public void drainsQueuedTasksInOrder() {
        b_2 owner = new b_2();
        List<Integer> ran = new ArrayList<>();
        owner.c.add(() -> ran.add(1));
        // The null sits between the two tasks, so the expected list shows it was passed over
        // without ending the run early.
        owner.c.add(null);
        owner.c.add(() -> ran.add(2));
        // run is called directly on the test thread, so the assertions can check the results as
        // soon as it returns.
        new c(owner).run();
        assertEquals(List.of(1, 2), ran);
        assertTrue(owner.c.isEmpty());
    }
}
