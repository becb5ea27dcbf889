package com.dalvarix.replacement.assistant.ui.receiver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.common.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StatusBarUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 常见问题
 */
public final class QuestionActivity extends BaseActivity {
    public boolean isDown = true;
    public boolean isAgainDown = true;
    @NotNull()
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public QuestionActivity() {
        super();
    }
    
    public static final void onBackClick(QuestionActivity activity, View view) {
        activity.finish();
    }
    
    // Expands or collapses the first answer
    public static final void onOneTitleClick(QuestionActivity activity, View view) {
        int visibility;
        ViewGroup group;
        if (activity.isDown) {
            visibility = View.VISIBLE;
            activity.isDown = false;
            ((AppCompatImageView) activity.findCachedView(R.id.im_one_state)).setImageResource(R.mipmap.im_question_up);
            group = (LinearLayoutCompat) activity.findCachedView(R.id.ll_one_content);
        } else {
            activity.isDown = true;
            ((AppCompatImageView) activity.findCachedView(R.id.im_one_state)).setImageResource(R.mipmap.im_faq_down);
            group = (LinearLayoutCompat) activity.findCachedView(R.id.ll_one_content);
            visibility = View.GONE;
        }
        group.setVisibility(visibility);
    }
    
    // Expands or collapses the second answer
    public static final void onTwoTitleClick(QuestionActivity activity, View view) {
        int visibility;
        TextView content;
        if (activity.isAgainDown) {
            visibility = View.VISIBLE;
            activity.isAgainDown = false;
            ((AppCompatImageView) activity.findCachedView(R.id.im_two_state)).setImageResource(R.mipmap.im_question_up);
            content = (AppCompatTextView) activity.findCachedView(R.id.tv_two_content);
        } else {
            activity.isAgainDown = true;
            ((AppCompatImageView) activity.findCachedView(R.id.im_two_state)).setImageResource(R.mipmap.im_faq_down);
            content = (AppCompatTextView) activity.findCachedView(R.id.tv_two_content);
            visibility = View.GONE;
        }
        content.setVisibility(visibility);
    }
    
    public final boolean isDown() {
        return isDown;
    }
    
    public final void setDown(boolean value) {
        isDown = value;
    }
    
    public final boolean isAgainDown() {
        return isAgainDown;
    }
    
    public final void setAgainDown(boolean value) {
        isAgainDown = value;
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_question;
    }
    
    @java.lang.Override()
    public void initView() {
        StatusBarUtils statusBarUtil = StatusBarUtils.INSTANCE;
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rl_top);
        statusBarUtil.setTopPadding(this, layout);
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(v -> onBackClick(this, v));
        ((RelativeLayout) findCachedView(R.id.rl_one_title)).setOnClickListener(v -> onOneTitleClick(this, v));
        ((RelativeLayout) findCachedView(R.id.rl_two_title)).setOnClickListener(v -> onTwoTitleClick(this, v));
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
