/*
 * Drives the photo tab of a MainActivity started by AppHost against a camera shadow that acts more
 * like a device. It then checks the shutter, the burst, the flash, the camera switch, a failed
 * save, pause and resume, the gallery and the settings panel. openPhotoTab empties the image
 * folder, starts the app, opens the tab, waits for its setup and reports a 640×480 surface so the
 * preview starts. Shots and JPEG bytes live in static fields of JpegCamera that are reset before
 * each test. Tests fire the autofocus callback by hand to let a shot happen.
 */
package com.fb.antiloss.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.storage.StoragePaths;
import com.fb.antiloss.ui.MainActivity;
import com.zalralix.ble.fb.Trackone.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The photo tab of MainActivity: PhotoFragment's CameraPreview on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTabTest.JpegCamera.class)
public class PhotoTabTest {
    /**
     * The device's side: getParameters hands out a copy that only setParameters applies, and a shot
     * stops the preview and gives the jpeg callback real JPEG bytes.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The camera returned by the last open, which shadow() and the tests read.
         */
        static Camera opened;
        /**
         * The number of takePicture calls since openPhotoTab reset it.
         */
        static int shots;
        /**
         * The bytes given to every jpeg callback, made in openPhotoTab.
         */
        static byte[] jpeg;
        /**
         * True only while ShadowCamera.open runs. getParameters called during opening then returns
         * the shadow's own object rather than a copy.
         */
        private static boolean opening;
        /**
         * The Camera object this shadow belongs to, passed to callbacks and to the Parameters
         * constructor.
         */
        @RealObject Camera real;

        /** A back camera 0 and a front camera 1. */
        static void addCameras() {
            for (int id = 0; id < 2; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                // Facing 0 is the back camera and facing 1 the front, matching the loop index.
                info.facing = id;
                // The back camera's orientation is 90 degrees and the front camera's is 270.
                info.orientation = id == 0 ? 90 : 270;
                ShadowCamera.addCameraInfo(id, info);
            }
        }

        static ShadowCamera shadow() {
            return Shadow.extract(opened);
        }

        @Implementation
        protected static Camera open(int id) {
            opening = true;
            opened = ShadowCamera.open(id);
            opening = false;
            return opened;
        }

