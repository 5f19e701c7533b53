/*
 * Click handler that lowers an item's count by one through MainActivity.updateCount and shows the
 * result in the row's count text.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Item;

public final class ItemCountClickListener implements View.OnClickListener {
    public final MainActivity.ItemAdapter parent;
    public final Item item;
    public final MainActivity.ItemViewHolder viewHolder;

    public ItemCountClickListener(MainActivity.ItemAdapter adapter, Item item, MainActivity.ItemViewHolder viewHolder) {
        this.parent = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        int count = MainActivity.updateCount(parent.activity, item, -1);
        // The label shows the value updateCount returns rather than a locally decremented number,
        // so it matches whatever count that method settles on.
        viewHolder.countText.setText(count + "");
    }
}
