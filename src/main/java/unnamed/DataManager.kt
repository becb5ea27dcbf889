/*
 * Holds transfer state in process-wide singletons that last as long as the process. DataManager
 * keeps the sender's picked lists and the receiver's scanned code. TransferRecordManager keeps a
 * copy of the last transfer's rows, and ContactsManager keeps the contacts received until
 * addContact writes them. The save methods store the given list object itself, and the getters
 * hand out those same lists, so edits through either show in the totals.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import com.dalvarix.replacement.assistant.bean.ContactsBean
import com.dalvarix.replacement.assistant.bean.ErCodeBean
import com.dalvarix.replacement.assistant.bean.ResourceBean
import com.dalvarix.replacement.assistant.bean.SendingCustomBean

/** What the sender picked, and on the receiver the scanned code. */
object DataManager {
    /**
     * Each list starts empty, so before any save both totals are 0. Two 3 MB photos and one
     * contact give a size of 6 MB and a count of 3, because contacts add to the count but not to
     * the size.
     */
    private var photoList = mutableListOf<ResourceBean>()
    private var videoList = mutableListOf<ResourceBean>()
    private var documentList = mutableListOf<ResourceBean>()
    private var audioList = mutableListOf<ResourceBean>()
    private var contactList = mutableListOf<ContactsBean>()
    /**
     * Null until saveErCode runs, so reading it before a scan gives null.
     */
    private var erCodeBean: ErCodeBean? = null

    fun getPhotoList() = photoList
    fun getVideoList() = videoList
    fun getDocumentList() = documentList
    fun getAudioList() = audioList
    fun getContactList() = contactList
    fun getErCodeBean() = erCodeBean

    /**
     * The list passed in is kept as it is, not copied. Later changes the caller makes to it change
     * what the totals count.
     */
    fun savePhotoList(list: MutableList<ResourceBean>) { photoList = list }
    fun saveVideoList(list: MutableList<ResourceBean>) { videoList = list }
    fun saveDocumentList(list: MutableList<ResourceBean>) { documentList = list }
    fun saveAudioList(list: MutableList<ResourceBean>) { audioList = list }
    fun saveContactList(list: MutableList<ContactsBean>) { contactList = list }
    fun saveErCode(bean: ErCodeBean) { erCodeBean = bean }

    /** The sum of the picked files' sizes. */
    fun getTotalSize(): Long = (photoList + videoList + documentList + audioList).sumOf { it.size }

    /** The number of picked items, contacts included. */
    fun getTotalCount(): Int = photoList.size + videoList.size + documentList.size + audioList.size + contactList.size
}

/** The rows of the last transfer, for its result screen. */
object TransferRecordManager {
    private var sendingList = mutableListOf<SendingCustomBean>()

    /**
     * Each row is copied, so later progress updates to the caller's rows leave the stored record
     * as it was.
     */
    fun saveRecords(list: List<SendingCustomBean>) {
        sendingList = list.map { it.copy() }.toMutableList()
    }

    /**
     * Returns the stored list itself. It is empty until saveRecords runs.
     */
    fun getSendingList() = sendingList
}

/** The contacts received, until they are written into the phone's contacts. */
object ContactsManager {
    // Filled by the transfer thread; iterators are snapshots, so a caller may clear it while adding.
    private val contacts = java.util.concurrent.CopyOnWriteArrayList<ContactsBean>()
    /**
     * Only the application context is kept, so an activity passed to attach is not held here.
     */
    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Received contacts stay in this list until a caller clears it. addContact does not remove
     * them.
     */
    fun getContacts() = contacts

    /** Inserts a contact with this name and phone number. */
    fun addContact(resolver: ContentResolver, name: String, phone: String) {
        // Three inserts go in one batch. The first is a raw contact with no account, then a name
        // row and a mobile phone row. The back reference to index 0 gives both data rows the id of
        // the raw contact inserted first.
        val operations = arrayListOf(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build(),
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build(),
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build()
        )
        // applyBatch declares RemoteException and OperationApplicationException, and either one
        // reaches the caller.
        resolver.applyBatch(ContactsContract.AUTHORITY, operations)
    }
}
