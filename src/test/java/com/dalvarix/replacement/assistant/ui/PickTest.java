/*
 * Drives the picking screens against FakeProvider contents and checks what DataManager keeps
 * afterwards. The picture test selects two of three seeded images and confirms. It then reopens
 * the screen to check that the saved picks come back marked and that the select-all control
 * toggles. The contacts test checks the sort by initial letter, the side letter bar's jump, and
 * the picks. The await and layOut helpers come from TransferTest, because rows appear only after
 * the main looper runs and RecyclerView creates no children until it is laid out.
 */
package com.dalvarix.replacement.assistant.ui;

import static com.dalvarix.replacement.assistant.ui.TransferTest.await;
import static com.dalvarix.replacement.assistant.ui.TransferTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.replacement.assistant.R;
import com.dalvarix.replacement.assistant.bean.ContactsBean;
import com.dalvarix.replacement.assistant.bean.ResourceBean;
import com.dalvarix.replacement.assistant.customview.ContactSideLetterBar;
import com.dalvarix.replacement.assistant.ui.resource.CommonResourceActivity;
import com.dalvarix.replacement.assistant.ui.resource.ConstactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.DataManager;

/** Picking pictures and contacts from the phone's providers into DataManager. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {
    /**
     * Takes alternating key and value arguments and stores each value as a string; for example,
     * row("a", "1", "b", "2") gives {a=1, b=2}.
     */
    private static ContentValues row(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        return values;
    }

    /**
     * Opens the picture category (type 1) and waits until the adapter holds the three seeded
     * images. The ternary yields null while waiting, which keeps await polling.
     */
    private static CommonResourceActivity openPictures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonResourceActivity.class).putExtra("type", 1);
        CommonResourceActivity screen = Robolectric.buildActivity(CommonResourceActivity.class, intent).setup().get();
        await(() -> screen.getResourceAdapter().getData().size() == 3 ? true : null);
        return screen;
    }

    private static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void picturesArePickedSavedAndMarkedAgain() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the screen's media queries to this fake.
        FakeProvider media = Robolectric.setupContentProvider(FakeProvider.class, MediaStore.AUTHORITY);
        List<ContentValues> images = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            // The ids are 1, 2 and 3 in insertion order, because images.size() grows with each
            // add.
            images.add(row(MediaStore.MediaColumns._ID, String.valueOf(images.size() + 1),
                    MediaStore.MediaColumns.DATA, "/sdcard/DCIM/" + name, MediaStore.MediaColumns.DISPLAY_NAME, name,
                    MediaStore.MediaColumns.SIZE, "100"));
        }
        // The rows are keyed by the path of the external images URI, which is where the screen's
        // query looks.
        media.rows.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath(), images);

        CommonResourceActivity screen = openPictures();
        // With nothing chosen, the confirm button starts disabled.
        assertFalse(screen.findViewById(R.id.tv_sure).isEnabled());
        RecyclerView rows = layOut(screen.findViewById(R.id.recycler_view));
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        // Taps on rows 0 and 2 update the count label to two items.
        assertEquals("2个", ((TextView) screen.findViewById(R.id.tv_select_count)).getText().toString());
        tap(screen, R.id.tv_sure);
        assertTrue(screen.isFinishing());
        // Confirming saves the picks in list order, a.jpg then c.jpg, and finishes the screen.
        assertEquals(List.of("a.jpg", "c.jpg"),
                DataManager.INSTANCE.getPhotoList().stream().map(ResourceBean::getName).collect(Collectors.toList()));

        // A fresh screen reloads the same three images and marks the ones already held in
        // DataManager, so rows 0 and 2 come back selected.
        CommonResourceActivity again = openPictures();
        assertEquals(List.of(true, false, true), again.getResourceAdapter().getData().stream()
                .map(ResourceBean::isSelect).collect(Collectors.toList()));
        // The select-all control toggles. The first tap selects every row and relabels it to the
        // deselect-all text. The second clears them, so confirm is disabled. The third selects all
        // again, so confirming saves three.
        tap(again, R.id.tv_type_choose);
        assertEquals("取消全选", ((TextView) again.findViewById(R.id.tv_type_choose)).getText().toString());
        tap(again, R.id.tv_type_choose);
        assertFalse(again.findViewById(R.id.tv_sure).isEnabled());
        tap(again, R.id.tv_type_choose);
        tap(again, R.id.tv_sure);
        assertEquals(3, DataManager.INSTANCE.getPhotoList().size());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyView() throws Exception {
        // Nothing is seeded in this test, so category 2 loads no rows. The adapter should switch
        // to its empty view, and await returns true once it has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonResourceActivity.class).putExtra("type", 2);
        CommonResourceActivity screen = Robolectric.buildActivity(CommonResourceActivity.class, intent).setup().get();
        assertTrue(await(() -> screen.getResourceAdapter().hasEmptyView() ? true : null));
    }

    @Test
    public void contactsAreListedByLetterAndPicked() throws Exception {
        FakeProvider contacts = Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        List<ContentValues> phones = new ArrayList<>();
        // The names are given out of order and one is written in Chinese characters. The expected
        // order below puts that name at index 2, under W.
        phones.add(row(Phone.DISPLAY_NAME, "Zhang San", Phone.NUMBER, "1"));
        phones.add(row(Phone.DISPLAY_NAME, "Han Meimei", Phone.NUMBER, "2"));
        phones.add(row(Phone.DISPLAY_NAME, "Li Lei", Phone.NUMBER, "3"));
        phones.add(row(Phone.DISPLAY_NAME, "王小明", Phone.NUMBER, "4"));
        contacts.rows.put(Phone.CONTENT_URI.getPath(), phones);

        ConstactActivity screen = Robolectric.setupActivity(ConstactActivity.class);
        await(() -> screen.getContactListAdapter().getData().size() == 4 ? true : null);
        assertEquals(List.of("Han Meimei", "Li Lei", "王小明", "Zhang San"), screen.getContactListAdapter().getData().stream()
                .map(ContactsBean::getName).collect(Collectors.toList()));
        // getLetterPosition gives the adapter index of the first name under a letter: L is Li Lei
        // at 1, and W is at 2.
        assertEquals(1, screen.getContactListAdapter().getLetterPosition("L"));
        assertEquals(2, screen.getContactListAdapter().getLetterPosition("W"));

        RecyclerView rows = screen.findViewById(R.id.rv_brand);
        // A layout 1 px tall leaves room for only one row, so the first visible item shows where
        // the letter bar scrolled.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1);
        // Starting at row 2 makes the jump back to H observable.
        rows.scrollToPosition(2);
        ContactSideLetterBar bar = screen.findViewById(R.id.sb_brand);
        // Touches the middle of slot 7 of 27 equal letter slots. The assertion below shows slot 7
        // is H, so A is slot 0; for example, a 270 px bar gives y = 7.5 * 270 / 27 = 75.
        float letterH = (7 + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, letterH, 0));
        TextView overlay = screen.findViewById(R.id.tv_selected_letter);
        // The touched letter shows in the overlay, and the overlay becomes visible.
        assertEquals("H", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Laying out again applies the scroll the letter bar requested, which brings H's first
        // name, Han Meimei at index 0, to the top.
        rows.layout(0, 0, 1000, 1);
        assertEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        // layOut gives the list full height again so its rows exist; clicking rows 0 and 2 picks
        // Han Meimei and 王小明.
        layOut(rows).getChildAt(0).performClick();
        layOut(rows).getChildAt(2).performClick();
        tap(screen, R.id.tv_sure);
        assertEquals(List.of("Han Meimei", "王小明"),
                DataManager.INSTANCE.getContactList().stream().map(ContactsBean::getName).collect(Collectors.toList()));
    }
}
