package app.main.core.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.allaza.selsarex.data.entities.Draft;

import java.util.List;

@Dao
public interface DraftDao {
    /** Returns the id given to the new row. */
    @Insert
    long insert(Draft draft);

    /** Newest first: ids only grow, so the highest is the latest saved. */
    @Query("SELECT * FROM drafts ORDER BY id DESC")
    List<Draft> getAll();

    /**
     * Matches by id alone, so only the draft's id has to be right.
     */
    @Delete
    void delete(Draft draft);
}
