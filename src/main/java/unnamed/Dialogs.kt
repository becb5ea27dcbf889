package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog

/**
 * A message with, unless buttons is false, a confirm and a cancel button; each dismisses it.
 */
open class MessageDialog(context: Context, message: CharSequence, buttons: Boolean = true) : AlertDialog(context) {
    init {
        setMessage(message)
        setCancelable(buttons)
        if (buttons) {
            setButton(BUTTON_POSITIVE, "确定") { _, _ -> onConfirm() }
            setButton(BUTTON_NEGATIVE, "取消") { _, _ -> onCancel() }
        }
    }

    open fun onConfirm() {
    }

    open fun onCancel() {
    }
}

/** Shows the link to download the app, as text and as a QR code. */
class ShareAppDialog(context: Context, url: String) : MessageDialog(context, "扫码下载：$url") {
    init {
        val image = ImageView(context)
        image.setImageBitmap(QrCodeUtils.createQrCode(url, 200))
        setView(image)
    }
}

/** Asks whether to go on without the contacts permission. */
class PermissionTipDialog(context: Context) : MessageDialog(context, "未开启通讯录权限，将无法接收联系人，是否继续？") {
    fun interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onConfirm() {
        listener?.onConfirm()
    }
}

/** Offers to try the connection again after it timed out. */
class ConnectConfirmDialog(context: Context, private val listener: Listener) : MessageDialog(context, "连接超时，是否重试？") {
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    override fun onConfirm() = listener.onConfirm()

    override fun onCancel() = listener.onCancel()
}

class ConnectSuccessDialog(context: Context) : MessageDialog(context, "连接成功", false)

/** The text a permission dialog shows for a request code of PermissionHelper. */
private fun permissionName(code: Int) = when (code) {
    1 -> "相机"
    2 -> "存储"
    else -> "通讯录"
}

/** Shown while a permission request is open. */
class LoadingDialog(context: Context, code: Int) : MessageDialog(context, "正在申请${permissionName(code)}权限…", false)

/** Explains why a refused permission is needed. */
class RationaleDialog(context: Context, code: Int) :
    MessageDialog(context, "需要${permissionName(code)}权限才能换机，请允许该权限") {
    interface ActionListener {
        fun onCancel()
        fun onConfirm()
    }

    private var listener: ActionListener? = null

    fun setOnActionListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun onConfirm() {
        listener?.onConfirm()
    }

    override fun onCancel() {
        listener?.onCancel()
    }
}

/** Sends the user to the system settings for a permission that can only be granted there. */
class SettingsDialog(context: Context, code: Int) :
    MessageDialog(context, "请在设置中允许${permissionName(code)}权限") {
    interface ConfirmListener {
        fun onConfirm()
    }

    private var listener: ConfirmListener? = null

    fun setOnConfirmListener(listener: ConfirmListener) {
        this.listener = listener
    }

    override fun onConfirm() {
        listener?.onConfirm()
    }
}
