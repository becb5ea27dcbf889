package com.dalvarix.replacement.assistant.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.common.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.StatusBarUtil;
import unnamed.uf3;
import unnamed.v82;
import unnamed.vf3;

/**
 * 关于我们界面
 */
@v82(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0014\u00a8\u0006\b", d2 = {"Lcom/dalvarix/replacement/assistant/ui/mine/AboutUsActivity;", "Lcom/dalvarix/replacement/assistant/common/BaseActivity;", "()V", "getLayoutId", "", "initData", "", "initView", "app_vivosddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class AboutUsActivity extends BaseActivity {
    @uf3()
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public AboutUsActivity() {
        super();
    }
    
    public static final void onBackClick(AboutUsActivity activity, View view) {
        activity.finish();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
    
    @java.lang.Override()
    public void initView() {
        StatusBarUtil statusBarUtil = StatusBarUtil.INSTANCE;
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rl_common_top);
        statusBarUtil.fitTitleBar(this, layout);
        ((TextView) findCachedView(R.id.tv_common_title)).setText("\u5173\u4e8e\u6211\u4eec");
        ((TextView) findCachedView(R.id.tv_version)).setText("V" + AppUtil.getVersionName());
        ((ImageView) findCachedView(R.id.iv_common_back)).setOnClickListener(v -> onBackClick(this, v));
    }
    
    @java.lang.Override()
    public void initData() {
    }
    
    @java.lang.Override()
    public void clearViews() {
        viewCache.clear();
    }
    
    // Returns the view with the given id, remembering views that were found
    @java.lang.Override()
    @vf3()
    public android.view.View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }
        return view;
    }
}
