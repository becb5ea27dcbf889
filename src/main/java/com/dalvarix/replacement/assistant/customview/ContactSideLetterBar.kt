/*
 * Draws 27 labels in equal rows down the view and maps each touch to one row. Every down or move
 * event sends the letter under the finger to the listener, even when it is the same letter again.
 * Lifting or cancelling only hides the overlay and reports nothing.
 */
package com.dalvarix.replacement.assistant.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The A to Z (and #) index beside the contact list. Touching a letter reports it and shows it in
 * the overlay until the finger lifts.
 */
class ContactSideLetterBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface OnLetterChangedListener {
        fun onLetterChanged(letter: String?)
    }

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var overlay: TextView? = null
    private var listener: OnLetterChangedListener? = null

    init {
        paint.color = Color.DKGRAY
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setOverlay(overlay: TextView?) {
        this.overlay = overlay
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each letter gets an equal share of the height, with its baseline 0.7 of the way down its
        // cell. With a height of 540, each cell is 20 px and A is drawn at y 14.
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { index, letter ->
            canvas.drawText(letter, width / 2f, cell * (index + 0.7f), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            overlay?.visibility = GONE
            return true
        }
        // The touch's fraction of the height picks the row, and coerceIn keeps drags above or
        // below the view on A or #. With a height of 540, y 300 gives 300 / 540 × 27 = 15, the
        // letter P.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        overlay?.text = letters[index]
        overlay?.visibility = VISIBLE
        listener?.onLetterChanged(letters[index])
        // Returning true for the down event keeps the following move events coming to this view.
        return true
    }
}
