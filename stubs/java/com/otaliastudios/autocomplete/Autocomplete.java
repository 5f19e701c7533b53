package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Small working replacement for otaliastudios' Autocomplete (not served), written from the app's
 * calls. It watches an EditText: while the policy finds a query at the cursor, the presenter's
 * view is shown in a popup under the field and told the query; an item the presenter reports as
 * clicked goes to the callback, and the popup closes.
 */
public final class Autocomplete<T> implements TextWatcher, PopupWindow.OnDismissListener {
    public final EditText source;
    public final AutocompletePolicy policy;
    public final AutocompletePresenter<T> presenter;
    public final AutocompleteCallback<T> callback;
    public final PopupWindow popup;
    /** Set while the callback edits the text, so that its own edit doesn't reopen the popup. */
    public boolean dispatching;

    private Autocomplete(Builder<T> builder) {
        this.source = builder.source;
        this.policy = builder.policy;
        this.presenter = builder.presenter;
        this.callback = builder.callback;
        this.popup = new PopupWindow(source.getContext());
        popup.setElevation(builder.elevation);
        if (builder.background != null) {
            popup.setBackgroundDrawable(builder.background);
        }
        // The popup takes no focus, so typing stays in the field; a touch outside closes it.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOutsideTouchable(true);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(this);
        presenter.autocomplete = this;
        source.addTextChangedListener(this);
    }

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dispatching) {
            return;
        }
        int cursor = Selection.getSelectionEnd(s);
        // Only text typed into the shown, focused field opens the popup, not text set while
        // the screen is being built.
        CharSequence query = cursor >= 0 && source.isAttachedToWindow() && source.hasFocus()
                ? policy.getQuery(s, cursor) : null;
        if (query == null) {
            dismiss();
        } else {
            show(query);
        }
    }

    private void show(CharSequence query) {
        if (!popup.isShowing()) {
            if (popup.getContentView() == null) {
                popup.setContentView(presenter.getView());
            }
            popup.setWidth(source.getWidth());
            popup.showAsDropDown(source);
            callback.onPopupVisibilityChanged(true);
        }
        presenter.onQuery(query);
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        policy.onDismiss(source.getText());
        presenter.onViewHidden();
        callback.onPopupVisibilityChanged(false);
    }

    /** Called by the presenter when the user picks an item. */
    void onItemClicked(T item) {
        dispatching = true;
        try {
            callback.onPopupItemClicked(source.getText(), item);
        } finally {
            dispatching = false;
        }
        dismiss();
    }

    public static final class Builder<T> {
        public final EditText source;
        public float elevation;
        public Drawable background;
        public AutocompletePolicy policy;
        public AutocompletePresenter<T> presenter;
        public AutocompleteCallback<T> callback;

        public Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete<T> build() {
            return new Autocomplete<>(this);
        }
    }
}
