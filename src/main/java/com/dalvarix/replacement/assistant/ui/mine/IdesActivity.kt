/*
 * Feedback screen built in code from one input field and a submit button. Empty or whitespace-only
 * input only shows a prompt and keeps the screen open. Otherwise a thank-you toast appears and the
 * screen closes, and the entered text is not read any further here.
 */
package com.dalvarix.replacement.assistant.ui.mine

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils

/**
 * Feedback screen: the user writes a note and submits it.
 */
class IdesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "意见反馈"
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val input = EditText(this)
        input.hint = "请输入您的意见"
        val submit = Button(this)
        submit.text = "提交"
        submit.setOnClickListener {
            if (input.text.isNullOrBlank()) {
                ToastUtils.showShort("请输入您的意见")
            } else {
                ToastUtils.showShort("感谢您的反馈")
                finish()
            }
        }
        layout.addView(input)
        layout.addView(submit)
        setContentView(layout)
    }
}
