/*
 * Lets the user check content languages in a list. onCreate fills the shared Selection from the
 * saved set, then pairs two resource arrays by index into Language rows. LanguageAdapter shows a
 * check for each code found in that Selection. Each row gets a LanguageToggleClickListener holding
 * the adapter, the row's language and its holder. The done button's LanguageSaveListener is handed
 * the activity, which holds the same Selection, and openMainOnDone is read from the intent once in
 * onCreate.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.main.core.activities.CloseClickListener;
import app.ui.listeners.LanguageSaveListener;
import app.ui.listeners.LanguageToggleClickListener;
import app.util.AppUtils;

/**
 * The languages whose clips the feed and grids show: a checked list of the content languages,
 * starting from the saved preferred_languages; done saves it. With EXTRA_OPEN_MAIN it goes on to
 * the main screen when done.
 */
public class LanguageActivity extends AppCompatActivity {
    /**
     * Boolean intent extra; an intent without it gives false.
     */
    public static final String EXTRA_OPEN_MAIN = "open_main";

    /**
     * Created with the activity and never replaced, so the adapter and the listeners that reach
     * the activity work on one set of checked codes.
     */
    public final Selection selection = new Selection();
    public boolean openMainOnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        openMainOnDone = getIntent().getBooleanExtra(EXTRA_OPEN_MAIN, false);
        // addAll copies the stored codes into the activity's own HashSet, so toggles change only
        // this set until it is saved; with nothing stored the set starts empty.
        selection.languages.addAll(Prefs.getStringSet("preferred_languages", Collections.emptySet()));

        ImageButton back = findViewById(R.id.header_back);
        back.setImageResource(R.drawable.ic_baseline_close_24);
        back.setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.language_label);
        ImageButton done = findViewById(R.id.header_more);
        done.setImageResource(R.drawable.ic_baseline_check_24);
        done.setOnClickListener(new LanguageSaveListener(this));

        String[] names = getResources().getStringArray(R.array.language_names);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        List<Language> languages = new ArrayList<>();
        // The loop runs over codes and reads names at the same index, so names must be at least as
        // long as codes; extra names are ignored, and a shorter names array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < codes.length; i++) {
            languages.add(new Language(names[i], codes[i]));
        }
        RecyclerView list = findViewById(R.id.languages);
        list.setAdapter(new LanguageAdapter(languages));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    /** The codes checked so far. */
    public static class Selection {
        /**
         * A HashSet keeps no order and holds each code once, however often it is added.
         */
        public final Set<String> languages = new HashSet<>();
    }

    /**
     * One row: the name shown and the code kept in the selection.
     */
    public static class Language {
        public final String name;
        public final String code;

        public Language(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    /**
     * An inner class, so binding reads the enclosing activity's selection directly.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
        /**
         * The enclosing activity, kept as a field so that code handed the adapter can reach it.
         */
        public final LanguageActivity activity = LanguageActivity.this;
        public final List<Language> languages;

        public LanguageAdapter(List<Language> languages) {
            this.languages = languages;
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            Language language = languages.get(position);
            holder.name.setText(language.name);
            // Visibility is set on every bind, because a recycled holder keeps the last row's
            // state; GONE also frees the space in the layout.
            holder.check.setVisibility(selection.languages.contains(language.code) ? View.VISIBLE : View.GONE);
            // A new listener on each bind captures this row's language and holder and replaces the
            // one left on a recycled view.
            holder.itemView.setOnClickListener(new LanguageToggleClickListener(this, language, holder));
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    }

    /**
     * Finds its two views once, when the row is inflated, so binding only sets them.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View check;

        public LanguageViewHolder(View root) {
            super(root);
            name = root.findViewById(R.id.name);
            check = root.findViewById(R.id.check);
        }
    }
}
