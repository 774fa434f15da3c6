/*
 * Drives the device info screen under Robolectric in two ways: opened from a connected tag's row
 * in the running app, or built alone for a tag inserted straight into the database. openInfo
 * starts the app through Tag, clicks the row's arrow and builds the screen from the intent the
 * main activity started for a result. handBack then feeds the screen's result code and intent back
 * to that main activity, so the row and the database can be checked afterwards. The tests cover
 * renaming, refusing an empty name, disconnecting, the distance bar and the camera, gallery and
 * crop chain that sets the icon.
 */
package com.fb.antiloss.settings.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.device.Tag;
import com.fb.antiloss.model.LocationRecord;
import com.fb.antiloss.model.LostRecord;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.DeviceInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalralix.ble.fb.Trackone.MyApplication;
import com.zalralix.ble.fb.Trackone.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Device info screen, opened from a connected row's arrow; its results go back to DevicesFragment. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * Only openStored inserts this address; tests built on openInfo read Tag.ADDRESS instead.
     */
    static final String ADDRESS = "00:11:22:33:44:01";
    AppHost host = new AppHost();
    /**
     * Both are set by openInfo and read by handBack, so handBack only works after openInfo and
     * stays unusable in tests that open the screen with openStored.
     */
    Tag tag;
    Intent request;

    /** The media provider's file scan, which a camera intent's file output goes through (target SDK 28). */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaScan() {
        // Runs before every test, so the provider is registered before any screen is created.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
    }

    /** Starts the app with the tag connected, taps its row's arrow and opens the screen it asked for. */
    DeviceInfoActivity openInfo() {
        tag = new Tag().start().connect();
        View arrow = tag.row().findViewById(R.id.arrow_img);
        assertTrue(arrow.isClickable());
        arrow.performClick();
        // The exact started intent is kept so that handBack can answer this same request later.
        request = shadowOf(tag.main).getNextStartedActivityForResult().intent;
        // setup takes the activity through create, start and resume, so the screen is fully shown
        // before the test touches it.
        return Robolectric.buildActivity(DeviceInfoActivity.class, request).setup().get();
    }

    /** Opens the screen of a stored tag on its own, with a fresh database. */
    DeviceInfoActivity openStored() {
        // No Tag is started here, so tag and request stay null and handBack cannot be used with a
        // screen opened this way.
        host.prepare();
        AntilossDao.insertBleDevice(ADDRESS, "Tag");
        return Robolectric.buildActivity(DeviceInfoActivity.class, new Intent()
                .putExtra("device_address", ADDRESS).putExtra("device_name", "Tag")).setup().get();
    }

    void handBack(Activity screen) {
        // Fails unless the screen has already called finish, so the result handed back is its
        // final one.
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        // Delivers the screen's own result code and intent to the main activity against the
        // original request.
        shadowOf(tag.main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // Idled so that any work the result sets off has run before the caller checks the row and
        // the database.
        AppHost.idle(0);
    }

    static TextView title(Activity screen) {
        // The title text is the first child of the title bar; the second child is the back control
        // used in the rename test.
        return (TextView) ((ViewGroup) screen.findViewById(R.id.top_title_bar)).getChildAt(0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void arrowOpensInfoAndBackKeySavesTheNameThatTheRowThenShows() {
        DeviceInfoActivity info = openInfo();
        assertEquals(MyApplication.mechineName, text(info, R.id.name_edit));
        assertEquals(info.getString(R.string.addPhoto), text(info, R.id.tv_photoDis));
        // 37% matches progress 36 in the distance test, which is the highest value still shown as
        // indoor.
        assertEquals("37%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.in_door), text(info, R.id.outdoor));

        ((EditText) info.findViewById(R.id.name_edit)).setText("Keys");
        // Typing changes the title at once, before anything is saved.
        assertEquals("Keys", title(info).getText().toString());
        info.onBackPressed();
        // Back with a changed name finishes with result code 2, the same code the title bar's back
        // gives in the rename test.
        assertEquals(2, shadowOf(info).getResultCode());
        handBack(info);

        // The new name reaches the database and the row only after the result has been handed
        // back.
        assertEquals("Keys", AntilossDao.getBleDevice(Tag.ADDRESS).getName());
        assertEquals("Keys", ((TextView) tag.row().findViewById(R.id.device_name_tv)).getText().toString());
    }

    @Test
    public void emptyNameIsRefusedAndTitleBackRenamesEveryRecord() {
        DeviceInfoActivity info = openStored();
        AntilossDao.insertLocation(1, 2, "here", "Tag", ADDRESS);
        AntilossDao.insertLostRecord(1, 2, "there", "Tag", ADDRESS);
        EditText name = (EditText) info.findViewById(R.id.name_edit);
        View titleBack = ((ViewGroup) info.findViewById(R.id.top_title_bar)).getChildAt(1);

        name.setText("");
        // Counted before the two attempts so that exactly two refusal toasts can be checked.
        int toasts = ShadowToast.shownToastCount();
        info.onBackPressed();
        titleBack.performClick();
        // Both the back key and the title back are refused with an empty name: the screen stays
        // open and the stored name is unchanged.
        assertFalse(info.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(info.getString(R.string.name_not_enpty), ShadowToast.getTextOfLatestToast());
        assertEquals("Tag", AntilossDao.getDeviceName(ADDRESS));

        name.setText("Bag");
        titleBack.performClick();
        assertTrue(info.isFinishing());
        assertEquals(2, shadowOf(info).getResultCode());
        // The result carries the renamed address, and the stored location and lost records are
        // renamed along with the device.
        assertEquals(ADDRESS, shadowOf(info).getResultIntent().getStringExtra("device_address"));
        assertEquals("Bag", AntilossDao.getDeviceName(ADDRESS));
        assertEquals("Bag", ((LocationRecord) AntilossDao.loadLocationRecords().get(0)).getName());
        assertEquals("Bag", ((LostRecord) AntilossDao.loadLostRecords().get(0)).getName());
    }

    @Test
    public void disconnectRowSendsCommandThreeThenDisconnectsTheTag() {
        DeviceInfoActivity info = openInfo();
        info.findViewById(R.id.disconnected_rl).performClick();
        // The disconnect row finishes with result code 1, unlike the 2 that a rename gives.
        assertEquals(1, shadowOf(info).getResultCode());
        handBack(info);

        // The disconnect's own descriptor write comes last, so the alert level holds the command.
        assertEquals(3, tag.alertLevel.getValue()[0]);
        // After the result is handed back, the row's status reads the disconnect string.
        assertEquals(info.getString(R.string.disconnect), tag.status());
    }

    @Test
    public void distanceBarTurnsOutdoorAbove36AndStoresTheReleasedThresholdThatTheServiceReloads() {
        DeviceInfoActivity info = openStored();
        SeekBar bar = (SeekBar) info.findViewById(R.id.distance_sb);
        // The label shows progress plus one. Progress 37 gives 38% and outdoor, and 36 gives 37%
        // and indoor, so the switch lies between 36 and 37.
        bar.setProgress(37);
        assertEquals("38%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.out_door), text(info, R.id.outdoor));
        bar.setProgress(36);
        assertEquals("37%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.in_door), text(info, R.id.outdoor));

        bar.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the release is called by hand; the
        // threshold is expected to be stored only then.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppHost.idle(0);
        // Progress 50 is stored as distance 78, and after idling the service's rssiThreshold also
        // holds 78.
        assertEquals(78, AppSettings.getInstance(info).getDistance());
        assertEquals(78, host.service.rssiThreshold);
        // A new screen built from the same intent reads the stored value back as progress 50,
        // which shows 51% and outdoor.
        info = Robolectric.buildActivity(DeviceInfoActivity.class, info.getIntent()).setup().get();
        assertEquals(50, ((SeekBar) info.findViewById(R.id.distance_sb)).getProgress());
        assertEquals("51%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.out_door), text(info, R.id.outdoor));
    }

    /** Taps the icon, picks camera (0) or gallery (1) and returns what was started for that request code. */
    static Intent pick(DeviceInfoActivity info, int item, int requestCode) {
        info.findViewById(R.id.imageView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The next intent started for a result must be the one this pick just launched.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands a picture back and returns the crop (request 5) asked for with it as its source. */
    static Intent crop(DeviceInfoActivity info, Intent source, Intent data, Uri picture) {
        // A camera result carries no data, so callers pass the capture's EXTRA_OUTPUT as the
        // expected crop source; for a gallery pick the data Uri is expected as the source.
        shadowOf(info).receiveResult(source, Activity.RESULT_OK, data);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(5, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        return crop.intent;
    }

    static File cropDone(DeviceInfoActivity info, Intent crop) throws Exception {
        // No crop activity runs, so an empty file is created at the crop's output path before its
        // result is delivered.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        new FileOutputStream(out).close();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.GONE, info.findViewById(R.id.tv_photoDis).getVisibility());
        // Checked by prefix because the image loader's key for a view adds the target size after
        // the Uri.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) info.findViewById(R.id.imageView))
                .startsWith(Uri.fromFile(out).toString()));
        return out;
    }

    @Test
    public void cameraAndGalleryPicturesAreCroppedIntoTheIconOfScreenAndRow() throws Exception {
        DeviceInfoActivity info = openInfo();
        // Camera is expected under request code 2, gallery under 4 and the crop under 5.
        Intent camera = pick(info, 0, 2);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        cropDone(info, crop(info, camera, null, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

        Intent gallery = pick(info, 1, 4);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Only the Uri is passed on, so the file does not have to exist.
        Uri picked = Uri.fromFile(new File(info.getCacheDir(), "picked.jpg"));
        File icon = cropDone(info, crop(info, gallery, new Intent().setData(picked), picked));

        // The file from the second crop, not the camera's, ends up as the device's stored icon
        // path and in the row's icon.
        info.onBackPressed();
        handBack(info);
        assertEquals(icon.getPath(), AntilossDao.getBleDevice(Tag.ADDRESS).getIconPath());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) tag.row().findViewById(R.id.icon_img))
                .startsWith(Uri.fromFile(icon).toString()));
    }

    @Test
    public void cancelledCameraGalleryAndCropEachShowTheirToast() {
        DeviceInfoActivity info = openStored();
        // Each cancelled result is expected to show its own toast text.
        shadowOf(info).receiveResult(pick(info, 0, 2), Activity.RESULT_CANCELED, null);
        assertEquals(info.getString(R.string.select_photo_photograph_failed), ShadowToast.getTextOfLatestToast());
        shadowOf(info).receiveResult(pick(info, 1, 4), Activity.RESULT_CANCELED, null);
        assertEquals(info.getString(R.string.select_photo_gallery_failed), ShadowToast.getTextOfLatestToast());

        Intent camera = pick(info, 0, 2);
        Intent crop = crop(info, camera, null, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(info.getString(R.string.select_photo_crop_failed), ShadowToast.getTextOfLatestToast());
        // A cancelled crop leaves the add-photo hint visible because no icon was set.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_photoDis).getVisibility());
    }
}
