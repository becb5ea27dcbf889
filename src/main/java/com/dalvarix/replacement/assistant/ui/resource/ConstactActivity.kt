/*
 * Shows the contacts from ContactViewModel in a RecyclerView, lets the user pick some of them, and
 * saves the picks to DataManager. initData collects uiState while the activity is CREATED.
 * Each non-empty state is first marked from the saved selection, then sorted by pinyin and handed
 * to the adapter. Item clicks, the select-all control and the side letter bar change the adapter's
 * items or scroll position. refreshBootomView recomputes the count label, the confirm button and
 * isAllSelect after every change. The collector uses lodingDialog with !!, so initView, which
 * creates the dialog, must run before any state arrives.
 */
package com.dalvarix.replacement.assistant.ui.resource

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvarix.replacement.assistant.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvarix.replacement.assistant.bean.ContactsBean
import com.dalvarix.replacement.assistant.common.BaseVMActivity
import com.dalvarix.replacement.assistant.customview.ContactSideLetterBar
import com.dalvarix.replacement.assistant.dialog.LodingDialog
import kotlinx.coroutines.launch
import unnamed.ClickUtils
import unnamed.ContactListAdapter
import unnamed.DataManager
import unnamed.ContactViewModel
import unnamed.StatusBarUtils

class ConstactActivity : BaseVMActivity<ContactViewModel>() {

    /**
     * Assigned in initView; the letter-bar callback checks it for null before scrolling.
     */
    var mLayoutManager: LinearLayoutManager?=null

    var lodingDialog: LodingDialog?=null

    /**
     * Only refreshBootomView writes this, and it is true only when every listed item is selected;
     * the select-all click reads it to decide which flag to apply.
     */
    private var isAllSelect=false

    /**
     * newList and oldList are the two lists diffUtil compares; the select-all click fills both
     * before calling DiffUtil.calculateDiff.
     */
    var newList=mutableListOf<ContactsBean>()

    var oldList=mutableListOf<ContactsBean>()

    override fun getLayoutId(): Int        = R.layout.activity_common_resource

    override fun initViewModel(): ContactViewModel   = ViewModelProvider(this).get(ContactViewModel::class.java)

    override fun initData() {

        lifecycleScope.launch {

            // Collection runs from create to destroy, so a return from the background does not
            // replay the last state over the user's pending selection.
            repeatOnLifecycle(Lifecycle.State.CREATED){

                viewModel!!.uiState.collect{statu->

                    if(statu.isLoading){

                        lodingDialog!!.show()

                    }else{

                        lodingDialog!!.dismiss()
                    }

                    if(statu.contacts.size==0){

                       // An empty list that is still loading leaves the adapter unchanged; only an
                       // empty, finished state passes R.layout.recycler_empty to setEmptyView.
                       if(!statu.isLoading){

                           contactListAdapter.setEmptyView(R.layout.recycler_empty)
                       }

                    }else{

                        // Example: if the saved selection holds a contact named "Li", the incoming
                        // contact with that name arrives with isSelect=true.
                        val list=updateNewListById(DataManager.getContactList(),statu.contacts)

                        // String.compareTo orders by character code, so "Z" sorts before "a".
                        list.sortWith { o1, o2 ->

                            o1!!.pinyin.compareTo(o2!!.pinyin)
                        }

                        contactListAdapter.setList(list)

                    }

                    // Runs after every state, so the count and buttons always match the list just
                    // shown.
                    refreshBootomView()

                }
            }
        }

    }

