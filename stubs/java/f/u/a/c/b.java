package f.u.a.c;

import android.widget.TextView;

import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * Stand-in for RxBinding 4's TextViewAfterTextChangeEventObservable under its obfuscated name:
 * the served RxTextView.afterTextChangeEvents(view), its events seen as f.u.a.c.a.
 */
public final class b extends f.u.a.a<f.u.a.c.a> {
    public b(TextView view) {
        super(RxTextView.afterTextChangeEvents(view), f.u.a.c.a::new);
    }
}
