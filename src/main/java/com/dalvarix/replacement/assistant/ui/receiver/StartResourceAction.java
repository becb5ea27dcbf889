/*
 * Last step when contacts are not selected: once invoked after the storage request, it opens
 * ReceiveResourceActivity and closes the permission screen.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import android.content.Intent;

import unnamed.hm2;
import unnamed.wj2;
import unnamed.ya2;

public final class StartResourceAction extends hm2 implements wj2 {
    public final com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity;
    
    public StartResourceAction(com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity) {
        super(0);
        this.$activity = $activity;
    }
    
    @java.lang.Override()
    public java.lang.Object invoke() {
        start();
        return ya2.ዶሀምዶዶምም;
    }
    
    public final void start() {
        $activity.startActivity(new Intent($activity, ReceiveResourceActivity.class));
        // Finishing after startActivity takes the permission screen off the back stack, so
        // pressing back in the receive screen does not return here.
        $activity.finish();
    }
}
