package com.dalvarix.replacement.assistant.common

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * A BaseActivity whose view model, from initViewModel, is ready before initView and initData.
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    var viewModel: VM? = null

    abstract fun initViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = initViewModel()
        super.onCreate(savedInstanceState)
    }
}
