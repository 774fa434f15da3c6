package com.fb.antiloss.settings.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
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
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.ble.BleUuids;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.LocationRecord;
import com.fb.antiloss.model.LostRecord;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.ui.DeviceInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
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
    AppHost host = new AppHost();
    BluetoothGatt gatt;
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
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
    }

    /** Starts the app with one stored tag, found and connected, and returns its row. */
    View connectedRow(String address) {
        host.start();
        AntilossDao.insertBleDevice(address, "Tag");
        AntilossDao.insertDeviceCount(address, "test");
        host.service.sendBroadcast(new Intent("com.fb.ble.action.device_found")
                .putExtra("device_name", "Tag").putExtra("device_address", address));
        AppHost.idle(0);
        host.service.connect(address);
        BluetoothDevice device = AppHost.adapter().getRemoteDevice(address);
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService alert = new BluetoothGattService(BleUuids.immediateAlertServiceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        alert.addCharacteristic(new BluetoothGattCharacteristic(BleUuids.alertLevelUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(alert);
        gatt.connect();
        AppHost.idle(0);
        return row();
    }

    View row() {
        ListView list = (ListView) host.main.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list);
    }

    DeviceInfoActivity openInfo(View row) {
        View arrow = row.findViewById(R.id.arrow_img);
        assertTrue(arrow.isClickable());
        arrow.performClick();
        request = shadowOf(host.main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DeviceInfoActivity.class, request).setup().get();
    }

    void handBack(Activity screen) {
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(host.main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        AppHost.idle(0);
    }

    static TextView title(Activity screen) {
        return (TextView) ((ViewGroup) screen.findViewById(R.id.top_title_bar)).getChildAt(0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void arrowOpensInfoAndBackKeySavesTheNameThatTheRowThenShows() {
        String address = "00:11:22:33:44:01";
        DeviceInfoActivity info = openInfo(connectedRow(address));
        assertEquals("Tag", text(info, R.id.name_edit));
        assertEquals(info.getString(R.string.addPhoto), text(info, R.id.tv_photoDis));
        assertEquals("37%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.in_door), text(info, R.id.outdoor));

        ((EditText) info.findViewById(R.id.name_edit)).setText("Keys");
        assertEquals("Keys", title(info).getText().toString());
        info.onBackPressed();
        assertEquals(2, shadowOf(info).getResultCode());
        handBack(info);

        assertEquals("Keys", AntilossDao.getBleDevice(address).getName());
        assertEquals("Keys", ((TextView) row().findViewById(R.id.device_name_tv)).getText().toString());
    }

    @Test
    public void emptyNameIsRefusedAndTitleBackRenamesEveryRecord() {
        String address = "00:11:22:33:44:02";
        AntilossDao.insertBleDevice(address, "Tag");
        AntilossDao.insertLocation(1, 2, "here", "Tag", address);
        AntilossDao.insertLostRecord(1, 2, "there", "Tag", address);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent()
                .putExtra("device_address", address).putExtra("device_name", "Tag")).setup().get();
        EditText name = (EditText) info.findViewById(R.id.name_edit);
        View titleBack = ((ViewGroup) info.findViewById(R.id.top_title_bar)).getChildAt(1);

        name.setText("");
        int toasts = ShadowToast.shownToastCount();
        info.onBackPressed();
        titleBack.performClick();
        assertFalse(info.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(info.getString(R.string.name_not_enpty), ShadowToast.getTextOfLatestToast());
        assertEquals("Tag", AntilossDao.getDeviceName(address));

        name.setText("Bag");
        titleBack.performClick();
        assertTrue(info.isFinishing());
        assertEquals(2, shadowOf(info).getResultCode());
        assertEquals(address, shadowOf(info).getResultIntent().getStringExtra("device_address"));
        assertEquals("Bag", AntilossDao.getDeviceName(address));
        for (Object record : AntilossDao.loadLocationRecords()) {
            if (address.equals(((LocationRecord) record).getDeviceAddress())) {
                assertEquals("Bag", ((LocationRecord) record).getName());
            }
        }
        for (Object record : AntilossDao.loadLostRecords()) {
            if (address.equals(((LostRecord) record).getDeviceAddress())) {
                assertEquals("Bag", ((LostRecord) record).getName());
            }
        }
    }

    @Test
    public void disconnectRowSendsCommandThreeThenDisconnectsTheTag() {
        DeviceInfoActivity info = openInfo(connectedRow("00:11:22:33:44:03"));
        info.findViewById(R.id.disconnected_rl).performClick();
        assertEquals(1, shadowOf(info).getResultCode());
        handBack(info);

        assertArrayEquals(new byte[] { 3 }, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals(info.getString(R.string.disconnect),
                ((TextView) row().findViewById(R.id.device_status_tv)).getText().toString());
    }

    @Test
    public void releasedDistanceBarStoresTheThresholdThatTheServiceReloads() {
        host.prepare();
        Intent intent = new Intent().putExtra("device_address", "00:11:22:33:44:04").putExtra("device_name", "Tag");
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        SeekBar bar = (SeekBar) info.findViewById(R.id.distance_sb);
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppHost.idle(0);
        assertEquals(78, AppSettings.getInstance(info).getDistance());
        assertEquals(78, host.service.rssi);

        info = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        assertEquals(50, ((SeekBar) info.findViewById(R.id.distance_sb)).getProgress());
        assertEquals("51%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.out_door), text(info, R.id.outdoor));
    }

    @Test
    public void distanceBarTurnsOutdoorAbove36() {
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent()
                .putExtra("device_address", "00:11:22:33:44:05")).setup().get();
        SeekBar bar = (SeekBar) info.findViewById(R.id.distance_sb);
        bar.setProgress(37);
        assertEquals("38%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.out_door), text(info, R.id.outdoor));
        bar.setProgress(36);
        assertEquals("37%", text(info, R.id.tv_distance_percent));
        assertEquals(info.getString(R.string.in_door), text(info, R.id.outdoor));
    }

    /** Taps the icon, picks camera (0) or gallery (1) and returns what was started for that request code. */
    static Intent pick(DeviceInfoActivity info, int item, int requestCode) {
        info.findViewById(R.id.imageView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands a picture back and returns the crop (request 5) asked for with it as its source. */
    static Intent crop(DeviceInfoActivity info, Intent source, Intent data, Uri picture) {
        shadowOf(info).receiveResult(source, Activity.RESULT_OK, data);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(5, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        return crop.intent;
    }

    static File cropDone(DeviceInfoActivity info, Intent crop) throws Exception {
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        new FileOutputStream(out).close();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.GONE, info.findViewById(R.id.tv_photoDis).getVisibility());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) info.findViewById(R.id.imageView))
                .startsWith(Uri.fromFile(out).toString()));
        return out;
    }

    @Test
    public void cameraAndGalleryPicturesAreCroppedIntoTheIconOfScreenAndRow() throws Exception {
        String address = "00:11:22:33:44:06";
        DeviceInfoActivity info = openInfo(connectedRow(address));
        Intent camera = pick(info, 0, 2);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        cropDone(info, crop(info, camera, null, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

        Intent gallery = pick(info, 1, 4);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.fromFile(new File(info.getCacheDir(), "picked.jpg"));
        File icon = cropDone(info, crop(info, gallery, new Intent().setData(picked), picked));

        info.onBackPressed();
        handBack(info);
        assertEquals(icon.getPath(), AntilossDao.getBleDevice(address).getIconPath());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row().findViewById(R.id.icon_img))
                .startsWith(Uri.fromFile(icon).toString()));
    }

    @Test
    public void cancelledCameraGalleryAndCropEachShowTheirToast() {
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent()
                .putExtra("device_address", "00:11:22:33:44:07")).setup().get();
        shadowOf(info).receiveResult(pick(info, 0, 2), Activity.RESULT_CANCELED, null);
        assertEquals(info.getString(R.string.select_photo_photograph_failed), ShadowToast.getTextOfLatestToast());
        shadowOf(info).receiveResult(pick(info, 1, 4), Activity.RESULT_CANCELED, null);
        assertEquals(info.getString(R.string.select_photo_gallery_failed), ShadowToast.getTextOfLatestToast());

        Intent camera = pick(info, 0, 2);
        Intent crop = crop(info, camera, null, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals(info.getString(R.string.select_photo_crop_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_photoDis).getVisibility());
    }
}
