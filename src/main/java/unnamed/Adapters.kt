package unnamed

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvarix.replacement.assistant.R
import com.dalvarix.replacement.assistant.bean.ContactsBean
import com.dalvarix.replacement.assistant.bean.SendingCustomBean

/** The name of a transfer type. */
fun typeName(type: Int) = when (type) {
    1 -> "图片"
    2 -> "视频"
    3 -> "文档"
    4 -> "应用"
    5 -> "音乐"
    else -> "联系人"
}

/** The progress rows of a running transfer. */
class SendingAdapter(val mContext: Context, val isSend: Boolean) :
    BaseQuickAdapter<SendingCustomBean, BaseViewHolder>(R.layout.item_sending) {
    override fun convert(holder: BaseViewHolder, item: SendingCustomBean) {
        holder.setText(R.id.tv_type_name, (if (isSend) "发送" else "接收") + typeName(item.type))
        holder.setText(R.id.tv_progress, "${item.progress}/${item.sumNumber}")
        holder.getView<android.widget.ProgressBar>(R.id.pb_progress).apply {
            max = item.sumNumber
            progress = item.progress
        }
    }
}

/** The rows of a result screen: each type with how many of its items came through. */
open class BaseListAdapter : BaseQuickAdapter<SendingCustomBean, BaseViewHolder>(R.layout.item_result) {
    override fun convert(holder: BaseViewHolder, item: SendingCustomBean) {
        holder.setText(R.id.tv_type_name, typeName(item.type))
        holder.setText(R.id.tv_count, "${item.progress}/${item.sumNumber}")
        holder.setImageResource(
            R.id.iv_state,
            if (item.progress == item.sumNumber) R.mipmap.im_send_complete else R.mipmap.im_uncomplete
        )
    }
}

class SendResultAdapter : BaseListAdapter()

/** The contacts, with a letter heading over the first of each letter. */
class ContactListAdapter : BaseQuickAdapter<ContactsBean, BaseViewHolder>(R.layout.item_contact) {
    override fun convert(holder: BaseViewHolder, item: ContactsBean) {
        val position = data.indexOf(item)
        val letter = letterOf(item)
        holder.setText(R.id.tv_letter, letter)
        holder.getView<View>(R.id.tv_letter).visibility =
            if (position <= 0 || letterOf(data[position - 1]) != letter) View.VISIBLE else View.GONE
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_phone, item.phone)
        holder.setImageResource(R.id.iv_select, if (item.isSelect) R.mipmap.iv_select else R.mipmap.iv_unselect)
    }

    /** The first contact under letter, or -1. */
    fun getLetterPosition(letter: String?): Int = data.indexOfFirst { letterOf(it) == letter }

    /** Takes the new list at once; the caller dispatches the changes. */
    override fun setDiffNewData(list: MutableList<ContactsBean>?, commitCallback: Runnable?) {
        setNewInstance(list)
    }

    private fun letterOf(bean: ContactsBean) = bean.pinyin.take(1)
}
