package app.main.core.activities;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.main.core.data.dao.DraftDao;
import app.media.CacheFiles;
import app.network.api.ApiService;
import app.util.AppUtils;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.UploadActivity;
import com.allaza.selsarex.data.dbs.ClientDatabase;
import com.allaza.selsarex.data.entities.Draft;
import com.allaza.selsarex.workers.GeneratePreviewWorker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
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
                        // A post works on the cache recording itself; its screenshot and preview
                        // go to the cache dir, not drafts.
                        generatePreview(new File(activity.videoPath), activity.getCacheDir(), true);
                    } else {
                        saveDraft();
                    }
                })
                .show();
    }

    /**
     * Sends the clip with the screenshot GeneratePreviewWorker took as its picture; UploadCallback
     * closes the screen once it is posted. Empty texts and an unset song, label or location are
     * left out of the request.
     */
    private void upload(File screenshot, KProgressHUD progress) {
        UploadActivity.UploadViewModel model = activity.viewModel;
        File video = new File(activity.videoPath);
        // An empty label code means none, so it becomes null and the link below is left out too.
        String label = TextUtils.isEmpty(model.ctaLabel.getValue()) ? null : model.ctaLabel.getValue();
        // Milliseconds, sent as whole seconds rounded down: 12700 ms is sent as 12.
        long duration = AppUtils.getVideoDuration(activity, Uri.fromFile(video));
        MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", video.getName(), RequestBody.create(video, MediaType.parse("video/mp4"))),
                MultipartBody.Part.createFormData("picture", screenshot.getName(), RequestBody.create(screenshot, MediaType.parse("image/png"))),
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
     * A reopened draft keeps its files and id. A new recording is copied into files/drafts, since
     * the cache copy is deleted in onDestroy, and gets its screenshot and preview there first.
     */
    private void saveDraft() {
        if (activity.draft != null) {
            storeDraft(activity.draft);
            return;
        }
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        File folder = new File(activity.getFilesDir(), "drafts");
        folder.mkdirs();
        File video = CacheFiles.createUniqueFile(folder, ".mp4");
        if (!AppUtils.copyFile(new File(activity.videoPath), video)) {
            // The partial copy is removed so no stray video stays in drafts.
            video.delete();
            Toast.makeText(activity, R.string.draft_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        generatePreview(video, folder, false);
    }

    /**
     * Runs GeneratePreviewWorker on the video under a progress dialog: the screenshot (at 0.5 s,
     * within 256 by 256) and the animated preview go into folder, then the clip is posted with the
     * screenshot, or the draft is stored with both. A failed run deletes the video with them.
     */
    private void generatePreview(File video, File folder, boolean post) {
        // Both output paths are fixed before the worker runs, since it writes to the paths it is
        // given.
        File screenshot = CacheFiles.createUniqueFile(folder, ".png");
        File preview = CacheFiles.createUniqueFile(folder, ".gif");
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GeneratePreviewWorker.class)
                .setInputData(new Data.Builder()
                        .putString("input", video.getAbsolutePath())
                        .putString("screenshot", screenshot.getAbsolutePath())
                        .putString("preview", preview.getAbsolutePath())
                        .build())
                .build();
        WorkManager workManager = WorkManager.getInstance(activity);
        // Observing after enqueue loses nothing: LiveData delivers the current state, even a
        // finished one.
        workManager.enqueue(request);
        // Not cancellable, so the form cannot be touched while the work and the upload run.
        KProgressHUD progress = new KProgressHUD(activity)
                .setLabel(activity.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        // Tied to the activity's lifecycle, so no state is delivered once it is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, work -> {
            // Enqueued, running and blocked states arrive too; only a finished state is acted on.
            if (!work.getState().isFinished()) {
                return;
            }
            // Covers both failed and cancelled runs.
            if (work.getState() != WorkInfo.State.SUCCEEDED) {
                progress.dismiss();
                Toast.makeText(activity, post ? R.string.upload_failed : R.string.draft_failed, Toast.LENGTH_SHORT).show();
            } else if (post) {
                // The picture alone is sent.
                preview.delete();
                // The dialog stays up through the upload; UploadCallback dismisses it.
                upload(screenshot, progress);
            } else {
                progress.dismiss();
                // A fresh Draft has id 0, so the insert lets SQLite assign one.
                Draft draft = new Draft();
                draft.video = video.getAbsolutePath();
                draft.screenshot = screenshot.getAbsolutePath();
                draft.preview = preview.getAbsolutePath();
                storeDraft(draft);
            }
        });
    }

    /** Stores the form in the draft and closes the screen. */
    private void storeDraft(Draft draft) {
        DraftDao dao = MainApplication.componentRegistry.get(ClientDatabase.class).draftDao();
        // An id of 0 marks a draft never stored, which has no row to delete.
        if (draft.id != 0) {
            // The DAO has no update: the old row goes and the new one is inserted under its id.
            dao.delete(draft);
        }
        UploadActivity.UploadViewModel model = activity.viewModel;
        draft.description = model.description;
        draft.language = model.language;
        draft.isPrivate = model.isPrivate;
        draft.hasComments = model.hasComments;
        draft.allowDuet = model.allowDuet;
        // The raw value is stored, so an empty none code stays empty here, while upload drops it.
        draft.ctaLabel = model.ctaLabel.getValue();
        draft.ctaLink = model.ctaLink;
        draft.location = model.locationName;
        draft.latitude = model.latitude;
        draft.longitude = model.longitude;
        // Zero or less means no song and is stored as NULL.
        draft.songId = activity.songId > 0 ? activity.songId : null;
        // The insert aborts on a taken id; the delete above frees the id for a reopened draft.
        dao.insert(draft);
        Toast.makeText(activity, R.string.draft_saved, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Null or empty becomes null, which leaves the field out instead of sending an empty value.
     */
    private static RequestBody text(String value) {
        return TextUtils.isEmpty(value) ? null : RequestBody.create(value, MediaType.parse("text/plain"));
    }

    /**
     * Booleans go as "1" or "0", so they are always sent, never left out.
     */
    private static RequestBody flag(boolean value) {
        return text(value ? "1" : "0");
    }
}
