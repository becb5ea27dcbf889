/*
 * Runs when the user confirms the tip dialog shown when contacts are not selected. It asks for
 * camera permissions under request code 1 and hands SecondPermissionAction to PermissionHelper as
 * the next step.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import unnamed.PermissionHelper;
import unnamed.PermissionTipDialog;

public final class ConfirmPermissionListener implements PermissionTipDialog.OnConfirmListener {
    public final ReceivePermissionActivity activity;
    
    public ConfirmPermissionListener(ReceivePermissionActivity activity) {
        this.activity = activity;
    }
    
    @java.lang.Override()
    public void onConfirm() {
        PermissionHelper helper = PermissionHelper.INSTANCE;
        helper.requestPermissions(activity, helper.getCameraPermissions(), 1,
                new SecondPermissionAction(activity));
    }
}
