/*
 * Static helpers for an Android app: placing a script tag into HTML, guarding ad-session state,
 * building WorkManager requests for download, fast-start and watermark workers, reading the ads
 * configuration stored in preferences, probing video files with MediaMetadataRetriever, applying a
 * saved locale, and small view, bitmap and file utilities. The class is used only through its
 * static members, and a static field caches the display density for dpToPixelsCached. The ad
 * lookups all go through loadAdsConfig, which parses the stored JSON again on each call. Each
 * retriever-based method creates its own MediaMetadataRetriever and releases it in a finally block
 * through the private release helpers, which rethrow release failures unchecked.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.color.MaterialColors;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.workers.FileDownloadWorker;
import com.allaza.selsarex.workers.FixFastStartWorker3;
import com.allaza.selsarex.workers.WatermarkWorker;
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.CharPolicy;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.source.FilePathDataSource;
import com.otaliastudios.transcoder.source.UriDataSource;
import com.pixplicity.easyprefs.library.Prefs;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding4.InitialValueObservable;

import app.ads.loaders.AdLoader;
import app.ads.loaders.AdmobAdLoader;
import app.ads.loaders.FacebookAdLoader;
import app.ads.loaders.MopubAdLoader;
import app.callbacks.HashtagCallback;
import app.callbacks.MentionCallback;
import app.presenters.HashtagPresenter;
import app.presenters.MentionPresenter;

import f.t.a.a.a.d.l_2;
import f.t.a.a.a.h_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class AppUtils {
    /**
     * Display density read by dpToPixelsCached on its first call; 0 marks it as not yet read, and
     * once set it is kept for all later calls, whatever context they pass.
     */
    public static float cachedDensity;
    public static Interpolator interpolator;

    /**
     * Builds a script tag from the given JavaScript and tries to place it in html. It first
     * records the HTML comment ranges, then tries seven pattern and helper pairs from h_2 in a
     * fixed order, each writing into the same StringBuilder; the first that returns true supplies
     * the result. If none does, the tag is simply prepended to the html.
     */
    public static String wrapHtmlWithScript(String script, String html) {
        String scriptTag = "<script type=\"text/javascript\">" + script + "</script>";
        // Throws IllegalArgumentException for null or empty html; the tag string has already been
        // built by then.
        checkNotEmpty(html, "HTML is null or empty");
        List<int[]> commentRanges = new ArrayList<>();
        int htmlLength = html.length();
        int offset = 0;
        // Each range runs from a "<!--" to the start of the next "-->", or to the end of the text
        // if the comment is unclosed. For "<!--a-->x" the only range is {0, 5}, and scanning
        // resumes at index 8, just past the closing marker.
        while (offset < htmlLength) {
            int commentBegin = html.indexOf("<!--", offset);
            if (commentBegin >= 0) {
                int end = html.indexOf("-->", commentBegin);
                commentRanges.add(end >= 0 ? new int[]{commentBegin, end} : new int[]{commentBegin, htmlLength});
                if (end >= 0) {
                    offset = end + 3;
                } else {
                    offset = htmlLength;
                }
            } else {
                offset = htmlLength;
            }
        }
        int[][] ranges = commentRanges.toArray(new int[0][]);
        // Capacity covers the html plus the tag with 16 spare characters.
        StringBuilder stringBuilder = new StringBuilder(scriptTag.length() + html.length() + 16);
        Pattern pattern = h_2.b;
        // First success wins, so when several patterns could succeed on one page, this order
        // decides where the tag ends up.
        if (h_2.c(html, stringBuilder, pattern, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern2 = h_2.a;
        if (h_2.b(html, stringBuilder, pattern2, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern3 = h_2.d;
        if (h_2.c(html, stringBuilder, pattern3, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern4 = h_2.c;
        if (h_2.b(html, stringBuilder, pattern4, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern5 = h_2.f;
        if (h_2.c(html, stringBuilder, pattern5, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern6 = h_2.e;
        if (h_2.b(html, stringBuilder, pattern6, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern7 = h_2.g;
        if (h_2.b(html, stringBuilder, pattern7, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        // Fallback when no attempt succeeded: the tag goes before everything.
        return scriptTag + html;
    }

    public static void checkNotEmpty(String reference, String errorMessage) {
        if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotEmptyMessage(String reference, String errorMessage) {
        if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Same scan, attempt order and fallback as wrapHtmlWithScript, but the seven attempts use the
     * h_2 helpers and patterns from the f.t.a.a.b package.
     */
    public static String wrapHtmlWithScriptAlt(String script, String html) {
        String scriptTag = "<script type=\"text/javascript\">" + script + "</script>";
        checkNotEmptyMessage(html, "HTML is null or empty");
        List<int[]> commentRanges = new ArrayList<>();
        int htmlLength = html.length();
        int offset = 0;
        while (offset < htmlLength) {
            int commentBegin = html.indexOf("<!--", offset);
            if (commentBegin >= 0) {
                int end = html.indexOf("-->", commentBegin);
                commentRanges.add(end >= 0 ? new int[]{commentBegin, end} : new int[]{commentBegin, htmlLength});
                if (end >= 0) {
                    offset = end + 3;
                } else {
                    offset = htmlLength;
                }
            } else {
                offset = htmlLength;
            }
        }
        int[][] ranges = commentRanges.toArray(new int[0][]);
        StringBuilder stringBuilder = new StringBuilder(scriptTag.length() + html.length() + 16);
        Pattern pattern = f.t.a.a.b.h_2.b;
        if (f.t.a.a.b.h_2.c(html, stringBuilder, pattern, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern2 = f.t.a.a.b.h_2.a;
        if (f.t.a.a.b.h_2.b(html, stringBuilder, pattern2, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern3 = f.t.a.a.b.h_2.d;
        if (f.t.a.a.b.h_2.c(html, stringBuilder, pattern3, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern4 = f.t.a.a.b.h_2.c;
        if (f.t.a.a.b.h_2.b(html, stringBuilder, pattern4, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern5 = f.t.a.a.b.h_2.f;
        if (f.t.a.a.b.h_2.c(html, stringBuilder, pattern5, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern6 = f.t.a.a.b.h_2.e;
        if (f.t.a.a.b.h_2.b(html, stringBuilder, pattern6, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        Pattern pattern7 = f.t.a.a.b.h_2.g;
        if (f.t.a.a.b.h_2.b(html, stringBuilder, pattern7, scriptTag, ranges)) {
            return stringBuilder.toString();
        }
        return scriptTag + html;
    }

    /**
     * Attaches a popup to editText that opens on '#' and lists entries from HashtagPresenter, with
     * HashtagCallback handling the choice. The popup has elevation 5 and uses the theme's
     * colorSurface as background, falling back to opaque black when the attribute is missing.
     */
    public static void setupHashtagAutocomplete(Context context, EditText editText) {
        int backgroundColor = MaterialColors.getColor(context, R.attr.colorSurface, ViewCompat.MEASURED_STATE_MASK);
        Autocomplete.Builder builder = Autocomplete.on(editText);
        builder.with(5.0F).with(new ColorDrawable(backgroundColor)).with(new CharPolicy('#')).with(new HashtagPresenter(context)).with(new HashtagCallback()).build();
    }

    /**
     * Same popup setup as the hashtag version, triggered by '@' and backed by the mention
     * presenter and callback.
     */
    public static void setupMentionAutocomplete(Context context, EditText editText) {
        int backgroundColor = MaterialColors.getColor(context, R.attr.colorSurface, ViewCompat.MEASURED_STATE_MASK);
        Autocomplete.Builder builder = Autocomplete.on(editText);
        builder.with(5.0F).with(new ColorDrawable(backgroundColor)).with(new CharPolicy('@')).with(new MentionPresenter(context)).with(new MentionCallback()).build();
    }

    /**
     * Emits an event after each text change; as an InitialValueObservable it also emits the
     * current state on subscription.
     */
    public static final InitialValueObservable<TextViewAfterTextChangeEvent> afterTextChangeEvents(TextView textView) {
        return RxTextView.afterTextChangeEvents(textView);
    }

    /**
     * Throws when the adapter's g flag is true.
     */
    public static void requireSessionNotFinished(l_2 sessionAdapter) {
        if (sessionAdapter.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Same check as requireSessionNotFinished, for the l_2 type in f.t.a.a.b.d.
     */
    public static void requireSessionNotFinishedAlt(f.t.a.a.b.d.l_2 sessionAdapter) {
        if (sessionAdapter.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Checks f_4 before g, so an adapter with f_4 false reports "not started" even if g is also
     * true.
     */
    public static void requireSessionStarted(l_2 sessionAdapter) {
        if (!sessionAdapter.f_4) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (sessionAdapter.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Same two checks, in the same order, for the l_2 type in f.t.a.a.b.d.
     */
    public static void requireSessionStartedAlt(f.t.a.a.b.d.l_2 sessionAdapter) {
        if (!sessionAdapter.f_4) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (sessionAdapter.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Passes only when the adapter's configuration holds NATIVE in a_4; any other value, including
     * null, throws.
     */
    public static void requireNativeImpression(l_2 sessionAdapter) {
        f.t.a.a.a.d.c_2 configuration = sessionAdapter.b_3;
        if (f.t.a.a.a.d.i_2.NATIVE != configuration.a_4) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    /**
     * Same check against the f.t.a.a.b.d types.
     */
    public static void requireNativeImpressionAlt(f.t.a.a.b.d.l_2 sessionAdapter) {
        f.t.a.a.b.d.c_2 configuration = sessionAdapter.b_3;
        if (f.t.a.a.b.d.i_2.NATIVE != configuration.a_4) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    /**
     * Packs the URL, the absolute output path and the notification flag into the input Data under
     * the keys "input", "output" and "notification"; the worker must read the same key names. The
     * request is built but not enqueued.
     */
    public static OneTimeWorkRequest buildDownloadWork(String url, File outputFile, boolean isShowNotification) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("input", url);
        values.put("output", outputFile.getAbsolutePath());
        values.put("notification", isShowNotification);
        Data inputData = new Data(values);
        Data.toByteArrayInternal(inputData);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FileDownloadWorker.class);
        builder.setInputData(inputData);
        return builder.build();
    }

    /**
     * Input Data holds only the two absolute paths, under "input" and "output"; no notification
     * flag is passed.
     */
    public static OneTimeWorkRequest buildFastStartWork(File inputFile, File outputFile) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("input", inputFile.getAbsolutePath());
        values.put("output", outputFile.getAbsolutePath());
        Data inputData = new Data(values);
        Data.toByteArrayInternal(inputData);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FixFastStartWorker3.class);
        builder.setInputData(inputData);
        return builder.build();
    }

    public static OneTimeWorkRequest buildWatermarkWork(Clip clip, File inputFile, File outputFile, boolean isShowNotification) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("input", inputFile.getAbsolutePath());
        // Stored with a leading '@', so the user name abc becomes "@abc"; clip.user must not be
        // null.
        values.put("username", "@" + clip.user.username);
        values.put("output", outputFile.getAbsolutePath());
        values.put("notification", isShowNotification);
        Data inputData = new Data(values);
        Data.toByteArrayInternal(inputData);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WatermarkWorker.class);
        builder.setInputData(inputData);
        return builder.build();
    }

    /**
     * Reads the JSON list stored under "ads_config" in Prefs and parses it with the ObjectMapper
     * from the component registry. Missing, empty or unparsable data yields a new empty list, so
     * callers never get null.
     */
    public static List<Advertisement> loadAdsConfig() {
        String data = Prefs.getString("ads_config", null);
        if (!TextUtils.isEmpty(data)) {
            ObjectMapper mapper = MainApplication.componentRegistry.get(ObjectMapper.class);
            try {
                return mapper.readValue(data, new TypeReference<List<Advertisement>>() {
                });
            } catch (JsonProcessingException ignored) {
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns 0x0 when the source can't be opened, either metadata value is missing, or a value
     * isn't an integer, since every exception is swallowed.
     */
    public static Size getVideoSize(String url) {
        MediaMetadataRetriever retriever = null;
        int width = 0;
        int height = 0;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(url);
            String widthStr = retriever.extractMetadata(18);
            String heightStr = retriever.extractMetadata(19);
            if (widthStr != null && heightStr != null) {
                width = Integer.parseInt(widthStr);
                height = Integer.parseInt(heightStr);
            }
        } catch (Exception ignored) {
        } finally {
            if (retriever != null) {
                releaseRetriever(retriever);
            }
        }
        return new Size(width, height);
    }

    /**
     * A "file" URI is opened by its path; any other scheme goes through the context-based
     * setDataSource. Returns 0 when the metadata is missing or anything throws.
     */
    public static long getVideoDuration(Context context, Uri uri) {
        long duration = 0L;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            if (TextUtils.equals(uri.getScheme(), "file")) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String durationStr = retriever.extractMetadata(9);
            if (durationStr != null) {
                duration = Long.parseLong(durationStr);
            }
        } catch (Exception ignored) {
        } finally {
            if (retriever != null) {
                releaseRetriever(retriever);
            }
        }
        return duration;
    }

    /**
     * Returns null when the duration metadata is missing or anything throws. A request past the
     * end is clamped to the end: with a duration of "5000" ms, a timeUs of 6000000 becomes 5000000
     * µs.
     */
    public static Bitmap getVideoFrameAt(String url, long timeUs) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(url);
            String durationStr = retriever.extractMetadata(9);
            if (durationStr == null) {
                return null;
            }
            long duration = Long.parseLong(durationStr);
            if (timeUs > TimeUnit.MILLISECONDS.toMicros(duration)) {
                return retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(duration));
            }
            return retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            return null;
        } finally {
            if (retriever != null) {
                // Runs after each return above, so the retriever is released on every path.
                closeAndReleaseRetriever(retriever);
            }
        }
    }

    /**
     * Chooses the loader by ad.network; the Mopub loader is built without uiContext. Unknown
     * networks give null, and a null network throws NullPointerException, as any switch on a null
     * String does.
     */
    public static AdLoader createAdLoader(Context context, Advertisement ad, int uiContext) {
        String network = ad.network;
        switch (network) {
            case "admob":
                return new AdmobAdLoader(ad, context, uiContext);
            case "mopub":
                return new MopubAdLoader(ad, context);
            case "facebook":
                return new FacebookAdLoader(ad, context, uiContext);
            default:
                return null;
        }
    }

    /**
     * True when the package manager finds no activity for the intent with the given query flag.
     */
    public static boolean isIntentUnresolvable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0x10000).isEmpty();
    }

    /**
     * Throws IllegalArgumentException, not NullPointerException, for a null reference.
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNullMessage(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static DataSource createDataSource(Context context, String path) {
        if (path.startsWith("content")) {
            return new UriDataSource(context, Uri.parse(path));
        }
        if (path.startsWith("file")) {
            return new FilePathDataSource(Uri.parse(path).getPath());
        }
        return new FilePathDataSource(path);
    }

    /**
     * Does nothing when no "app_locale" is saved; an empty one brings back the system's locale.
     * Changes the JVM default locale as well as resources.
     */
    public static void applySavedLocale(Context context) {
        final String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("app_locale", null);
        if (lang != null) {
            // A non-empty value is used as a language code, such as "de".
            Locale locale = lang.isEmpty() ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(lang);
            Locale.setDefault(locale);
            // Sets both the locale and its matching layout direction, so right-to-left languages
            // also flip layouts.
            Configuration config = new Configuration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            Resources resources = context.getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            // When given an activity or other non-application context, the application's resources
            // get the same configuration, so both resolve strings in the chosen locale.
            if (context != context.getApplicationContext()) {
                Resources ApplicationContextresources = context.getApplicationContext().getResources();
                ApplicationContextresources.updateConfiguration(config, ApplicationContextresources.getDisplayMetrics());
            }
        }
    }

    public static Intent createFilePickerIntent(Context context, String[] mimeTypes) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        if (mimeTypes.length > 1) {
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        } else {
            intent.setType(mimeTypes[0]);
        }
        intent.addCategory("android.intent.category.OPENABLE");
        return Intent.createChooser(intent, context.getString(R.string.browse_file_title));
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.625 gives 42, and 3 dp gives 7.875, rounded
     * to 8.
     */
    public static int dpToPx(Resources resources, int val) {
        return Math.round(resources.getDisplayMetrics().density * ((float) val));
    }

    /**
     * Sets the start alpha at once and animates from there. Entering returns translationY to 0, so
     * it relies on an earlier move such as an exit call; exiting slides the view down by its own
     * height while fading out. Before layout getHeight() is 0, and the exit only fades.
     */
    public static void animateSlideVertical(View view, boolean enter) {
        view.setAlpha(enter ? 0.0f : 1.0f);
        if (enter) {
            view.animate().translationY(0.0f).alpha(1.0f);
        } else {
            view.animate().translationY((float) view.getHeight()).alpha(0.0f);
        }
    }

    /**
     * Horizontal form of animateSlideVertical; exit moves the view left by its width.
     */
    public static void animateSlideFromLeft(View view, boolean enter) {
        view.setAlpha(enter ? 0.0f : 1.0f);
        if (enter) {
            view.animate().translationX(0.0f).alpha(1.0f);
        } else {
            view.animate().translationX((float) (-view.getWidth())).alpha(0.0f);
        }
    }

    /**
     * Exit moves the view right by its width; enter matches animateSlideFromLeft.
     */
    public static void animateSlideFromRight(View view, boolean enter) {
        view.setAlpha(enter ? 0.0f : 1.0f);
        if (enter) {
            view.animate().translationX(0.0f).alpha(1.0f);
        } else {
            view.animate().translationX((float) view.getWidth()).alpha(0.0f);
        }
    }

    /**
     * Truncates instead of rounding: 3 dp at density 2.625 is 7.875, which gives 7 here but 8 from
     * dpToPx.
     */
    public static int dpToPixelsCached(float dp, Context context) {
        if (cachedDensity == 0.0f) {
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dp * cachedDensity);
    }

    /**
     * Unlike applySavedLocale, an unset or empty saved value returns the context unchanged rather
     * than switching to the system locale. Otherwise it returns a new context with the locale
     * applied and leaves the given context's resources untouched, though the JVM default locale
     * still changes.
     */
    public static Context createLocalizedContext(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("app_locale", null);
        if (TextUtils.isEmpty(lang)) {
            return context;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Null means attached, VISIBLE and not fully transparent; otherwise a reason string.
     */
    public static String describeViewVisibility(View view) {
        // Attachment is checked first, so a detached view reports "notAttached" whatever its
        // visibility.
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        switch (visibility) {
            case View.VISIBLE:
                // Alpha counts only for VISIBLE views; an INVISIBLE view at alpha 0 reports
                // "viewInvisible".
                if (view.getAlpha() == 0.0f) {
                    return "viewAlphaZero";
                }
                return null;
            case View.INVISIBLE:
                return "viewInvisible";
            case View.GONE:
                return "viewGone";
        }
        // Reached for visibility values other than the three constants.
        return "viewNotVisible";
    }

    /**
     * Same checks and results as describeViewVisibility; case 0 is View.VISIBLE.
     */
    public static String describeViewVisibilityAlt(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibilty = view.getVisibility();
        switch (visibilty) {
            case 0:
                if (view.getAlpha() == 0.0f) {
                    return "viewAlphaZero";
                }
                return null;
            case View.INVISIBLE:
                return "viewInvisible";
            case View.GONE:
                return "viewGone";
        }
        return "viewNotVisible";
    }

    /**
     * Returns the first entry, in stored order, whose location and type both match.
     * TextUtils.equals treats two nulls as equal, so a null argument matches entries that lack
     * that field.
     */
    public static Advertisement findAdByLocationAndType(String location, String type) {
        for (Advertisement ad : loadAdsConfig()) {
            if (TextUtils.equals(ad.location, location) && TextUtils.equals(ad.type, type)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Keeps stored order; an unknown location or an empty config gives an empty list.
     */
    public static List<Advertisement> findAdsByLocation(String location) {
        List<Advertisement> res = new ArrayList<>();
        for (Advertisement ad : loadAdsConfig()) {
            if (TextUtils.equals(ad.location, location)) {
                res.add(ad);
            }
        }
        return res;
    }

    /**
     * Draws an anti-aliased rounded rectangle as a mask, then draws the source with SRC_IN. The
     * mask must come first, since SRC_IN keeps source pixels only where the canvas already has
     * content. Returns a new ARGB_8888 bitmap of the same size and leaves source as it is.
     */
    public static Bitmap roundBitmapCorners(Bitmap source, int radiusPx) {
        Bitmap roundedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(rect), (float) radiusPx, (float) radiusPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return roundedBitmap;
    }

    /**
     * Scales down to fit the height first, then the width, keeping the aspect ratio with integer
     * division, and finally rounds each odd side up to the next even number. Example: 1920x1080 in
     * 1280x720 gives width 720*1920/1080 = 1280 and height 720, which already fits and is even. A
     * size already inside the bounds is only evened, so 1001x500 becomes 1002x500.
     */
    public static Size fitSizeWithinBounds(Size inputSize, Size boundingSize) {
        int width = inputSize.getWidth();
        int height = inputSize.getHeight();
        if (height > boundingSize.getHeight()) {
            width = (boundingSize.getHeight() * width) / height;
            height = boundingSize.getHeight();
        }
        if (width > boundingSize.getWidth()) {
            height = (boundingSize.getWidth() * height) / width;
            width = boundingSize.getWidth();
        }
        if (width % 2 != 0) {
            width++;
        }
        if (height % 2 != 0) {
            height++;
        }
        return new Size(width, height);
    }

    /**
     * Copies in 1 KB chunks until read returns -1, and try-with-resources closes both streams. Any
     * exception gives false, and dst may then hold only part of the data.
     */
    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // release() declares IOException on newer SDKs; such a failure is passed on unchanged
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            throw AppUtils.<RuntimeException>rethrowUnchecked(e);
        }
    }

    /**
     * close() is tried first, and a NoSuchMethodError on runtimes that lack it is ignored so that
     * release() still runs; other failures are rethrown unchecked.
     */
    private static void closeAndReleaseRetriever(MediaMetadataRetriever retriever) {
        try {
            try {
                retriever.close();
            } catch (NoSuchMethodError ignored) {
            }
            retriever.release();
        } catch (Exception e) {
            throw AppUtils.<RuntimeException>rethrowUnchecked(e);
        }
    }

    /**
     * Throws the given throwable as it is: the cast to T is erased at runtime, so checked
     * exceptions pass without wrapping or a throws clause. It never returns; the return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
