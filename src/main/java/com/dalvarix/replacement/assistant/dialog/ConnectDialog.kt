package com.dalvarix.replacement.assistant.dialog

import android.content.Context
import unnamed.MessageDialog

/** Shown while the receiver waits for the sender to answer. */
class ConnectDialog(context: Context) : MessageDialog(context, "正在连接…", false)
