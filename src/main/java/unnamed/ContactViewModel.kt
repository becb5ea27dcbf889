/*
 * Reads every phone-number row of the contacts provider on a background thread. It gives each row
 * a sort key from the name's pinyin, sorts by that key and publishes the list once, with isLoading
 * false. A contact with several numbers appears once for each number. The key's first character is
 * what the index bar and the list headings group by.
 */
package unnamed

import android.app.Application
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.lifecycle.AndroidViewModel
import com.dalvarix.replacement.assistant.bean.ContactsBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.concurrent.thread
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/** The phone's contacts, read from ContactsContract and keyed by their first letter. */
class ContactViewModel(application: Application) : AndroidViewModel(application) {
    data class UiState(val isLoading: Boolean = true, val contacts: MutableList<ContactsBean> = mutableListOf())

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state
    // Declared before init, whose loading thread reads it.
    private val format = HanyuPinyinOutputFormat().apply { toneType = HanyuPinyinToneType.WITHOUT_TONE }

    init {
        thread {
            val contacts = mutableListOf<ContactsBean>()
            val columns = arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)
            getApplication<Application>().contentResolver.query(Phone.CONTENT_URI, columns, null, null, null)?.use {
                while (it.moveToNext()) {
                    val name = it.getString(0) ?: ""
                    contacts.add(ContactsBean(name, it.getString(1) ?: "", pinyinOf(name)))
                }
            }
            // Sorting by the key keeps every entry of one first letter together, which the
            // headings and getLetterPosition rely on. Keys under # sort before A, since # comes
            // before the letters in character order.
            contacts.sortBy { it.pinyin }
            state.value = UiState(false, contacts)
        }
    }

    /** The name's pinyin in capitals, or under "#" when it does not start with a Latin letter. */
    private fun pinyinOf(name: String): String {
        // Each character becomes its first toneless pinyin reading, or stays itself when it has
        // none. For example, 张三 gives ZHANGSAN and Bob gives BOB.
        val key = name.map { PinyinHelper.toHanyuPinyinStringArray(it, format)?.firstOrNull() ?: it.toString() }
            .joinToString("").uppercase()
        // A key that does not start with A to Z is kept whole behind #, so 123 gives #123 and an
        // empty name gives #.
        return if (key.firstOrNull() in 'A'..'Z') key else "#$key"
    }
}
