/*
 * Tests RecordViewActivity against files in StoragePaths.recordDir. Only the .amr recordings are
 * listed, newest by modification time first, each with its date and a play button. Playback goes
 * through ShadowMediaPlayer, which is told each file lasts 500 ms, so the button turns to pause on
 * click and back to play once the player finishes. The delete button removes the file and its row.
 * With no external storage the screen shows a toast. The files are removed after each test so the
 * next one starts empty.
 */
package com.fb.antiloss.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.antiloss.AppHost;
import com.fb.antiloss.storage.StoragePaths;
import com.fb.antiloss.ui.RecordViewActivity;
import com.zalralix.ble.fb.Trackone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;

/** RecordViewActivity: the recordings of StoragePaths.recordDir, played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordViewTest {

    private static File record(String name, long time) throws Exception {
        File file = new File(StoragePaths.recordDir, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The list is ordered by this time, not by name.
        file.setLastModified(time);
        // Registers a 500 ms duration with no preparation delay, so playback ends once the clock
        // passes 500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        return file;
    }

    @After
    public void removeRecords() {
        // The same names the tests create; recordDir itself stays.
        for (String name : new String[] {"old.amr", "new.amr", "note.txt"}) {
            new File(StoragePaths.recordDir, name).delete();
        }
    }

    private static int icon(View row) {
        // Reads which drawable the button background was created from, to tell play from pause.
        return shadowOf(row.findViewById(R.id.state_btn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsPlaysAndDeletesRecordings() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        record("old.amr", 1400000000000L);
        File newest = record("new.amr", 1500000000000L);
        // note.txt is the newest file but is not a recording, so the list holds 2 rows and new.amr
        // comes first.
        record("note.txt", 1600000000000L);
        RecordViewActivity screen = Robolectric.buildActivity(RecordViewActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        AppHost.idle(0);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        // The date is formatted with the default locale and time zone, which the screen is
        // expected to match.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1500000000000L),
                ((TextView) row.findViewById(R.id.date_title)).getText().toString());
        assertEquals(R.drawable.record_play, icon(row));

        row.findViewById(R.id.state_btn).performClick();
        AppHost.idle(0);
        assertEquals(R.drawable.record_pause, icon(list.getChildAt(0)));
        // 600 ms passes the 500 ms duration, so the button is back to play.
        AppHost.idle(600);
        assertEquals(R.drawable.record_play, icon(list.getChildAt(0)));

        // Deleting row 0 removes new.amr from disk and leaves one row.
        list.getChildAt(0).findViewById(R.id.item_right).performClick();
        AppHost.idle(0);
        assertFalse(newest.exists());
        assertEquals(1, list.getCount());
    }

    @Test
    public void noStorageSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        RecordViewActivity screen = Robolectric.buildActivity(RecordViewActivity.class).setup().get();
        assertEquals(screen.getString(R.string.sd_card_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
