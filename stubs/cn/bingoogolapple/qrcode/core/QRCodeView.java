/*
 * Stand-in for the outside library "BGAQRCode", written for this project. There is no camera: the
 * "camera" is one image file whose path is read from the system property
 *
 *     qrcode.camera.image      (e.g. System.setProperty("qrcode.camera.image", "/tmp/code.png"))
 *
 * which a test or a run sets before startCamera().
 *
 *   startCamera()  property unset or file missing -> delegate.onScanQRCodeOpenCameraError();
 *                  otherwise the camera counts as open.
 *   startSpot()    if the camera is open, decodes the file with ZXing on a background thread and
 *                  posts delegate.onScanQRCodeSuccess(text) to the main looper, once per call;
 *                  while no code is found the file is read again every 500 ms.
 *   stopSpot()     stops that polling; stopCamera() also closes the camera;
 *   onDestroy()    stopCamera() and drops the delegate.
 * onCameraAmbientBrightnessChanged is never called. The view shows a plain dark background as the
 * placeholder preview.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class QRCodeView extends FrameLayout {
   private static final String CAMERA_IMAGE_PROPERTY = "qrcode.camera.image";
   private static final long POLL_INTERVAL_MS = 500;

   public interface Delegate {
      void onScanQRCodeSuccess(String result);

      void onCameraAmbientBrightnessChanged(boolean isDark);

      void onScanQRCodeOpenCameraError();
   }

   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   /** Bumped by every startSpot/stopSpot; a poller or posted result with an older value is stale. */
   private final AtomicInteger spotGeneration = new AtomicInteger();
   private volatile Delegate delegate;
   private volatile File cameraImage;
   private Thread spotThread;

   public QRCodeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setBackgroundColor(Color.rgb(0x1A, 0x1A, 0x1A));
   }

   public void setDelegate(Delegate delegate) {
      this.delegate = delegate;
   }

   public void startCamera() {
      if (cameraImage != null) {
         return;
      }
      String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
      File file = path == null || path.isEmpty() ? null : new File(path);
      if (file == null || !file.isFile()) {
         Delegate d = delegate;
         if (d != null) {
            d.onScanQRCodeOpenCameraError();
         }
         return;
      }
      cameraImage = file;
   }

   public void startSpot() {
      final File file = cameraImage;
      if (file == null) {
         return;
      }
      stopSpot();
      final int generation = spotGeneration.get();
      spotThread = new Thread(() -> poll(file, generation), "QRCodeView-spot");
      spotThread.setDaemon(true);
      spotThread.start();
   }

   public void stopSpot() {
      spotGeneration.incrementAndGet();
      if (spotThread != null) {
         spotThread.interrupt();
         spotThread = null;
      }
   }

   public void stopCamera() {
      stopSpot();
      cameraImage = null;
   }

   public void onDestroy() {
      stopCamera();
      delegate = null;
   }

   private void poll(File file, int generation) {
      while (spotGeneration.get() == generation) {
         final String text = decode(file);
         if (text != null) {
            mainHandler.post(() -> {
               Delegate d = delegate;
               if (spotGeneration.get() == generation && cameraImage != null && d != null) {
                  d.onScanQRCodeSuccess(text);
               }
            });
            return;
         }
         try {
            Thread.sleep(POLL_INTERVAL_MS);
         } catch (InterruptedException e) {
            return;
         }
      }
   }

   private static String decode(File file) {
      Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
      if (bitmap == null) {
         return null;
      }
      try {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int[] pixels = new int[width * height];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
         Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
         hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
         hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
         return new MultiFormatReader().decode(binaryBitmap, hints).getText();
      } catch (ReaderException | RuntimeException e) {
         return null;
      } finally {
         bitmap.recycle();
      }
   }
}
