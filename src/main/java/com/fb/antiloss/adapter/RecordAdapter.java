/*
 * Binds a list of TimedEntry recordings to rows that show a formatted timestamp, a play/pause
 * button and a fixed-width right panel. Each entry's id doubles as its play flag.
 * PlayToggleListener and PlaybackCompletionListener rewrite that flag and ask for a redraw, and
 * getView reads it back to choose the button image. selectedPosition holds the row being played,
 * so RightClickListener can stop playback before forwarding a click to the listener given to
 * setListener.
 */
package com.fb.antiloss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.model.TimedEntry;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    /**
     * Raw list of TimedEntry objects; setRecords must run before the list is shown, because
     * getCount dereferences it.
     */
    List records;
    int selectedPosition = -1; // 记录当前播放的位置
    OnItemClickListener listener = null;
    private Context context;
    /**
     * Pixel width applied to each row's right panel, fixed at construction.
     */
    private int itemWidth = 0;

    public RecordAdapter(Context context, int width) {
        this.context = context;
        itemWidth = width;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setRecords(List records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        int state = 0;

        if (convertView == null) {
            holder = new RecordViewHolder(this);
            // With a null parent, the inflated root's own layout params are not applied, which is
            // why sizing is set explicitly below.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item,
                    null);
            holder.dateTitle = ((TextView) convertView
                    .findViewById(R.id.date_title));
            holder.stateButton = ((Button) convertView
                    .findViewById(R.id.state_btn));
            holder.leftView = convertView.findViewById(R.id.left_view);
            holder.rightView = convertView.findViewById(R.id.item_right);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        long time = ((TimedEntry) records.get(position)).getTimestamp();
        // Time is in milliseconds; for example, 0 formats as the epoch in the device's time zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        holder.dateTitle.setText(dateFormatter.format(new Date(time)));

        // 设置滑动出来的界面
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Layout params are reset on every bind, so recycled rows always get the same left and
        // right sizing.
        holder.leftView.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParmas = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(rightParmas);

        // Id 0 shows the play image and any other value shows pause; the same value goes to
        // PlayToggleListener, so a tap reverses what is shown.
        state = ((TimedEntry) records.get(position)).getId();
        if (state == 0) {
            // 未在播放
            holder.stateButton.setBackgroundResource(R.drawable.record_play);
        } else {
            // 正在播放
            holder.stateButton.setBackgroundResource(R.drawable.record_pause);
        }
        holder.stateButton.setOnClickListener(new PlayToggleListener(this,state,position));
        holder.rightView.setOnClickListener(new RightClickListener(this,position));
        return convertView;
    }
}
