/*
 * Fixes the start-up order for screens. The layout is set first, so initView can look up its
 * views, and initData runs after them.
 */
package com.dalvarix.replacement.assistant.common

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout from getLayoutId, then calls initView and initData.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    open fun clearViews() {
    }

    /**
     * Looks the view up again on every call. clearViews does nothing unless a subclass overrides
     * it.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)
}
