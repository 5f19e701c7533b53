package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Item;

/**
 * Handles taps on an item's count by applying a change of -1 to that item.
 */
public final class ItemCountClickListener implements View.OnClickListener {
    public final MainActivity.ItemAdapter parent;
    public final Item item;
    public final MainActivity.ItemViewHolder viewHolder;

    public ItemCountClickListener(MainActivity.ItemAdapter p, Item i, MainActivity.ItemViewHolder v) {
        this.parent = p;
        this.item = i;
        this.viewHolder = v;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.ItemAdapter p = this.parent;
        Item i = this.item;
        MainActivity.ItemViewHolder v_final = this.viewHolder;
        int count = MainActivity.updateCount(p.activity, i, -1);
        // Shows the value returned by updateCount rather than computing the count here.
        v_final.countText.setText(count + "");
    }
}
