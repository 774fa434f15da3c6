/*
 * Shows one of two swipeable history lists chosen by the launching intent's "state" extra: lost
 * records when it is 1, location records otherwise. Both are loaded from AntilossDao. The swipe
 * list's right-view width is passed to the adapter together with a per-row action listener, and a
 * title bar with a close button sits on top.
 */
package com.fb.antiloss.ui;

import android.os.Bundle;
import android.view.View;

import com.zalralix.ble.fb.Trackone.BaseActivity;
import com.zalralix.ble.fb.Trackone.R;
import com.fb.antiloss.adapter.SwipeLocationAdapter;
import com.fb.antiloss.adapter.SwipeLostAdapter;
import com.fb.antiloss.database.AntilossDao;
import com.fb.antiloss.model.LocationRecord;
import com.fb.antiloss.model.LostRecord;
import com.fb.antiloss.view.SwipeListView;
import com.fb.antiloss.view.TopTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MapResultActivity extends BaseActivity {
    SwipeListView listView;
    List<LocationRecord> locateRecords = new ArrayList<LocationRecord>();
    List<LostRecord> lostRecords = new ArrayList<LostRecord>();
    int state = 0;
    SwipeLostAdapter lostAdapter;
    SwipeLocationAdapter locateAdapter;
    private TopTitleBar titleBar;

    private void setupTitleBar(String title) {
        titleBar = (TopTitleBar) findViewById(R.id.top_title_bar);
        titleBar.setTitle(title);
        titleBar.setLeftButton(View.VISIBLE, null, new MapResultCloseListener(this));
    }

    public void initList() {
        // A missing extra defaults to 0, which selects the location list.
        state = getIntent().getIntExtra("state", 0);
        listView = (SwipeListView) findViewById(R.id.map_result_listview);
        if (state == 1) {
            setupTitleBar(getResources().getString(R.string.lost_history));

            lostRecords = getLostRecords();
            // The adapter gets the list's right-view width so swiped rows can reveal their action
            // area; deletions go to MapResultDeleteListener.
            lostAdapter = new SwipeLostAdapter(this, lostRecords, listView
                    .getRightViewWidth(), new MapResultDeleteListener(this));
            listView.setAdapter(lostAdapter);
        } else {
            setupTitleBar(getResources().getString(R.string.locate_list));
            locateRecords = getLocateRecords();
            locateAdapter = new SwipeLocationAdapter(this, locateRecords,
                    listView.getRightViewWidth(), new MapResultRemoveListener(
                            this));
            listView.setAdapter(locateAdapter);
        }


        // One click listener serves both modes, so it must handle whichever adapter was set above.
        listView.setOnItemClickListener(new MapResultItemClickListener(this));
    }

    /**
     * Appends the stored records to the field and returns that same list, so each extra call adds
     * the rows again; initList calls it once.
     */
    public List getLocateRecords() {
        locateRecords.addAll(AntilossDao.loadLocationRecords());
        return locateRecords;
    }

    public List getLostRecords() {
        lostRecords.addAll(AntilossDao.loadLostRecords());
        return lostRecords;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_result_layout);
        initList();
    }
}
