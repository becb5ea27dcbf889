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
import unnamed.NetUtils;
import com.google.gson.Gson;
import org.jetbrains.annotations.NotNull;
import unnamed.QrCodeUtils;
import unnamed.DataManager;
import unnamed.ShareAppDialog;
import unnamed.StatusBarUtils;
import unnamed.TransmitCallback;
import unnamed.TransmitUtils;

public final class SendResourceActivity extends com.dalvarix.replacement.assistant.common.BaseActivity {
    @org.jetbrains.annotations.NotNull()
    public java.lang.String receiveIp = "0.0.0.0";
    @org.jetbrains.annotations.NotNull()
    public com.dalvarix.replacement.assistant.bean.ErCodeBean erCodeBean = new com.dalvarix.replacement.assistant.bean.ErCodeBean();
    @org.jetbrains.annotations.NotNull()
    public java.util.Map<java.lang.Integer, android.view.View> viewCache = new LinkedHashMap<>();
    
    public SendResourceActivity() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getReceiveIp() {
        return receiveIp;
    }
    
    public final void setReceiveIp(@org.jetbrains.annotations.NotNull()
    java.lang.String receiveIp) {
        this.receiveIp = receiveIp;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.dalvarix.replacement.assistant.bean.ErCodeBean getErCodeBean() {
        return erCodeBean;
    }
    
    public final void setErCodeBean(@org.jetbrains.annotations.NotNull()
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
        erCodeBean = new ErCodeBean(NetUtils.getLocalIp(this),
                DataManager.INSTANCE.getTotalSize(),
                DataManager.INSTANCE.getPhotoList().size(),
                DataManager.INSTANCE.getVideoList().size(),
                DataManager.INSTANCE.getDocumentList().size(),
                DataManager.INSTANCE.getAudioList().size(),
                DataManager.INSTANCE.getContactList().size());
        ((AppCompatTextView) findCachedView(R.id.tv_send_name))
                .setText("\u6253\u5f00" + getResources().getString(R.string.app_name));
        ((ImageView) findCachedView(R.id.iv_back)).setOnClickListener(v -> finish());
        AppCompatTextView commitView = (AppCompatTextView) findCachedView(R.id.tv_commit);
        ClickUtils.INSTANCE.setOnClick(commitView, new ClickUtils.OnClickCallback() {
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
                        () -> TransmitUtils.INSTANCE.sendMessage(activity, content, 2, null),
                        1500L));
            }

            @Override
            public void onDisconnected() {}
        });
    }
    
    public final void createQrcode(@org.jetbrains.annotations.NotNull()
    java.lang.String content) {
        Bitmap bitmap = QrCodeUtils.createQrCode(content, 200);
        ((AppCompatImageView) findCachedView(R.id.im_ercode)).setImageBitmap(bitmap);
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
