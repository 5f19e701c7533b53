/*
 * Runs once per process start to wire up app-wide services in a fixed order. The base context is
 * first wrapped in a localized one. onCreate then starts WorkManager and fills the static
 * componentRegistry from five modules plus an ObjectMapper binding. Next it sets up optional crash
 * reporting, FFmpeg callbacks, Fresco, mobile ads, emoji, Places, preferences and a notification
 * channel, and prunes the cache. Finally it starts the ad networks for which
 * AppUtils.findAdsByLocation returns entries. Fresco reads its ImagePipelineConfig from the
 * registry, so the modules must register before that call. A configuration change reapplies the
 * saved locale.
 */
package com.allaza.selsarex;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import app.main.AdsInitializationListener;
import app.main.FfmpegLogCallback;
import app.main.FfmpegStatisticsCallback;
import app.main.MoPubInitializationListener;
import app.main.SentryOptionsConfiguration;
import app.media.CacheFiles;
import app.main.di.CoreModule;
import app.main.di.DataModule;
import app.main.di.DefaultBinding;
import app.main.di.NetworkModule;
import app.main.di.PlayerModule;
import app.main.di.UiModule;
import app.util.AppUtils;

import com.arthenica.mobileffmpeg.Config;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.libraries.places.api.Places;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.facebook.FacebookEmojiProvider;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.vanniktech.emoji.twitter.TwitterEmojiProvider;
import com.allaza.selsarex.data.models.Advertisement;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;

import f.a.a.n0;
import f.a.a.t2;
import f.a.a.u0;
import app.di.ComponentRegistry;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import f.p.b.d.h.a.eo2;
import f.p.b.d.h.a.fo2;
import f.p.b.d.h.a.go2;
import f.p.b.d.h.a.ho2;
import f.p.b.d.h.a.j0;
import f.p.b.d.h.a.pa;
import f.p.b.d.h.a.rk;
import f.p.b.d.h.a.rl2;
import f.p.b.d.h.a.va;
import f.p.b.d.h.a.zm2;
import com.pixplicity.easyprefs.library.Prefs;

import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.FileFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;

/**
 * Holds no instance fields; everything it prepares lives in the static registry or in the
 * libraries it initializes.
 */
public class MainApplication extends Application {

