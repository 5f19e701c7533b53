package app.di;

import androidx.room.RoomDatabase;

import com.allaza.selsarex.data.dbs.ClientDatabase;

public final class DatabaseProvider implements f.d0.a.b.a {
    public final DatabaseModule module;

    public DatabaseProvider(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public final Object a(f.d0.a.b.b container) {
        // The database name is "client"; changing it opens a separate, empty database.
        RoomDatabase.Builder builder = d.x.v.b.l(this.module.context, ClientDatabase.class, "client");
        builder.h = true;
        // All three DatabaseModule migrations are registered on every build.
        builder.a(DatabaseModule.FIRST_MIGRATION, DatabaseModule.SECOND_MIGRATION, DatabaseModule.THIRD_MIGRATION);
        return (ClientDatabase) builder.b();
    }
}
