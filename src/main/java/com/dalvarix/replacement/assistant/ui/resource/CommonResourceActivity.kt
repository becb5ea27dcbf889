/*
 * Lets the user pick resources of one kind (pictures, videos, documents or audio, chosen by the
 * "type" intent extra) from a list and saves the picks to DataManager. initView sets the title,
 * layout and adapter from the type, and initData collects the ResourceModel UI state, showing a
 * loading dialog and pre-marking entries already saved in DataManager. Item clicks and the
 * select-all toggle flip isSelect flags, and refreshBootomView then recomputes the count, the
 * confirm button and the select-all label. Confirming writes the selected items to the matching
 * DataManager list and finishes.
 */
package com.dalvarix.replacement.assistant.ui.resource

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvarix.replacement.assistant.R
import com.dalvarix.replacement.assistant.bean.ResourceBean
import com.dalvarix.replacement.assistant.common.BaseVMActivity
import com.dalvarix.replacement.assistant.dialog.LodingDialog
import com.dalvarix.replacement.assistant.ui.resource.adapter.ResourceAdapter
import com.dalvarix.replacement.assistant.ui.resource.viewmodel.ResourceModel
import kotlinx.coroutines.launch
import unnamed.ClickUtils
import unnamed.DataManager
import unnamed.StatusBarUtils

class CommonResourceActivity : BaseVMActivity<ResourceModel>() {

    var resourceAdapter: ResourceAdapter? = null
    var lodingDialog: LodingDialog? = null
    /**
     * Records whether every loaded item is selected. Only refreshBootomView sets it, and the
     * select-all handler reads it to decide which way to flip.
     */
    private var isAllSelect = false
    /**
     * Stays -1 when the extra is missing, which sends every when in this class to its audio
     * branch.
     */
    var type = -1
    /**
     * Holds the adapter data from before a select-all toggle, with oldList holding its copies;
     * diffUtil reads newList as the old side and oldList as the new side.
     */
    var newList: MutableList<ResourceBean> = mutableListOf()
    var oldList: MutableList<ResourceBean> = mutableListOf()

