/*
 * Hosts the app's five tabs (devices, photo, location, settings, introduction) as fragments
 * swapped inside one container, and acts as the hub for Bluetooth LE events. onCreate checks BLE
 * support and the stored usage state. Only when that state is 1 does it register BleReceiver for
 * the service's broadcasts, bind and start BleService, prepare the Baidu location client and build
 * the tabs. Each broadcast is routed to DevicesFragment, PhotoFragment or a location lookup. The
 * lookup uses Baidu when config usage is 1 and Google Play services otherwise. The first time a
 * device's services are discovered, its address is posted to a counting server, and the reply
 * updates usage and state in AppSettings.
 */
package com.fb.antiloss.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.ble.BleService;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.model.Packet;
import com.fb.antiloss.util.FileLogger;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.util.NetworkUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        RadioButton.OnCheckedChangeListener {
    private IntroduceFragment introduceFragment;
    private SettingsFragment settingFragment;
    private GoogleMapFragment googleLocationFragment;
    private MapFragment baiduLocationFragment;

    DevicesFragment deviceFragment;
    PhotoFragment photoFragment;

    private RadioButton deviceTab;
    RadioButton photoTab;
    private RadioButton locationTab;
    private RadioButton settingTab;
    private RadioButton introduceTab;

    /**
     * Fragment currently shown in R.id.fragment_content; switchFragment hides it before showing
     * another, and it is restored from the saved bundle on recreation.
     */
    private Fragment currentFragment;

    /**
     * Address lists shared with BleReceiver: lostAddresses never holds duplicates
     * (action_dev_add_lost checks first), timingAddresses is appended to on every timing_found
     * broadcast, and both lost and alert entries for a device are dropped on lost_remove or
     * service discovery.
     */
    List lostAddresses = new ArrayList();
    List<String> alertAddresses = new ArrayList<String>();
    List<String> timingAddresses = new ArrayList<String>();

    Handler scanHandler = new Handler();
    /**
     * Both tasks are first posted 5000 ms after a successful onCreate and removed in onDestroy.
     */
    private Runnable scanTimerTask = new ScanTimerTask(this);

    Handler reconnectHandler = new Handler();
    private Runnable reconnectTask = new ReconnectTask(this);

    private BleReceiver bleReceiver;
    BleService bleService;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    String currentDeviceAddress, currentDeviceName;
    /**
     * Static, so the last selected tab index (0 device, 1 photo, 2 location, 3 setting, 4
     * introduce) is visible to BleReceiver and survives across activity instances in the same
     * process.
     */
    static int currentTab = 0;
    AppSettings config;
    BluetoothAdapter bluetoothAdapter;
    Handler restartHandler = new Handler();
    /**
     * True while a location lookup was started by a device_lost broadcast; locateByGoogle then
     * suppresses its failure toasts. A single click resets it to false.
     */
    boolean fromLostAlert = false;

    /**
     * Initializes tabs.
     */
    private void initTabs(Bundle savedInstanceState) {
        // The "states" key in this preferences file holds the tab index written by saveTabState.
        preferences = getSharedPreferences("state", Context.MODE_APPEND);
        preferencesEditor = preferences.edit();

        deviceTab = (RadioButton) findViewById(R.id.main_tab_device);
        photoTab = (RadioButton) findViewById(R.id.main_tab_photograph);
        locationTab = (RadioButton) findViewById(R.id.main_tab_location);
        settingTab = (RadioButton) findViewById(R.id.main_tab_setting);
        introduceTab = (RadioButton) findViewById(R.id.main_tab_introduce);

        deviceTab.setOnCheckedChangeListener(this);
        photoTab.setOnCheckedChangeListener(this);
        locationTab.setOnCheckedChangeListener(this);
        settingTab.setOnCheckedChangeListener(this);
        introduceTab.setOnCheckedChangeListener(this);
        // Checking a tab fires onCheckedChanged, which creates and shows the matching fragment, so
        // a fresh start lands on the device tab.
        if (savedInstanceState == null) {
            deviceTab.setChecked(true);
        } else {
            // Restoring currentFragment first lets switchFragment hide the fragment the system
            // re-attached, rather than stacking the new tab on top of it.
            currentFragment = getSupportFragmentManager().getFragment(
                    savedInstanceState, "mLastFragment");

            // A stored value outside 0 to 4 checks no tab, so nothing is switched in.
            int states = preferences.getInt("states", 0);
            if (states == 0) {
                deviceTab.setChecked(true);
            } else if (states == 1) {
                photoTab.setChecked(true);
            } else if (states == 2) {
                locationTab.setChecked(true);
            } else if (states == 3) {
                settingTab.setChecked(true);
            } else if (states == 4) {
                introduceTab.setChecked(true);
            }
        }
    }

    /**
     * Builds a single transaction: hide the current fragment, optionally remove another, add the
     * target with the given tag if it was never added, show it if hidden, then commit. A target
     * equal to currentFragment, or a null target, commits nothing and leaves currentFragment
     * unchanged.
     */
    private void switchFragment(FragmentActivity activity, Fragment fragment,
            String tag, Fragment fragmentToRemove) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (currentFragment != fragment) {
            if (currentFragment != null && currentFragment != fragment) {
                transaction.hide(currentFragment);
            }

            if (fragmentToRemove != null) {
                transaction.remove(fragmentToRemove);
            }

            if (fragment != null) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fragment_content, fragment, tag);
                }

                if (fragment.isHidden()) {
                    transaction.show(fragment);
                }
                currentFragment = fragment;
                // currentFragment is updated before commit, so a repeat call for the same fragment
                // returns early even though the commit runs asynchronously.
                transaction.commit();
            }
        }
    }

    /**
     * Empty-titled dialog with a single negative button labelled from R.string.switch_on_DND; the
     * button's behaviour comes from ExitClickListener.
     */
    final void showNotice(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(text);
        builder.setNegativeButton(getString(R.string.switch_on_DND),
                new ExitClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Country CN maps to lang "cn"; every other country, US included, keeps "en". The packageName
     * argument is only logged, while the body always carries the fixed package_name value and the
     * device address as device_serial.
     */
    final void uploadDeviceCount(String packageName, String deviceAddress) {
        String language = "en";
        String country = getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            language = "cn";
        } else if (country.equals("US")) {
            language = "en";
        }

        Logger.error("取到的语言是：  " + language);
        Logger.debug("上传的包名为： " + packageName + "   设备地址： "
                + deviceAddress);

        RequestParams params = new RequestParams();
        params.addBodyParameter("lang", language);
        params.addBodyParameter("package_name", "com.example.tracker");
        params.addBodyParameter("device_serial", deviceAddress);

        HttpUtils httpUtils = new HttpUtils();
        // The endpoint comes from the system property trackone.server.url, with a built-in
        // default. The reply goes to AppRequestCallback along with the device address, which
        // carries it on to handleServerResponse's device argument.
        httpUtils.send(HttpMethod.POST,
                System.getProperty("trackone.server.url", "http://api.vendor.example/api/device/count?"), params,
                new AppRequestCallback(this, deviceAddress));
    }

    /**
     * BleReceiver listens for the same action strings, so a broadcast sent here with waring_stop
     * also comes back to this activity's own receiver.
     */
    final void sendDeviceBroadcast(String actionString, String address) {
        Intent intent = new Intent(actionString);
        intent.putExtra("device_address", address);
        sendBroadcast(intent);
    }

    /* GPS */
    com.google.android.gms.location.LocationClient googleLocationClient;
    GooglePlayServicesClient.ConnectionCallbacks googleConnectionCallbacks = new GoogleConnectionCallbacks(
            this);
    OnConnectionFailedListener googleConnectionFailedListener = new GoogleConnectionFailedListener(
            this);

    /**
     * The first call only creates the client and starts connecting, and returns without a
     * location. Later calls read the last known location once connected, or start connecting again
     * if the client has dropped.
     */
    final void locateByGoogle() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            if (googleLocationClient == null) {
                googleLocationClient = new com.google.android.gms.location.LocationClient(
                        this, googleConnectionCallbacks,
                        googleConnectionFailedListener);
                googleLocationClient.connect();
            } else {
                if (googleLocationClient.isConnected()) {
                    Location location = googleLocationClient.getLastLocation();
                    if (location == null) {
                        // A missing last location only shows a toast for user-started lookups;
                        // lost-device lookups fail quietly.
                        if (!fromLostAlert)
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.locate_fail),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // A known location is handed to ReverseGeocodeTask to be turned into an
                        // address.
                        new ReverseGeocodeTask(this, this).execute(new Location[]{location});
                    }
                } else {
                    googleLocationClient.connect();
                }
            }
        } else {
            if (!fromLostAlert) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.google_service_invalid),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* 百度地图 */
    LocationClient baiduLocationClient;
    /**
     * Registered on baiduLocationClient in onCreate; baiduLocationClient.start() results are
     * delivered to it.
     */
    public AddressLocationListener locationListener = new AddressLocationListener(
            this);

    /**
     * Persists the tab index that initTabs reads back as "states" when the activity is recreated.
     */
    public void saveTabState(int tab) {
        preferencesEditor.putInt("states", tab);
        preferencesEditor.commit();
    }

    /**
     * Parses the server's JSON into Packet. Type 1 records the device locally, so hasDeviceCount
     * stops further uploads, and stores range.usage. Usage 1 later selects Baidu over Google. When
     * the stored state is not 1, the label text is both saved as the limit message and shown at
     * once; onCreate shows that saved message on later launches. Any other type is only logged.
     */
    protected void handleServerResponse(String result, String deviceAddress) {
        Gson gson = new Gson();
        Packet packet = gson.fromJson(result, Packet.class);

        if (packet.type ==  1) {

            int usage = packet.range.usage;
            Logger.error("usagle=: " + usage + "  count=: "
                    + packet.range.count);

            AntilossDao.insertDeviceCount(deviceAddress,
                    NetworkUtils.getDeviceId(MainActivity.this));
            // Usage picks the location provider from here on, in the location tab and in
            // BleReceiver's single-click and device-lost lookups.
            config.setUsage(usage);

            if (config.getState() != 1) {
                config.setLimitMessage(packet.label.text);
                showNotice(packet.label.text);
            }
        } else {
            Logger.debug("输入的设备不存在------------------------:");
        }
    }

    /**
     * Binding is asynchronous, so this is null right after onCreate, and it stays null when
     * onCreate stops at the limit notice.
     */
    public BleService getBleService() {
        return bleService;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // User chose not to enable Bluetooth.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            // Request code 1 is the enable-Bluetooth prompt started in onResume; cancelling it
            // closes the activity.
            finish();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each tab unchecks the other four by hand. Those calls re-enter this method with
        // isChecked false, and the guard turns them into no-ops.
        if (isChecked) {
            switch (buttonView.getId()) {
            case R.id.main_tab_device:
                if (deviceFragment == null) {
                    deviceFragment = new DevicesFragment();
                }

                switchFragment(this, deviceFragment, null, null);
                photoTab.setChecked(false);
                locationTab.setChecked(false);
                settingTab.setChecked(false);
                introduceTab.setChecked(false);

                // The index is saved even when the location tab cannot show a map, so a restart
                // returns to tab 2.
                currentTab = 0;
                saveTabState(currentTab);
                break;

            case R.id.main_tab_photograph:
                if (photoFragment == null) {
                    photoFragment = new PhotoFragment();
                }
                switchFragment(this, photoFragment, null, null);

                currentTab = 1;
                deviceTab.setChecked(false);
                locationTab.setChecked(false);
                settingTab.setChecked(false);
                introduceTab.setChecked(false);
                saveTabState(currentTab);
                break;

            case R.id.main_tab_location: {
                currentTab = 2;
                saveTabState(currentTab);

                // Usage 1 means Baidu maps; any other value tries Google maps.
                if (config.getUsage() == 1) { // 百度
                    if (baiduLocationFragment == null) {
                        baiduLocationFragment = new MapFragment();
                    }
                    switchFragment(this, baiduLocationFragment, null, null);
                } else { // google
                    int num = GooglePlayServicesUtil
                            .isGooglePlayServicesAvailable(getApplicationContext());
                    System.out.println("num------: " + num);
                    // Without Play services only a toast appears, and the previously shown
                    // fragment stays visible under the location tab.
                    if (num == ConnectionResult.SUCCESS) {
                        if (googleLocationFragment == null) {
                            googleLocationFragment = new GoogleMapFragment();
                        }
                        switchFragment(this, googleLocationFragment, null, null);
                    } else {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.not_support_google), 1000)
                                .show();
                    }
                }

                deviceTab.setChecked(false);
                photoTab.setChecked(false);
                settingTab.setChecked(false);
                introduceTab.setChecked(false);
                break;
            }
            case R.id.main_tab_setting:
                currentTab = 3;
                saveTabState(currentTab);

                if (settingFragment == null) {
                    settingFragment = new SettingsFragment();
                }
                switchFragment(this, settingFragment, null, null);
                deviceTab.setChecked(false);
                photoTab.setChecked(false);
                locationTab.setChecked(false);
                introduceTab.setChecked(false);
                break;
            case R.id.main_tab_introduce:
                currentTab = 4;
                saveTabState(currentTab);

                if (introduceFragment == null) {
                    introduceFragment = new IntroduceFragment();
                }
                switchFragment(this, introduceFragment, null, null);
                deviceTab.setChecked(false);
                photoTab.setChecked(false);
                locationTab.setChecked(false);
                settingTab.setChecked(false);
                break;
            default:
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any other check, because it also holds the state that decides whether the
        // app runs or shows the limit notice.
        config = AppSettings.getInstance(this);

        // Check if the BLE feature is enabled.
        // Use this to check if the device supports BLE or not.
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Returns early on devices without BLE. A missing adapter calls finish but leaves
        // bluetoothAdapter null.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported,
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Logger.error("取出手机能否使用的状态是：  " + config.getState());

            // Any state other than 1 shows only the stored limit message. No receiver, service,
            // location client or layout is set up, so currentFragment stays null.
            if (config.getState() != 1) {
                Logger.error("设备数量超过指定数量---------");
                showNotice(config.getLimitMessage());
            } else {
                /* 注册广播 */
                bleReceiver = new BleReceiver(this);
                // Every action listed here must have a branch in BleReceiver.onReceive.
                // device_connected is registered but has an empty branch.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.fb.ble.action.device_found");
                intentFilter.addAction("com.fb.ble.action.device_scanning");
                intentFilter.addAction("com.fb.ble.action.device_stop_scan");
                intentFilter.addAction("com.fb.ble.action.device_connected");
                intentFilter.addAction("com.fb.ble.action.device_disconnected");
                intentFilter.addAction("com.fb.ble.action.find_waring");
                intentFilter.addAction("com.fb.ble.action.waring_stop");
                intentFilter.addAction("com.fb.ble.action.antiloss_waring_stop");
                intentFilter.addAction("com.fb.ble.action.device_single_click");
                intentFilter
                        .addAction("com.fb.ble.action.device_gatt_services_discovered");
                intentFilter.addAction("com.fb.ble.action.device_lost");
                intentFilter.addAction("com.fb.ble.action.antiloss_waring");
                intentFilter.addAction("com.calm.ble.action_restart_ble");
                intentFilter.addAction("com.calm.ble.action_restart_ble1");
                intentFilter.addAction("com.fb.ble.action.device_timing_found");
                intentFilter.addAction("com.fb.ble.action.action_lost_remove");
                intentFilter.addAction("com.calm.ble.action_dev_add_lost");

                registerReceiver(bleReceiver, intentFilter);

                /* start backgroud service */
                Intent intent = new Intent();
                intent.setClass(this, BleService.class);
                intent.setAction("com.fb.ble.action.normal_start");
                // Binding supplies bleService through serviceConnection, and startService keeps
                // the service running after the activity unbinds.
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                startService(intent);

                /* 设置地图 */
                baiduLocationClient = new LocationClient(this);
                baiduLocationClient.registerLocationListener(locationListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setAddrType("all");
                // Requests a Baidu fix every 1000 ms with GPS enabled, bd09ll coordinates and full
                // address details; the client is only started by BleReceiver.
                option.setScanSpan(1000);
                baiduLocationClient.setLocOption(option);

                /* 启动界面 */
                setContentView(R.layout.activity_main);
                // The layout must be set before initTabs, which looks up the tab buttons in it.
                initTabs(savedInstanceState);
                // Both timers start only after the tabs exist and the service has been asked to
                // bind.
                scanHandler.postDelayed(scanTimerTask, 5000);
                reconnectHandler.postDelayed(reconnectTask, 5000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bleReceiver is set only where onCreate binds the service.
        if (bleReceiver != null) {
            // Binding happened in the same branch that created bleReceiver, so this check matches
            // the unbind to a real bind.
            unbindService(serviceConnection);
        }
        System.exit(0);
        unregisterReceiver(bleReceiver);

        if (googleLocationClient != null && googleLocationClient.isConnected()) {
            googleLocationClient.disconnect();
        }

        // Drops any pending scan or reconnect callbacks still queued on the handlers.
        scanHandler.removeCallbacks(scanTimerTask);
        reconnectHandler.removeCallbacks(reconnectTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, so the activity, its receiver and its
        // service binding stay alive in the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ensures Bluetooth is enabled on the device. If Bluetooth is not
        // currently enabled,
        // fire an intent to display a dialog asking the user to grant
        // permission to enable it.
        if (!bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // No fragment is current when the limit notice took the place of the tabs.
        if (currentFragment != null) {
            supportFragmentManager.putFragment(outState, "mLastFragment", currentFragment);
        }

        super.onSaveInstanceState(outState);
    }

    /* 蓝牙服务 */
    private ServiceConnection serviceConnection = new BleServiceConnection(
            this);

    /**
     * Static nested receiver holding an explicit reference to its activity. Every branch reads the
     * "device_address" extra, except device_lost, which reads "device_name".
     */
    public static class BleReceiver extends BroadcastReceiver {

        public BleReceiver(final MainActivity activity) {
            super();
            this.activity = activity;
        }

        final MainActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive before the device tab was ever selected, so the fragment is
            // created on demand to keep the calls below from hitting null.
            if (activity.deviceFragment == null) {
                activity.deviceFragment = new DevicesFragment();
            }

            String action = intent.getAction();
            if (action.equals("com.fb.ble.action.device_found")) {
                Bundle bundle = intent.getExtras();
                String name = bundle.getString("device_name", null);
                String deviceAddress = bundle.getString(
                        "device_address", null);
                BleDevice bleDevice = AntilossDao.getBleDevice(deviceAddress);

                // Only devices already stored by AntilossDao are listed; the database copy gets
                // the name reported in the broadcast.
                if (bleDevice != null) {
                    bleDevice.setName(name);
                    activity.deviceFragment.addDevice(bleDevice);
                }
            } else if (action.equals("com.fb.ble.action.device_timing_found")) {
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                activity.timingAddresses.add(deviceAddress);

            } else if (action.equals("com.fb.ble.action.action_lost_remove")) {
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                // Rebuilds both lists without every entry equal to the address, keeping order; for
                // example lost [A, B, A] with address A becomes [B].
                int i = 0;
                List lostCopy = new ArrayList();
                for (i = 0; i < activity.lostAddresses.size(); i++) {
                    lostCopy.add(activity.lostAddresses.get(i));
                }
                activity.lostAddresses.clear();

                for (i = 0; i < lostCopy.size(); i++) {
                    if (!deviceAddress.equals(lostCopy.get(i))) {
                        activity.lostAddresses.add(lostCopy.get(i));
                    }
                }
                List<String> alertCopy = new ArrayList<String>();
                for (i = 0; i < activity.alertAddresses.size(); i++) {
                    alertCopy.add(activity.alertAddresses.get(i));
                }

                activity.alertAddresses.clear();
                for (i = 0; i < alertCopy.size(); i++) {
                    if (!deviceAddress.equals(alertCopy.get(i))) {
                        activity.alertAddresses.add(alertCopy.get(i));
                    }
                }

            } else if (action.equals("com.calm.ble.action_restart_ble")) {
                Logger.info("reStart Bluetooth");
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.restatrbluetooth),
                        Toast.LENGTH_SHORT).show();

                // A user-facing restart: toast and dialog first, then all connections are closed
                // and the adapter is disabled. BleEnableTask runs 2000 ms later.
                activity.deviceFragment.showRestartBluetoothDialog();

                activity.bleService.closeAll();
                activity.bluetoothAdapter.disable();
                activity.restartHandler.postDelayed(new BleEnableTask(this), 2000);

            } else if (action.equals("com.calm.ble.action_restart_ble1")) {
                activity.bleService.closeAll();
                activity.bluetoothAdapter.disable();
                // Same restart with no UI and a longer 3000 ms wait before BleEnableRunnable runs.
                activity.restartHandler.postDelayed(new BleEnableRunnable(this), 3000);
            } else if (action.equals("com.fb.ble.action.device_scanning")) {
                Logger.info("start Ble scan");
                activity.deviceFragment.showSearchingDialog();
            } else if (action.equals("com.fb.ble.action.device_stop_scan")) {
                Logger.info("stop Ble scan");
                activity.deviceFragment.dismissSearchingDialog();
            } else if (action.equals("com.fb.ble.action.device_connected")) {

            } else if (action.equals("com.calm.ble.action_dev_add_lost")) {
                // Adds the address to lostAddresses only if it is not already present.
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                boolean isFound = false;
                for (int i = 0; i < activity.lostAddresses.size(); i++) {
                    if (deviceAddress.equals(activity.lostAddresses.get(i))) {
                        isFound = true;
                    }
                }

                if (isFound == false) {
                    activity.lostAddresses.add(deviceAddress);
                }

            } else if (action.equals("com.fb.ble.action.device_disconnected")) {
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                // State 0 marks the device disconnected. The address is also kept in
                // currentDeviceAddress, which later lookups read.
                activity.currentDeviceAddress = deviceAddress;

                activity.deviceFragment.updateDeviceState(activity.currentDeviceAddress,
                        0);

            } else if (action.equals("com.fb.ble.action.device_gatt_services_discovered")) {
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                activity.deviceFragment.updateDeviceState(deviceAddress,
                        1);

                // Uploads at most once per device: once the server reply is handled,
                // insertDeviceCount makes hasDeviceCount true. Without a network the upload is
                // retried on the next service discovery.
                boolean isHas = AntilossDao.hasDeviceCount(deviceAddress);
                if (isHas == false) {
                    Logger.error("此设备没有上传---------");
                    // 再次判断网络是否可用
                    boolean netIsOk = NetworkUtils
                            .isNetworkAvailable(activity);
                    if (netIsOk) {
                        Logger.error("手机网络正常---------");
                        String deviceId = (NetworkUtils
                                .getDeviceId(activity));
                        // The device id goes in as the packageName argument, which
                        // uploadDeviceCount only logs.
                        activity.uploadDeviceCount(deviceId, deviceAddress);
                    }
                }

                // A reconnected device is no longer lost or alerting, so all its entries are
                // dropped, as in the lost_remove branch.
                List lostCopy = new ArrayList();
                for (int i = 0; i < activity.lostAddresses.size(); i++) {
                    lostCopy.add(activity.lostAddresses.get(i));
                }
                activity.lostAddresses.clear();

                for (int i = 0; i < lostCopy.size(); i++) {
                    if (!deviceAddress.equals(lostCopy.get(i))) {
                        activity.lostAddresses.add(lostCopy.get(i));
                    }
                }

                List<String> alertCopy = new ArrayList<String>();
                for (int i = 0; i < activity.alertAddresses.size(); i++) {
                    alertCopy.add(activity.alertAddresses.get(i));
                }

                activity.alertAddresses.clear();
                for (int i = 0; i < alertCopy.size(); i++) {
                    if (!deviceAddress.equals(alertCopy.get(i))) {
                        activity.alertAddresses.add(alertCopy.get(i));
                    }
                }

            } else if (action.equals("com.fb.ble.action.find_waring")) {
                Logger.info("Mainactivity ---ACTION_DEV_FIND  -<-- -----------");
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);

                activity.deviceFragment.raiseAlarm(deviceAddress);
            } else if (action.equals("com.fb.ble.action.waring_stop")) {
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                activity.deviceFragment.stopDeviceAlarm(deviceAddress);
            } else if (action.equals("com.fb.ble.action.device_single_click")) {
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                Logger.info("Mainactivity ---ACTION_DEV_SINGLE_CLICK  -<-----------");
                // warningStates is a static per-address map on DevicesFragment; a null entry means
                // no state was recorded for this device.
                Boolean isWarning = (Boolean) DevicesFragment.warningStates
                        .get(deviceAddress);

                Boolean isRightNow = activity.deviceFragment
                        .isDeviceWarning(deviceAddress);
                Logger.info("Mainactivity ---isWaring -------:" + isWarning);

                // Stops the alarm when the map or the fragment reports one. For example, isWarning
                // false and isRightNow true stops it, but isWarning null skips this branch even if
                // isRightNow is true.
                if (isWarning != null && (isWarning || isRightNow)) {
                    // 在设备列表中停止设备报警后就不在执行该报警
                    activity.sendDeviceBroadcast(
                            "com.fb.ble.action.waring_stop",
                            deviceAddress);

                } else {
                    // On the photo tab a click takes a picture, but only while the fragment is
                    // resumed; any exception from the capture is printed and ignored.
                    if (MainActivity.currentTab == 1
                            && activity.photoTab.isChecked()) {
                        if (activity.photoFragment.isResumed()) {
                            try {
                                Logger.info("clickedTakePhoto------------");
                                activity.photoFragment.clickedTakePhoto();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Logger.debug("定位:----------------------");
                        // Otherwise the click starts a user lookup: name and address are recorded
                        // for the location result, and failure toasts are allowed.
                        activity.currentDeviceName = AntilossDao
                                .getDeviceName(deviceAddress);
                        activity.currentDeviceAddress = deviceAddress;
                        activity.fromLostAlert = false;
                        if (activity.config.getUsage() == 1) {
                            Logger.debug("百度定位--");
                            activity.baiduLocationClient.start();
                        } else {
                            Logger.debug("google定位--");
                            activity.locateByGoogle();
                        }
                    }

                }
            } else if (action.equals("com.fb.ble.action.device_lost")) {
                Bundle bundle = intent.getExtras();
                // Only the name is taken, so currentDeviceAddress keeps whatever address was last
                // set by a disconnect or a click.
                activity.currentDeviceName = bundle.getString(
                        "device_name", null);

                activity.fromLostAlert = true;
                if (activity.config.getUsage() == 1) {
                    activity.baiduLocationClient.start();
                } else {
                    activity.locateByGoogle();
                }
            } else if (action.equals("com.fb.ble.action.antiloss_waring")) {
                FileLogger.writeLog("Mainactivity--recever");
                Bundle bundle = intent.getExtras();
                String deviceAddress = bundle.getString(
                        "device_address", null);
                // State 3 is the out-of-range warning state, cleared again by antiloss_waring_stop
                // through stopDeviceAlarm.
                activity.deviceFragment.updateDeviceState(deviceAddress,
                        3);
            } else if (action.equals("com.fb.ble.action.antiloss_waring_stop")) {
                Bundle bundle = intent.getExtras();
                Logger.error("回到了有效距离------------------>");
                String deviceAddress = bundle.getString(
                        "device_address", null);
                activity.deviceFragment.stopDeviceAlarm(deviceAddress);
            }
        }

    }
}
