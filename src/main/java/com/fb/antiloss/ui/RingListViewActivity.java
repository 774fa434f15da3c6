/*
 * Lets the user pick one of five ring tones for a device, either its anti-loss ring or its find
 * ring, depending on the ring_type extra. onCreate loads the stored index and volume for that mode
 * and address from AntilossDao and fills in the labels. A tap saves the position for the same
 * mode, plays the tone at the stored volume through AlarmSoundPlayer and refreshes the adapter.
 * The tone stops when the screen stops.
 */
package com.fb.antiloss.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.util.AlarmSoundPlayer;
import com.fb.antiloss.view.TopTitleBar;

import java.util.ArrayList;
import java.util.List;

// 手机铃声选择
public class RingListViewActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    private RingListAdapter adapter = null;
    /**
     * 0-based list position, 0 to 4, as stored through AntilossDao.
     */
    int selectedIndex; // 当前选择的铃声相应的标记
    private int ringVolume; // 当前铃声的音量
    List items = new ArrayList();

    private TopTitleBar titleBar;
    private String deviceAddress; // 设备地址
    /**
     * Any value other than 0 is treated as the find mode.
     */
    private int ringType = 0; // 0为防丢铃声及音量，1为寻物铃声及音量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_layout);
        // 接收与此实例相关联的意图
        Intent intent = getIntent();
        deviceAddress = intent.getStringExtra("device_address");
        // device_address is the key for every AntilossDao read and write on this screen.
        ringType = intent.getIntExtra("ring_type", 0);

        // 如果防丢的铃声类型为0,获取防丢的铃声以及音量
        if (ringType == 0) {
            selectedIndex = AntilossDao.getAntilossRing(deviceAddress);
            ringVolume = AntilossDao.getAntilossVolume(deviceAddress);
        } else {
            // 否则获取寻物铃声及音量
            selectedIndex = AntilossDao.getFindRing(deviceAddress);
            ringVolume = AntilossDao.getFindVolume(deviceAddress);
        }

        // 初始化标题栏
        titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
        titleBar.setTitle(getResources().getString(R.string.ling));
        // 获取铃声的列表，共5个铃声列表
        for (int i = 0; i < 5; i++) {
            // Labels count from 1 while positions count from 0, so position 0 shows the ling_item
            // text followed by " 1".
            items.add(getResources().getString(R.string.ling_item) + " " + (i
                    + 1));
        }

        adapter = new RingListAdapter(this);
        listView = (ListView) findViewById(R.id.ring_listView);
        // 向用于显示对象数据的列表视图提供适配器
        listView.setAdapter(adapter);
        // 注册列表项的点击回调
        listView.setOnItemClickListener(this);
    }

    // 当条目被点击的时候，调用该方法
    // @param view列表中改变的View
    // @param position此视图在列表中的位置
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // 在单机铃声列表中不同铃声对应一个相应的标识
        selectedIndex = position; // 当前选择的铃声相应的标记
        // 如果铃声类型是类型0：防丢铃声，则更新该地址的防丢铃声
        if (ringType == 0) {
            // The list position is stored as it is, so it must stay in step with the five labels
            // built in onCreate.
            AntilossDao.updateAntilossRing(deviceAddress, selectedIndex);
        } else {
            // 否则更新该地址的寻物铃声
            AntilossDao.updateFindRing(deviceAddress, selectedIndex);
        }

        // 播放当前点击的铃声
        AlarmSoundPlayer.getInstance(this).play(selectedIndex,
                ringVolume, false);
        // The volume is only read on this screen, never changed. notifyDataSetChanged lets the
        // adapter redraw its rows now that selectedIndex has changed.
        adapter.notifyDataSetChanged(); // 通知在数据改变时适配器更新
    }

    // 对铃声播放的停止
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the tone once the screen is no longer visible.
        AlarmSoundPlayer.getInstance(this).stop();
    }

}