        @Implementation
        protected Camera.Parameters getParameters() {
            if (opening) {
                return super.getParameters();
            }
            // A new Parameters bound to the real camera is filled from the shadow's flattened
            // parameters, so changing the copy leaves the camera as it was.
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ClassParameter.from(Camera.class, real));
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // Copies the caller's values into the shadow's own parameters, the only path by which
            // a change reaches the camera.
            super.getParameters().unflatten(parameters.flatten());
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpegCallback) {
            shots++;
            // The preview stops as it does on a device, so the isPreviewing checks after a shot
            // show that the app restarted it.
            stopPreview();
            // Both callbacks run at once on the calling thread, and the raw callback is never
            // called.
            shutter.onShutter();
            jpegCallback.onPictureTaken(jpeg, real);
        }
    }

    private final AppHost host = new AppHost();
    private MainActivity main;
    /**
     * The folder where the app saves photos, taken from StoragePaths.imageDir.
     */
    private final File images = new File(StoragePaths.imageDir);

    @Before
    public void openPhotoTab() {
        JpegCamera.addCameras();
        // An 8×6 bitmap is encoded as JPEG, so a saved file can be decoded and its size checked.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        JpegCamera.jpeg = out.toByteArray();
        JpegCamera.shots = 0;
        // Old photos and then the path itself are deleted, so each test starts with nothing at the
        // image folder's path, and a plain file left there is removed too. listFiles returns null
        // when the folder is missing.
        File[] old = images.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        images.delete();

        main = host.start();
        // The tab button opens the photo tab. Idling 1000 ms runs whatever its setup posted within
        // that time.
        main.findViewById(R.id.main_tab_photograph).performClick();
        AppHost.idle(1000);
        // The camera preview is the first child of the preview container. Reporting a 640×480
        // surface change on its fake holder starts the preview.
        View preview = ((ViewGroup) main.findViewById(R.id.preview)).getChildAt(0);
        ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder()
                .emitSurfaceChanged(0, 640, 480);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void shutterFocusesThenSavesScannedJpeg() {
        // The shadow of the opened camera, through which its preview and autofocus state are read.
        ShadowCamera camera = JpegCamera.shadow();
        assertTrue(camera.isPreviewing());
        click(R.id.take_picture);
        // The shutter button only asks for autofocus, and no picture is taken until the focus
        // callback arrives.
        assertEquals(0, JpegCamera.shots);
        // A successful focus makes the app take the shot. Because takePicture calls back at once
        // here, the file is written before the next line.
        camera.invokeAutoFocusCallback(true, JpegCamera.opened);

        File[] files = images.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The 8×6 image comes back 6 wide and 8 high, so the app rotated it a quarter turn before
        // saving.
        assertEquals(6, saved.getWidth());
        assertEquals(8, saved.getHeight());
        // Exactly the saved file is handed to the media scanner.
        assertEquals(Collections.singleton(files[0].getAbsolutePath()),
                ShadowMediaScannerConnection.getSavedPaths());
        // The preview runs again after the shot stopped it.
        assertTrue(camera.isPreviewing());
    }

    @Test
    public void tagClickTakesBurstFromSettingsPanel() {
        ((SeekBar) main.findViewById(R.id.mount_seekBar)).setProgress(3);
        ((SeekBar) main.findViewById(R.id.time_seekBar)).setProgress(15);
        // The mount bar is set to 3 and the time bar to 15 first. The checks below show a burst of
        // 3 shots spaced 1500 ms apart. The broadcast reports a single click from a tag with this
        // address.
        main.sendBroadcast(new Intent("com.fb.ble.action.device_single_click")
                .putExtra("device_address", "00:11:22:33:44:55"));
        // Idling with no delay delivers the broadcast and runs any task it posted for now.
        AppHost.idle(0);
        ShadowCamera camera = JpegCamera.shadow();
        // Each shot waits for focus, and the first shot follows the click at once.
        camera.invokeAutoFocusCallback(true, JpegCamera.opened);
        assertEquals(1, JpegCamera.shots);
        for (int shot = 2; shot <= 3; shot++) {
            // No new focus is requested until 1500 ms after the last shot. At 1500 ms focus is
            // requested, and focusing triggers the next shot.
            AppHost.idle(1499);
            assertFalse(camera.hasRequestedAutoFocus());
            AppHost.idle(1);
            camera.invokeAutoFocusCallback(true, JpegCamera.opened);
            assertEquals(shot, JpegCamera.shots);
        }
        // Even 3000 ms after the third shot no further focus is requested, so the burst stops at
        // the chosen count.
        AppHost.idle(3000);
        assertFalse(camera.hasRequestedAutoFocus());
        assertEquals(3, JpegCamera.shots);
    }

    @Test
    public void flashPickerSetsCameraFlashMode() {
        // The rows map, in order, to on, off and auto. top_view opens the picker while it is
        // hidden and chooses auto while it is shown.
        int[] choices = { R.id.bottom_view, R.id.second_view, R.id.top_view };
        String[] modes = { "on", "off", "auto" };
        for (int i = 0; i < choices.length; i++) {
            click(R.id.top_view);
            assertEquals(View.VISIBLE, main.findViewById(R.id.flash_view).getVisibility());
            click(choices[i]);
            // Reading through getParameters gives a copy of what the app applied with
            // setParameters.
            assertEquals(modes[i], JpegCamera.opened.getParameters().getFlashMode());
            assertEquals(View.GONE, main.findViewById(R.id.flash_view).getVisibility());
        }
    }

    @Test
    public void switchReleasesCameraAndOpensTheOther() {
        // The back camera's shadow is kept here because opened is replaced by the new camera.
        ShadowCamera back = JpegCamera.shadow();
        click(R.id.change_webcam);
        assertTrue(back.isReleased());
        // Camera 1, the front one, is opened and its preview started.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(JpegCamera.shadow().isPreviewing());
    }

    @Test
    public void unwritablePhotoToastsAndRestartsPreview() throws Exception {
        // A plain file is placed where the image folder should be, so the folder cannot be created
        // and saving fails.
        images.getParentFile().mkdirs();
        assertTrue(images.createNewFile());
        ShadowCamera camera = JpegCamera.shadow();
        click(R.id.take_picture);
        camera.invokeAutoFocusCallback(true, JpegCamera.opened);

        // The shot itself still happened.
        assertEquals(1, JpegCamera.shots);
        assertTrue(images.isFile());
        // The user gets a toast, nothing is scanned and the preview is restarted.
        assertEquals("Failed to save photo", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertTrue(camera.isPreviewing());
        // A new shutter click requests focus again, so a failed save leaves the shutter usable.
        click(R.id.take_picture);
        assertTrue(camera.hasRequestedAutoFocus());
    }

    @Test
    public void previewReleasedOnPauseAndReopenedOnResume() {
        ShadowCamera first = JpegCamera.shadow();
        // Pausing the controller releases the camera. Resuming opens a new camera and restarts its
        // preview without another surface change.
        host.controller.pause();
        assertTrue(first.isReleased());
        host.controller.resume();
        assertFalse(JpegCamera.shadow().isReleased());
        assertTrue(JpegCamera.shadow().isPreviewing());
    }

    @Test
    public void galleryOpensViewerAndSettingsPanelSlidesInAndOut() throws Exception {
        // The only gallery views images by content uri.
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Viewer");
        // The filter matches a view intent for any image type on the content scheme.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("image/*");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        // With checkActivities on, startActivity fails unless some activity resolves the intent,
        // so the gallery registration above is needed.
        shadowOf(main.getApplication()).checkActivities(true);
        click(R.id.photo_image_select);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());

        View panel = main.findViewById(R.id.setting_view);
        click(R.id.setting_btn);
        // The panel slides in and is visible after 400 ms.
        AppHost.idle(400);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // OK starts the slide out. The panel stays visible during the animation and is gone once
        // another 400 ms have passed.
        click(R.id.ok_textView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        AppHost.idle(400);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