    // Provide way for dependency injection
    public static final ComponentRegistry componentRegistry = new ComponentRegistry();

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context before super stores it means resources read through this
        // application come from the localized context.
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
        // Called after super.attachBaseContext because it needs a context that is already
        // attached.
        MultiDex.install(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate() {
        // Must run before anything else in onCreate so the framework's own application setup
        // completes first.
        super.onCreate();
        // The manifest's startup provider starts WorkManager; this returns its instance, or starts
        // it where the host runs no providers.
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);

        // Initialize the components
        new CoreModule(this).register(componentRegistry);
        new DataModule(this).register(componentRegistry);
        // Providers are keyed by fully qualified class name, so this binding answers lookups for
        // ObjectMapper; it is put in place before NetworkModule registers.
        componentRegistry.providers.put(ObjectMapper.class.getName(), DefaultBinding.INSTANCE);
        new NetworkModule(this).register(componentRegistry);
        new PlayerModule(this).register(componentRegistry);
        new UiModule(this).register(componentRegistry);

        // Initialize crash reporting (if enabled)
        String dsn = getString(R.string.sentry_dsn);
        // A DSN string resource left empty turns crash reporting off entirely; TextUtils.isEmpty
        // also treats null as empty.
        if (!TextUtils.isEmpty(dsn)) {
            SentryAndroid.init(this, new SentryOptionsConfiguration(dsn));
        }

        // FFmpeg callbacks
        Config.a_4 = FfmpegLogCallback.INSTANCE;
        Config.c = FfmpegStatisticsCallback.INSTANCE;

        // Initialize the image loader
        final ImagePipelineConfig frescoConfig =
                componentRegistry.get(ImagePipelineConfig.class);
        // A repeated initialization only logs a warning and leaves the flag set. It does not
        // throw.
        // When the registry provides no image config, a default one is built from the application
        // context.
        // Without the image pipeline's native code, which neither Robolectric nor the JVM can load.
        Fresco.initialize(this, frescoConfig, null, false);

        //Initialize the Ads SDK
        final AdsInitializationListener adsInitializeListener = AdsInitializationListener.INSTANCE;
        // Three branches run under a lock on googleMob.b: if d is already set, the listener is
        // only queued in a_4; if e is set, a status is fetched and the listener is told at once;
        // otherwise setup runs below.
        fo2 googleMob =
                fo2.d();
        synchronized (googleMob.b) {
            if (googleMob.d) {
                fo2.d().a_4.add(adsInitializeListener);
            } else if (googleMob.e) {
                InitializationStatus initializationStatus;
                synchronized (googleMob.b) {
                    // Throws IllegalStateException with this message when c is null, so the e
                    // branch relies on c having been set by an earlier setup.
                    Preconditions.checkState(googleMob.c != null,
                            "MobileAds.initialize() must be called prior to getting initialization status.");
                    try {
                        // A status already stored in h is reused; only when it is null is one
                        // fetched through c.
                        initializationStatus = googleMob.h;
                        if (initializationStatus == null) {
                            initializationStatus = fo2.b(googleMob.c.W1());
                        }
                    } catch (RemoteException e) {
                        // On a RemoteException the listener below is still called, but with a null
                        // status.
                        initializationStatus = null;
                    }
                }
                // Called synchronously while the lock is still held, so the listener must not
                // block.
                adsInitializeListener.onInitializationComplete(initializationStatus);
            } else {
                // Setting d before the setup steps means a second pass through this block only
                // queues its listener instead of running setup again.
                googleMob.d = true;
                fo2.d().a_4.add(adsInitializeListener);
                try {
                    if (pa.b == null) {
                        pa.b = new pa();
                    }
                    pa.b.a(this, null);
                    googleMob.c(this);
                    // Several calls on c follow in a fixed order; a RemoteException from any of
                    // them skips the rest, is swallowed, and leaves d set.
                    googleMob.c.C4(googleMob.new a(null));
                    googleMob.c.r5(new va());
                    googleMob.c.initialize();
                    zm2 adsClient = googleMob.c;
                    eo2 initializer = new eo2(googleMob, this);

                    adsClient.f4(null, ObjectWrapper.wrap(initializer));
                    j0.a(this);
                    // Only when the flag read through rl2.j.f is false and googleMob.a() does not
                    // end with "0" is h set and ho2 posted with the listener.
                    if (!rl2.j.f.a(j0.a3).booleanValue() && !googleMob.a().endsWith("0")) {
                        googleMob.h = new go2(googleMob);
                        rk.b.post(new ho2(googleMob, adsInitializeListener));
                    }
                } catch (RemoteException e) {
                }
            }
        }

        // Emoji provider
        final int emojiVariant = getResources().getInteger(R.integer.emoji_variant);
        // Maps the integer resource to a provider: 1 gives Google, 2 Facebook, 3 Twitter, and any
        // other value, such as 0 or 4, falls through to iOS.
        EmojiManager.install(emojiVariant != 1
                ? emojiVariant != 2 ? emojiVariant != 3 ? new IosEmojiProvider() : new TwitterEmojiProvider() : new FacebookEmojiProvider()
                : new GoogleEmojiProvider());

        // Initialize places (when necessary)
        if (getResources().getBoolean(R.bool.locations_enabled))
            Places.initialize(this, getString(R.string.locations_api_key));

        // Preferences
        new Prefs.Builder().setContext(this).setMode(ContextWrapper.MODE_PRIVATE).setPrefsName(getPackageName()).setUseDefaultSharedPreference(true).build();

        // Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = getString(R.string.notification_channel_id);
            final String channelName = getString(R.string.notification_channel_name);
            final NotificationChannel channel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
            channel.setLockscreenVisibility(
                    Notification.VISIBILITY_PUBLIC);
            final NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every start. For an id that already exists, the system keeps the user-facing
            // settings such as lights and lockscreen visibility, so later edits here won't reach
            // existing installs.
            notificationManager.createNotificationChannel(channel);
        }

