/*
 * Runs the Feedback screen from the drawer of a signed-in home. An empty submit brings up an
 * alert, and a typed message goes to the server, whose thank-you alert closes the screen once its
 * OK is tapped. The alert helper reads whichever dialog Robolectric created last, so each check
 * looks at the newest one.
 */
package com.sydetix.mymusic;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The menu's Feedback: an empty text gets EMPTY_FEEDBACK; a message goes by evt 51 and the server's thanks (176) closes it. */
    @Test
    public void emptyFeedbackIsRefusedAndAMessageIsThanked() throws Exception {
        BaseFragmentActivity home = FavouritActivityTest.signedInHome("9700000004");
        ExpandableListView drawer = home.findViewById(R.id.drawer);
        drawer.expandGroup(4);
        // Group 4 child 4 of the drawer is Feedback, which starts its own activity rather than a
        // fragment.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(4, 4)), 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();

        feedback.findViewById(R.id.submit_btn_feedback).performClick();
        assertEquals(feedback.getString(R.string.EMPTY_FEEDBACK), alert());
        // OK is tapped to dismiss the empty-text alert, so the later alert check does not see it.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_button_positive).performClick();

        ((EditText) feedback.findViewById(R.id.editText_feedback_text)).setText("More songs from Mandalay, please");
        feedback.findViewById(R.id.submit_btn_feedback).performClick();
        TestSupport.waitUntil("evt 51", () -> "Thank you for your feedback.".equals(alert()));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_button_positive).performClick();
        assertTrue(feedback.isFinishing());
    }

    /** The message of the alert on screen, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when it has been dismissed, or when it is not the
        // app's alert layout, so callers can poll on it.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.alert_message) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString();
    }
}
