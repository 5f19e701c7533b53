/*
 * Forwards a row click to the adapter's filter listener, passing the filter type it was built
 * with.
 */
package app.filters;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
   public final FilterAdapter filterAdapter;
   public final FilterType filter;

   public FilterClickListener(FilterAdapter filterAdapter, FilterType filter) {
      this.filterAdapter = filterAdapter;
      this.filter = filter;
   }

   @Override
   public final void onClick(View view) {
      // The listener is read at click time, so one assigned after binding still receives clicks;
      // with none assigned, the click does nothing.
      FilterAdapter.OnFilterSelectedListener listener = this.filterAdapter.filterListener;
      if (listener != null) {
         listener.onFilterSelected(this.filter);
      }
   }
}
