/*
 * Builds one ExoPlayer in onCreate, points it at the local file path from the "video" extra and
 * releases it in onDestroy, so the player lives exactly as long as the screen.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.allaza.selsarex.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

/**
 * Plays the "video" file full screen, looping, until the user goes back. The file is only read.
 */
public class PreviewActivity extends AppCompatActivity {
    public SimpleExoPlayer player;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        player = new SimpleExoPlayer.Builder(this).build();
        // REPEAT_MODE_ALL restarts the clip when it ends, so it loops until the screen is left.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        ((PlayerView) findViewById(R.id.player)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(getIntent().getStringExtra("video")))));
        // Play-when-ready makes playback start by itself as soon as prepare has made the player
        // ready.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's decoders, and the field is cleared so the released player
        // is not used again.
        player.release();
        player = null;
    }
}
