/*
 * Scans a QR code with the camera, parses it into an ErCodeBean and asks TransmitUtils to connect
 * to the address it holds, while a waiting dialog shows. A 5-second timer on delayHandler turns a
 * still-showing waiting dialog into a retry prompt. Confirming the prompt reconnects and rearms
 * the timer, and cancelling it restarts decoding. When the transmit callback reports success, the
 * timer is cleared and a success dialog shows for 2 seconds. TransmitActivity then opens in
 * receive mode and this screen finishes.
 */
package com.dalvarix.replacement.assistant.ui.receiver

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.dalvarix.replacement.assistant.R
import com.dalvarix.replacement.assistant.bean.ErCodeBean
import com.dalvarix.replacement.assistant.common.BaseActivity
import com.dalvarix.replacement.assistant.dialog.ConnectDialog
import com.dalvarix.replacement.assistant.ui.mine.IdesActivity
import com.dalvarix.replacement.assistant.ui.transmit.TransmitActivity

import unnamed.ClickUtils
import unnamed.ConnectConfirmDialog
import unnamed.ConnectSuccessDialog
import unnamed.DataManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import unnamed.NetUtils
import unnamed.StatusBarUtils
import unnamed.TransmitCallback
import unnamed.TransmitUtils

class ReceiveResourceActivity : BaseActivity(), QRCodeView.Delegate {
    /**
     * Set by the latest scan and reused by the retry prompt to reconnect to the same address.
     */
    var erCodeBean: ErCodeBean? = null
    /**
     * Whether this dialog is still showing decides if the timeout and the success callback act at
     * all.
     */
    var connectDialog: ConnectDialog? = null
    /**
     * Holds only the retry timeout, so clearing all its messages cancels any pending timeout.
     */
    var delayHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.receive_resource_layout
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtils.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ZXingView>(R.id.zxingview).setDelegate(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v ->
            finish()
        }

        // Opens the system Wi-Fi settings with request code 1000.
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_commit), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivityForResult(intent, 1000)
            }
        })

        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_faq), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                startActivity(Intent(this@ReceiveResourceActivity, QuestionActivity::class.java))
            }
        })
        ClickUtils.setOnClick(findViewById<AppCompatTextView>(R.id.tv_feedback), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                startActivity(Intent(this@ReceiveResourceActivity, IdesActivity::class.java))
            }
        })
        // The callback may arrive off the main thread, so dialog work is moved onto the UI thread.
        TransmitUtils.addCallback(this, object : TransmitCallback {
            override fun onConnectSuccess() {
                println("TransMitUtils-----------2")
                runOnUiThread {

                    // Cancels the pending timeout so the retry prompt cannot appear after a
                    // successful connection.
                    delayHandler.removeCallbacksAndMessages(null)
                    // Success is ignored once the timeout has already replaced the waiting dialog
                    // with the retry prompt, for example when it arrives at 6 s after a scan at 0
                    // s.
                    if (connectDialog != null && connectDialog!!.isShowing) {
                        connectDialog!!.dismiss()
                        val dialog = ConnectSuccessDialog(this@ReceiveResourceActivity)
                        dialog.show()
                        // This is a separate Handler, so clearing delayHandler in onDestroy does
                        // not cancel this 2-second step.
                        Handler().postDelayed({
                            dialog.dismiss()
                            // isSend set to false opens the transfer screen as the receiving side.
                            startActivity(Intent(this@ReceiveResourceActivity, TransmitActivity::class.java).putExtra("isSend",false))
                            finish()
                        }, 2000)

                    }
                }
            }
        })
    }

    override fun onDestroy() {
        findViewById<ZXingView>(R.id.zxingview).onDestroy()
        super.onDestroy()
        // Drops any pending timeout so no dialog is built after destruction.
        delayHandler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // The camera runs only between onStart and onStop, and startSpot starts decoding frames.
        findViewById<ZXingView>(R.id.zxingview).startCamera()
        findViewById<ZXingView>(R.id.zxingview).startSpot()
    }

    override fun onStop() {
        findViewById<ZXingView>(R.id.zxingview).stopCamera()
        super.onStop()
    }


    override fun onScanQRCodeSuccess(result: String?) {
        // The device vibrates before the check, so an empty result still buzzes.
        vibrate()
        if (result.isNullOrEmpty()) {
            return
        }
        val jsonParser = Gson()
        // Text that is not the sender's JSON is ignored like an empty result.
        erCodeBean = try {
            jsonParser.fromJson(result, ErCodeBean::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return
        DataManager.saveErCode(erCodeBean!!)
        // Connects using mode 1, passing this device's local IP along with the scanned address.
        TransmitUtils.connect(this, erCodeBean!!.ipadress,1,NetUtils.getLocalIp(this))

        connectDialog = ConnectDialog(this)
        connectDialog!!.show()
        // Arms the first timeout for this attempt.
        reConnectTodo()
    }

    /**
     * Each call schedules one check 5000 ms later. For example, a scan at 0 s shows the prompt at
     * 5 s if the attempt is still waiting, and a confirm at 8 s starts a new attempt that is
     * checked at 13 s.
     */
    fun reConnectTodo() {
        delayHandler.postDelayed({
            //弹出重试页面
            if (connectDialog != null && connectDialog!!.isShowing) {
                connectDialog!!.dismiss()
                ConnectConfirmDialog(this@ReceiveResourceActivity, object : ConnectConfirmDialog.Listener {
                    override fun onConfirm() {
                        TransmitUtils.connect(this@ReceiveResourceActivity, erCodeBean!!.ipadress,1,NetUtils.getLocalIp(this@ReceiveResourceActivity))
                        connectDialog= ConnectDialog(this@ReceiveResourceActivity)
                        connectDialog!!.show()
                        //开启重试
                        reConnectTodo()
                    }

                    override fun onCancel() {
                        // Restarts decoding so that another code can be scanned.
                        findViewById<ZXingView>(R.id.zxingview).startSpot()
                    }
                }).show()
            }
        }, 5 * 1000L)
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }
    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }
}
