/*
 * First link of the path taken when contacts are selected: invoked after the camera request with
 * code 1, it asks for storage under code 2 and passes on FourthPermissionAction, which adds the
 * contact request before moving on.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import unnamed.hm2;
import unnamed.PermissionHelper;
import unnamed.wj2;
import unnamed.ya2;

public final class SecondPermissionRequest extends hm2 implements wj2 {
    public final com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity;
    
    public SecondPermissionRequest(com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity) {
        super(0);
        this.$activity = $activity;
    }
    
    @java.lang.Override()
    public java.lang.Object invoke() {
        request();
        return ya2.ዶሀምዶዶምም;
    }
    
    public final void request() {
        PermissionHelper helper = PermissionHelper.INSTANCE;
        helper.requestPermissions($activity, helper.getStoragePermissions(), 2,
                new FourthPermissionAction($activity));
    }
}
