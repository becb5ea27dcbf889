package com.dalvarix.replacement.assistant.ui.receiver;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.common.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ClickUtils;
import unnamed.PermissionHelper;
import unnamed.PermissionTipDialog;
import unnamed.StatusBarUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 权限界面
 */
public final class ReceivePermissionActivity extends BaseActivity {
    public boolean carmeIsSelect = true;
    public boolean externalIsSelect = true;
    public boolean contactIsSelect = false;
    @NotNull()
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public ReceivePermissionActivity() {
        super();
    }
    
    public static final void onBackClick(ReceivePermissionActivity activity, View view) {
        activity.finish();
    }
    
    public static final void onCarmeClick(ReceivePermissionActivity activity, View view) {
        activity.carmeIsSelect ^= true;
        activity.setView();
    }
    
    public static final void onExternalClick(ReceivePermissionActivity activity, View view) {
        activity.externalIsSelect ^= true;
        activity.setView();
    }
    
    public static final void onContactClick(ReceivePermissionActivity activity, View view) {
        activity.contactIsSelect ^= true;
        activity.setView();
    }
    
    public final boolean getCarmeIsSelect() {
        return carmeIsSelect;
    }
    
    public final void setCarmeIsSelect(boolean value) {
        carmeIsSelect = value;
    }
    
    public final boolean getExternalIsSelect() {
        return externalIsSelect;
    }
    
    public final void setExternalIsSelect(boolean value) {
        externalIsSelect = value;
    }
    
    public final boolean getContactIsSelect() {
        return contactIsSelect;
    }
    
    public final void setContactIsSelect(boolean value) {
        contactIsSelect = value;
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_receiver_pre;
    }
    
    @java.lang.Override()
    public void initView() {
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(v -> onBackClick(this, v));
        StatusBarUtils statusBarUtil = StatusBarUtils.INSTANCE;
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rl_top);
        statusBarUtil.setTopPadding(this, layout);
        setView();
        ((AppCompatImageView) findCachedView(R.id.tv_state_carme)).setOnClickListener(v -> onCarmeClick(this, v));
        ((AppCompatImageView) findCachedView(R.id.tv_state_external)).setOnClickListener(v -> onExternalClick(this, v));
        ((AppCompatImageView) findCachedView(R.id.tv_state_contact)).setOnClickListener(v -> onContactClick(this, v));
        ClickUtils clickUtil = ClickUtils.INSTANCE;
        AppCompatTextView view = (AppCompatTextView) findCachedView(R.id.tv_send);
        clickUtil.setOnClick(view, new ClickUtils.OnClickCallback() {
            @java.lang.Override()
            public void onClick() {
                // Camera and storage are required; contacts are optional
                if (ReceivePermissionActivity.this.getCarmeIsSelect() && ReceivePermissionActivity.this.getExternalIsSelect()) {
                    if (ReceivePermissionActivity.this.getContactIsSelect()) {
                        PermissionHelper helper = PermissionHelper.INSTANCE;
                        helper.requestPermissions(ReceivePermissionActivity.this, helper.getCameraPermissions(), 1,
                                new SecondPermissionRequest(ReceivePermissionActivity.this));
                    } else {
                        PermissionTipDialog dialog = new PermissionTipDialog(ReceivePermissionActivity.this);
                        dialog.show();
                        dialog.setOnConfirmListener(new ConfirmPermissionListener(ReceivePermissionActivity.this));
                    }
                    return;
                }
                ToastUtils.showShort("\u8bf7\u5f00\u542f\u5fc5\u987b\u6743\u9650\uff0c\u5426\u5219\u63a5\u6536\u65e0\u6cd5\u8fdb\u884c");
            }
        });
    }
    
    @java.lang.Override()
    public void initData() {
    }
    
    // Shows the selected state of each permission option
    public final void setView() {
        if (carmeIsSelect) {
            ((AppCompatImageView) findCachedView(R.id.tv_state_carme)).setImageResource(R.mipmap.iv_select);
        } else {
            ((AppCompatImageView) findCachedView(R.id.tv_state_carme)).setImageResource(R.mipmap.iv_unselect);
        }
        if (externalIsSelect) {
            ((AppCompatImageView) findCachedView(R.id.tv_state_external)).setImageResource(R.mipmap.iv_select);
        } else {
            ((AppCompatImageView) findCachedView(R.id.tv_state_external)).setImageResource(R.mipmap.iv_unselect);
        }
        if (contactIsSelect) {
            ((AppCompatImageView) findCachedView(R.id.tv_state_contact)).setImageResource(R.mipmap.iv_select);
        } else {
            ((AppCompatImageView) findCachedView(R.id.tv_state_contact)).setImageResource(R.mipmap.iv_unselect);
        }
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
