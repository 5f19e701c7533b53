package app.main.core.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.allaza.selsarex.fragments.CommentsFragment;

/** The comment composer's send button: posts the text, unless it is blank, and clears the input. */
public final class SubmitClickListener implements View.OnClickListener {
    public final CommentsFragment fragment;
    public final EditText input;

    public SubmitClickListener(CommentsFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        CharSequence text = input.getText();
        // Trimming is used only for this check. Non-blank text is posted untrimmed.
        if (TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        fragment.postComment(text);
        // The input is cleared only after posting. Blank input stays as typed.
        input.setText(null);
    }
}
