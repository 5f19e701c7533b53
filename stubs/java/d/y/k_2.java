package d.y;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the paging PagedListAdapter under its leftover obfuscated name: a_4 is its differ,
 * whose a is getItem and d submitList (of a PagedList, or of one wrapped as a j_2).
 */
public abstract class k_2<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    public final Differ a_4 = new Differ();

    protected k_2(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public final class Differ {
        public T a(int position) {
            return getItem(position);
        }

        public void d(PagedList<T> list) {
            submitList(list);
        }

        public void d(j_2<T> list) {
            submitList(list.a);
        }
    }
}
