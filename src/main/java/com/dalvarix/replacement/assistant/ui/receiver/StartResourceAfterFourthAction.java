/*
 * Ends the contacts-selected chain the same way StartResourceAction ends the shorter one: after
 * the contact request it opens ReceiveResourceActivity, then finishes the permission screen so it
 * is not left on the back stack.
 */
package com.dalvarix.replacement.assistant.ui.receiver;

import android.content.Intent;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StartResourceAfterFourthAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReceivePermissionActivity activity;
    
    public StartResourceAfterFourthAction(ReceivePermissionActivity activity) {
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
        activity.finish();
    }
}
