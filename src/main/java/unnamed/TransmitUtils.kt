package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** What the handshake reports; every callback is optional and runs on the main thread. */
interface TransmitCallback {
    fun onConnected() {}
    fun onFailed() {}
    fun onReceived(content: String) {}
    fun onDisconnected() {}
    fun onConnectSuccess() {}
}

/**
 * The handshake over TCP. The sender listens on SENDER_PORT; the receiver connects to it and sends
 * type 1 with its own address; the sender answers with type 2 on the receiver's RECEIVER_PORT.
 * Each message is one connection carrying its type and content.
 */
object TransmitUtils {
    const val SENDER_PORT = 8988
    const val RECEIVER_PORT = 8989
    private const val CONNECT_TIMEOUT = 3000

    private val callbacks = CopyOnWriteArrayList<TransmitCallback>()
    private val servers = mutableMapOf<Int, ServerSocket>()
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var peerIp: String? = null

    /** Sender: listens for the receiver, reporting to this callback only. */
    fun start(context: Context, callback: TransmitCallback) {
        callbacks.clear()
        callbacks.add(callback)
        listen(SENDER_PORT)
    }

    /** Receiver: listens for the sender's answer. */
    fun addCallback(context: Context, callback: TransmitCallback) {
        callbacks.add(callback)
        listen(RECEIVER_PORT)
    }

    /** Receiver: sends type and content to the sender at ip. */
    fun connect(context: Context, ip: String, type: Int, content: String) {
        thread { send(ip, SENDER_PORT, type, content) }
    }

    /** Sender: answers the receiver at ip, or else at the address it last sent. */
    fun sendMessage(context: Context, content: String, type: Int = 2, ip: String? = null) {
        val target = ip ?: peerIp ?: return
        thread {
            if (send(target, RECEIVER_PORT, type, content)) dispatch { it.onConnected() }
        }
    }

    fun release(context: Context) {
        callbacks.clear()
        synchronized(servers) {
            servers.values.forEach { it.close() }
            servers.clear()
        }
    }

    private fun send(ip: String, port: Int, type: Int, content: String): Boolean = try {
        Socket().use { socket ->
            socket.connect(InetSocketAddress(ip, port), CONNECT_TIMEOUT)
            val output = DataOutputStream(socket.getOutputStream())
            output.writeInt(type)
            output.writeUTF(content)
            output.flush()
        }
        true
    } catch (e: Exception) {
        dispatch { it.onFailed() }
        false
    }

    private fun listen(port: Int) {
        val server = synchronized(servers) {
            if (servers.containsKey(port)) return
            ServerSocket().apply {
                reuseAddress = true
                bind(InetSocketAddress(port))
                servers[port] = this
            }
        }
        thread {
            while (!server.isClosed) {
                try {
                    server.accept().use { socket ->
                        val input = DataInputStream(socket.getInputStream())
                        val type = input.readInt()
                        val content = input.readUTF()
                        if (type == 1) {
                            peerIp = content
                            dispatch { it.onReceived(content) }
                        } else if (type == 2) {
                            dispatch { it.onConnectSuccess() }
                        }
                    }
                } catch (e: Exception) {
                    if (server.isClosed) dispatch { it.onDisconnected() }
                }
            }
        }
    }

    private fun dispatch(action: (TransmitCallback) -> Unit) {
        mainHandler.post { callbacks.forEach(action) }
    }
}
