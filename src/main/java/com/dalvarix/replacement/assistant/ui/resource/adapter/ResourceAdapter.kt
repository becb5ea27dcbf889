package com.dalvarix.replacement.assistant.ui.resource.adapter

import android.text.format.Formatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvarix.replacement.assistant.R
import com.dalvarix.replacement.assistant.bean.ResourceBean

/** The files of one type (1 pictures, 2 videos, 3 documents, else audio), marked selected or not. */
class ResourceAdapter(val type: Int) : BaseQuickAdapter<ResourceBean, BaseViewHolder>(R.layout.item_resource) {
    override fun convert(holder: BaseViewHolder, item: ResourceBean) {
        holder.setImageResource(R.id.iv_icon, R.drawable.shape_icon_placeholder)
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_size, Formatter.formatFileSize(context, item.size))
        holder.setImageResource(R.id.iv_select, if (item.isSelect) R.mipmap.iv_select else R.mipmap.iv_unselect)
    }

    /** Takes the new list at once; the caller dispatches the changes. */
    override fun setDiffNewData(list: MutableList<ResourceBean>?, commitCallback: Runnable?) {
        setNewInstance(list)
    }
}
