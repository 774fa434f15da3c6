/*
 * Keeps the list of tracked BLE devices and drives their rows, alarms and notifications. Its
 * public methods take device events and set each BleDevice's connection state and find/antiloss
 * flags. They also start or stop sound and vibration, send broadcasts, and invalidate the adapter
 * when the fragment is resumed. The package's listener classes work directly on its
 * package-private fields; bleService is fetched lazily through ensureBleService. The static
 * warningStates map and warningHandler messages, keyed by the database id from requestCodeOf, keep
 * a repeating 15-second command going for a device in state 3.
 */
package com.fb.antiloss.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.ble.BleService;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.preference.AppSettings;
import com.fb.antiloss.util.AlarmSoundPlayer;
import com.fb.antiloss.util.ByteUtil;
import com.fb.antiloss.util.FileLogger;
import com.fb.antiloss.util.ForegroundChecker;
import com.fb.antiloss.util.Logger;
import com.fb.antiloss.util.VibratorManager;
import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesFragment extends Fragment {

    Handler uiHandler = new Handler();
    /**
     * Messages use requestCodeOf(address) as what, so removeMessages with that code cancels one
     * device's pending repeat without touching the others.
     */
    Handler warningHandler = new WarningHandler(this);
    /**
     * Static map from address to Boolean, read by WarningHandler. The constructor replaces it, so
     * the newest fragment instance owns it.
     */
    public static Map warningStates;
    private View rootView;
    private Button leftButton;
    private Button rightButton;
    SwipeListView deviceList;
    /**
     * List order is the adapter position, and addDevice keeps at most one entry per address.
     */
    List<BleDevice> devices;
    DeviceListAdapter adapter;
    BleService bleService;
    private ProgressDialog progressDialog ;
    /**
     * These are static because the static statusHandler reads them; rssiText is only assigned in
     * initViews.
     */
    static TextView rssiText;
    static int rssi;
    static int txPower ;

    private Notification notification ;
    /**
     * Set just before a requested disconnect in onActivityResult. The next state-0 update then
     * skips the loss alarm, broadcasts and notification, and clears the flag.
     */
    private boolean manualDisconnect = false;
    private int notificationId = 110;
    
    /**
     * Connection state of the last row tapped while its antiloss flag was set, or -1 before any
     * such tap; StatusHandler prints it.
     */
    static int clickedState = -1;
    
    public DevicesFragment() {
        super();
        devices = new ArrayList<BleDevice>();
        adapter = new DeviceListAdapter(this);
        warningStates = new HashMap();
    }
    
    
    /**
     * Stores the values in the static fields and posts message 0. StatusHandler then writes them,
     * together with clickedState, into rssiText.
     */
    public static void updateSignal(int rssi, int txPower) {
        DevicesFragment.rssi = rssi;
        DevicesFragment.txPower = txPower;
        statusHandler.sendEmptyMessage(0);
    }
    
    /**
     * Created without a Looper argument during class initialization, so it runs on the looper of
     * the thread that first loads this class.
     */
    private static Handler statusHandler = new StatusHandler();
    

    /**
     * Receivers get the address and name under the extras device_address and device_name.
     */
    final void broadcastDeviceAction(String action, String address, String name) {
        Intent intent = new Intent(action);
        intent.putExtra("device_address", address);
        intent.putExtra("device_name", name);
        getActivity().sendBroadcast(intent);
    }
    
    
    /**
     * Does nothing while the app is in the foreground. The first Notification only holds the icon,
     * ticker and defaults that are copied into the builder. The fixed id 110 makes each new loss
     * notice replace the previous one, and tapping it opens MainActivity as a launcher intent.
     */
    private void sendLostNotification(String name) {
        if (!ForegroundChecker.isAppInForeground(getActivity())) {
            Logger.warn("sendNotification---------------->");
            notification = new Notification();
            NotificationManager m = (NotificationManager) getActivity()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notification.icon = R.drawable.icon;
            notification.tickerText = getResources().getString(R.string.notify_warning);

            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            String contentText = new StringBuilder(String.valueOf(name)).append(
                    getResources().getString(R.string.device_out_rect)).toString();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pIntent = PendingIntent.getActivity(getActivity(), 0, intent, 0);
            notification = new Notification.Builder(getActivity()).setSmallIcon(notification.icon)
                    .setTicker(notification.tickerText).setDefaults(notification.defaults)
                    .setAutoCancel(true).setContentIntent(pIntent).setContentText(contentText)
                    .setContentTitle(getResources().getString(R.string.notify_warning)).build();
            m.notify(notificationId , notification);
        }
    }
    
    /**
     * The device's database id, used both as the row button tag and as the WarningHandler message
     * code.
     */
    final int requestCodeOf(String deviceAddress) {
        return AntilossDao.getBleDeviceId(deviceAddress);
    }

    /**
     * Asks MainActivity only while the field is null, so a service found once is kept; most
     * callers check for null afterwards.
     */
    final void ensureBleService() {
        if (bleService == null) {
            bleService = ((MainActivity)getActivity()).getBleService();
        }
    }

    private void initViews() {
        leftButton = (Button)rootView.findViewById(R.id.left_btn);
        rightButton = (Button)rootView.findViewById(R.id.right_btn);
        rssiText = (TextView)rootView.findViewById(R.id.tv_rssi);
        deviceList = (SwipeListView)rootView.findViewById(R.id.listView);
        deviceList.setAdapter(adapter);

        leftButton.setOnClickListener(new LeftButtonListener(this));
         
        rightButton.setOnClickListener(new SlideDeleteHintListener(this));

        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
    }
    
    /**
     * Skipped when not resumed. The dialog is built once and reused, and cancelling it stops the
     * scan through SearchCancelListener. progressDialog is shared with the restart dialog, so an
     * existing instance keeps the message and cancel listener it was built with.
     */
    public void showSearchingDialog() {
        if (!isResumed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.searching));
            progressDialog.setOnCancelListener(new SearchCancelListener(this));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Appends only when no entry has the same address. Example with [A, B] and new C: k=0 and k=1
     * find no match, C is appended at k=1 (the last index), then k=2 reaches C itself and breaks.
     * With [A, B] and new A, the loop breaks at k=0 and nothing is added.
     */
    public void addDevice(BleDevice newDevice) {
        if (devices.size() != 0) {
            int k = 0;
            for (; k < devices.size(); k++) {
                if (devices.get(k).getAddress().equals(newDevice.getAddress()))
                    break;
                if (k == devices.size() - 1){
                    devices.add(newDevice);
                }
                    
            }
        } else {
            devices.add(newDevice);
        } 
        // Invalidation is skipped while paused; onResume redraws instead.
        if (isResumed()) {
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Acts on every entry with this address. In app mode only the find flag is set, which animates
     * the row. Otherwise the antiloss flag is also set, and the device's find ring plays at its
     * find volume with vibration. The notification goes out in both modes when the app is in the
     * background.
     */
    public void raiseAlarm(String deviceAddress) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(deviceAddress)) {
                sendLostNotification(devices.get(i).getName());
                if (AppSettings.getInstance(getActivity()).isAppMode()) {
                    devices.get(i).setFindActive(true);
                } else {
                    Logger.info("111111111111111111");
                    devices.get(i).setAntilossActive(true);
                    devices.get(i).setFindActive(true);
                    int volume = AntilossDao.getFindVolume(deviceAddress);
                    int sound = AntilossDao.getFindRing(deviceAddress);
                    AlarmSoundPlayer.getInstance(getActivity()).play(sound, volume, true);
                    VibratorManager.getInstance(getActivity()).vibrate(1000, 250, 1000, 250, 0);
                }
            }
        }
        if (isResumed()) {
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Only the first entry with this address is updated, then the loop breaks. State 1 clears the
     * find flag and silences an active antiloss alarm; states 0 and 3 may raise alarms; other
     * states are only stored.
     */
    public void updateDeviceState(String deviceAddress, int connectionState) {
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).getAddress().equals(deviceAddress))
                continue;
            devices.get(i).setConnectionState(connectionState);
            if (connectionState == 1) {
                devices.get(i).setFindActive(false);
                if (devices.get(i).isAntilossActive()) {
                    AlarmSoundPlayer.getInstance(getActivity()).stop();
                    VibratorManager.getInstance(getActivity()).cancel();
                    devices.get(i).setAntilossActive(false);
                }
            // connection lost
            } else if (connectionState == 0) {
                // remove the pending alarm
                warningHandler.removeMessages(requestCodeOf(deviceAddress));
                // A requested disconnect leaves the row at state 0 and returns early. The adapter
                // is therefore invalidated here even when paused, and no broadcast or notification
                // is sent.
                if (manualDisconnect) {
                    devices.get(i).setConnectionState(0);
                    adapter.notifyDataSetInvalidated();
                    manualDisconnect = false;
                    return;
                }
                
                // Alarms depend on the per-device antiloss setting. App mode only sets the find
                // flag; otherwise the antiloss ring, volume and vibration play too. Both paths
                // announce the loss with action_dev_add_lost.
                boolean appMode = AppSettings.getInstance(getActivity()).isAppMode();
                boolean antilossOn = AntilossDao.isAntilossOn(deviceAddress);
                if (appMode) {
                    if (antilossOn) {
                        devices.get(i).setFindActive(true);
                        broadcastDeviceAction(
                                "com.calm.ble.action_dev_add_lost",
                                devices.get(i).getAddress(),
                                devices.get(i).getName());
                        devices.get(i).setConnectionState(0);
                    }
                } else {
                    if (antilossOn) {
                        devices.get(i).setAntilossActive(true);
                        devices.get(i).setFindActive(true);
                        int volume = AntilossDao.getAntilossVolume(deviceAddress);
                        int sound = AntilossDao.getAntilossRing(deviceAddress);
                        VibratorManager.getInstance(getActivity()).vibrate(1000, 250, 1000, 250, 0);
                        AlarmSoundPlayer.getInstance(getActivity()).play(sound, volume, true);

                        broadcastDeviceAction(
                                "com.calm.ble.action_dev_add_lost",
                                devices.get(i).getAddress(),
                                devices.get(i).getName());
                        devices.get(i).setConnectionState(0);
                    }
 
                }
                // Sent for every unplanned state-0 update, whether or not antiloss is on for the
                // device.
                broadcastDeviceAction(
                        "com.fb.ble.action.device_lost",
                        devices.get(i).getAddress(),
                        devices.get(i).getName());
                sendLostNotification(devices.get(i).getName());
                manualDisconnect = false;
            } else if (connectionState == 3) {
                
                // State 3 uses the same mode and setting checks, but outside app mode it also
                // starts the repeating command.
                boolean appMode = AppSettings.getInstance(getActivity()).isAppMode();
                boolean antilossOn = AntilossDao.isAntilossOn(deviceAddress);
                if (appMode) {
                    if (antilossOn) {
                        devices.get(i).setFindActive(true);
                    }
                } else {
                    if (antilossOn) {
                        FileLogger.writeLog("DevicesFragment--isAntilossOn----->");
                        devices.get(i).setAntilossActive(true);
                        devices.get(i).setFindActive(true);
                        int volume = AntilossDao.getAntilossVolume(deviceAddress);
                        int sound = AntilossDao.getAntilossRing(deviceAddress);
                        // Sound and vibration are stopped first, so a running alarm restarts with
                        // this device's ring and the shorter 500 pattern.
                        VibratorManager.getInstance(getActivity()).cancel();
                        AlarmSoundPlayer.getInstance(getActivity()).stop();
                        VibratorManager.getInstance(getActivity()).vibrate(
                                500,
                                250,
                                500,
                                250,
                                0);
                        AlarmSoundPlayer.getInstance(getActivity()).play(sound, volume, true);

                        devices.get(i).setConnectionState(3);
                        // The command byte is 2 when the device's light setting is on, otherwise
                        // 1. The same byte goes out now and in every WarningHandler repeat.
                        int flashing = AntilossDao.isAntilossLightOn(deviceAddress) ? 2 : 1;
                        // WarningHandler reposts only while this stays true; stopDeviceAlarm and a
                        // row tap set it back to false.
                        warningStates.put(deviceAddress, true);
                        Logger.info("DevicesFragment ---antilossWaring------- true:");
                        Message msg = warningHandler.obtainMessage(requestCodeOf(deviceAddress));
                        msg.arg1 = flashing;
                        msg.obj = deviceAddress;
                        // The first repeat comes after 15000 ms, and the handler reschedules
                        // itself every 15 s after that.
                        warningHandler.sendMessageDelayed(msg, 15000);
                        Logger.warn("发送延时15秒  -------------------> 1   :");
                        ensureBleService();
                        if (bleService != null) {
                            bleService.sendCommand((byte)flashing, deviceAddress);
                        }
                    }
                }
                // Sent in both modes and whether or not antiloss is on; the only condition is that
                // the app is in the background.
                sendLostNotification(devices.get(i).getName());
            }
            break;
        }
        if (isResumed()) {
            adapter.notifyDataSetInvalidated();
        }
    }
    
    /**
     * Unlike showSearchingDialog, this shows even when the fragment is not resumed, and a new
     * dialog gets no cancel listener.
     */
    public void showRestartBluetoothDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.restatrbluetooth));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Acts on every entry with this address. It silences sound and vibration if the antiloss flag
     * was set, clears the find flag and the warningStates entry, resets the state to 1 and cancels
     * the pending 15-second repeat.
     */
    public void stopDeviceAlarm(String deviceAddress) {
        Logger.warn("停止-----------------》");
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(deviceAddress)) {
                if (devices.get(i).isAntilossActive()) {
                    AlarmSoundPlayer.getInstance(getActivity()).stop();
                    devices.get(i).setAntilossActive(false);
                    VibratorManager.getInstance(getActivity()).cancel();
                }
                devices.get(i).setFindActive(false);
                warningStates.put(devices.get(i).getAddress(), false);
                devices.get(i).setConnectionState(1);
                warningHandler.removeMessages(requestCodeOf(deviceAddress));
            }
        }
        if (isResumed()) {
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Returns the antiloss flag of the first entry with this address, or false when none matches;
     * the find flag is only logged.
     */
    public boolean isDeviceWarning(String deviceAddress) {
        boolean isWarning = false;
        for (int i = 0; i < devices.size(); i++) {
          if (!deviceAddress.equals(devices.get(i).getAddress()))
              continue;
          isWarning = devices.get(i).isAntilossActive();
           Logger.info("找到了单击按钮的设备----- 是否在报警    ：-" + isWarning + "  是否在闪光： " + devices.get(i).isFindActive());
          break;
        }
        return isWarning;
    }
    
    /**
     * The field is cleared so the next show call builds a new dialog with its own message.
     */
    public void dismissRestartDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Reloads every row from the database after Bluetooth was restarted. The gatts were closed, so
     * the rows show disconnected until they reconnect; the alarm flags are kept.
     */
    public void refreshDevices() {
        for (int i = 0; i < devices.size(); i++) {
            BleDevice device = AntilossDao.getBleDevice(devices.get(i).getAddress());
            // Only the two alarm flags are copied from the old entry; the connection state comes
            // from the reloaded device.
            device.setFindActive(devices.get(i).isFindActive());
            device.setAntilossActive(devices.get(i).isAntilossActive());
            devices.set(i, device);
        }
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Same as dismissRestartDialog, but skipped while not resumed, which leaves the dialog
     * showing.
     */
    public void dismissSearchingDialog() {
        if (!isResumed()) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result for request code 1. Any result code other than 1 reloads the edited
        // device from the database while keeping its in-memory state and flags; result code 1
        // disconnects it on purpose.
        if (requestCode == 1) {
            if (data == null)
                return;
            String deviceAddress = data.getStringExtra("device_address");
            if (resultCode != 1 ) {
                BleDevice device = AntilossDao.getBleDevice(deviceAddress);
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).getAddress().equals(deviceAddress)) {
                        device.setConnectionState(devices.get(i).getConnectionState());
                        device.setFindActive(devices.get(i).isFindActive());
                        device.setAntilossActive(devices.get(i).isAntilossActive());
                        devices.set(i, device);
                        adapter.notifyDataSetInvalidated();
                        break;
                    }
                }
            } else {
                // manualDisconnect is set before the disconnect, so a following state-0 update is
                // treated as planned. Command byte 3 is sent, then the thread sleeps 500 ms before
                // disconnect is called.
                ensureBleService();
                if (bleService != null) {
                    
                    Logger.warn("主动断开--------------->  :3");
                    manualDisconnect = true;
                    bleService.sendCommand(ByteUtil.intToByte(3), deviceAddress);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    bleService.disconnect(deviceAddress);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs rootView, so it runs right after inflation.
        rootView = inflater.inflate(R.layout.fragment_device, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        // Catches up on changes made while paused, when the update methods skipped invalidation.
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }
}
