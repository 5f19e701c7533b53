package app.callbacks;

import android.text.Editable;

import com.allaza.selsarex.data.models.Hashtag;

import f.z.a.d_2;

public class HashtagCallback implements d_2 {
    /**
     * Returns true only when a range was found and replaced. The cast throws if obj is not a
     * Hashtag.
     */
    @Override
    public boolean a(final Editable editable, final Object obj) {
        Hashtag hashtag = (Hashtag) obj;
        int[] spanOffsets = f.z.a.h_2.f(editable);

        // Replace the typed query with the selected hashtag's name.
        if (spanOffsets != null) {
            editable.replace(spanOffsets[0], spanOffsets[1], hashtag.name);
            return true;
        }
        return false;
    }

    @Override
    public void b(boolean curring) {

    }
}
