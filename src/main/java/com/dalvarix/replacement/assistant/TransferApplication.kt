package com.dalvarix.replacement.assistant

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for helpers that have no activity at hand.
 */
class TransferApplication : Application() {
    companion object {
        lateinit var contextProperty: Context
    }

    override fun onCreate() {
        super.onCreate()
        contextProperty = this
    }
}
