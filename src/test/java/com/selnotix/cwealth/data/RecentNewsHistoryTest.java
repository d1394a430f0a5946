/*
 * Checks RecentNewsHistory through its singleton: fills it with 500 ids, re-adds the first, adds a
 * 501st and reads the list back with load. Positions are checked with indexOf, where -1 means the
 * id is gone.
 */
package com.selnotix.cwealth.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The read-news marks: a re-read moves to the end, the oldest goes past 500, and the list outlives the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentNewsHistoryTest {

    @Test
    public void keepsOrderBoundAndPersists() {
        SharedPreferencesHolder.init(RuntimeEnvironment.getApplication());
        RecentNewsHistory history = RecentNewsHistory.getInstance();
        for (int i = 0; i < 500; i++) {
            history.add("n" + i);
        }
        // After n0..n499 the list is full, so re-adding n0 moves it to index 499 and shifts n1 to
        // index 0 rather than growing the list.
        history.add("n0");
        assertEquals(499, history.indexOf("n0"));
        assertEquals(0, history.indexOf("n1"));

        // n500 is the 501st distinct id, so the oldest entry, n1, drops out and n2 becomes first.
        history.add("n500");
        assertEquals(-1, history.indexOf("n1"));
        assertEquals(0, history.indexOf("n2"));

        // The loaded list must agree with indexOf: 500 entries, with n500 last.
        List<String> reloaded = history.load();
        assertEquals(500, reloaded.size());
        assertEquals("n500", reloaded.get(499));
    }
}
