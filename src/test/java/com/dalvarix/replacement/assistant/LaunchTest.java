/*
 * Launches the main activity under Robolectric, reads the row of buttons inside its content view
 * and prints each label. It then checks that clicking the first button starts the resource-picking
 * screen with a type extra of 1.
 */
package com.dalvarix.replacement.assistant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvarix.replacement.assistant.ui.resource.CommonResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts the launcher screen, prints what it shows and opens the first picking screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsItsScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This assumes the activity's root layout is a LinearLayout whose children are all
        // Buttons; the cast in the loop relies on that.
        LinearLayout buttons = (LinearLayout) content.getChildAt(0);
        System.out.println("Replacement Assistant shows:");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("  [" + ((Button) buttons.getChildAt(i)).getText() + "]");
        }
        // Fixes the launcher at eight entries, so adding or removing an entry means changing this
        // count.
        assertEquals(8, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them; this takes the intent the
        // click started.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonResourceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
