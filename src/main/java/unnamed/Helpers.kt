package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.wifi.WifiManager
import android.view.View
import com.dalvarix.replacement.assistant.TransferApplication
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Hands a view's clicks to a callback. */
object ClickUtils {
    fun interface OnClickCallback {
        fun onClick()
    }

    @JvmStatic
    fun setOnClick(view: View, callback: OnClickCallback) {
        view.setOnClickListener { callback.onClick() }
    }
}

/** Keeps a screen's top bar below the status bar. */
object StatusBarUtils {
    @JvmStatic
    fun setTopPadding(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}

object NetUtils {
    /** This phone's Wi-Fi IPv4 address, dotted. */
    @JvmStatic
    fun getLocalIp(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = wifi.connectionInfo.ipAddress
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }
}

object QrCodeUtils {
    /** A size by size black and white QR code of content. */
    @JvmStatic
    fun createQrCode(content: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}

object AppUtil {
    /** The installed versionName. */
    @JvmStatic
    fun getVersionName(): String {
        val context = TransferApplication.contextProperty
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

object TimeUtils {
    /** A select timeout in milliseconds; a negative one fires at once. */
    @JvmStatic
    fun toDelayMillis(timeout: Long): Long = timeout.coerceAtLeast(0)
}
