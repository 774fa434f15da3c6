/*
 * Readies the Robolectric environment and walks the app from its welcome screen into MainActivity.
 * prepare must run before any activity is built, and start calls it itself. The live service, the
 * MainActivity controller and the activity are kept in public fields so tests can drive them.
 */
package com.fb.antiloss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fb.antiloss.ble.BleService;
import com.fb.antiloss.database.DbManager;
import com.fb.antiloss.ui.MainActivity;
import com.fb.antiloss.ui.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


/** Plays the app's host under Robolectric: Bluetooth on, BLE present, the service's binder handed to bindService. */
public final class AppHost {
    public BleService service;
    public ActivityController<MainActivity> controller;
    public MainActivity main;

    /**
     * Returns the test application's Bluetooth adapter, reached through BluetoothManager.
     */
    public static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Bluetooth on, BLE present, BleService's own binder handed to bindService, a fresh database. */
    public void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: DbManager opens this test's database, not the one of an earlier test.
        ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(true);
        // setupService runs the service's creation, so the binder handed out below belongs to a
        // live service.
        service = Robolectric.setupService(BleService.class);
        // Any bindService naming BleService then receives this service's binder, so the app talks
        // to the same instance the test holds.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleService.class), service.onBind(new Intent()));
    }

    /** Launches WelcomeActivity, lets its 1.8 s pass and starts the MainActivity it opened. */
    public MainActivity start() {
        prepare();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper by 1800 ms. This runs WelcomeActivity's delayed tasks,
        // including the start of the next activity.
        ShadowLooper.idleMainLooper(1800, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Reusing the started intent gives MainActivity exactly the extras the welcome screen put
        // in it.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        // Runs the tasks MainActivity posted during its setup.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Runs the main looper through the given time, as the tasks posted by the app expect. */
    public static void idle(long millis) {
        // Only tasks due within this span run, and the looper's clock then stands at the new time.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
