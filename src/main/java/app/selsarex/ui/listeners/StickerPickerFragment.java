/*
 * Shows one section of stickers as a paged three-column grid. The section id comes from the
 * fragment arguments under the key "section" and reaches a view model through a factory. The view
 * model builds a paged list and a load-state stream over one StickerDataSourceFactory. Once the
 * view exists, the adapter receives pages through StickerListObserver, while EmptyStateObserver
 * drives the empty and loading views from the load state. Each cell loads its image with Fresco
 * and forwards taps to StickerClickListener.
 */
package app.selsarex.ui.listeners;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.network.stickers.StickerDataSourceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Sticker;

import java.util.Collections;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StickerPickerFragment extends Fragment {
  public static final int DEFAULT_SECTION = 0;

  /**
   * Set in onCreate, so it is ready before onViewCreated observes it.
   */
  public StickerPickerViewModel viewModel;

  /**
   * Holds the paging pipeline for one section. It is built through its factory because it needs
   * the section id.
   */
  public static class StickerPickerViewModel extends ViewModel {
    public final LiveData<PagedList<Sticker>> pagedStickers;
    public final LiveData<LoadState> networkState;
    public final StickerDataSourceFactory dataSourceFactory;

    public StickerPickerViewModel(int section) {
      // Each page requests 15 stickers, and the other PagedList config values keep their defaults.
      int pageSize = 15;
      PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).build();
      // Only this one section is requested, wrapped as a one-item list.
      dataSourceFactory = new StickerDataSourceFactory(Collections.singletonList(section), null);
      // switchMap re-points networkState whenever the factory publishes a new data source, such as
      // after an invalidation, so the load state follows the current source.
      networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData, StickerLoadStateMapper.INSTANCE);
      // The same factory backs the paged list, so both streams describe one source.
      pagedStickers = new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }

    public static class StickerPickerViewModelFactory implements ViewModelProvider.Factory {
      public final int sectionId;

      public StickerPickerViewModelFactory(int sectionId) {
        this.sectionId = sectionId;
      }

      /**
       * Ignores modelClass and returns a StickerPickerViewModel for the stored section; the cast
       * is unchecked.
       */
      @Override public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new StickerPickerViewModel(sectionId);
      }
    }
  }

  /**
   * Inner class, so it can use the fragment's context; a new one is made for each created view.
   */
  public class StickerAdapter extends PagedListAdapter<Sticker, StickerViewHolder> {

    public StickerAdapter() {
      // Items are diffed by the key that StickerIdExtractor gives.
      super(new KeyedDiffCallback<>(StickerIdExtractor.INSTANCE));
    }

    public final StickerPickerFragment fragment = StickerPickerFragment.this;

    @Override public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = requireContext();
      View v = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
      return new StickerViewHolder(v);
    }

    @Override public void onBindViewHolder(StickerViewHolder holder, int position) {
      Sticker sticker = getItem(position);
      PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
      // Each bind makes a new image listener tied to this holder and the adapter.
      builder.setControllerListener(new StickerImageListener(this, holder));
      // Passing the old controller lets Fresco reuse it for a recycled cell.
      builder.setOldController(holder.image.getController());

      String stickerImage = sticker.image;
      if (stickerImage != null && !stickerImage.isEmpty()) {
        // A non-empty image string is loaded by URI.
        builder = builder.setUri(Uri.parse(stickerImage));
      } else {
        ImageRequest request = null;
        if (stickerImage != null && stickerImage.length() != 0) {
          Uri uri = Uri.parse(stickerImage);
          if (uri != null) {
            request = ImageRequestBuilder.newBuilderWithSource(uri).build();
          }
        }
        builder.setImageRequest(request);
      }

      com.facebook.drawee.interfaces.DraweeController controller = builder.build();

      holder.image.setController(controller);
      // The click listener is replaced on each bind, so a recycled cell reports the sticker now
      // bound to it.
      holder.itemView.setOnClickListener(new StickerClickListener(this, sticker));
    }
  }

  /**
   * Looks up the image and shimmer views once per cell instead of on every bind.
   */
  public static final class StickerViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView image;

    public ShimmerFrameLayout shimmer;

    public StickerViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.image);
      shimmer = itemView.findViewById(R.id.shimmer);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewModelProvider.Factory factory;
    // requireArguments throws if no arguments were set, and a missing "section" key gives 0.
    factory = new StickerPickerViewModel.StickerPickerViewModelFactory(
        requireArguments().getInt("section"));
    // The view model kept in the store under its default key is reused, so the paged data
    // outlives view recreation; a new one is created and stored otherwise.
    viewModel = new ViewModelProvider(this, factory).get(StickerPickerViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sticker_picker, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A fresh adapter is made per view, while the paged data stays in the view model.
    StickerAdapter adapter = new StickerAdapter();

    RecyclerView stickers = view.findViewById(R.id.stickers);
    stickers.setAdapter(adapter);
    // Three columns per row.
    stickers.setLayoutManager(new GridLayoutManager(requireContext(), 3));
    OverScrollDecoratorHelper.setUpOverScroll(stickers, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

    View empty = view.findViewById(R.id.empty);
    View loading = view.findViewById(R.id.loading);

    // Both observers use the view lifecycle, so they detach when the view is destroyed and the
    // retained view model does not keep the old views.
    viewModel.pagedStickers.observe(getViewLifecycleOwner(), new StickerListObserver(adapter));
    viewModel.networkState.observe(getViewLifecycleOwner(),
        new EmptyStateObserver(this, empty, loading));
  }
}
