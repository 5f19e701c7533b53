/*
 * Displays one web page under a title header with a back button. onCreateView only inflates the
 * layout, and onViewCreated fills it from the fragment's arguments.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.main.core.ui.BackClickListener;

import com.allaza.selsarex.R;

/**
 * The in-app reader: the page at argument "url" under the header title "title"; links open in it.
 */
public class ReaderFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reader, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(requireArguments().getString("title"));
        WebView web = view.findViewById(R.id.web);
        // A WebViewClient with no overrides makes followed links load in this WebView; without a
        // client, they would be handed to another app.
        web.setWebViewClient(new WebViewClient());
        // requireArguments throws if the fragment was created without arguments.
        web.loadUrl(requireArguments().getString("url"));
    }
}
