/*
 * Shows the result of a receive: the shared sending list is filtered to entries with progress,
 * listed in a RecyclerView, and summarised by a status text and icon. The contacts entry (type 6)
 * gets special handling. If contacts are present but basic permissions are missing, it stays at
 * the top with progress reset. Tapping it can write each stored contact through the content
 * resolver. initView fills sendingList before calling setView, which reads it.
 */
package com.dalvarix.replacement.assistant.ui.common

import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvarix.replacement.assistant.R
import com.dalvarix.replacement.assistant.bean.SendingCustomBean
import com.dalvarix.replacement.assistant.common.BaseActivity
import com.dalvarix.replacement.assistant.ui.receiver.adapter.ReceiveResultAdapter
import kotlinx.android.synthetic.main.activity_receive_result.*
import unnamed.ContactsManager
import unnamed.PermissionHelper
import unnamed.ClickUtils
import unnamed.TransferRecordManager

class ReceiveResultActivity : BaseActivity() {
    private var haveContact: Boolean = false
    private var adapter: ReceiveResultAdapter? = null
    /**
     * Replaced by a filtered copy in initView, and that copy is what the adapter and setView use.
     */
    private var sendingList: MutableList<SendingCustomBean> = mutableListOf()
    private var allSend: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.activity_receive_result
    }

    override fun initView() {
        ContactsManager.attach(this)

        // A missing extra or a null intent both count as no contacts.
        haveContact = intent?.getBooleanExtra("isHaveContact", false) ?: false
        sendingList= TransferRecordManager.getSendingList()
        adapter = ReceiveResultAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        rc_list.layoutManager = layoutManager
        rc_list.adapter = adapter
        if (haveContact) {
            if (!PermissionHelper.INSTANCE.hasBasicPermissions(this)) {
                // The contacts entry (type 6) is reset and kept at the top of the list
                val contactBean = sendingList.filter { it.type==6 }[0]
                contactBean.progress = 0
                sendingList =
                    sendingList.filter { it.type != 6 && it.progress > 0 } as MutableList<SendingCustomBean>
                // Put first even though its progress is now 0, so setView sees a non-empty list
                // that is not fully received.
                sendingList.add(0, contactBean)
            } else {
                sendingList = sendingList.filter { it.progress > 0 }.toMutableList()
            }
        } else {
            sendingList = sendingList.filter { it.progress > 0 }.toMutableList()
        }
        adapter!!.setNewData(sendingList)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as SendingCustomBean
            if (bean.type == 6 && PermissionHelper.INSTANCE.hasBasicPermissions(this)) {
                PermissionHelper.INSTANCE.requestPermissions(
                    this,
                    PermissionHelper.INSTANCE.getContactsPermissions(),
                    4
                ) {
                    // Each stored contact is added in order; the status update runs only on the
                    // last index, so an empty contact list changes nothing.
                    ContactsManager.getContacts().forEachIndexed { index, contactInfo ->
                        ContactsManager.addContact(
                            this.contentResolver,
                            contactInfo.name, contactInfo.phone
                        )
                        if (index == ContactsManager.getContacts().size - 1) {
                            this@ReceiveResultActivity.adapter!!.refresh()
                            tv_state.text = "全部接收成功"
                            im_state.setImageResource(R.mipmap.im_send_complete)
                            // Cleared after the last insert so a later tap does not add the same
                            // contacts again.
                            ContactsManager.getContacts().clear()
                        }
                    }

                }
            }
        }
        ClickUtils.setOnClick(tv_commit, object : ClickUtils.OnClickCallback {
            override fun onClick() {
                finish()
            }

        })
        setView()
    }

    override fun initData() {
    }

    /**
     * Only meaningful after setView has computed it.
     */
    fun isAllSend(): Boolean {
        return allSend
    }

    fun setAllSend(allSend: Boolean) {
        this.allSend = allSend
    }

    fun isHaveContact(): Boolean {
        return haveContact
    }

    fun setHaveContact(haveContact: Boolean) {
        this.haveContact = haveContact
    }

    fun setView() {
        allSend = true
        // An entry counts as complete when progress equals sumNumber, e.g. 5 of 5 passes but 3 of
        // 5 makes allSend false; return@forEach only skips to the next entry.
        sendingList.forEach {
            if (it.sumNumber - it.progress != 0) {
                allSend = false
                return@forEach
            }
        }
        // An empty filtered list, meaning nothing made progress, shows the failure text regardless
        // of allSend.
        if (sendingList.size == 0) {
            tv_state.text = "接收失败"
            im_state.setImageResource(R.mipmap.im_uncomplete)

        } else {
            if (allSend) {
                tv_state.text = "全部接收成功"
                im_state.setImageResource(R.mipmap.im_send_complete)
            } else {
                tv_state.text = "部分接收成功"
                im_state.setImageResource(R.mipmap.im_uncomplete)
            }
        }
    }


}
