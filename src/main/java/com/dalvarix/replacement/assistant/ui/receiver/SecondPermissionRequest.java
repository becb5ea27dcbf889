/*
 * First link of the path taken when contacts are selected: invoked after the camera request with
 * code 1, it asks for storage under code 2 and passes on FourthPermissionAction, which adds the
 * contact request before moving on.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import kotlin.jvm.internal.Lambda;
import unnamed.PermissionHelper;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SecondPermissionRequest extends Lambda<Unit> implements Function0<Unit> {
    public final ReceivePermissionActivity activity;
    
    public SecondPermissionRequest(ReceivePermissionActivity activity) {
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
        helper.requestPermissions(activity, helper.getStoragePermissions(), 2,
                new FourthPermissionAction(activity));
    }
}
