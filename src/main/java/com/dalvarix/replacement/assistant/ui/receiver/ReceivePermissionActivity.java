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

import unnamed.ClickUtil;
import unnamed.PermissionHelper;
import unnamed.PermissionTipDialog;
import unnamed.StatusBarUtil;
import unnamed.uf3;
import unnamed.v82;
import unnamed.vf3;

/**
 * 权限界面
 */
@v82(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000f\u001a\u00020\u0010H\u0014J\b\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0012H\u0014J\u0006\u0010\u0014\u001a\u00020\u0012R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0006\"\u0004\b\u000b\u0010\bR\u001a\u0010\f\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u0006\"\u0004\b\u000e\u0010\b\u00a8\u0006\u0015", d2 = {"Lcom/dalvarix/replacement/assistant/ui/receiver/ReceivePermissionActivity;", "Lcom/dalvarix/replacement/assistant/common/BaseActivity;", "()V", "carmeIsSelect", "", "getCarmeIsSelect", "()Z", "setCarmeIsSelect", "(Z)V", "contactIsSelect", "getContactIsSelect", "setContactIsSelect", "externalIsSelect", "getExternalIsSelect", "setExternalIsSelect", "getLayoutId", "", "initData", "", "initView", "setView", "app_vivosddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ReceivePermissionActivity extends BaseActivity {
    public boolean carmeIsSelect = true;
    public boolean externalIsSelect = true;
    public boolean contactIsSelect = false;
    @uf3()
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
        StatusBarUtil statusBarUtil = StatusBarUtil.INSTANCE;
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rl_top);
        statusBarUtil.fitTitleBar(this, layout);
        setView();
        ((AppCompatImageView) findCachedView(R.id.tv_state_carme)).setOnClickListener(v -> onCarmeClick(this, v));
        ((AppCompatImageView) findCachedView(R.id.tv_state_external)).setOnClickListener(v -> onExternalClick(this, v));
        ((AppCompatImageView) findCachedView(R.id.tv_state_contact)).setOnClickListener(v -> onContactClick(this, v));
        ClickUtil clickUtil = ClickUtil.INSTANCE;
        AppCompatTextView view = (AppCompatTextView) findCachedView(R.id.tv_send);
        clickUtil.setOnClick(view, new ClickUtil.OnClickCallback() {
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
                ToastUtils.ሀዶሀዶዶ("\u8bf7\u5f00\u542f\u5fc5\u987b\u6743\u9650\uff0c\u5426\u5219\u63a5\u6536\u65e0\u6cd5\u8fdb\u884c");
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
