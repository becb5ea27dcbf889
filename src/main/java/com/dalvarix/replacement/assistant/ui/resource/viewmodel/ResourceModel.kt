/*
 * Loads four lists of media once, on a background thread started when the view model is created,
 * and publishes them together through uiState. Until that thread finishes, isLoading stays true
 * and every list is empty. Each item carries the type code of its query: 1, 2, 3 or 5.
 */
package com.dalvarix.replacement.assistant.ui.resource.viewmodel

import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import com.dalvarix.replacement.assistant.bean.ResourceBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.concurrent.thread

/** The phone's pictures, videos, documents and audio, loaded from MediaStore. */
class ResourceModel(application: Application) : AndroidViewModel(application) {
    data class UiState(
        val isLoading: Boolean = true,
        val datas: MutableList<ResourceBean> = mutableListOf(),
        val videos: MutableList<ResourceBean> = mutableListOf(),
        val documents: MutableList<ResourceBean> = mutableListOf(),
        val audios: MutableList<ResourceBean> = mutableListOf()
    )

    /**
     * Documents have no MediaStore table of their own, so they are picked from the Files table by
     * these MIME types.
     */
    private val documentTypes = arrayOf(
        "application/pdf", "application/msword", "text/plain", "application/vnd.ms-excel",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )
    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    init {
        thread {
            // The four queries run one after another, and the state is set only once. Observers
            // therefore never see a partly filled result.
            state.value = UiState(
                false,
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2),
                query(
                    MediaStore.Files.getContentUri("external"), 3,
                    MediaStore.Files.FileColumns.MIME_TYPE + " IN (" + documentTypes.joinToString { "?" } + ")",
                    documentTypes
                ),
                query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 5)
            )
        }
    }

    private fun query(uri: Uri, type: Int, selection: String? = null, args: Array<String>? = null): MutableList<ResourceBean> {
        val list = mutableListOf<ResourceBean>()
        val columns = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE
        )
        // A null cursor leaves the list empty. use closes the cursor once the rows are read.
        getApplication<Application>().contentResolver.query(uri, columns, selection, args, null)?.use {
            while (it.moveToNext()) {
                // Columns are read by their position in columns: 0 id, 1 file path, 2 display
                // name, 3 size. A missing name becomes an empty string.
                list.add(ResourceBean(it.getString(1), false, type, it.getString(2) ?: "", it.getLong(0), it.getLong(3)))
            }
        }
        return list
    }
}
