/*
 * Stand-in for the Kotlin Android Extensions synthetic views of activity_receive_result (no
 * registry serves that compiler plug-in): each property looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_receive_result

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvarix.replacement.assistant.R

val Activity.rc_list: RecyclerView get() = findViewById(R.id.rc_list)
val Activity.tv_state: TextView get() = findViewById(R.id.tv_state)
val Activity.im_state: ImageView get() = findViewById(R.id.im_state)
val Activity.tv_commit: TextView get() = findViewById(R.id.tv_commit)
