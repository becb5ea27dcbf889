/*
 * Ends the contacts-selected chain the same way StartResourceAction ends the shorter one: after
 * the contact request it opens ReceiveResourceActivity, then finishes the permission screen so it
 * is not left on the back stack.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import android.content.Intent;

import unnamed.hm2;
import unnamed.wj2;
import unnamed.ya2;

public final class StartResourceAfterFourthAction extends hm2 implements wj2 {
    public final com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity;
    
    public StartResourceAfterFourthAction(com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity) {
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
        $activity.finish();
    }
}
