package com.dalvarix.replacement.assistant.bean

/** A picture, video, document or audio file; mode_type is its kind (1, 2, 3 or 5). */
data class ResourceBean(
    var path: String,
    var isSelect: Boolean = false,
    var mode_type: Int = 0,
    var name: String = "",
    var id: Long? = null,
    var size: Long = 0
)

/** A phone contact; pinyin is the key it is sorted and indexed by. */
data class ContactsBean(var name: String, var phone: String, var pinyin: String = "", var isSelect: Boolean = false)

/** What the sender's QR code carries: its address, the total size and the count of each kind. */
data class ErCodeBean(
    var ipadress: String = "",
    var totalSize: Long = 0,
    var photoListSize: Int = 0,
    var videoList: Int = 0,
    var documentsList: Int = 0,
    var audioList: Int = 0,
    var contactList: Int = 0
)

/** One row of a transfer: how many of sumNumber items of the kind type have gone through. */
data class SendingCustomBean(var type: Int, var progress: Int, var sumNumber: Int)

/** One item to transfer: a file path, or for contacts (type 6) a name and phone. */
data class DataInfoBean(var type: Int, var path: String, var name: String = "", var phone: String = "")
