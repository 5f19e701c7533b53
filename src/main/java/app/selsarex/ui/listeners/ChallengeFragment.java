/*
 * Shows one challenge's banner from the Parcelable "challenge" argument once the view exists, and
 * wires a tap to ChallengeClickListener, which opens that hashtag's clips.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Challenge;
import com.facebook.drawee.view.SimpleDraweeView;

/** One page of discover's challenge carousel (argument "challenge"): its banner opens its hashtag's clips. */
public class ChallengeFragment extends Fragment {
    public static final int defaultIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_challenge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when there are no arguments, and the challenge must be present
        // because its image is read directly.
        Challenge challenge = requireArguments().getParcelable("challenge");
        SimpleDraweeView image = view.findViewById(R.id.image);
        image.setImageURI(challenge.image);
        image.setOnClickListener(new ChallengeClickListener(this, challenge));
    }
}
