package f.u.a.c;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

/**
 * Stand-in for RxBinding 4's TextViewAfterTextChangeEvent under its obfuscated name (the served
 * one is final): b is its editable.
 */
public final class a {
    public final Editable b;

    public a(TextViewAfterTextChangeEvent event) {
        this.b = event.getEditable();
    }
}
