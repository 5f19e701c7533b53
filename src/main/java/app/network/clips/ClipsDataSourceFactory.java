package app.network.clips;

import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;

import app.main.core.data.ClipPageSource;

/** The discover rows' name for the clips source factory; sourceLiveData is its sources. */
public class ClipsDataSourceFactory extends ClipPageSource.ClipDataSource {
    /**
     * This is the same LiveData object as the inherited sources, not a copy, so both names give
     * the same sources.
     */
    public final MutableLiveData<ClipPageSource> sourceLiveData = sources;

    public ClipsDataSourceFactory(Bundle params) {
        super(params);
    }
}
