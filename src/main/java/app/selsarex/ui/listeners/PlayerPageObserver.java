/*
 * Hands each new paged list to the player adapter and, when the fragment holds a saved position
 * past the first page, moves the pager back to it.
 */
package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.fragments.PlayerSliderFragment;

public final class PlayerPageObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {

        androidx.paging.PagedList pagedList = (androidx.paging.PagedList)value;
        viewModel.adapter.submitList(pagedList);

        if (fragment.state.position > 0) {

            // smoothScroll false jumps straight to the page instead of animating through the ones
            // before it.
            fragment.viewPager.setCurrentItem(fragment.state.position, false);
        }
    }

    public PlayerPageObserver(
            PlayerSliderFragment fragment,
            PlayerSliderFragment.PlayerViewModel viewModel
    ) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    public final PlayerSliderFragment fragment;
    public final PlayerSliderFragment.PlayerViewModel viewModel;
}
