package com.dalvarix.replacement.assistant.ui.common;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.bean.SendingCustomBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import unnamed.BaseListAdapter;
import unnamed.ClickUtils;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import unnamed.SendResultAdapter;
import unnamed.TransferRecordManager;
import unnamed.TransmitUtils;

public final class SendResultActivity extends com.dalvarix.replacement.assistant.common.BaseActivity {
    public boolean isAllSend = false;
    @org.jetbrains.annotations.NotNull()
    public final kotlin.Lazy mAdapter$delegate = LazyKt.lazy(SendResultAdapterFactory.instance);
    @org.jetbrains.annotations.NotNull()
    public java.util.List<com.dalvarix.replacement.assistant.bean.SendingCustomBean> mList = new ArrayList<>();
    @org.jetbrains.annotations.NotNull()
    public java.util.Map<java.lang.Integer, android.view.View> viewCache = new LinkedHashMap<>();
    
    public SendResultActivity() {
        super();
    }
    
    public final boolean isAllSend() {
        return isAllSend;
    }
    
    public final void setAllSend(boolean allSend) {
        isAllSend = allSend;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final unnamed.SendResultAdapter getMAdapter() {
        return (SendResultAdapter) mAdapter$delegate.getValue();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_send_result;
    }
    
    @java.lang.Override()
    public void initView() {
    }
    
    @java.lang.Override()
    public void initData() {
        TransmitUtils.INSTANCE.release(this);
        mList = TransferRecordManager.INSTANCE.getSendingList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findCachedView(R.id.rc_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findCachedView(R.id.rc_list)).setAdapter(getMAdapter());
        BaseListAdapter adapter = getMAdapter();
        // Only items that transferred at least partly are listed
        Collection<SendingCustomBean> sentList = new ArrayList<>();
        for (SendingCustomBean bean : mList) {
            if (bean.getProgress() > 0) {
                sentList.add(bean);
            }
        }
        adapter.setList(CollectionsKt.toMutableList(sentList));
        AppCompatTextView commitView = (AppCompatTextView) findCachedView(R.id.tv_commit);
        ClickUtils.INSTANCE.setOnClick(commitView, new ClickUtils.OnClickCallback() {
            @Override
            public void onClick() {
                SendResultActivity.this.finish();
            }
        });
        StringBuffer buffer = new StringBuffer();
        buffer.append("\u5176\u4e2d\u6709");
        boolean allSent = true;
        for (SendingCustomBean bean : mList) {
            if (bean.getSumNumber() - bean.getProgress() != 0) {
                allSent = false;
                break;
            }
        }
        isAllSend = allSent;
        for (SendingCustomBean bean : mList) {
            int failedCount = bean.getSumNumber() - bean.getProgress();
            if (failedCount > 0) {
                String unit;
                switch (bean.getType()) {
                    case 1:
                        unit = "\u5f20\u56fe\u7247\u3001";
                        break;
                    case 2:
                        unit = "\u4e2a\u89c6\u9891\u3001";
                        break;
                    case 3:
                        unit = "\u4e2a\u6587\u6863\u3001";
                        break;
                    case 4:
                        unit = "\u4e2a\u5e94\u7528\u3001";
                        break;
                    case 5:
                        unit = "\u4e2a\u97f3\u4e50\u3001";
                        break;
                    case 6:
                        unit = "\u4e2a\u8054\u7cfb\u4eba\u3001";
                        break;
                    default:
                        continue;
                }
                buffer.append(failedCount + unit);
            }
        }
        if (isAllSend) {
            ((AppCompatTextView) findCachedView(R.id.tv_state)).setText("\u5168\u90e8\u53d1\u9001\u6210\u529f");
            ((AppCompatTextView) findCachedView(R.id.tv_info)).setVisibility(View.GONE);
        } else {
            ((AppCompatTextView) findCachedView(R.id.tv_state)).setText("\u90e8\u5206\u53d1\u9001\u6210\u529f");
            ((AppCompatTextView) findCachedView(R.id.tv_info)).setVisibility(View.VISIBLE);
            String html = buffer + "<font color='#FF1F1F'>\u53d1\u9001\u5931\u8d25</font>";
            ((AppCompatTextView) findCachedView(R.id.tv_info)).setText(Html.fromHtml(html));
        }
    }
    
    @java.lang.Override()
    public void clearViews() {
        viewCache.clear();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
