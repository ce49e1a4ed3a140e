/*
 * Reads the file names in Recorder's records folder once, in onCreate, so recordings saved later
 * appear only when the screen is created again. At most one MediaPlayer is held; it is released
 * before each new play and when the screen is destroyed.
 */
package com.ralmeren.nipahvirus;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved recordings, newest first; a tap plays one.
 */
public class RecordsWindow extends AppCompatActivity {
    private final List<String> names = new ArrayList<>();
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        String[] files = Recorder.getRecordsFolder().list();
        // list returns null when the folder is missing or not a directory, and the list then stays
        // empty.
        if (files != null) {
            Collections.addAll(names, files);
        }
        // Names carry the recording time, so the reverse order is newest first.
        Collections.sort(names, Collections.reverseOrder());
        ListView list = findViewById(R.id.listRecords);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The adapter shows this same list, so a position indexes the name that was tapped.
        list.setOnItemClickListener((parent, view, position, id) -> play(new File(Recorder.getRecordsFolder(), names.get(position))));
    }

    private void play(File file) {
        stopPlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // A file that cannot be played is only logged; the player stays held until the next
            // tap or onDestroy.
            e.printStackTrace();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from the recorder screen, which closed itself: back returns there.
        if (RecordsState.mode == 1) {
            RecordsState.mode = 0;
            // Starts a new recorder screen instead of returning to an earlier one.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        stopPlayer();
        super.onDestroy();
    }
}
