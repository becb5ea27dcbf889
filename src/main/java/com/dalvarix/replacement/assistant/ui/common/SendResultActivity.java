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
import unnamed.CollectionsKt;
import unnamed.LazyKt;
import unnamed.Metadata;
import unnamed.SendResultAdapter;
import unnamed.SendingDataManager;
import unnamed.TransmitUtils;

@Metadata(d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0011\u001a\u00020\u0012H\u0014J\b\u0010\u0013\u001a\u00020\u0014H\u0016J\b\u0010\u0015\u001a\u00020\u0014H\u0014R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0003\u0010\u0005\"\u0004\b\u0006\u0010\u0007R\u001b\u0010\b\u001a\u00020\t8FX\u0086\u0084\u0002¢\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\n\u0010\u000bR\u0014\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00100\u000fX\u0082\u000e¢\u0006\u0002\n\u0000¨\u0006\u0016"}, d2 = {"Lcom/dalvarix/replacement/assistant/ui/common/SendResultActivity;", "Lcom/dalvarix/replacement/assistant/common/BaseActivity;", "()V", "isAllSend", "", "()Z", "setAllSend", "(Z)V", "mAdapter", "Lcom/dalvarix/replacement/assistant/ui/send/adapter/SendResultAdapter;", "getMAdapter", "()Lcom/dalvarix/replacement/assistant/ui/send/adapter/SendResultAdapter;", "mAdapter$delegate", "Lkotlin/Lazy;", "mList", "", "Lcom/dalvarix/replacement/assistant/bean/SendingCustomBean;", "getLayoutId", "", "initData", "", "initView", "app_vivosddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class SendResultActivity extends com.dalvarix.replacement.assistant.common.BaseActivity {
    public boolean isAllSend = false;
    @unnamed.NotNull()
    public final unnamed.Lazy mAdapter$delegate = LazyKt.lazy(SendResultAdapterFactory.instance);
    @unnamed.NotNull()
    public java.util.List<com.dalvarix.replacement.assistant.bean.SendingCustomBean> mList = new ArrayList<>();
    @unnamed.NotNull()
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
    
    @unnamed.NotNull()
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
        mList = SendingDataManager.INSTANCE.getSendingList();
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
        adapter.setList(CollectionsKt.L4(sentList));
        AppCompatTextView commitView = (AppCompatTextView) findCachedView(R.id.tv_commit);
        ClickUtils.INSTANCE.setOnSingleClick(commitView, new ClickUtils.OnSingleClickListener() {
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
    @unnamed.Nullable()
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
