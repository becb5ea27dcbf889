/*
 * Smoke-tests the app's screens. Every activity in the manifest except the transfer screen is
 * built through its full lifecycle. The FAQ screen's title rows must toggle their own answers
 * independently, and About us must show the version string.
 */
package com.dalvarix.replacement.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.bean.ErCodeBean;
import com.dalvarix.replacement.assistant.ui.mine.AboutUsActivity;
import com.dalvarix.replacement.assistant.ui.receiver.QuestionActivity;
import com.dalvarix.replacement.assistant.ui.transmit.TransmitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DataManager;
import unnamed.TransmitUtils;

/** Every screen of the manifest opens; the FAQ folds and unfolds; About us shows the version. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @After
    public void release() {
        // Closes any sockets and callbacks that the opened screens registered with TransmitUtils,
        // so they don't carry into later tests.
        TransmitUtils.INSTANCE.release(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyManifestActivityOpens() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        DataManager.INSTANCE.saveErCode(new ErCodeBean());
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Expecting at least twelve activities keeps the loop from passing on an empty or
        // truncated list.
        assertTrue(activities.length >= 12);
        for (ActivityInfo info : activities) {
            if (info.name.equals(TransmitActivity.class.getName())) continue; // needs a peer: see TransferTest
            // setup drives the lifecycle through resume; an exception in any screen fails the
            // test.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class))
                    .setup().get();
            assertTrue(info.name, activity.getWindow().getDecorView() != null);
        }
    }

    @Test
    public void questionFoldsAndUnfoldsEachAnswer() {
        QuestionActivity activity = Robolectric.setupActivity(QuestionActivity.class);
        View one = activity.findViewById(R.id.ll_one_content);
        View two = activity.findViewById(R.id.tv_two_content);
        // Both answers start hidden. Each title toggles only its own answer, and a second tap on
        // the first hides it again.
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(View.GONE, two.getVisibility());
        activity.findViewById(R.id.rl_one_title).performClick();
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals(View.GONE, two.getVisibility());
        activity.findViewById(R.id.rl_two_title).performClick();
        assertEquals(View.VISIBLE, two.getVisibility());
        activity.findViewById(R.id.rl_one_title).performClick();
        assertEquals(View.GONE, one.getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsShowsTheManifestVersion() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        // The label is the version name prefixed with V.
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }
}
