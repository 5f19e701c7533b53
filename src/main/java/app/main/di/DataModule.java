package app.main.di;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.di.ComponentRegistry;
import app.di.DatabaseProvider;

import com.allaza.selsarex.data.dbs.ClientDatabase;

public class DataModule {
    // Each step appends the columns a later version of Draft added, in the order of the version-4
    // table, so a migrated table matches one created at version 4.
    public static final Migration FIRST_MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // New columns have no NOT NULL and no default, so existing drafts read NULL in each
            // one.
            database.execSQL("ALTER TABLE `drafts` ADD COLUMN `cta_label` TEXT");
            database.execSQL("ALTER TABLE `drafts` ADD COLUMN `cta_link` TEXT");
        }
    };

    /**
     * Room chains these steps. A version 1 database runs 1 to 2, then 2 to 3, then 3 to 4.
     */
    public static final Migration SECOND_MIGRATION = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `drafts` ADD COLUMN `location` TEXT");
            database.execSQL("ALTER TABLE `drafts` ADD COLUMN `latitude` REAL");
            database.execSQL("ALTER TABLE `drafts` ADD COLUMN `longitude` REAL");
        }
    };

    public static final Migration THIRD_MIGRATION = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Drafts saved before version 4 get a NULL song_id.
            database.execSQL("ALTER TABLE `drafts` ADD COLUMN `song_id` INTEGER");
        }
    };

    public final Context context;

    public DataModule(Context context) {
        this.context = context;
    }

    public void register(ComponentRegistry registry) {
        DatabaseProvider provider = new DatabaseProvider(this);
        // The name is also added to c, so every caller shares one database instance.
        registry.providers.put(ClientDatabase.class.getName(), provider);
        registry.singletons.add(ClientDatabase.class.getName());
    }
}
