/*
 * Lets the user choose an audio track in one of two ways: from a paged, searchable server list
 * filtered by section chips, or from a local file picked through the system picker. The choice is
 * returned to the caller as an "audio" Uri, plus a "song" extra when it came from the list. The
 * view model owns paged LiveData for songs and sections together with the query text and the
 * selected section ids, and the observers and listeners attached in onCreate react to these.
 * showSongPreview plays a song in a bottom sheet whose "use" button finishes with that result. The
 * AudioWife singleton is paused in onPause and released in onDestroy and whenever the sheet
 * collapses.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.SongSection;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import app.activities.SectionCheckedListener;
import app.activities.SectionItemComparator;
import app.ui.listeners.SongSearchObserver;
import app.activities.SectionStateMapper;
import app.ui.listeners.SongListObserver;
import app.ui.listeners.SongPickerDownloadClickListener;
import app.ui.listeners.SongIdMapper;
import app.ui.listeners.SongPickerObserver;
import app.activities.SongLoadStateObserver;
import app.ui.listeners.SearchTextListener;
import app.activities.SongQueryObserver;
import app.activities.SongRefreshListener;
import app.activities.SongStateMapper;
import app.media.CacheFiles;
import app.network.SongDataSource;
import app.network.SongSectionDataSource;
import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import nl.changer.audiowife.AudioWife;
import nl.changer.audiowife.PauseClickDispatcher;
import nl.changer.audiowife.PauseClickListener;
import nl.changer.audiowife.PlayClickDispatcher;
import nl.changer.audiowife.PlayClickListener;
import nl.changer.audiowife.SeekBarListener;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class SongPickerActivity extends AppCompatActivity {
    public static final int NONE = 0;

    /**
     * Holds subscriptions created in onCreate. Each one is disposed, and the list cleared, in
     * onDestroy, so debounced search events stop once the activity is gone.
     */
    public final List<Disposable> disposables = new ArrayList<>();
    public SongPickerViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);

        ImageButton back = findViewById(R.id.header_back);
        back.setImageResource(R.drawable.ic_baseline_close_24);
        back.setOnClickListener(view -> onBackPressed());

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.songs_label);

        findViewById(R.id.header_more).setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(SongPickerViewModel.class);

        /* query */
        TextInputLayout queryInput = findViewById(R.id.q);
        // The last query is restored before subscribing, and skipInitialValue then ignores the
        // current text, so restoring it starts no search. Only edits followed by a 250 ms pause
        // reach SearchTextListener. For example, typing "rock" quickly yields a single event 250
        // ms after the last key.
        queryInput.getEditText().setText(viewModel.query.getValue());
        InitialValueObservable<TextViewAfterTextChangeEvent> eventObservable = AppUtils.afterTextChangeEvents(queryInput.getEditText());
        Disposable disposable = eventObservable.skipInitialValue().debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe(new SearchTextListener(this));
        disposables.add(disposable);
        /* end query */

        /* songs */
        RecyclerView songsList = findViewById(R.id.songs);
        SongAdapter songsAdapter = new SongAdapter();
        // The animation wrapper is what the RecyclerView sees. The observer is given the inner
        // SongAdapter, so paged lists are submitted to it directly.
        songsList.setAdapter(new ScaleInAnimationAdapter(songsAdapter));
        viewModel.songs.observe(this, new SongPickerObserver(songsAdapter));
        /* end songs */

        SwipeRefreshLayout swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SongRefreshListener(this));

        // Uses ACTION_GET_CONTENT below KitKat and ACTION_OPEN_DOCUMENT from KitKat on, restricted
        // to audio/mpeg. The request code must match the one checked in onActivityResult.
        findViewById(R.id.browse).setOnClickListener(view -> {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            }
            intent.setType("audio/mpeg");
            startActivityForResult(intent, 60607);
        });

        View empty = findViewById(R.id.empty);
        View loading = findViewById(R.id.loading);

        // The songs source's load state drives the swipe refresh indicator and the empty and
        // loading views.
        viewModel.loadState.observe(this, new SongLoadStateObserver(this, swipe, empty, loading));

        /* sections */
        RecyclerView sectionsList = findViewById(R.id.sections);
        // Section chips scroll horizontally, with an over-scroll effect added below.
        sectionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SectionAdapter sectionsAdapter = new SectionAdapter();
        sectionsList.setAdapter(new AlphaInAnimationAdapter(sectionsAdapter));
        OverScrollDecoratorHelper.setUpOverScroll(sectionsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // The query, the paged sections and the selected section ids each get their own observer,
        // so a change to any one of them is handled on its own.
        viewModel.query.observe(this, new SongQueryObserver(this));
        viewModel.sections.observe(this, new SongSearchObserver(sectionsAdapter));
        viewModel.selectedSectionIds.observe(this, new SongListObserver(this));
        /* end sections */

        /* song preview */
        View songPreview = findViewById(R.id.song_preview_sheet);
        BottomSheetBehavior songPreviewBehavior = BottomSheetBehavior.from(songPreview);
        TextView headerTitle = songPreview.findViewById(R.id.header_title);
        headerTitle.setText(R.string.preview_label);
        ImageButton headerBack = songPreview.findViewById(R.id.header_back);
        headerBack.setImageResource(R.drawable.ic_baseline_close_24);
        // The close button only collapses the sheet. The callback below then releases the player.
        headerBack.setOnClickListener(view -> songPreviewBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        songPreview.findViewById(R.id.header_more).setVisibility(View.GONE);
        BottomSheetBehavior.BottomSheetCallback previewCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Playback is released on every collapse, whether it came from the close button or
                // a drag, so no audio keeps playing behind a hidden sheet.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AudioWife.getInstance().release();
                }
            }
        };
        songPreviewBehavior.addBottomSheetCallback(previewCallback);
        /* end song preview */
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result for the browse request that carries data. The picked
        // content is copied into a new, uniquely named file in the app cache, and the activity
        // finishes with that file's Uri. If opening or copying throws, the exception is swallowed
        // and no result is set.
        if (requestCode == 60607 && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                int ignored = SongPickerActivity.NONE;
                File cacheFile = CacheFiles.createUniqueFile(getCacheDir(), "audio");
                // The streams are closed whether the copy succeeds or throws.
                try (InputStream in = getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(cacheFile)) {
                    IOUtils.copy(in, out);
                }
                // The song is null here, so only the "audio" extra is set.
                finishWithResult(null, Uri.fromFile(cacheFile));
            } catch (Exception e) {
                // do nothing
            }
        }
        // The superclass still receives every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts "song" into the result only when it is non-null, always puts "audio", then sets
     * RESULT_OK and finishes. Both picking paths end here.
     */
    public final void finishWithResult(Song song, Uri audioUri) {
        Intent result = new Intent();
        if (song != null) {
            result.putExtra("song", song);
        }
        result.putExtra("audio", audioUri);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused rather than released, so the prepared preview can be resumed after the activity
        // returns to the foreground.
        AudioWife.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioWife.getInstance().release();
        // Every subscription is disposed, then the list is cleared so none is disposed twice.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }

    /**
     * Kept across recreation by ViewModelProvider, so paged data, the query and the selected
     * sections survive a rotation. selectedSectionIds starts as an empty list, never null, and
     * query starts unset.
     */
    public static class SongPickerViewModel extends ViewModel {
        public final SongDataSource.Factory sourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<PagedList<Song>> songs;
        public final MutableLiveData<List<Integer>> selectedSectionIds = new MutableLiveData<>(new ArrayList<>());
        public final MutableLiveData<String> query = new MutableLiveData<>();
        public final SongSectionDataSource.Factory sectionSourceFactory;
        public final LiveData<PagedList<SongSection>> sections;

        public SongPickerViewModel() {
            // Songs load 15 per page.
            PagedList.Config songsPageListConfig = new PagedList.Config.Builder().setPageSize(15).build();
            sourceFactory = new SongDataSource.Factory(null, null);
            // Each time the factory's dataSource emits a new source, switchMap drops the old one
            // and follows the new one's state as mapped by SongStateMapper.
            loadState = Transformations.switchMap(sourceFactory.dataSource, SongStateMapper.INSTANCE);
            songs = new LivePagedListBuilder<>(sourceFactory, songsPageListConfig).build();

            // Sections load 100 per page.
            PagedList.Config sectionsPageListConfig = new PagedList.Config.Builder().setPageSize(100).build();
            sectionSourceFactory = new SongSectionDataSource.Factory();
            Transformations.switchMap(sectionSourceFactory.dataSource, SectionStateMapper.INSTANCE);
            sections = new LivePagedListBuilder<>(sectionSourceFactory, sectionsPageListConfig).build();
        }
    }

    /**
     * A raw PagedListAdapter, so items are cast to Song on bind. The diff callback compares items
     * by the key SongIdMapper extracts, so an item with the same key counts as the same row.
     */
    public class SongAdapter extends PagedListAdapter {

        public final SongPickerActivity activity = SongPickerActivity.this;

        public SongAdapter() {
            super(new KeyedDiffCallback<>(SongIdMapper.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongViewHolder(LayoutInflater.from(SongPickerActivity.this)
                    .inflate(R.layout.item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SongViewHolder vh = (SongViewHolder) holder;
            Song song = (Song) getItem(position);

            // An empty or null cover falls back to a fixed drawable resource. Otherwise the cover
            // string is loaded as an image URI.
            if (TextUtils.isEmpty(song.cover)) {
                vh.icon.setActualImageResource(2131231614);
            } else {
                vh.icon.setImageURI(song.cover);
            }

            vh.title.setText(song.title);

            // Album and artist are included only when non-empty, and the duration always is, with
            // an "s" suffix. For example, album "Blue", no artist and duration 30 give "Blue |
            // 30s".
            List<String> infoParts = new ArrayList<>();
            if (!TextUtils.isEmpty(song.album)) {
                infoParts.add(song.album);
            }
            if (!TextUtils.isEmpty(song.artist)) {
                infoParts.add(song.artist);
            }
            infoParts.add(song.duration + "s");
            vh.info.setText(StringUtils.join(infoParts, " | "));

            vh.itemView.setOnClickListener(new SongPickerDownloadClickListener(this, song));
        }
    }

    /**
     * Releases any current playback, then wires the singleton player by hand to the Uri and to the
     * sheet's play, pause, seek bar, start and end views. It then starts playback, binds the "use"
     * button and expands the sheet. A null Uri throws IllegalArgumentException before a new
     * MediaPlayer is created. Errors from setDataSource and prepare are printed, and setup carries
     * on.
     */
    public final void showSongPreview(Song song, Uri audioUri) {
        View songPreviewSheet = findViewById(R.id.song_preview_sheet);
        AudioWife.getInstance().release();
        AudioWife player = AudioWife.getInstance();
        if (audioUri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        // Makes sure the static instance exists before its static Uri is set.
        if (AudioWife.mAudioWife == null) {
            AudioWife.mAudioWife = new AudioWife();
        }
        AudioWife.mUri = audioUri;
        player.mProgressUpdateHandler = new Handler();
        (player.mMediaPlayer = new MediaPlayer()).setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.mMediaPlayer.setDataSource(this, AudioWife.mUri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // prepare runs synchronously, so the duration read below for the seek bar and total
            // time is available.
            player.mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.mMediaPlayer.setOnCompletionListener(player.mCompletionListener);
        View playView = songPreviewSheet.findViewById(R.id.play);
        Objects.requireNonNull(playView, "PlayView cannot be null");
        player.mPlayButton = playView;
        // The player's own play listener is put at the front of its play listener list, and the
        // button's clicks go to a PlayClickDispatcher for the same player. The pause button below
        // is wired the same way.
        player.mPlayListeners.add(0, new PlayClickListener(player));
        player.mPlayButton.setOnClickListener(new PlayClickDispatcher(player));
        View pauseView = songPreviewSheet.findViewById(R.id.pause);
        Objects.requireNonNull(pauseView, "PauseView cannot be null");
        player.mPauseButton = pauseView;
        player.mPauseListeners.add(0, new PauseClickListener(player));
        player.mPauseButton.setOnClickListener(new PauseClickDispatcher(player));
        // The seek bar is optional. When present, its range is the duration in milliseconds and it
        // starts at 0.
        if ((player.mSeekBar = (SeekBar) songPreviewSheet.findViewById(R.id.seekbar)) != null) {
            long duration = player.mMediaPlayer.getDuration();
            player.mSeekBar.setMax((int) duration);
            player.mSeekBar.setProgress(0);
            player.mSeekBar.setOnSeekBarChangeListener(new SeekBarListener(player));
        }
        player.mRunTime = (TextView) songPreviewSheet.findViewById(R.id.start);
        player.updateRuntime(0);
        // Formats the duration as mm:ss. For example, 185000 ms gives 3 minutes and 185 - 180 = 5
        // seconds, "03:05". Minutes are not capped, so 3700000 ms gives "61:40". A duration of 0,
        // or one that cannot be read, leaves the text empty, and a negative duration throws.
        if ((player.mTotalTime = (TextView) songPreviewSheet.findViewById(R.id.end)) != null) {
            StringBuilder builder = new StringBuilder();
            MediaPlayer mediaPlayer = player.mMediaPlayer;
            long totalTime;
            if (mediaPlayer != null) {
                try {
                    totalTime = mediaPlayer.getDuration();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    totalTime = 0L;
                } catch (Exception e) {
                    e.printStackTrace();
                    totalTime = 0L;
                }
            } else {
                totalTime = 0L;
            }
            if (totalTime < 0L) {
                throw new IllegalArgumentException("Total playback time cannot be negative");
            }
            if (totalTime != 0L) {
                Object[] parts = new Object[2];
                TimeUnit unit = TimeUnit.MILLISECONDS;
                parts[0] = unit.toMinutes(totalTime);
                parts[1] = unit.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(totalTime));
                builder.append(String.format("%02d:%02d", parts));
            }
            player.mTotalTime.setText(builder);
        }
        player.play();
        TextView songTitle = songPreviewSheet.findViewById(R.id.song);
        songTitle.setText(song.title);
        // "Use" returns this song together with the same Uri the preview played.
        songPreviewSheet.findViewById(R.id.use).setOnClickListener(view -> finishWithResult(song, audioUri));
        BottomSheetBehavior songPreviewBehavior = BottomSheetBehavior.from(songPreviewSheet);
        songPreviewBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Shows each section as a checkable chip. Its checked state comes from the view model's
     * selected ids, not from the chip itself.
     */
    public class SectionAdapter extends PagedListAdapter {
        public final SongPickerActivity activity = SongPickerActivity.this;

        public SectionAdapter() {
            super(new KeyedDiffCallback<>(SectionItemComparator.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionViewHolder(LayoutInflater.from(SongPickerActivity.this)
                    .inflate(R.layout.item_article_section, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SectionViewHolder vh = (SectionViewHolder) holder;
            SongSection section = (SongSection) getItem(position);
            vh.chip.setText(section.name);

            // A chip is checked only when its section's id is in the current selection list.
            List<Integer> selectedIds = viewModel.selectedSectionIds.getValue();
            // A recycled holder's old listener is removed before the chip state is set, so it is
            // not fired for the new section.
            vh.chip.setOnCheckedChangeListener(null);
            vh.chip.setChecked(selectedIds != null && selectedIds.contains(section.id));
            vh.chip.setOnCheckedChangeListener(new SectionCheckedListener(this, section));
        }
    }

    /**
     * Makes the chip checkable once, when the holder is created, so every bound section can
     * toggle.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public Chip chip;

        public SectionViewHolder(View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.chip);
            chip.setCheckable(true);
        }
    }

    /**
     * Caches the cover, title and info views of an item_song row for binding.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView title;
        public TextView info;

        public SongViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            info = itemView.findViewById(R.id.info);
        }
    }
}
