/*
 * Exercises the receiver's permission screen and its scan screen. The first test checks several
 * things: the tick marks toggle; confirming without camera and storage starts nothing; granting
 * them opens the scan screen; an unticked contacts mark goes through a dialog before continuing;
 * cancelling a refused request closes its loading dialog. The second test feeds scan results to
 * the scan screen and times the connect attempt with the main looper's clock.
 */
package com.dalvarix.replacement.assistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity;
import com.dalvarix.replacement.assistant.ui.receiver.ReceiveResourceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import unnamed.LoadingDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionResult;
import unnamed.TransmitUtils;

/** The receiver's permission screen and its scan screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        // TransmitUtils is a singleton whose listen returns early for a port already in its map.
        // Releasing after each test closes those sockets and clears the callbacks, so the next
        // test listens afresh.
        TransmitUtils.INSTANCE.release(app);
    }

    /**
     * Identifies a mark by the resource its drawable was created from, read through Robolectric's
     * shadow.
     */
    private static int mark(ReceivePermissionActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the text of the dialog's standard message view.
     */
    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void permissionMarksToggleAndGrantedPermissionsOpenTheScanner() {
        ReceivePermissionActivity screen = Robolectric.setupActivity(ReceivePermissionActivity.class);
        // Initially camera is ticked and contacts is not.
        assertEquals(R.mipmap.iv_select, mark(screen, R.id.tv_state_carme));
        assertEquals(R.mipmap.iv_unselect, mark(screen, R.id.tv_state_contact));
        screen.findViewById(R.id.tv_state_carme).performClick();
        screen.findViewById(R.id.tv_state_external).performClick();
        screen.findViewById(R.id.tv_state_contact).performClick();
        assertEquals(R.mipmap.iv_unselect, mark(screen, R.id.tv_state_carme));
        assertEquals(R.mipmap.iv_unselect, mark(screen, R.id.tv_state_external));
        assertEquals(R.mipmap.iv_select, mark(screen, R.id.tv_state_contact));
        screen.findViewById(R.id.tv_send).performClick();
        // With camera and storage unticked, confirm starts no activity.
        assertNull("camera and storage are required", shadowOf(app).getNextStartedActivity());

        // Grants the runtime permissions, an external storage directory and the all-files-access
        // app op, so the storage checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // These taps re-tick camera and storage, which were turned off above.
        screen.findViewById(R.id.tv_state_carme).performClick();
        screen.findViewById(R.id.tv_state_external).performClick();
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals(ReceiveResourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A new screen, left with its contacts mark unticked.
        ReceivePermissionActivity withoutContacts = Robolectric.setupActivity(ReceivePermissionActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionHelper.requestReadStorageDefault(PermissionHelper.INSTANCE, withoutContacts, null, 2, null);
        PermissionHelper.requestManageStorageDefault(PermissionHelper.INSTANCE, withoutContacts, null, 1, null);
        // With read storage granted and the manage-storage app op allowed, neither request opens a
        // dialog.
        assertNull("granted storage asks nothing", ShadowDialog.getLatestDialog());
        // Confirming shows a dialog. Accepting it still opens the scan screen once the main looper
        // runs the posted work.
        withoutContacts.findViewById(R.id.tv_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReceiveResourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A refused camera result shows a dialog, and its negative button must dismiss the loading
        // dialog passed in.
        LoadingDialog loading = new LoadingDialog(withoutContacts, 1);
        loading.show();
        PermissionHelper.handlePermissionResult(loading, null, withoutContacts, 1, new PermissionResult("camera", false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a refused request's cancel closes its loading dialog", loading.isShowing());
    }

    @Test
    public void aScanWithNoSenderOffersARetryAfterFiveSecondsAndAnEmptyScanDoesNothing() {
        ReceiveResourceActivity screen = Robolectric.setupActivity(ReceiveResourceActivity.class);
        // Empty text and text that is not JSON are ignored, so no dialog appears.
        screen.onScanQRCodeSuccess("");
        screen.onScanQRCodeSuccess("not a code");
        assertNull(ShadowDialog.getLatestDialog());

        screen.onScanQRCodeSuccess("{\"ipadress\":\"127.0.0.1\",\"photoListSize\":1}");
        assertEquals("正在连接…", message(ShadowDialog.getLatestDialog()));
        // The timeout is five seconds: at 4.9 s the dialog still says it is connecting, and at 5.1
        // s it has switched to the retry prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("正在连接…", message(ShadowDialog.getLatestDialog()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("连接超时，是否重试？", message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Retrying restarts the attempt, so the connecting message is back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在连接…", message(ShadowDialog.getLatestDialog()));
    }
}
