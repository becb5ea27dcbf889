/*
 * Builds the start screen in code as a vertical column of buttons, each starting one screen when
 * clicked. The four media buttons open the same resource screen and differ only in the "type"
 * extra, which is 1, 2, 3 or 5. Contacts, send, receive and about each open a screen of their own.
 */
package com.dalvarix.replacement.assistant

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalvarix.replacement.assistant.ui.common.SendResourceActivity
import com.dalvarix.replacement.assistant.ui.mine.AboutUsActivity
import com.dalvarix.replacement.assistant.ui.receiver.ReceivePermissionActivity
import com.dalvarix.replacement.assistant.ui.resource.CommonResourceActivity
import com.dalvarix.replacement.assistant.ui.resource.ConstactActivity

/**
 * Start screen: one button for each kind to pick, then send, receive and about us.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // Each call builds its Intent once, at setup. Every click on that button then starts the
        // same Intent.
        fun add(text: String, intent: Intent) {
            val button = Button(this)
            button.text = text
            button.setOnClickListener { startActivity(intent) }
            layout.addView(button)
        }
        add("图片", Intent(this, CommonResourceActivity::class.java).putExtra("type", 1))
        add("视频", Intent(this, CommonResourceActivity::class.java).putExtra("type", 2))
        add("文档", Intent(this, CommonResourceActivity::class.java).putExtra("type", 3))
        // Music is 5, not 4, because typeName keeps 4 for apps. These codes match the mode_type
        // that ResourceModel gives each kind.
        add("音乐", Intent(this, CommonResourceActivity::class.java).putExtra("type", 5))
        add("联系人", Intent(this, ConstactActivity::class.java))
        add("发送", Intent(this, SendResourceActivity::class.java))
        add("接收", Intent(this, ReceivePermissionActivity::class.java))
        add("关于我们", Intent(this, AboutUsActivity::class.java))
        setContentView(layout)
    }
}
