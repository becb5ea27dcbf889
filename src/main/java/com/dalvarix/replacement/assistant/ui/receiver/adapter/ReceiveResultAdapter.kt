package com.dalvarix.replacement.assistant.ui.receiver.adapter

import android.content.Context
import unnamed.BaseListAdapter

/** The receiver's result rows. */
class ReceiveResultAdapter(val mContext: Context) : BaseListAdapter() {
    /** Shows the contacts row as complete once its contacts are written into the phone. */
    fun refresh() {
        data.filter { it.type == 6 }.forEach { it.progress = it.sumNumber }
        notifyDataSetChanged()
    }
}
