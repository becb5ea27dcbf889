/*
 * Shows a transfer screen that either sends the locally selected items or receives the items
 * described by DataManager.getErCodeBean(), depending on the "isSend" extra. initData reads isSend
 * and infoSumSize, so it relies on initView having set them first. initData then builds one row
 * per non-empty category, remembers each category's row position, starts sendFiles or
 * receiveFiles, and runs a one-second countdown. TransferManager progress callbacks are moved to
 * the UI thread, written into the row at the stored index, and advance the overall bar. onFinish
 * saves the records and opens the matching result screen. The cancel button saves the records,
 * sends command 4 and leaves early.
 */
package com.dalvarix.replacement.assistant.ui.transmit

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvarix.replacement.assistant.R
import com.dalvarix.replacement.assistant.bean.DataInfoBean
import com.dalvarix.replacement.assistant.bean.SendingCustomBean
import com.dalvarix.replacement.assistant.common.BaseActivity
import com.dalvarix.replacement.assistant.ui.common.ReceiveResultActivity
import com.dalvarix.replacement.assistant.ui.common.SendResultActivity
import java.util.Timer
import java.util.TimerTask
import unnamed.ClickUtils
import unnamed.CommandListener
import unnamed.DataManager
import unnamed.SendingAdapter
import unnamed.SpeedUtils
import unnamed.TransferListener
import unnamed.TransferManager
import unnamed.TransferRecordManager

/***
 * 数据传输界面
 */
class TransmitActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_transmit

    /**
     * Created in setupSendingList with the send or receive mode and fed mList; progress is changed
     * in place on mList rows, then notifyDataSetChanged redraws them.
     */
    private var mAdapter: SendingAdapter? = null
    /**
     * One row per category that has at least one item, in the fixed order photo, video, document,
     * audio, contact.
     */
    private var mList: MutableList<SendingCustomBean> = mutableListOf()

    /**
     * Defaults to sending; initView overwrites it from the intent before the list is built.
     */
    var isSend = true
    /**
     * Kept until initView replaces it with the "receiveIp" extra; sendData uses it as the target of
     * sendFiles, and a cancel while sending goes to it.
     */
    var receiveIp = "0.0.0.0"
    /**
     * Denominator of the overall percentage in setProgressBar; infoCompleteNumber goes up once per
     * progress callback.
     */
    var infoSumNumber = 0
    var infoCompleteNumber = 0
    /**
     * Total from DataManager.getTotalSize(), turned into the starting countdown in initData.
     */
    var infoSumSize = 0L

    /**
     * Row positions inside mList for each type code. A category with no row leaves its index at 0,
     * so these are only valid for types that actually got a row.
     */
    var photoIndex = 0
    var videoIndex = 0
    var documentsIndex = 0
    var audioIndex = 0
    var contactIndex = 0
    /**
     * Only set on the receive branch and passed to ReceiveResultActivity as "isHaveContact".
     */
    var isHaveContact = false

    /**
     * Flat list of every item to send, rebuilt from scratch on each sendData call.
     */
    var allDataList = mutableListOf<DataInfoBean>()

    override fun initData() {
        setupSendingList()
        // needTime starts from the size-based estimate and loses one per timer tick.
        needTime = SpeedUtils.estimateSeconds(infoSumSize)
        timer = Timer()
        // The first tick comes after one second, then one per second. TimerTask runs on the
        // timer's own thread, so the view update is posted with runOnUiThread.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    refreshTimer()
                }
            }
        }, 1000, 1000)
    }

    /**
     * Also read by openResultDelayed to decide whether to wait before leaving.
     */
    var needTime = 0
    /**
     * Created in initData and cancelled in onDestroy.
     */
    lateinit var timer: Timer

    /**
     * Decrements before checking. If a tick starts with needTime at 1, it shows 0. The next tick
     * drops it to -1 and stops updating, so the last speed and time stay on screen.
     */
    private fun refreshTimer() {
        needTime--
        if (needTime >= 0) {
            findViewById<AppCompatTextView>(R.id.tv_speed).text =
                SpeedUtils.getSpeed().toString()
            val mTime = SpeedUtils.formatTime(needTime)
            // The hour and minute blocks are hidden when their part is zero. The seconds block is
            // always made visible.
            if (mTime.hour > 0) {
                findViewById<LinearLayout>(R.id.ll_hour).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_hour).text = mTime.hour.toString()
            } else {
                findViewById<LinearLayout>(R.id.ll_hour).visibility = View.GONE
            }
            if (mTime.minute > 0) {
                findViewById<LinearLayout>(R.id.ll_minutes).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_minutes).text = mTime.minute.toString()
            } else {
                findViewById<LinearLayout>(R.id.ll_minutes).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.ll_second).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_second).text = mTime.second.toString()
        }
    }

    private fun setupSendingList() {
        // Starts at -1 so the first added row gets index 0. For example, with no photos, 4 videos
        // and 2 contacts, videoIndex becomes 0 and contactIndex 1, while photoIndex stays 0.
        var mIndex = -1
        if (isSend) {
            if (DataManager.getPhotoList().size > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        1 /*type*/,
                        0 /*progress*/,
                        DataManager.getPhotoList().size /*total*/
                    )
                )
                photoIndex = mIndex
            }
            if (DataManager.getVideoList().size > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        2 /*type*/,
                        0 /*progress*/,
                        DataManager.getVideoList().size/*total*/
                    )
                )
                videoIndex = mIndex
            }
            if (DataManager.getDocumentList().size > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        3 /*type*/,
                        0 /*progress*/,
                        DataManager.getDocumentList().size/*total*/
                    )
                )
                documentsIndex = mIndex
            }
            if (DataManager.getAudioList().size > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        5 /*type*/,
                        0 /*progress*/,
                        DataManager.getAudioList().size/*total*/
                    )
                )
                //1是图片  2视频  3文档  5音乐  6其他(表示通讯录)
                audioIndex = mIndex
            }
            if (DataManager.getContactList().size > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        6 /*type*/,
                        0 /*progress*/,
                        DataManager.getContactList().size/*total*/
                    )
                )
                contactIndex = mIndex
            }
        } else {
            // On the receive side the counts come from the bean, not from the local lists. The !!
            // means a missing bean throws here.
            val bayInfo = DataManager.getErCodeBean()
            if (bayInfo!!.photoListSize > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        1 /*type*/,
                        0 /*progress*/,
                        DataManager.getErCodeBean()!!.photoListSize/*total*/
                    )
                )
                photoIndex = mIndex
            }
            if (DataManager.getErCodeBean()!!.videoList > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        2 /*type*/,
                        0 /*progress*/,
                        DataManager.getErCodeBean()!!.videoList/*total*/
                    )
                )
                videoIndex = mIndex
            }
            if (DataManager.getErCodeBean()!!.documentsList > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        3 /*type*/,
                        0 /*progress*/,
                        DataManager.getErCodeBean()!!.documentsList/*total*/
                    )
                )
                documentsIndex = mIndex
            }
            if (DataManager.getErCodeBean()!!.audioList > 0) {
                mIndex++
                mList.add(
                    SendingCustomBean(
                        5 /*type*/,
                        0 /*progress*/,
                        DataManager.getErCodeBean()!!.audioList/*total*/
                    )
                )
                audioIndex = mIndex
            }
            if (DataManager.getErCodeBean()!!.contactList > 0) {
                mIndex++
                isHaveContact = true
                mList.add(
                    SendingCustomBean(
                        6 /*type*/,
                        0 /*progress*/,
                        DataManager.getErCodeBean()!!.contactList/*total*/
                    )
                )
                contactIndex = mIndex
            }
        }
        // The adapter is told the direction, and it gets mList only after every row has been
        // added.
        mAdapter = SendingAdapter(this@TransmitActivity, isSend)
        val layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rc_list).adapter = mAdapter
        mAdapter!!.setList(mList)
        // Sending starts the file transfer first and then a command listener whose onSuccess marks
        // the connection as up.
        if (isSend) {
            findViewById<AppCompatTextView>(R.id.tv_commit).text = "取消发送"
            sendData()
            TransferManager.startCommandListener(
                this,
                object : CommandListener {
                    override fun onSuccess() {
                        TransferManager.setConnected(true)
                    }
                })
        } else {
            findViewById<AppCompatTextView>(R.id.tv_commit).text = "取消接收"
            // Reception is set up with receiveFiles before command 3 goes to the address stored in
            // the bean.
            receiveData()
            TransferManager.sendCommand(this, DataManager.getErCodeBean()!!.ipadress, 3)
        }
    }

    /**
     * Listens for incoming files and maps each progress report to its category row. On finish it
     * stores the records and moves to the receive result screen.
     */
    fun receiveData() {
        TransferManager.receiveFiles(this, object : TransferListener {
            // An unknown type changes no row, but it still triggers a redraw and still counts one
            // step in setProgressBar.
            override fun onProgress(type: Int, progress: Int) {
                runOnUiThread {
                    //1是图片  2视频  3文档  5音乐  6其他(表示通讯录)
                    when (type) {
                        1 /*type*/ -> {
                            mList[photoIndex].progress = progress
                        }
                        2 /*type*/ -> {
                            mList[videoIndex].progress = progress
                        }
                        3 /*type*/ -> {
                            mList[documentsIndex].progress = progress
                        }
                        5 /*type*/ -> {
                            mList[audioIndex].progress = progress
                        }
                        6 /*type*/ -> {
                            mList[contactIndex].progress = progress
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                    setProgressBar()
                }
            }

            override fun onFinish() {
                // Records are saved on the callback's thread before switching to the UI thread to
                // navigate.
                TransferRecordManager.saveRecords(mList)
                runOnUiThread {
                    openResultDelayed()
                }
            }

            // With 3 seconds or fewer left on the countdown, it waits one second before opening
            // the result. Otherwise it opens at once. Both paths build the same intent and finish
            // this screen.
            private fun openResultDelayed() {
                if (needTime <= 3) {
                    Handler().postDelayed(
                        Runnable {
                            openResult()
                        }, 1000
                    )
                } else {
                    startActivity(
                        Intent(
                            this@TransmitActivity,
                            ReceiveResultActivity::class.java
                        ).putExtra("isHaveContact", isHaveContact)
                    )
                    finish()
                }
            }

            private fun openResult() {
                startActivity(
                    Intent(
                        this@TransmitActivity,
                        ReceiveResultActivity::class.java
                    ).putExtra("isHaveContact", isHaveContact)
                )
                finish()
            }
        })
    }


    /**
     * Flattens the selected items into allDataList, photos through contacts in the same order as
     * the rows, then hands them to sendFiles for receiveIp.
     */
    fun sendData() {
        allDataList.clear()
        for (bean in DataManager.getPhotoList()) {
            allDataList.add(DataInfoBean(1 /*type*/, bean.path))
        }
        for (bean in DataManager.getVideoList()) {
            allDataList.add(DataInfoBean(2 /*type*/, bean.path))
        }
        for (bean in DataManager.getDocumentList()) {
            allDataList.add(DataInfoBean(3 /*type*/, bean.path))
        }
        for (bean in DataManager.getAudioList()) {
            allDataList.add(DataInfoBean(5 /*type*/, bean.path))
        }
        for (bean in DataManager.getContactList()) {
            // A contact has no file, so it is sent with an empty path plus its name and phone.
            allDataList.add(DataInfoBean(6 /*type*/, "", bean.name, bean.phone))
        }
        // The callbacks mirror receiveData's, but they end on SendResultActivity, which gets no
        // extras.
        TransferManager.sendFiles(this, receiveIp, allDataList, object : TransferListener {
            override fun onProgress(type: Int, progress: Int) {
                runOnUiThread {
                    //1是图片  2视频  3文档  5音乐  6其他(表示通讯录)
                    when (type) {
                        1 /*type*/ -> {
                            mList[photoIndex].progress = progress
                        }
                        2 /*type*/ -> {
                            mList[videoIndex].progress = progress
                        }
                        3 /*type*/ -> {
                            mList[documentsIndex].progress = progress
                        }
                        5 /*type*/ -> {
                            mList[audioIndex].progress = progress
                        }
                        6 /*type*/ -> {
                            mList[contactIndex].progress = progress
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                    setProgressBar()
                }
            }

            override fun onFinish() {
                TransferRecordManager.saveRecords(mList)
                runOnUiThread {
                    openResultDelayed()
                }
            }

            // Uses the same three-second threshold and one-second delay as the receive path.
            private fun openResultDelayed() {
                if (needTime <= 3) {
                    Handler().postDelayed(
                        Runnable {
                            openResult()
                        }, 1000
                    )
                } else {
                    startActivity(Intent(this@TransmitActivity, SendResultActivity::class.java))
                    finish()
                }
            }

            private fun openResult() {
                startActivity(Intent(this@TransmitActivity, SendResultActivity::class.java))
                finish()
            }
        })
    }

    /**
     * Each call counts one more completed step and sets the bar to that share of infoSumNumber.
     * For example, the third call with a total of 8 gives 3/8*100 = 37.5, which becomes 37. A zero
     * total makes the ratio infinite, and toInt turns that into Int.MAX_VALUE.
     */
    fun setProgressBar() {
        infoCompleteNumber++
        findViewById<ProgressBar>(R.id.progressBar).max = 100
        val progress = (infoCompleteNumber.toDouble() / infoSumNumber.toDouble() * 100).toInt()
        findViewById<ProgressBar>(R.id.progressBar).progress = progress
        // Once laid out, the marker image is shifted right by the same fraction of the bar's width.
        // For example, a 400 px bar at 37 gives a left margin of 148.
        findViewById<ProgressBar>(R.id.progressBar)
            .post {
                val progressBarWidth = findViewById<ProgressBar>(R.id.progressBar).width
                val mWidth = progressBarWidth * progress / 100
                val params: ViewGroup.MarginLayoutParams =
                    findViewById<ImageView>(R.id.imageView).layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = mWidth
                findViewById<ImageView>(R.id.imageView).layoutParams = params
            }
    }

    /**
     * Reads the mode and totals. getStringExtra(...).toString() turns a missing "receiveIp" into
     * the text "null".
     */
    override fun initView() {
        // Marks the connection as down until the command listener's onSuccess sets it again.
        TransferManager.setConnected(false)
        receiveIp = (intent.getStringExtra("receiveIp") as String?).toString()
        isSend = intent.getBooleanExtra("isSend", true)
        infoSumSize = DataManager.getTotalSize()
        infoSumNumber = DataManager.getTotalCount()
        initListeners()
    }

    /**
     * The commit button acts as cancel. Whatever progress the rows hold is saved first, then
     * command 4 is sent, and the screen opens the result page for the current direction.
     */
    private fun initListeners() {
        ClickUtils.setOnClick(
            findViewById(R.id.tv_commit), object : ClickUtils.OnClickCallback {
                override fun onClick() {
                    TransferRecordManager.saveRecords(mList)
                    // The command goes to the other device: the receiver when sending, else the
                    // sender whose address the scanned bean holds.
                    TransferManager.sendCommand(this@TransmitActivity, if (isSend) receiveIp else DataManager.getErCodeBean()!!.ipadress, 4)
                    if (isSend) {
                        startActivity(
                            Intent(
                                this@TransmitActivity,
                                SendResultActivity::class.java
                            )
                        )
                    } else {
                        startActivity(
                            Intent(
                                this@TransmitActivity,
                                ReceiveResultActivity::class.java
                            ).putExtra("isHaveContact", isHaveContact)
                        )
                    }
                    finish()
                }
            });
        // The close icon only hides the tip panel. The transfer keeps running.
        ClickUtils.setOnClick(
            findViewById(R.id.im_close), object : ClickUtils.OnClickCallback {
                override fun onClick() {
                    findViewById<RelativeLayout>(R.id.rl_tip_info).visibility = View.GONE
                }
            })
    }


    /**
     * Stops the countdown so no more ticks are posted after the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
