/*
 * Opens the Room ClientDatabase in a database named "client", using the DataModule's context.
 * Main-thread queries are allowed, so callers may query without leaving the UI thread.
 */
package app.di;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.main.di.DataModule;

import com.allaza.selsarex.data.dbs.ClientDatabase;

public final class DatabaseProvider implements ComponentProvider {
    public final DataModule module;

    public DatabaseProvider(DataModule module) {
        this.module = module;
    }

    @Override
    public final Object provide(ComponentContainer container) {
        RoomDatabase.Builder builder = Room.databaseBuilder(this.module.context, ClientDatabase.class, "client");
        builder.allowMainThreadQueries();
        // All three DataModule migrations are registered on every build.
        builder.addMigrations(DataModule.FIRST_MIGRATION, DataModule.SECOND_MIGRATION, DataModule.THIRD_MIGRATION);
        // Each provide call makes a fresh builder and so returns a new database object.
        return (ClientDatabase) builder.build();
    }
}
