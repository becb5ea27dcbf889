/*
 * Runs a real sender and receiver in one Robolectric process, talking over loopback sockets
 * through TransmitUtils. The sender's QR bitmap is saved as PNG and decoded with ZXing to check
 * its JSON. A system property then names that PNG before the receiver screen is created. Started
 * intents are collected app-wide and matched by screen and isSend flag to build each side's next
 * screen. The tests then compare file bytes, result texts and the contact insert; a second test
 * cancels a send and checks the partial result.
 */
package com.dalvarix.replacement.assistant.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.bean.ContactsBean;
import com.dalvarix.replacement.assistant.bean.ResourceBean;
import com.dalvarix.replacement.assistant.ui.common.ReceiveResultActivity;
import com.dalvarix.replacement.assistant.ui.common.SendResourceActivity;
import com.dalvarix.replacement.assistant.ui.common.SendResultActivity;
import com.dalvarix.replacement.assistant.ui.receiver.ReceiveResourceActivity;
import com.dalvarix.replacement.assistant.ui.transmit.TransmitActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.DataManager;
import unnamed.TransmitUtils;

/** Handshake and transfer between a sender and a receiver on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        // Closes the listening sockets so the next test can bind its ports again, and clears the
        // image property so a later receiver doesn't read a stale file.
        TransmitUtils.INSTANCE.release(app);
        System.clearProperty("qrcode.camera.image");
    }

    private void pointWifiAtThisMachine() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, in steps of 100 ms, until done gives a value. */
    static <T> T await(Callable<T> done) throws Exception {
        // Runs up to 300 rounds. Each round sleeps 50 ms of real time so socket threads can
        // progress, then advances the looper clock 100 ms and runs what they posted. That is at
        // least 15 s real and 30 s simulated before the timeout.
        for (int i = 0; i < 300; i++) {
            T value = done.call();
            if (value != null) return value;
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("timed out");
    }

    /** Lays the list out on a 1000 px square, so its rows exist as children. */
    static RecyclerView layOut(RecyclerView rows) {
        // measure(0, 0) passes unspecified sizes; the explicit layout then gives the list bounds,
        // so the adapter binds rows as children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows;
    }

    /**
     * Holds intents taken off the application's queue that no request has matched yet. Both sides
     * start screens through the same application, so one side's start can appear while the test
     * waits for the other.
     */
    private final List<Intent> started = new ArrayList<>();

    /** The started intent that opens the given screen; starts are app-wide, so others are kept for later. */
    private Intent next(Class<? extends Activity> screen, boolean isSend) {
        // Drains every newly started intent into the list first, since getNextStartedActivity
        // removes each one it returns.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) started.add(intent);
        for (Intent intent : started) {
            // For TransmitActivity the isSend extra must also match. A missing extra defaults to
            // the opposite of the requested value, so such an intent never matches.
            if (intent.getComponent().getClassName().equals(screen.getName())
                    && (screen != TransmitActivity.class || intent.getBooleanExtra("isSend", !isSend) == isSend)) {
                started.remove(intent);
                return intent;
            }
        }
        // Returning null keeps await polling.
        return null;
    }

    /**
     * Byte i is (i * 7 + name length) cut to 8 bits; for one.jpg that gives 7, 14, 21, and so on.
     * The pattern varies along the file, so a shifted or truncated copy fails the byte comparison.
     */
    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 7 + name.length());
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private String scanCode(SendResourceActivity sender, File png) throws Exception {
        // Takes the bitmap shown in the code's image view; the NATIVE graphics mode gives it real
        // pixels to save and decode.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) sender.findViewById(R.id.im_ercode)).getDrawable()).getBitmap();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Two picked pictures and one picked contact. */
    private static void pick(File one, File two) {
        // Stores the picks straight into DataManager, as the picking screens would, each entry
        // with its file's path, name and length.
        DataManager.INSTANCE.savePhotoList(new ArrayList<>(Arrays.asList(
                new ResourceBean(one.getPath(), true, 1, one.getName(), 1L, one.length()),
                new ResourceBean(two.getPath(), true, 1, two.getName(), 2L, two.length()))));
        DataManager.INSTANCE.saveContactList(new ArrayList<>(Arrays.asList(new ContactsBean("Li Lei", "13800000000", "LI LEI", true))));
    }

    @Test
    public void picksGoFromSenderToReceiverAndContactsAreAdded() throws Exception {
        pointWifiAtThisMachine();
        FakeProvider contacts = Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        File one = file("one.jpg", 70000), two = file("two.jpg", 1234);
        pick(one, two);

        SendResourceActivity sender = Robolectric.setupActivity(SendResourceActivity.class);
        File png = new File(app.getCacheDir(), "code.png");
        String json = scanCode(sender, png);
        // The code's JSON carries the sender's address and the pick counts: 2 pictures and 1
        // contact.
        assertTrue(json, json.contains("\"ipadress\":\"127.0.0.1\"") && json.contains("\"photoListSize\":2")
                && json.contains("\"contactList\":1"));

        // Set before the receiver is created, so its scan reads this PNG and connects to the
        // sender's listening port.
        System.setProperty("qrcode.camera.image", png.getPath());
        ReceiveResourceActivity receiver = Robolectric.setupActivity(ReceiveResourceActivity.class);
        // After the handshake, each side starts its transfer screen: the sender's with isSend true
        // and the receiver's address as receiveIp, the receiver's with isSend false.
        Intent senderNext = await(() -> next(TransmitActivity.class, true));
        Intent receiverNext = await(() -> next(TransmitActivity.class, false));
        assertEquals("127.0.0.1", senderNext.getStringExtra("receiveIp"));

        // Both transfer screens run here. The await calls let their socket threads and main-looper
        // callbacks proceed until each side starts its result screen.
        TransmitActivity sending = Robolectric.buildActivity(TransmitActivity.class, senderNext).setup().get();
        TransmitActivity receiving = Robolectric.buildActivity(TransmitActivity.class, receiverNext).setup().get();
        Intent sent = await(() -> next(SendResultActivity.class, true));
        Intent received = await(() -> next(ReceiveResultActivity.class, false));
        // Received files land in the app's external files directory under their sent names; both
        // must equal the sent bytes, including the 70000-byte file.
        File stored = new File(app.getExternalFilesDir(null), "one.jpg");
        assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(stored.toPath()));
        assertArrayEquals(Files.readAllBytes(two.toPath()),
                Files.readAllBytes(new File(app.getExternalFilesDir(null), "two.jpg").toPath()));

        SendResultActivity sendResult = Robolectric.buildActivity(SendResultActivity.class, sent).setup().get();
        // The sender's status text must be the all-sent message, and the receiver's below the
        // all-received one.
        assertEquals("全部发送成功", ((TextView) sendResult.findViewById(R.id.tv_state)).getText().toString());
        ReceiveResultActivity result = Robolectric.buildActivity(ReceiveResultActivity.class, received).setup().get();
        assertEquals("全部接收成功", ((TextView) result.findViewById(R.id.tv_state)).getText().toString());
        RecyclerView rows = layOut(result.findViewById(R.id.rc_list));
        // The received list shows two rows here. Clicking the second one inserts the picked
        // contact through the fake contacts provider.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // The contacts inserts arrive under the /data path, and the second of them must carry the
        // picked number.
        ContentValues phone = contacts.rows.get("/data").get(1);
        assertEquals("13800000000", phone.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }

    @Test
    public void cancellingStopsTheSenderAndShowsAPartlyResult() throws Exception {
        pointWifiAtThisMachine();
        pick(file("one.jpg", 10), file("two.jpg", 10));
        Intent intent = new Intent(app, TransmitActivity.class).putExtra("isSend", true).putExtra("receiveIp", "127.0.0.1");
        TransmitActivity sending = Robolectric.buildActivity(TransmitActivity.class, intent).setup().get();
        // Tapping tv_commit here cancels the send, which must still lead to the send-result
        // screen.
        sending.findViewById(R.id.tv_commit).performClick();
        Intent sent = await(() -> next(SendResultActivity.class, true));
        // Waits until no thread is inside a method named sendFiles, so the sender's worker has
        // stopped before the result is checked and the sockets are released.
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getMethodName().contains("sendFiles")) ? true : null);

        SendResultActivity result = Robolectric.buildActivity(SendResultActivity.class, sent).setup().get();
        // The status must be the partly-sent message.
        assertEquals("部分发送成功", ((TextView) result.findViewById(R.id.tv_state)).getText().toString());
        String info = ((TextView) result.findViewById(R.id.tv_info)).getText().toString();
        // The info still counts the full picks: 2 pictures and 1 contact.
        assertTrue(info, info.contains("2张图片") && info.contains("1个联系人"));
    }
}
