/*
 * Covers the two feedback screens. QuestionFeedbackActivity is opened from the user tab with the
 * intent MainActivity started; a message typed there and sent shows up as the single history
 * entry. FeedbackActivity is built directly, and its post is then looked for in a freshly built
 * QuestionFeedbackActivity.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.HistoryFeedbackData;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the user tab, write a feedback, send it, and see it come back in the history. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void sentFeedbackShowsInHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_feedback).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        QuestionFeedbackActivity feedback = Robolectric.buildActivity(QuestionFeedbackActivity.class, next).setup().get();
        Backend.settle();
        ListView history = (ListView) feedback.findViewById(R.id.history_feedback_lv);
        // The history starts empty for this account, so after one send the count must be exactly
        // 1.
        assertEquals(0, history.getAdapter().getCount());

        // feedback_part_three is tapped before the text is written, so the message is sent with
        // that option selected.
        feedback.findViewById(R.id.feedback_part_three).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("行情刷新太慢");
        feedback.findViewById(R.id.send_feedback_btn).performClick();
        Backend.settle();
        assertEquals(1, history.getAdapter().getCount());
        // Adapter items are HistoryFeedbackData.Feedback objects, and their content field holds
        // the sent text.
        assertEquals("行情刷新太慢", ((HistoryFeedbackData.Feedback) history.getAdapter().getItem(0)).content);
    }

    /** The older feedback screen (nothing in the app opens it) posts to the same history. */
    @Test
    public void plainFeedbackScreenPostsToHistory() throws Exception {
        FeedbackActivity plain = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Backend.settle();
        ((EditText) plain.findViewById(R.id.feedback_txt)).setText("希望增加夜间模式");
        // The counter shows length over limit: the text has 8 characters, so it reads (8/140).
        assertEquals("(8/140)", ((TextView) plain.findViewById(R.id.text_count)).getText().toString());
        plain.findViewById(R.id.right_txt_btn).performClick();
        Backend.settle();
        // No intent is given, so the history screen loads with its defaults.
        QuestionFeedbackActivity feedback = Robolectric.buildActivity(QuestionFeedbackActivity.class).setup().get();
        Backend.settle();
        ListView history = (ListView) feedback.findViewById(R.id.history_feedback_lv);
        // The last entry is checked rather than the only one, because the shared Backend may still
        // hold a post from the other test when this one runs second.
        assertEquals("希望增加夜间模式", ((HistoryFeedbackData.Feedback) history.getAdapter().getItem(history.getAdapter().getCount() - 1)).content);
    }
}
