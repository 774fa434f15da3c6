/*
 * Binds LocationRecord entries to swipeable rows showing name, time, latitude, longitude, address
 * and a device icon. For each row, getView looks up the BleDevice by the record's device address
 * through AntilossDao. It shows that device's icon file via Universal Image Loader, or a built-in
 * icon when there is none. The right panel is sized to the width given at construction, and its
 * SwipeLocationClickListener forwards taps with the row position to the
 * OnLocationItemClickListener.
 */
package com.fb.antiloss.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.BleDevice;
import com.fb.antiloss.model.LocationRecord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class SwipeLocationAdapter extends BaseAdapter {

    private String TAG = "SwipeLocationAdapter";

    private Context context = null;
    private int itemWidth = 0;

    /**
     * Held by reference: the caller's list is what getCount and getView read, so changes to it
     * show after notifyDataSetChanged.
     */
    private List locations = null;
    private String filePath;

    OnLocationItemClickListener listener = null;
    /**
     * Leaves context, locations and listener null, yet getCount and getView dereference locations
     * and context.
     */
    public SwipeLocationAdapter(){}

    public SwipeLocationAdapter(Context context, List locations, int width,
                                OnLocationItemClickListener listener) {
        this.context = context;
        this.itemWidth = width;
        this.listener = listener;
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row root's layout params resolve
            // without adding it; the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item,
                    parent, false);
            holder = new LocationViewHolder(this);

            holder.leftView = convertView.findViewById(R.id.item_left);
            holder.rightView = convertView.findViewById(R.id.item_right);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.item_entity_name);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.item_entity_time);
            holder.latitudeText = (TextView) convertView
                    .findViewById(R.id.item_latitude_value);
            holder.longitudeText = (TextView) convertView
                    .findViewById(R.id.item_lontitude_value);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.item_address_value);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_entity_icon);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        // One database lookup per bind, keyed by the record's device address; a null result falls
        // back to the default icon below.
        BleDevice dev = AntilossDao.getBleDevice(((LocationRecord)locations.get(position)).getDeviceAddress());
        // Reset so that a path left from the previously bound row is not reused when this row has
        // no device.
        filePath = null;
        if(dev!=null) {
            filePath = dev.getIconPath();
        }
        if (TextUtils.isEmpty(filePath)) {
            holder.iconView.setImageResource(R.drawable.device_icon);
        } else {
            File file = new File(filePath);
            // ImageLoader takes a URI string, so the plain path is wrapped as a file URI.
            Uri uri = Uri.fromFile(file);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(uri.toString(), holder.iconView);
        }

        Log.i(TAG, "SwipeLocationAdapter---->: "+((LocationRecord) locations.get(position)).getName());
        holder.nameText.setText(((LocationRecord) locations.get(position))
                .getName());
        holder.timeText.setText(((LocationRecord) locations.get(position))
                .getTime());
        holder.latitudeText.setText(((LocationRecord) locations.get(position))
                .getLatitude());
        holder.longitudeText.setText(((LocationRecord) locations.get(position))
                .getLontitude());
        holder.addressText.setText(((LocationRecord) locations.get(position))
                .getAddress());

        // Sizing is reapplied on each bind: the left view fills the row and the right view gets
        // itemWidth.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.leftView.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParmas = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(rightParmas);
        // A new listener per bind captures this row's position, replacing the one from whatever
        // row this view showed before.
        holder.rightView.setOnClickListener(new SwipeLocationClickListener(this,position));
        return convertView;
    }
}
