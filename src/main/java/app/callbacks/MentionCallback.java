package app.callbacks;

import android.text.Editable;

import com.allaza.selsarex.data.models.User;

import f.z.a.d_2;

public class MentionCallback implements d_2 {


    /**
     * Returns true only when a range was found and replaced. The cast throws if obj is not a User.
     */
    @Override
    public boolean a(final Editable editable, final Object obj) {
        User user = (User) obj;
        int[] spanOffsets = f.z.a.h_2.f(editable);

        // Replace the typed query with the selected user's username.
        if (spanOffsets != null) {
            editable.replace(spanOffsets[0], spanOffsets[1], user.username);
            return true;
        }
        return false;
    }

    @Override
    public void b(boolean curring) {

    }
}
