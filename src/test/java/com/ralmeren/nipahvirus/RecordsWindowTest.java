/*
 * Tests that RecordsWindow lists the files in Recorder.getRecordsFolder newest first and plays a
 * tapped one with a fresh MediaPlayer. On back it returns to MainActivity or just finishes,
 * depending on RecordsState.mode. Recordings are empty files; ShadowMediaPlayer gives every source
 * a 2000 ms duration with no preparation delay, so playback starts without real audio.
 */
package com.ralmeren.nipahvirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordsWindowTest {
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // mode is static, so each test starts it from 0.
        RecordsState.mode = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Collects every player in creation order, so players.get(0) belongs to the first tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private File record(String name) throws Exception {
        File file = new File(Recorder.getRecordsFolder(), name);
        // createNewFile returns false when the file already exists, which fails the test.
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void listsRecordingsNewestFirstAndPlaysATappedOne() throws Exception {
        record("record_20261201_101500_000.wav");
        File newest = record("record_20261215_090000_000.wav");
        RecordsWindow window = Robolectric.buildActivity(RecordsWindow.class).setup().get();
        ListView list = window.findViewById(R.id.listRecords);
        assertEquals(2, list.getCount());
        // The file created last, whose name also carries the later stamp, comes first.
        assertEquals(newest.getName(), list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        assertEquals(DataSource.toDataSource(newest.getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        // A second tap stops the first player.
        shadowOf(list).performItemClick(1);
        // END means the first player was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void emptyFolderListsNothing() {
        RecordsWindow window = Robolectric.buildActivity(RecordsWindow.class).setup().get();
        assertEquals(0, ((ListView) window.findViewById(R.id.listRecords)).getCount());
    }

    @Test
    public void backInMode1ReturnsToTheRecorder() {
        RecordsState.mode = 1;
        RecordsWindow window = Robolectric.buildActivity(RecordsWindow.class).setup().get();
        window.onBackPressed();
        // Back in mode 1 resets the mode to 0, so the next opening from home behaves as usual.
        assertEquals(0, RecordsState.mode);
        assertEquals(MainActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        assertTrue(window.isFinishing());
        // Opened from home (mode 0), back leaves as usual.
        window = Robolectric.buildActivity(RecordsWindow.class).setup().get();
        window.onBackPressed();
        assertNull(shadowOf(window).getNextStartedActivity());
        assertTrue(window.isFinishing());
    }
}
