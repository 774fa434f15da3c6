/*
 * Binds LostRecord entries to swipeable rows showing name, time, latitude, longitude, address and
 * a device icon. For each row, getView looks up the owning BleDevice by device address through
 * AntilossDao. It loads that device's icon file with Universal Image Loader, or uses a built-in
 * icon when no path exists. The right panel takes the width given at construction, and its
 * SwipeLostClickListener reports taps with the row position to the OnLostItemClickListener.
 */
package com.fb.antiloss.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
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
import com.fb.antiloss.model.LostRecord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class SwipeLostAdapter extends BaseAdapter {

    private Context context = null;
    private int itemWidth = 0;
    /**
     * Held by reference, so edits to the caller's list appear after notifyDataSetChanged; it must
     * not be null, because getCount reads its size.
     */
    private List items = null;

    OnLostItemClickListener listener = null;
    private String filePath;
    private String TAG = "SwipeLostAdapter";

    public SwipeLostAdapter(Context context, List items, int width,
                            OnLostItemClickListener listener) {
        this.context = context;
        this.itemWidth = width;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LostViewHolder holder = null;
        if (convertView == null) {
            // The parent is passed with attachToRoot false, so the row root's layout params
            // resolve while the list view itself adds the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item,
                    parent, false);
            holder = new LostViewHolder(this);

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
            holder = (LostViewHolder) convertView.getTag();
        }

        // A database lookup on each bind, keyed by the record's device address; null means no
        // known device.
        BleDevice dev = AntilossDao.getBleDevice(((LostRecord)items.get(position)).getDeviceAddress());
        // Cleared first so a previous row's icon path cannot carry over when this row's device is
        // missing.
        filePath = null;
        if(dev!=null) {
            filePath = dev.getIconPath();
        }
        // TextUtils.isEmpty catches both null and an empty path, and both choose the default icon.
        if (TextUtils.isEmpty(filePath)) {
            holder.iconView.setImageResource(R.drawable.device_icon);
        } else {
            File file = new File(filePath);
            // ImageLoader expects a URI string, so the file path is converted to a file URI.
            Uri uri = Uri.fromFile(file);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(uri.toString(), holder.iconView);
        }

        holder.nameText.setText(((LostRecord) items.get(position)).getName());
        holder.timeText.setText(((LostRecord) items.get(position)).getTime());
        holder.latitudeText.setText(((LostRecord) items.get(position))
                .getLatitude());
        holder.longitudeText.setText(((LostRecord) items.get(position))
                .getLontitude());
        holder.addressText.setText(((LostRecord) items.get(position))
                .getAddress());

        // Reapplied on every bind so recycled rows always get a full-width left view and an
        // itemWidth right view.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.leftView.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParmas = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(rightParmas);
        // Each bind installs a fresh listener holding this row's position, overriding the one from
        // the view's previous row.
        holder.rightView.setOnClickListener(new SwipeLostClickListener(this,position));
        return convertView;
    }
}
