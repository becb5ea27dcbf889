/*
 * Last step when contacts are not selected: once invoked after the storage request, it opens
 * ReceiveResourceActivity and closes the permission screen.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import android.content.Intent;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StartResourceAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReceivePermissionActivity activity;
    
    public StartResourceAction(ReceivePermissionActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @java.lang.Override()
    public Unit invoke() {
        start();
        return Unit.INSTANCE;
    }
    
    public final void start() {
        activity.startActivity(new Intent(activity, ReceiveResourceActivity.class));
        // Finishing after startActivity takes the permission screen off the back stack, so
        // pressing back in the receive screen does not return here.
        activity.finish();
    }
}
