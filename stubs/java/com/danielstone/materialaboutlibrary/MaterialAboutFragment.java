package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

/**
 * Replacement for material-about-library's MaterialAboutFragment (not served by a registry): the
 * cards of getMaterialAboutList are shown in order in a scrolling column, each with its title (if
 * any) above its items.
 */
public abstract class MaterialAboutFragment extends Fragment {

    protected abstract MaterialAboutList getMaterialAboutList(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // A plain column of text views, where the library shows its cards in a RecyclerView.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (MaterialAboutCard card : getMaterialAboutList(context).getCards()) {
            if (card.getTitleRes() != 0) {
                TextView title = new TextView(context);
                title.setText(card.getTitleRes());
                title.setPadding(48, 32, 48, 8);
                column.addView(title);
            }
            for (MaterialAboutItem item : card.getItems()) {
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
