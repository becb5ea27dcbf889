/*
 * Stand-in for the outside library "BGAQRCode", written for this project: the ZXing-backed scanner
 * view inflated from layouts. All behaviour (image-file "camera" named by the system property
 * qrcode.camera.image, ZXing decoding) lives in QRCodeView.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
   public ZXingView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
