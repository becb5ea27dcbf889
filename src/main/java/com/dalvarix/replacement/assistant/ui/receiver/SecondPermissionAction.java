/*
 * Second step when contacts are not selected: when invoked after the camera request, it asks for
 * storage permissions under request code 2 and chains StartResourceAction, so contacts are never
 * requested on this path.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import unnamed.hm2;
import unnamed.PermissionHelper;
import unnamed.wj2;
import unnamed.ya2;

public final class SecondPermissionAction extends hm2 implements wj2 {
    public final com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity;
    
    public SecondPermissionAction(com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity) {
        super(0);
        this.$activity = $activity;
    }
    
    @java.lang.Override()
    public java.lang.Object invoke() {
        // invoke only forwards to request, so both entry points start the same storage request.
        request();
        return ya2.ዶሀምዶዶምም;
    }
    
    public final void request() {
        PermissionHelper helper = PermissionHelper.INSTANCE;
        helper.requestPermissions($activity, helper.getStoragePermissions(), 2,
                new StartResourceAction($activity));
    }
}
