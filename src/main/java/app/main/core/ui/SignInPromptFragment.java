/*
 * Inflates the guest prompt layout and wires its sign-in button to MainActivity's sign-in sheet.
 */
package app.main.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/**
 * The Following tab for a guest: a prompt whose button opens the sign-in sheet.
 */
public class SignInPromptFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_sign_in_prompt, container, false);
        // The cast needs this fragment to be hosted by MainActivity.
        view.findViewById(R.id.sign_in).setOnClickListener(v -> ((MainActivity) requireActivity()).showSignInSheet());
        return view;
    }
}
