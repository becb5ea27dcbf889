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
import unnamed.StatusBarUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 关于我们界面
 */
public final class AboutUsActivity extends BaseActivity {
    @NotNull()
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
        StatusBarUtils statusBarUtil = StatusBarUtils.INSTANCE;
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rl_common_top);
        statusBarUtil.setTopPadding(this, layout);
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
    @Nullable()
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
