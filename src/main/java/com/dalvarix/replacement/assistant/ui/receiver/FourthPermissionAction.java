/*
 * Third step when contacts are selected: invoked after the storage request, it asks for contact
 * permissions under request code 4, apart from camera's 1 and storage's 2, and chains
 * StartResourceAfterFourthAction.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import kotlin.jvm.internal.Lambda;
import unnamed.PermissionHelper;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FourthPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReceivePermissionActivity activity;
    
    public FourthPermissionAction(ReceivePermissionActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @java.lang.Override()
    public Unit invoke() {
        request();
        return Unit.INSTANCE;
    }
    
    public final void request() {
        PermissionHelper helper = PermissionHelper.INSTANCE;
        helper.requestPermissions(activity, helper.getContactsPermissions(), 4,
                new StartResourceAfterFourthAction(activity));
    }
}