        // Delete old media files from the cache
        final Context appContext = getApplicationContext();
        // All three conditions must hold. The entry must be a regular file, last modified at or
        // before CacheFiles.cacheCutoffMillis, and named with .gif, .png or .mp4 in any letter
        // case. For example, an old "Clip.MP4" matches, while an old "a.jpg" or a fresh "b.png" is
        // kept.
        final IOFileFilter fileFilter = FileFilterUtils.and(
                new IOFileFilter[]{
                        FileFileFilter.FILE,
                        new AgeFileFilter(CacheFiles.cacheCutoffMillis)
                        , new OrFileFilter(
                        FileFilterUtils.toList(
                                new IOFileFilter[]{
                                        new SuffixFileFilter(".gif",
                                                IOCase.INSENSITIVE)
                                        , new SuffixFileFilter(".png",
                                        IOCase.INSENSITIVE)
                                        , new SuffixFileFilter(".mp4",
                                        IOCase.INSENSITIVE)})
                )
                }
        );
        final File cacheDir = appContext.getCacheDir();
        // A null directory filter makes commons-io search only the top level of the cache
        // directory, so files in subdirectories are never deleted here.
        final Collection<File> cachedFiles = FileUtils.listFiles(cacheDir, fileFilter, null);
        for (File file : cachedFiles) {
            // deleteQuietly ignores failures, so a file that cannot be removed is left and the
            // loop continues.
            FileUtils.deleteQuietly(file);
        }

