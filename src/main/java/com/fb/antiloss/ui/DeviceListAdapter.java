/*
 * Binds each entry of the fragment's devices list to a freshly inflated row: name, connection
 * text, action button, swipe-revealed delete area, find animation and icon. Each row gets its own
 * listener objects that hold the BleDevice and the position captured at bind time. Those positions
 * match the list only until it changes, and the fragment invalidates the adapter after its
 * updates.
 */
package com.fb.antiloss.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.model.BleDevice;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 设备数据与View的绑定
 */
class DeviceListAdapter extends BaseAdapter {
    final DevicesFragment fragment;

    DeviceListAdapter(DevicesFragment devicesFragment) {
        fragment = devicesFragment;
    }

    public int getCount() {
        return fragment.devices.size();
    }

    /**
     * Returns the position itself, not the BleDevice; rows read fragment.devices directly.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    public View getView(final int position, View view, ViewGroup viewgroup) {
        // Each call inflates a new row and does not reuse the view passed in, so no listener or
        // tag from an earlier binding carries over.
        View deviceView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.device_list_item, null);
        View leftView = deviceView.findViewById(R.id.dev_item_left);
        View rightView = deviceView.findViewById(R.id.dev_item_right);
        ImageView icon = (ImageView)deviceView.findViewById(R.id.icon_img);
        TextView deviceName = (TextView)deviceView.findViewById(R.id.device_name_tv);
        TextView deviceStatus = (TextView)deviceView.findViewById(R.id.device_status_tv);
        Button operationBtn = (Button)deviceView.findViewById(R.id.operation_btn);
        ImageView arrowImg = (ImageView)deviceView.findViewById(R.id.arrow_img);
        BleDevice bleDevice = fragment.devices.get(position);
        deviceName.setText(bleDevice.getName());
        deviceStatus.setText(bleDevice.getConnectionText());
        // This Integer request code is the tag DeviceItemClickListener looks up to relabel this
        // button.
        operationBtn.setTag(Integer.valueOf(fragment.requestCodeOf(bleDevice.getAddress())));
        operationBtn.setText(bleDevice.getActionText());
        // The width matches the SwipeListView's hidden right area, and the height of -1 is
        // MATCH_PARENT.
        rightView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(fragment.deviceList.getRightViewWidth(), -1));
        rightView.setOnClickListener(new RemoveDeviceClickListener(this, bleDevice, position));

        if (bleDevice.isFindActive()) {
            // waring_bg is cast to AnimationDrawable and started, so the left area animates while
            // the find flag is set.
            AnimationDrawable animation = (AnimationDrawable)fragment.getResources().getDrawable(R.drawable.waring_bg);
            leftView.setBackground(animation);
            animation.start();
        } else {
            leftView.setBackgroundResource(R.drawable.cell_back);
        }
        String iconPath = bleDevice.getIconPath();
        Uri uri = null;
        // Without a custom icon path, the drawable follows the connection state: 0 and 4 show
        // device_icon_off and 1 shows device_icon. Other states set no image here.
        if (TextUtils.isEmpty(iconPath)) {
            int connectionState = fragment.devices.get(position).getConnectionState();
            if (connectionState == 0) {
                icon.setImageResource(R.drawable.device_icon_off);
            } else if (connectionState == 1) {
                icon.setImageResource(R.drawable.device_icon);
            } else if (connectionState == 4) {
                icon.setImageResource(R.drawable.device_icon_off);
            }
        } else {
            // A stored path becomes a file URI string that ImageLoader loads into the icon view.
            uri = Uri.fromFile(new File(iconPath));
            ImageLoader.getInstance().displayImage(uri.toString(), icon);
        }
        operationBtn.setOnClickListener(new DeviceButtonClickListener(this, bleDevice, deviceStatus, position, operationBtn));

        arrowImg.setOnClickListener(new DeviceInfoClickListener(this, bleDevice));

        // setClickable runs after setOnClickListener, which makes the view clickable. As a result,
        // only states 1 and 3 leave the arrow clickable.
        if (fragment.devices.get(position).getConnectionState() == 1
                || fragment.devices.get(position).getConnectionState() == 3) {
            arrowImg.setClickable(true);
        } else {
            arrowImg.setClickable(false);
        }
        return deviceView;
    }
}