    override fun initView() {

        StatusBarUtils.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_type_title))

        findViewById<TextView>(R.id.tv_type_title).text=resources.getString(R.string.text_constact)

        findViewById<ConstraintLayout>(R.id.cl_constact).visibility=View.VISIBLE

        lodingDialog= LodingDialog(this)

        mLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.rv_brand).layoutManager=mLayoutManager

        findViewById<RecyclerView>(R.id.rv_brand).adapter=contactListAdapter

        initLisenter()
    }

    val contactListAdapter: ContactListAdapter by lazy { ContactListAdapter() }

    private fun onBackClicked(v: View) {

        finish()
    }

    private fun initLisenter() {

       findViewById<ImageView>(R.id.iv_type_back).setOnClickListener {

           onBackClicked(it)
       }

        findViewById<ContactSideLetterBar>(R.id.sb_brand).setOverlay(findViewById(R.id.tv_selected_letter))

        findViewById<ContactSideLetterBar>(R.id.sb_brand).setOnLetterChangedListener(object : ContactSideLetterBar.OnLetterChangedListener {

            override fun onLetterChanged(letter: String?) {

                // A negative index means no item matches the letter, and nothing scrolls.
                val index = contactListAdapter.getLetterPosition(letter)

                // every position after the first is shifted by one
                val position= if(index<0){

                    -1

                }else  if(index==0){

                    index

                }else{

                    // Example: index 0 stays 0, index 5 becomes 6, and index -1 becomes -1.
                    index+1
                }

                if (position >=0&&mLayoutManager!=null) {

                    // An offset of 0 puts the target item at the top edge of the list.
                    mLayoutManager!!.scrollToPositionWithOffset(position, 0)
                }
            }

        })

        ClickUtils.setOnClick(findViewById(R.id.tv_type_choose), object : ClickUtils.OnClickCallback {

            override fun onClick() {

                newList=contactListAdapter.data

                // If isAllSelect is false, every copy gets isSelect=true; if true, every copy gets
                // false. The copies are new objects, so the items in newList keep their earlier
                // flags for the comparison.
                oldList=contactListAdapter.data.map { it.copy(isSelect = !isAllSelect) }.toMutableList()

                contactListAdapter.setDiffNewData(oldList)

                DiffUtil.calculateDiff(diffUtil).dispatchUpdatesTo(contactListAdapter)

                refreshBootomView()

            }
        })

        ClickUtils.setOnClick(findViewById(R.id.tv_sure), object : ClickUtils.OnClickCallback {

            override fun onClick() {

                // Keeps only items whose isSelect is true. refreshBootomView disables tv_sure
                // whenever none are selected.
                var sureChoost= mutableListOf<ContactsBean>()

                contactListAdapter.data.forEach {

                    if(it.isSelect){

                        sureChoost.add(it)
                    }
                }

                // Replaces the stored selection. The next contacts state is re-marked from it by
                // name in updateNewListById.
                DataManager.saveContactList(sureChoost.toMutableList())

                finish()
            }
        })

        contactListAdapter.setOnItemClickListener { adapter, view, position ->

            onItemClicked(adapter, view, position)
        }

    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {

        var bean= adapter.getItem(position) as ContactsBean

        // Flips the flag on the adapter's own bean in place, with no copy, before notifyDataSetChanged
        // is called on the adapter.
        bean.isSelect  = !bean.isSelect

        adapter.notifyDataSetChanged()

        refreshBootomView()

    }

    private fun refreshBootomView() {

        val selectNum= contactListAdapter.data.filter { it.isSelect } as MutableList<ContactsBean>

        // With nothing selected, the count shows zero, confirm is disabled and gets
        // shape_334c4dff_20, and isAllSelect becomes false.
        if(selectNum.size<=0){

            findViewById<TextView>(R.id.tv_select_count).text="0个"

            findViewById<TextView>(R.id.tv_sure).isEnabled=false

            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_334c4dff_20)

            findViewById<TextView>(R.id.tv_type_choose).text="全选"

            isAllSelect=false

        }else{

            findViewById<TextView>(R.id.tv_select_count).text="${selectNum.size}"+"个"

            findViewById<TextView>(R.id.tv_sure).isEnabled=true

            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_4c4dff_20)

            // Example: 3 of 3 selected sets isAllSelect true, so the next select-all click clears
            // every item; 2 of 3 keeps it false, so the next click selects all.
            if(selectNum.size==contactListAdapter.data.size){

                findViewById<TextView>(R.id.tv_type_choose).text="取消全选"

                isAllSelect=true

            }else{

                findViewById<TextView>(R.id.tv_type_choose).text="全选"

                isAllSelect=false

            }

        }

    }

    // newList holds the items shown before the change, oldList the updated items
    val diffUtil = object : DiffUtil.Callback() {
        // Returns the size of newList, the pre-click items.
        override fun getOldListSize(): Int = newList.size

        override fun getNewListSize(): Int = oldList.size

        // Looks up the first index in newList and the second index in oldList.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            return newList[oldItemPosition].name == oldList[newItemPosition].name
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            // Contents count as unchanged only when both isSelect flags match, so every item whose
            // flag flipped is dispatched as changed.
            return newList[oldItemPosition].isSelect==oldList[newItemPosition].isSelect
        }
    }

    // marks every contact whose name is already among the earlier chosen ones as selected
    fun updateNewListById(oldList: List<ContactsBean>, newList: MutableList<ContactsBean>): MutableList<ContactsBean> {

        // Changes the passed list in place and returns that same instance. Lookup uses a map keyed
        // by name, so only the presence of a name matters. Contacts missing from the saved list
        // keep their current flag, which is never cleared here.
        newList.apply {

            oldList.associateBy { it.name }.also { associateBy ->

                forEachIndexed { index, elementBean ->

                    if (associateBy[newList[index].name] != null) {

                        newList[index].isSelect=true

                    }
                }
            }
        }

        return newList
    }
}
