package app.main.core.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.main.core.data.dao.DraftDao;
import app.media.CacheFiles;
import app.network.api.ApiService;
import app.util.AppUtils;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.UploadActivity;
import com.allaza.selsarex.data.dbs.ClientDatabase;
import com.allaza.selsarex.data.entities.Draft;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Header "done" button: asks whether to post the clip now or keep it as a draft, then does that.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public SubmitClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Item 0 of upload_actions posts, item 1 saves a draft.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.upload_label)
                .setItems(R.array.upload_actions, (dialog, which) -> {
                    if (which == 0) {
                        upload();
                    } else {
                        saveDraft();
                    }
                })
                .show();
    }

    /**
     * Sends the clip with the thumbnail frame as its picture; UploadCallback closes the screen once
     * it is posted. Empty texts and an unset song, label or location are left out of the request.
     */
    private void upload() {
        UploadActivity.UploadViewModel model = activity.viewModel;
        File video = new File(activity.videoPath);
        File screenshot = saveScreenshot(activity.getCacheDir());
        String label = TextUtils.isEmpty(model.ctaLabel.d()) ? null : model.ctaLabel.d();
        long duration = AppUtils.getVideoDuration(activity, Uri.fromFile(video));
        KProgressHUD progress = new KProgressHUD(activity)
                .setLabel(activity.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        MainApplication.componentRegistry.a(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", video.getName(), RequestBody.create(video, MediaType.parse("video/mp4"))),
                screenshot == null ? null : MultipartBody.Part.createFormData("picture", screenshot.getName(), RequestBody.create(screenshot, MediaType.parse("image/png"))),
                null,
                activity.songId > 0 ? text(String.valueOf(activity.songId)) : null,
                text(model.description),
                text(model.language),
                flag(model.isPrivate),
                flag(model.hasComments),
                flag(model.allowDuet),
                text(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration))),
                text(label),
                label == null ? null : text(model.ctaLink),
                text(model.locationName),
                model.latitude == null ? null : text(String.valueOf(model.latitude)),
                model.longitude == null ? null : text(String.valueOf(model.longitude))
        ).enqueue(new UploadCallback(activity, progress, screenshot));
    }

    /**
     * Stores the form as a draft and closes the screen. A new recording is copied with its
     * thumbnail into files/drafts, since the cache copy is deleted in onDestroy; a reopened draft
     * keeps its files and id.
     */
    private void saveDraft() {
        DraftDao dao = MainApplication.componentRegistry.a(ClientDatabase.class).draftDao();
        Draft draft = activity.draft;
        if (draft == null) {
            File folder = new File(activity.getFilesDir(), "drafts");
            folder.mkdirs();
            File video = CacheFiles.createUniqueFile(folder, ".mp4");
            if (!AppUtils.copyFile(new File(activity.videoPath), video)) {
                video.delete();
                Toast.makeText(activity, R.string.draft_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            File screenshot = saveScreenshot(folder);
            draft = new Draft();
            draft.video = video.getAbsolutePath();
            draft.screenshot = screenshot != null ? screenshot.getAbsolutePath() : null;
        } else {
            // The DAO has no update: the old row goes and the new one is inserted under its id.
            dao.delete(draft);
        }
        UploadActivity.UploadViewModel model = activity.viewModel;
        draft.description = model.description;
        draft.language = model.language;
        draft.isPrivate = model.isPrivate;
        draft.hasComments = model.hasComments;
        draft.allowDuet = model.allowDuet;
        draft.ctaLabel = model.ctaLabel.d();
        draft.ctaLink = model.ctaLink;
        draft.location = model.locationName;
        draft.latitude = model.latitude;
        draft.longitude = model.longitude;
        draft.songId = activity.songId > 0 ? activity.songId : null;
        dao.insert(draft);
        Toast.makeText(activity, R.string.draft_saved, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /** The frame at 3 s, as the thumbnail shows, written as a PNG in folder; null without one. */
    private File saveScreenshot(File folder) {
        Bitmap frame = AppUtils.getVideoFrameAt(activity.videoPath, TimeUnit.SECONDS.toMicros(3));
        if (frame == null) {
            return null;
        }
        File file = CacheFiles.createUniqueFile(folder, ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private static RequestBody text(String value) {
        return TextUtils.isEmpty(value) ? null : RequestBody.create(value, MediaType.parse("text/plain"));
    }

    private static RequestBody flag(boolean value) {
        return text(value ? "1" : "0");
    }
}
