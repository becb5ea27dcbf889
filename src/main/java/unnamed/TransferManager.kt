package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dalvarix.replacement.assistant.bean.ContactsBean
import com.dalvarix.replacement.assistant.bean.DataInfoBean
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** Progress of a transfer: per type, how many items of it are through; run on the main thread. */
interface TransferListener {
    fun onProgress(type: Int, progress: Int)
    fun onFinish()
}

fun interface CommandListener {
    fun onSuccess()
}

/**
 * Moves the picked items over TCP. The receiver listens on FILE_PORT and sends command 3 to the
 * sender's COMMAND_PORT; once connected, the sender streams the count of items, then for each its
 * type and either a file's name, length and bytes or a contact's name and phone. Command 4 cancels.
 */
object TransferManager {
    const val FILE_PORT = 8990
    const val COMMAND_PORT = 8991
    private const val RETRY_MILLIS = 200L
    private const val RETRIES = 50

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var connected = false
    @Volatile
    private var cancelled = false
    @Volatile
    private var commandListener: CommandListener? = null
    private var commandServer: ServerSocket? = null
    private var fileServer: ServerSocket? = null

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    /** Sender: takes command 3 as the receiver being ready and command 4 as a cancel. */
    fun startCommandListener(context: Context, listener: CommandListener) {
        commandListener = listener
        val server = synchronized(this) {
            if (commandServer != null) return
            openServer(COMMAND_PORT).also { commandServer = it }
        }
        thread {
            while (true) {
                try {
                    server.accept().use { socket ->
                        when (DataInputStream(socket.getInputStream()).readInt()) {
                            3 -> mainHandler.post { commandListener?.onSuccess() }
                            4 -> cancelled = true
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /** Sends code to the other device; a cancel (4) also stops this device's own sending. */
    fun sendCommand(context: Context, ip: String, code: Int) {
        if (code == 4) cancelled = true
        thread {
            connect(ip, COMMAND_PORT)?.use { socket ->
                DataOutputStream(socket.getOutputStream()).apply { writeInt(code); flush() }
            }
        }
    }

    /** Sender: waits for the receiver, then sends the items to ip. */
    fun sendFiles(context: Context, ip: String, items: List<DataInfoBean>, listener: TransferListener) {
        cancelled = false
        thread {
            while (!connected && !cancelled) Thread.sleep(RETRY_MILLIS)
            val socket = (if (cancelled) null else connect(ip, FILE_PORT)) ?: return@thread
            socket.use {
                val output = DataOutputStream(BufferedOutputStream(it.getOutputStream()))
                val done = mutableMapOf<Int, Int>()
                output.writeInt(items.size)
                for (item in items) {
                    if (cancelled) return@thread
                    output.writeInt(item.type)
                    if (item.type == 6) {
                        output.writeUTF(item.name)
                        output.writeUTF(item.phone)
                    } else {
                        val file = File(item.path)
                        output.writeUTF(file.name)
                        output.writeLong(file.length())
                        file.inputStream().use { input -> copy(input, output, file.length()) }
                    }
                    output.flush()
                    report(listener, item.type, done)
                }
                mainHandler.post { listener.onFinish() }
            }
        }
    }

    /** Receiver: stores files in the app's storage and contacts in ContactsManager. */
    fun receiveFiles(context: Context, listener: TransferListener) {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        val server = synchronized(this) { fileServer ?: openServer(FILE_PORT).also { fileServer = it } }
        thread {
            try {
                server.accept().use { socket ->
                    val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
                    val done = mutableMapOf<Int, Int>()
                    repeat(input.readInt()) {
                        val type = input.readInt()
                        if (type == 6) {
                            ContactsManager.getContacts().add(ContactsBean(input.readUTF(), input.readUTF()))
                        } else {
                            val name = File(input.readUTF()).name
                            val length = input.readLong()
                            File(dir, name).outputStream().use { output -> copy(input, output, length) }
                        }
                        report(listener, type, done)
                    }
                    mainHandler.post { listener.onFinish() }
                }
            } catch (e: Exception) {
                // The sender cancelled or went away: the rows keep what came through.
            }
        }
    }

    private fun report(listener: TransferListener, type: Int, done: MutableMap<Int, Int>) {
        val progress = (done[type] ?: 0) + 1
        done[type] = progress
        mainHandler.post { listener.onProgress(type, progress) }
    }

    private fun copy(input: InputStream, output: OutputStream, length: Long) {
        val buffer = ByteArray(64 * 1024)
        var left = length
        while (left > 0) {
            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
            if (read < 0) throw java.io.EOFException()
            output.write(buffer, 0, read)
            left -= read
            SpeedUtils.addBytes(read.toLong())
        }
    }

    private fun openServer(port: Int) = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(port))
    }

    /** Connects to ip at port, retrying while the other side is not listening yet. */
    private fun connect(ip: String, port: Int): Socket? {
        repeat(RETRIES) {
            try {
                return Socket().apply { connect(InetSocketAddress(ip, port), 3000) }
            } catch (e: Exception) {
                Thread.sleep(RETRY_MILLIS)
            }
        }
        return null
    }
}

/** Transfer speed and remaining time, from the bytes actually moved. */
object SpeedUtils {
    /** The speed assumed before any byte has moved. */
    private const val ESTIMATED_BYTES_PER_SECOND = 10L * 1024 * 1024

    data class Time(val hour: Int, val minute: Int, val second: Int)

    private var startMillis = 0L
    private var bytes = 0L

    fun addBytes(count: Long) {
        synchronized(this) {
            if (bytes == 0L) startMillis = SystemClock.elapsedRealtime()
            bytes += count
        }
    }

    /** Seconds that totalSize bytes take at the assumed speed, rounded up; restarts the count. */
    fun estimateSeconds(totalSize: Long): Int {
        synchronized(this) { bytes = 0 }
        return ((totalSize + ESTIMATED_BYTES_PER_SECOND - 1) / ESTIMATED_BYTES_PER_SECOND).toInt()
    }

    /** Megabytes per second since the first byte moved, as "1.5MB/s". */
    fun getSpeed(): String {
        val seconds = (SystemClock.elapsedRealtime() - startMillis).coerceAtLeast(1) / 1000.0
        val megabytes = synchronized(this) { bytes } / 1024.0 / 1024.0
        return String.format(java.util.Locale.US, "%.1fMB/s", if (megabytes == 0.0) 0.0 else megabytes / seconds)
    }

    fun formatTime(seconds: Int) = Time(seconds / 3600, seconds % 3600 / 60, seconds % 60)
}
