package com.dalvarix.replacement.assistant.dialog

import android.content.Context
import unnamed.MessageDialog

/** Shown while the media or contacts are being read. */
class LodingDialog(context: Context) : MessageDialog(context, "加载中…", false)
