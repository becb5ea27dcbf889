/*
 * Third step when contacts are selected: invoked after the storage request, it asks for contact
 * permissions under request code 4, apart from camera's 1 and storage's 2, and chains
 * StartResourceAfterFourthAction.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import unnamed.hm2;
import unnamed.PermissionHelper;
import unnamed.wj2;
import unnamed.ya2;

public final class FourthPermissionAction extends hm2 implements wj2 {
    public final com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity;
    
    public FourthPermissionAction(com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity $activity) {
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
        helper.requestPermissions($activity, helper.getContactPermissions(), 4,
                new StartResourceAfterFourthAction($activity));
    }
}
