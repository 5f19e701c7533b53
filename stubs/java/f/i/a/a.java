package f.i.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Replacement for material-about-library's MaterialAboutFragment (not served by a registry), under
 * its leftover obfuscated name: Q(context) is getMaterialAboutList, whose cards are shown in order
 * in a scrolling column, each with its title (if any) above its items.
 */
public abstract class a extends Fragment {

    public abstract f.i.a.e.b Q(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (f.i.a.e.a card : Q(context).a) {
            if (card.title != 0) {
                TextView title = new TextView(context);
                title.setText(card.title);
                title.setPadding(48, 32, 48, 8);
                column.addView(title);
            }
            for (f.i.a.d.b item : card.items) {
                column.addView(item.view(context));
            }
        }
        ScrollView scroll = new ScrollView(context);
        // No scroll bar, as the library's list shows none.
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(column);
        return scroll;
    }
}
