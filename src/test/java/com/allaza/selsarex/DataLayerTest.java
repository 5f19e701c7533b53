/*
 * Checks the app's data layer with no screen involved. It uses the ApiService and ClientDatabase
 * taken from MainApplication's ComponentRegistry, running against the shared Backend. The tests
 * cover the profile call with and without a stored token, which registry entries are shared, a
 * draft saved and read back through the DAO, and the upgrade of a version-one database file.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.di.ComponentRegistry;
import app.network.api.ApiService;

import backend.Backend;

import com.allaza.selsarex.data.dbs.ClientDatabase;
import com.allaza.selsarex.data.entities.Draft;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /** Filled by MainApplication.onCreate, which Robolectric runs before each test. */
    private final ComponentRegistry registry = MainApplication.componentRegistry;

    private Response<Wrappers.Single<User>> fetchProfile() throws InterruptedException {
        AtomicReference<Response<Wrappers.Single<User>>> result = new AtomicReference<>();
        // The call is asynchronous. onFailure throws instead of setting result, so a transport
        // failure does not pass as a response.
        registry.get(ApiService.class).getProfile().enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Callbacks are delivered on the main looper, so the looper is idled in a loop until the
        // response arrives or ten seconds pass.
        Backends.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theProfileComesBackFromTheBackendForTheStoredToken() throws Exception {
        Backend backend = Backends.get();
        backend.User stored = backend.createUser("Ann Lee", "ann_lee", "ann@example.com");
        // The stored token makes the request authenticated as this user, which is why the profile
        // comes back with me set.
        Prefs.putString("server_token", backend.issueToken(stored.id));

        Response<Wrappers.Single<User>> response = fetchProfile();

        assertEquals(200, response.code());
        User user = response.body().data;
        assertEquals(stored.id, user.id);
        assertEquals("ann_lee", user.username);
        assertEquals("Ann Lee", user.name);
        assertTrue(user.me);
    }

    @Test
    public void withoutATokenTheBackendRefusesTheProfile() throws Exception {
        // Called only so that the backend is listening; this test does not use it otherwise.
        Backends.get();
        Prefs.putString("server_token", null);

        Response<Wrappers.Single<User>> response = fetchProfile();

        assertEquals(401, response.code());
        // A missing token gets a 401 whose error body mentions "Unauthenticated".
        assertTrue(response.errorBody().string().contains("Unauthenticated"));
    }

    @Test
    public void namesInCAreSharedAndTheRestBuiltAnew() {
        assertSame(registry.get(ApiService.class), registry.get(ApiService.class));
        assertSame(registry.get(ClientDatabase.class), registry.get(ClientDatabase.class));
        // Each get of OkHttpClient.Builder builds a new instance, while ApiService and
        // ClientDatabase come back as the same object.
        assertNotSame(registry.get(OkHttpClient.Builder.class), registry.get(OkHttpClient.Builder.class));
    }

    @Test
    public void aDraftSavedThroughTheDaoReadsBack() {
        ClientDatabase database = registry.get(ClientDatabase.class);
        Draft draft = new Draft();
        draft.video = "/clips/a.mp4";
        draft.description = "first take";
        draft.allowDuet = true;
        draft.latitude = 1.5;
        draft.songId = 7;

        // insert returns the generated row id, which must equal the id read back.
        long id = database.draftDao().insert(draft);

        List<Draft> drafts = database.draftDao().getAll();
        assertEquals(1, drafts.size());
        Draft read = drafts.get(0);
        assertEquals(id, read.id);
        assertEquals("/clips/a.mp4", read.video);
        assertEquals("first take", read.description);
        assertTrue(read.allowDuet);
        assertEquals(Double.valueOf(1.5), read.latitude);
        // longitude was never set and comes back null, so these boxed fields keep null instead of
        // turning it into zero.
        assertEquals(null, read.longitude);
        assertEquals(Integer.valueOf(7), read.songId);
        // After the delete the table is empty again.
        database.draftDao().delete(read);
        assertTrue(database.draftDao().getAll().isEmpty());
    }

    @Test
    public void aVersionOneDatabaseMigratesToTheCurrentSchema() {
        Context context = RuntimeEnvironment.getApplication();
        // The old-format file is written under the name "client" before the registry's database is
        // first used in this test, so that database opens this file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("client"), null);
        old.execSQL("CREATE TABLE `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO drafts (video, is_private, has_comments, allow_duet) VALUES (?, 0, 1, 0)", new Object[]{"/clips/old.mp4"});
        // Marking the file as version 1 makes opening it run the upgrade to the current schema,
        // and the existing row must survive it.
        old.setVersion(1);
        old.close();

        List<Draft> drafts = registry.get(ClientDatabase.class).draftDao().getAll();

        assertEquals(1, drafts.size());
        assertEquals("/clips/old.mp4", drafts.get(0).video);
        // has_comments was stored as 1 and reads back as true; songId has no column in the old
        // table and comes back null.
        assertTrue(drafts.get(0).hasComments);
        assertEquals(null, drafts.get(0).songId);
    }
}
