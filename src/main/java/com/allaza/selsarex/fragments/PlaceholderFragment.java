package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Stands in the navigation graph for a screen whose fragment is not in the build yet: it shows the
 * destination's label. It goes when the last such screen joins.
 */
public class PlaceholderFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(NavHostFragment.findNavController(this).getCurrentDestination().getLabel());
        return label;
    }
}