    var selectList: MutableList<ResourceBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_common_resource
    }

    override fun initView() {
        StatusBarUtils.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_type_title))
        type = intent.getIntExtra("type", -1);
        findViewById<TextView>(R.id.tv_type_title).text = when (type) {
            1 -> "图片"
            2 -> "视频"
            3 -> "文档"
            else -> "音乐"
        }

        resourceAdapter = ResourceAdapter(type)
        // Pictures and videos show as a three-column grid; documents and audio show as a single
        // column.
        if (type == 1 || type == 2) {
            var layoutManager = GridLayoutManager(this, 3)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = resourceAdapter
        lodingDialog = LodingDialog(this)
        findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        // Toggles the bean in place, so the adapter's own data carries the selection that
        // refreshBootomView and the confirm handler read.
        resourceAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ResourceBean
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            refreshBootomView()
        }
        initLisenter()
    }

    override fun initViewModel(): ResourceModel {
        return ViewModelProvider(this).get(ResourceModel::class.java)
    }

    /**
     * Marks as selected each item of newList whose name appears in oldList, changing those items
     * and returning the same list. Unmatched items keep their current flag. For example, old names
     * [a, c] and new names [a, b, c] mark a and c.
     */
    fun updateNewListById(
        oldList: MutableList<ResourceBean>,
        newList: MutableList<ResourceBean>
    ): MutableList<ResourceBean> {
        // 将 oldList 转为 Map，便于根据 name 快速查找
        val oldMap = oldList.associateBy { it.name }

        // 如果 oldMap 中有对应 name，则将新列表中的 isSelect 置为 true
        newList.forEach { newItem ->
            if (oldMap[newItem.name] != null) {
                newItem.isSelect = true
            }
        }

        return newList
    }


    override fun initData() {

        lifecycleScope.launch {
            // Collection runs from create to destroy, so a return from the background does not
            // replay the last state over the user's pending selection; every emission reruns the
            // whole update.
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                viewModel!!.uiState.collect { statu ->
                    if (statu.isLoading) {
                        lodingDialog!!.show()
                    } else {
                        lodingDialog!!.dismiss()
                    }
                    var isEmpty = when (type) {
                        1 -> statu.datas
                        2 -> statu.videos
                        3 -> statu.documents
                        else -> statu.audios
                    }.isEmpty()
                    // An empty list gets the empty view only after loading ends, so none appears
                    // during the initial load.
                    if (isEmpty){
                        if (!statu.isLoading){
                            resourceAdapter!!.setEmptyView(R.layout.recycler_empty)
                        }
                    }else{
                        var alreadyList = when (type) {
                            1 -> DataManager.getPhotoList()
                            2 -> DataManager.getVideoList()
                            3 -> DataManager.getDocumentList()
                            else -> DataManager.getAudioList()
                        }
                       var list = when (type) {
                            1 -> statu.datas
                            2 -> statu.videos
                            3 -> statu.documents
                            else -> statu.audios
                        }
                        // Entries saved earlier are re-marked by name before the list replaces the
                        // adapter data.
                        resourceAdapter!!.setNewData(updateNewListById(alreadyList, list))
                    }

                    refreshBootomView()
                }
            }
        }

    }

    /**
     * Compares the data captured before a select-all toggle with its copied replacement, using
     * mode_type for identity and isSelect for contents.
     */
    val diffUtil = object : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return newList[oldItemPosition].mode_type == oldList[newItemPosition].mode_type
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return newList[oldItemPosition].isSelect == oldList[newItemPosition].isSelect
        }

        override fun getOldListSize(): Int {
            return newList.size
        }

        override fun getNewListSize(): Int {
            return oldList.size
        }
    }


    private fun initLisenter() {
        findViewById<ImageView>(R.id.iv_type_back).setOnClickListener {
            finish()
        }
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_type_choose)) {
            // Keeps the current data, then builds copies with isSelect set to the opposite of
            // isAllSelect. When all are selected, all become unselected; otherwise, including a
            // partial selection, all become selected.
            newList = resourceAdapter!!.data
            oldList = resourceAdapter!!.data.map {
                it.copy(isSelect = !isAllSelect) // 使用 copy 修改 isSelect
            }.toMutableList()
            resourceAdapter!!.setDiffNewData(
                oldList
            )
            DiffUtil.calculateDiff(
                diffUtil
            ).dispatchUpdatesTo(resourceAdapter!!)
            refreshBootomView()
        }
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_type_back)) {
            finish()
        }
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_sure)) {
            // Only items flagged at confirm time are saved, and the selection is passed to the
            // DataManager save call for this type.
            selectList = resourceAdapter!!.data.filter { it.isSelect }.toMutableList()
            when (type) {
                1 -> DataManager.savePhotoList(selectList)
                2 -> DataManager.saveVideoList(selectList)
                3 -> DataManager.saveDocumentList(selectList)
                else -> DataManager.saveAudioList(selectList)
            }
            finish()
        }
    }

    /**
     * Recounts the selection on each call. With 0 selected the confirm button is disabled. With
     * some selected it is enabled, and when the count equals the data size (say 5 of 5) the toggle
     * shows the cancel-all label, isAllSelect becomes true and the method returns early. Every
     * other path, including an empty list, resets the label and sets isAllSelect to false.
     */
    private fun refreshBootomView() {
        var list = resourceAdapter!!.data.filter { it.isSelect }.toMutableList()
        var size = list.size
        if (size <= 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_sure).isEnabled = false
            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_334c4dff_20)
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "${size}个"
            findViewById<TextView>(R.id.tv_sure).isEnabled = true
            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_4c4dff_20)
            if (size == resourceAdapter!!.data.size) {
                findViewById<TextView>(R.id.tv_type_choose).text = "取消全选"
                isAllSelect = true
                return
            }
        }
        findViewById<TextView>(R.id.tv_type_choose).text = "全选"
        isAllSelect = false
    }
}
