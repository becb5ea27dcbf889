/*
 * Second step when contacts are not selected: when invoked after the camera request, it asks for
 * storage permissions under request code 2 and chains StartResourceAction, so contacts are never
 * requested on this path.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import kotlin.jvm.internal.Lambda;
import unnamed.PermissionHelper;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SecondPermissionAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReceivePermissionActivity activity;
    
    public SecondPermissionAction(ReceivePermissionActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @java.lang.Override()
    public Unit invoke() {
        // invoke only forwards to request, so both entry points start the same storage request.
        request();
        return Unit.INSTANCE;
    }
    
    public final void request() {
        PermissionHelper helper = PermissionHelper.INSTANCE;
        helper.requestPermissions(activity, helper.getStoragePermissions(), 2,
                new StartResourceAction(activity));
    }
}
