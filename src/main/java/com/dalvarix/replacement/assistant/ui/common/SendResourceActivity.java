package com.dalvarix.replacement.assistant.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.bean.ErCodeBean;
import com.dalvarix.replacement.assistant.ui.transmit.TransmitActivity;

import java.util.LinkedHashMap;

import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.Gson;
import unnamed.Metadata;
import unnamed.NotNull;
import unnamed.QrCodeUtils;
import unnamed.SelectDataManager;
import unnamed.ShareAppDialog;
import unnamed.StatusBarUtils;
import unnamed.TransmitCallback;
import unnamed.TransmitUtils;

@Metadata(d1 = {"\u0000,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u000e\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\nJ\b\u0010\u0012\u001a\u00020\u0013H\u0014J\b\u0010\u0014\u001a\u00020\u0010H\u0016J\b\u0010\u0015\u001a\u00020\u0010H\u0014R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e¨\u0006\u0016"}, d2 = {"Lcom/dalvarix/replacement/assistant/ui/common/SendResourceActivity;", "Lcom/dalvarix/replacement/assistant/common/BaseActivity;", "()V", "erCodeBean", "Lcom/dalvarix/replacement/assistant/bean/ErCodeBean;", "getErCodeBean", "()Lcom/dalvarix/replacement/assistant/bean/ErCodeBean;", "setErCodeBean", "(Lcom/dalvarix/replacement/assistant/bean/ErCodeBean;)V", "receiveIp", "", "getReceiveIp", "()Ljava/lang/String;", "setReceiveIp", "(Ljava/lang/String;)V", "createQrcode", "", "content", "getLayoutId", "", "initData", "initView", "app_vivosddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class SendResourceActivity extends com.dalvarix.replacement.assistant.common.BaseActivity {
    @unnamed.NotNull()
    public java.lang.String receiveIp = "0.0.0.0";
    @unnamed.NotNull()
    public com.dalvarix.replacement.assistant.bean.ErCodeBean erCodeBean = new com.dalvarix.replacement.assistant.bean.ErCodeBean(null, 0L, 0, 0, 0, 0, 0, 127, null);
    @unnamed.NotNull()
    public java.util.Map<java.lang.Integer, android.view.View> viewCache = new LinkedHashMap<>();
    
    public SendResourceActivity() {
        super();
    }
    
    @unnamed.NotNull()
    public final java.lang.String getReceiveIp() {
        return receiveIp;
    }
    
    public final void setReceiveIp(@unnamed.NotNull()
    java.lang.String receiveIp) {
        this.receiveIp = receiveIp;
    }
    
    @unnamed.NotNull()
    public final com.dalvarix.replacement.assistant.bean.ErCodeBean getErCodeBean() {
        return erCodeBean;
    }
    
    public final void setErCodeBean(@unnamed.NotNull()
    com.dalvarix.replacement.assistant.bean.ErCodeBean erCodeBean) {
        this.erCodeBean = erCodeBean;
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_send;
    }
    
    @java.lang.Override()
    public void initView() {
        RelativeLayout topLayout = (RelativeLayout) findCachedView(R.id.rl_top);
        StatusBarUtils.INSTANCE.setTopPadding(this, topLayout);
    }
    
    @java.lang.Override()
    public void initData() {
        erCodeBean = new ErCodeBean(DeviceUtils.getDeviceName(this),
                SelectDataManager.INSTANCE.getTotalSize(),
                SelectDataManager.INSTANCE.getImageList().size(),
                SelectDataManager.INSTANCE.getVideoList().size(),
                SelectDataManager.INSTANCE.getDocumentList().size(),
                SelectDataManager.INSTANCE.getAppList().size(),
                SelectDataManager.INSTANCE.getMusicList().size());
        ((AppCompatTextView) findCachedView(R.id.tv_send_name))
                .setText("\u6253\u5f00" + getResources().getString(R.string.app_name));
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(v -> finish());
        AppCompatTextView commitView = (AppCompatTextView) findCachedView(R.id.tv_commit);
        ClickUtils.INSTANCE.setOnSingleClick(commitView, new ClickUtils.OnSingleClickListener() {
            @Override
            public void onClick() {
                new ShareAppDialog(SendResourceActivity.this, "https://apk.example/\u7701\u5fc3\u6362\u673a\u52a9\u624b.apk")
                        .show();
            }
        });
        String json = new Gson().toJson(erCodeBean);
        createQrcode(json);
        TransmitUtils.INSTANCE.start(this, new TransmitCallback() {
            @Override
            public void onConnected() {
                System.out.println("TransMitUtils-----------3");
                SendResourceActivity.this.startActivity(new Intent(SendResourceActivity.this, TransmitActivity.class)
                        .putExtra("isSend", true).putExtra("receiveIp", SendResourceActivity.this.getReceiveIp()));
                SendResourceActivity.this.finish();
            }

            @Override
            public void onFailed() {
                TransmitCallback.DefaultImpls.onFailed(this);
            }

            @Override
            public void onReceived(@NotNull String content) {
                System.out.println("TransMitUtils-----------1");
                SendResourceActivity.this.setReceiveIp(content);
                SendResourceActivity activity = SendResourceActivity.this;
                // Reply to the receiver after a short delay
                activity.runOnUiThread(() -> new Handler().postDelayed(
                        () -> TransmitUtils.sendMessage$default(TransmitUtils.INSTANCE, activity, content, 2, null, 4, null),
                        1500L));
            }

            @Override
            public void onDisconnected() {}
        });
    }
    
    public final void createQrcode(@unnamed.NotNull()
    java.lang.String content) {
        Bitmap bitmap = QrCodeUtils.createQrCode(content, 200);
        ((AppCompatImageView) findCachedView(R.id.im_ercode)).setImageBitmap(bitmap);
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
