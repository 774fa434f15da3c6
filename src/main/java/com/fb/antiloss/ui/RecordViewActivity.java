/*
 * Lists the recordings in the record directory and deletes one when an item reports a click.
 * onCreate builds the adapter and the title bar. Only if external storage is mounted does it
 * create the directory when needed and call loadRecords. loadRecords wraps each file accepted by
 * AmrFileFilter in a TimedEntry, sorts the entries with ReverseNameComparator and hands the list
 * to the adapter. Any playback still running through MediaPlayerManager is stopped in onStop.
 */
package com.fb.antiloss.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.adapter.RecordAdapter;
import com.fb.antiloss.adapter.OnItemClickListener;
import com.fb.antiloss.storage.StoragePaths;
import com.fb.antiloss.model.TimedEntry;
import com.fb.antiloss.util.MediaPlayerManager;
import com.fb.antiloss.view.SwipeListView;
import com.fb.antiloss.view.TopTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 录音记录界面类
public class RecordViewActivity extends BaseActivity implements OnItemClickListener {
	// 用列表显示录音的记录
	private SwipeListView listView;
	private RecordAdapter adapter;
	// 录音文件目录
	private File recordDir;
	// 录音记录的排序比较器
	private ReverseNameComparator comparator;
	/**
	 * Raw list of TimedEntry. The adapter gets this same list, so a click position indexes it
	 * directly.
	 */
	private List records = new ArrayList();
	private TopTitleBar titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.record_view);
		listView = (SwipeListView) findViewById(R.id.list);
		// 初始化适配器
		adapter = new RecordAdapter(this, 150);
		adapter.setListener(this);
		comparator = new ReverseNameComparator();
		// 顶部标题栏
		titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
		titleBar.setTitle(getResources().getString(R.string.record_history));
		titleBar.setLeftButton(View.VISIBLE, null, new FinishOnClickListener(this));
		// 获取SD卡的状态，"mounted"：表示SD卡正常挂载，即插入并有读写权限
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			recordDir = new File(StoragePaths.recordDir);
			if (!recordDir.exists())
				recordDir.mkdirs();

			loadRecords();

		} else {// SD卡不存在
			Toast.makeText(
					this,
					getResources().getString(R.string.sd_card_not_exist),
					Toast.LENGTH_LONG).show();
		}

	}

	// 删除录音记录
	@Override
	public void onItemClick(View item, int position) {
		// The entry text is the bare file name, so the full path is rebuilt from the record
		// directory.
		File file = new File(StoragePaths.recordDir + File.separator
				+ ((TimedEntry) records.get(position)).getText());
		if (file.exists())
			file.delete();
		// The entry is removed even when the file was already gone. Attaching the adapter again
		// redraws the list.
		records.remove(position);
		adapter.setRecords(records);
		listView.setAdapter(adapter);
	}

	// 加载录音的记录文件
	public void loadRecords() {
		int size = recordDir.listFiles(new AmrFileFilter()).length;
		// With no matching files the adapter is never attached and the list stays empty.
		if (size > 0) {
			for (File file : recordDir.listFiles(new AmrFileFilter())) {
				TimedEntry entry = new TimedEntry();
				entry.setTimestamp(file.lastModified()); // 文件修改时间
				entry.setText(file.getName());
				// Every entry gets id 0; only the name and the modification time differ between
				// entries.
				entry.setId(0);
				records.add(entry);
			}
			// 排序记录文件
			Collections.sort(records, comparator);
			adapter.setRecords(records);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止播放
		MediaPlayerManager.getInstance().stop();
	}

}