        // AdColony
        final ArrayList<Advertisement> advertisementsList =
                (ArrayList) AppUtils.findAdsByLocation("adcolony");
        // Every break adColony leaves this labeled block and continues with the Audience Network
        // section, skipping the rest of the AdColony setup.
        adColony:
        if (!advertisementsList.isEmpty()) {
            // Zone ids keep the list's order unless the comparison below sorts them in place.
            final String[] zones = new String[advertisementsList.size()];
            for (int i = 0; i < zones.length; i++)
                zones[i] = advertisementsList.get(i).unit;
            final String appId = getString(R.string.adcolony_app_id);
            f.a.a.i_2 adOptions;
            String printFormatted;
            // Ensure that we don't spam the user with reconfigure warnings
            if (!n0.a(0, null)) {
                // Creates a Looper if necessary and prepares it
                if (Looper.myLooper() == null) {
                    // Looper.prepare throws if the thread already has a looper; onCreate runs on
                    // the main thread, which has one, so this is normally skipped.
                    Looper.prepare();
                }

                // Options for the configuration
                adOptions = new f.a.a.i_2();

                // Initialized but not reconfigurable
                if (d.x.v.b.m() &&
                        !d.x.v.b.g().o().d_4.optBoolean("reconfigurable")) {
                    // Reached only when AdColony was configured before without the reconfigurable
                    // option. Configuration is then skipped if the app id differs or the zone ids
                    // are the same set as before.
                    final u0 controller = d.x.v.b.g();
                    // Initialize on a different app id than previously?
                    if (!controller.o().a_4.equals(appId)) {
                        // Don't attempt to initialize
                        printFormatted = "Ignoring call to AdColony.configure() as the " +
                                "app id does not match what was used during the initial " +
                                "configuration.";
                        f.b.c.a.a.X(0, 1, printFormatted, false);
                        break adColony;
                    }
                    // Initialize with the same zone IDs as previously?
                    final String[] previousZones = controller.o().b_3;
                    boolean sameZones;
                    if (previousZones != null && zones.length == previousZones.length) {
                        // Sorting both arrays in place makes the comparison ignore order:
                        // {"b","a"} against a previous {"a","b"} counts as the same zones and
                        // configuration is skipped.
                        Arrays.sort(zones);
                        Arrays.sort(previousZones);
                        sameZones = Arrays.equals(zones, previousZones);
                    } else {
                        sameZones = false;
                    }
                    if (sameZones) {
                        printFormatted = "Ignoring call to AdColony.configure() as the same " +
                                "zone ids were used during the previous configuration.";
                        f.b.c.a.a.X(0, 1, printFormatted, false);
                        break adColony;
                    }
                }

                SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
                long millis = System.currentTimeMillis();
                time.format(new Date(millis));

                // Check for invalid zone ids
                boolean invalid = true;
                // invalid stays true only if every zone is null or empty; one usable id is enough,
                // so {"", "z1"} passes.
                for (int i = 0; i < zones.length; i++) {
                    if (zones[i] != null && !zones[i].equals(""))
                        invalid = false;
                }

                // Attempted to call configure with an invalid app or zone id
                if (appId.equals("") || invalid) {
                    printFormatted = "AdColony.configure() called with an empty app or " +
                            "zone id String.";
                    f.b.c.a.a.X(0, 0, printFormatted, false);
                    break adColony;
                } else {
                    d.x.v.b.e = true;
                    adOptions.a(appId);
                    adOptions.b(zones);
                    // Pass the adOptions directly to the configure method
                    d.x.v.b.c(this, adOptions, false);
                }
                // Write JSON so we can prefetch on next launch
                String path = d.x.v.b.g()
                        .q().b() + "/adc3/AppInfo";

                JSONObject appInfo = new JSONObject();
                // If it exists, read it in
                File info = new File(path);
                // An existing file is read so its zone ids can be merged below; otherwise appInfo
                // stays an empty object.
                if (info.exists())
                    appInfo = t2.j(path);

                JSONArray zoneArray = new JSONArray();
                // Was the previous content written for the same app id?

                JSONObject json = new JSONObject();

                // When the stored appId matches, stored ids are kept and new ones appended without
                // duplicates. Stored ["z1","z2"] with zones ["z2","z3"] gives ["z1","z2","z3"].
                // Otherwise only the current zones are written.
                if (appInfo.optString("appId").equals(appId)) {
                    zoneArray = appInfo.optJSONArray("zoneIds");
                    if (zoneArray == null)
                        zoneArray = new JSONArray();

                    // Add the cached zone ids
                    for (int i = 0; i < zones.length; i++) {
                        boolean exists = false;
                        for (int j = 0; j < zoneArray.length(); j++)
                            if (zoneArray.optString(j).equals(zones[i])) {
                                exists = true;
                                break;
                            }
                        if (!exists)
                            zoneArray.put(zones[i]);
                    }
                } else {
                    for (int i = 0; i < zones.length; i++)
                        zoneArray.put(zones[i]);
                }

                // The new object holds just zoneIds and appId and is written to the same path,
                // replacing any other keys the old file held.
                t2.e(json, "zoneIds", zoneArray);
                t2.d(json, "appId", appId);
                t2.l(json, path);
            } else {
                printFormatted = "Cannot configure AdColony; configuration mechanism requires 5 " +
                        "seconds between attempts.";
                f.b.c.a.a.X(0, 1, printFormatted, false);
            }
        }

        // Audience network
        if (!((ArrayList) AppUtils.findAdsByLocation("facebook")).isEmpty()) {
            // Audience Network starts when at least one "facebook" entry exists; a test device is
            // added only when its string resource is not empty.
            AudienceNetworkAds.initialize(this);
            String id = getString(R.string.facebook_test_device_id);
            if (!TextUtils.isEmpty(id))
                AdSettings.addTestDevice(id);
        }

        // Mopub
        final ArrayList<Advertisement> mopubAds = (ArrayList) AppUtils.findAdsByLocation("mopub");
        if (!mopubAds.isEmpty()) {
            // Only the first "mopub" entry's unit is used as the SDK's ad unit id; any further
            // entries are ignored here. Logging is turned off.
            SdkConfiguration configuration =
                    new SdkConfiguration.Builder(mopubAds.get(0).unit)
                            .withLogLevel(MoPubLog.LogLevel.NONE)
                            .build();
            MoPub.initializeSdk(this, configuration,
                    MoPubInitializationListener.INSTANCE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super runs first; the saved language is applied afterwards so it stays in effect under
        // the new configuration.
        super.onConfigurationChanged(newConfig);

        // Re-apply the app language after a configuration change
        AppUtils.applySavedLocale(this);
    }
}
