/*
 * Supplies SendResultAdapter instances through a no-argument invoke; SendResultActivity hands the
 * shared instance to LazyKt.lazy, so its adapter is built on the first getMAdapter call.
 */
package com.dalvarix.replacement.assistant.ui.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import unnamed.SendResultAdapter;

public final class SendResultAdapterFactory extends Lambda<SendResultAdapter> implements Function0<SendResultAdapter> {
    /**
     * The class holds no per-call state, so one shared instance serves every caller.
     */
    public static final SendResultAdapterFactory instance;

    static {
        SendResultAdapterFactory sendResultAdapterFactory = new SendResultAdapterFactory();
        instance = sendResultAdapterFactory;
    }

    public SendResultAdapterFactory() {
        super(0);
    }

    // Initializer of the lazy adapter delegate
    @Override
    @NotNull
    public final SendResultAdapter invoke() {
        // A fresh adapter is built on each call.
        return new SendResultAdapter();
    }
}
