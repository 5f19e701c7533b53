/*
 * Shows the about screen inside a shared header layout: the back button gets a BackClickListener,
 * the title comes from a string resource, the overflow button is hidden, and the body is an
 * AboutContentFragment placed in the child container.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allaza.selsarex.R;

import app.main.core.ui.AboutContentFragment;
import app.main.core.ui.BackClickListener;

public class AboutFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about, container, false);
        return view;
    }
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        ((TextView)view.findViewById(R.id.header_title)).setText(R.string.about_label);
        // Gone, the overflow button takes no space in the header.
        view.findViewById(R.id.header_more).setVisibility(View.GONE);
        // Runs only on first creation. After recreation the child fragment manager restores the
        // existing child itself, and replacing it again would swap in a fresh instance and drop
        // its restored state.
        if (savedInstanceState == null) {
            final FragmentManager childFragmentManager = this.getChildFragmentManager();
            final FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.child, new AboutContentFragment());
            transaction.commit();
        }
    }
}
