/*
 * Shows a paged news feed under a horizontal strip of section chips, with optional banner, native
 * and interstitial ads. onCreate looks up each ad type for location "news", and a native ad's
 * interval becomes the article page size, which the factory hands to NewsViewModel. onViewCreated
 * connects the view model's LiveData (articles, load state, sections and checked section ids) to
 * the adapters and observers, all bound to the view lifecycle. ArticleAdapter draws articles and
 * ad slots as two view types, and SectionAdapter checks each chip against sectionIds. openArticle
 * counts opens in the view model's adCounter and, once the interstitial interval is reached, runs
 * the interstitial's next action instead of opening the link.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.data.models.ArticleSection;

import com.app.core.ads.BannerAd;
import com.app.core.ads.InterstitialAd;
import com.app.core.ads.nativeads.NativeAd;
import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import com.app.core.sources.articles.ArticleDataSource;
import com.app.core.sources.sections.SectionDataSource;
import com.app.core.callbacks.ArticleDiffCallback;
import com.app.core.callbacks.ArticleImageClickListener;
import com.app.core.callbacks.ArticleSnippetClickListener;
import com.app.core.callbacks.ArticleTitleClickListener;
import com.app.core.callbacks.ArticlesObserver;
import app.selsarex.ui.listeners.BannerAdListener;
import com.app.core.callbacks.LoadStateMapper;
import com.app.core.callbacks.LoadStateObserver;
import com.app.core.callbacks.NewsBackClickListener;
import com.app.core.callbacks.RefreshListener;
import com.app.core.callbacks.SectionCheckedChangeListener;
import com.app.core.callbacks.SectionDataMapper;
import com.app.core.callbacks.SectionDiffCallback;
import com.app.core.callbacks.SectionIdsObserver;
import com.app.core.callbacks.SectionsObserver;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class NewsFragment extends Fragment {
    public static final int START_INDEX = 0;

    /**
     * Built in onCreate through the factory, so it exists before onViewCreated reads it; scoping
     * it to this fragment keeps it, and its adCounter, across configuration changes.
     */
    public NewsViewModel viewModel;

    /**
     * Stays null when no banner is configured for "news"; onViewCreated loads it only when set.
     */
    public BannerAd bannerAd;

    /**
     * Null unless a native ad was found and createAdLoader returned a loader; its presence also
     * decides whether the view model is built with ads enabled.
     */
    public NativeAd nativeAd;

    /**
     * Null when no interstitial is configured; openArticle then always opens the link directly.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Advertisement advertisement = AppUtils.findAdByLocationAndType("news", "banner");
        if (advertisement != null) {
            bannerAd = new BannerAd(advertisement);
        }
        advertisement = AppUtils.findAdByLocationAndType("news", "interstitial");
        if (advertisement != null) {
            interstitialAd = new InterstitialAd(advertisement);
        }
        // A native ad's interval replaces the default page size
        int pageSize = 15;
        advertisement = AppUtils.findAdByLocationAndType("news", "native");
        if (advertisement != null) {
            // If createAdLoader returns null, pageSize stays 15 and the factory receives enableAds
            // false.
            nativeAd = AppUtils.createAdLoader(requireContext(), advertisement, 5);
            if (nativeAd != null) {
                // With an interval of 8, for example, articles load 8 per page, prefetch 8 ahead
                // and start with 24.
                pageSize = nativeAd.config.getInterval();
            }
        }
        // NewsViewModel has no no-argument constructor, so the provider needs this factory to pass
        // enableAds and pageSize.
        NewsViewModel.Factory factory = new NewsViewModel.Factory(nativeAd != null, pageSize);
        viewModel = new ViewModelProvider(this, factory).get(NewsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new NewsBackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.news_label);
        // INVISIBLE, unlike GONE, keeps the button's space in the header layout.
        view.findViewById(R.id.header_more).setVisibility(View.INVISIBLE);
        RecyclerView articles = view.findViewById(R.id.articles);
        ArticleAdapter articleAdapter = new ArticleAdapter();
        // The animation wrapper is what the RecyclerView shows, while the observer receives the
        // inner articleAdapter so that new paged lists reach the PagedListAdapter itself.
        RecyclerView.Adapter<?> adapter = new ScaleInAnimationAdapter(articleAdapter);
        articles.setAdapter(adapter);
        // Observing with the view lifecycle owner drops these observers when the view is destroyed
        // and lets a recreated view register fresh ones.
        viewModel.articles.observe(getViewLifecycleOwner(), new ArticlesObserver(articleAdapter));
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new RefreshListener(this));
        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);
        // loadState is articleSource.state mapped by LoadStateMapper; its observer drives the
        // swipe indicator and the empty and loading views.
        viewModel.loadState.observe(getViewLifecycleOwner(), new LoadStateObserver(this, swipe, empty, loading));
        RecyclerView sections = view.findViewById(R.id.sections);
        sections.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        SectionAdapter sectionAdapter = new SectionAdapter();
        sections.setAdapter(new AlphaInAnimationAdapter(sectionAdapter));
        OverScrollDecoratorHelper.setUpOverScroll(sections, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        viewModel.sections.observe(getViewLifecycleOwner(), new SectionsObserver(sectionAdapter));
        viewModel.sectionIds.observe(getViewLifecycleOwner(), new SectionIdsObserver(this));
        // The banner loads only after the view exists, because its listener is given the root
        // view.
        if (bannerAd != null) {
            bannerAd.load(requireContext(), new BannerAdListener(view));
        }
    }

    /**
     * Inner rather than static so binding can reach the fragment's context, layout inflater and
     * nativeAd.
     */
    public class ArticleAdapter extends PagedListAdapter<Article, RecyclerView.ViewHolder> {
        public final NewsFragment fragment = NewsFragment.this;

        public ArticleAdapter() {
            super(new KeyedDiffCallback<>(ArticleDiffCallback.INSTANCE));
        }

        @Override
        public int getItemViewType(int position) {
            // Items flagged as ads use view type 200 and inflate the native ad layout; every other
            // item, and a placeholder not loaded yet, uses 100 and the article layout.
            Article article = getItem(position);
            return article != null && article.ad ? 200 : 100;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            if (viewType == 200) {
                View adView = inflater.inflate(R.layout.item_native_ad, parent, false);
                return new AdViewHolder(adView);
            }
            View view = inflater.inflate(R.layout.item_article, parent, false);
            return new ArticleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Placeholders are enabled, so an unloaded slot is null; it is bound once it loads.
            Article article = getItem(position);
            if (article == null) {
                return;
            }
            if (article.ad) {
                AdViewHolder holder = (AdViewHolder) viewHolder;
                // Inflation may return null, in which case the container stays empty and the error
                // view is shown; the loading view is hidden in both cases.
                View adView = nativeAd.inflate(getLayoutInflater(), holder.adContainer);
                // A recycled holder's previous ad goes, whether or not a new one was inflated.
                holder.adContainer.removeAllViews();
                if (adView != null) {
                    holder.adContainer.addView(adView);
                }
                holder.errorView.setVisibility(adView != null ? View.GONE : View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
            } else {
                ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
                // Glide shows the placeholder drawable until article.image loads into the holder's
                // image view.
                Glide.with(requireContext()).load(article.image).placeholder(2131231614).into(holder.image);
                holder.title.setText(article.title);
                holder.snippet.setText(article.snippet);
                // An empty or null source hides both the publisher text and its container, and a
                // later bind with a source shows them again.
                if (TextUtils.isEmpty(article.source)) {
                    holder.publisher.setVisibility(View.GONE);
                    holder.publisherContainer.setVisibility(View.GONE);
                } else {
                    holder.publisher.setText(article.source);
                    holder.publisher.setVisibility(View.VISIBLE);
                    holder.publisherContainer.setVisibility(View.VISIBLE);
                }
                // publishedAt is read without a null check, so every loaded article must carry it;
                // the result is a relative span such as "5 minutes ago".
                holder.publishedTime.setText(DateUtils.getRelativeTimeSpanString(requireContext(), article.publishedAt.getTime(), true));
                // New listeners on every bind keep a recycled holder from opening the article it
                // showed before.
                holder.image.setOnClickListener(new ArticleImageClickListener(this, article));
                holder.title.setOnClickListener(new ArticleTitleClickListener(this, article));
                holder.snippet.setOnClickListener(new ArticleSnippetClickListener(this, article));
            }
        }
    }

    public static class NewsViewModel extends ViewModel {
        public final LiveData<PagedList<Article>> articles;

        /**
         * Starts as an empty list and holds the ids of the checked sections that SectionAdapter
         * reads at bind time.
         */
        public final MutableLiveData<List<Integer>> sectionIds;

        public final ArticleDataSource articleSource;

        public final LiveData<LoadState> loadState;

        public final SectionDataSource sectionSource;

        public final LiveData<PagedList<ArticleSection>> sections;

        /**
         * Counts article opens since the last interstitial; openArticle reads and resets it.
         */
        public int adCounter = 0;

        public NewsViewModel(boolean enableAds, int pageSize) {
            sectionIds = new MutableLiveData<>(new ArrayList<>());
            // Runs after sectionIds is set; a native ad interval of 0 or less would make the
            // constructor throw here.
            if (pageSize < 1) {
                throw new IllegalArgumentException("Page size must be a positive number");
            }
            // With pageSize 15 this gives pages of 15, a prefetch distance of 15 and an initial
            // load hint of 45.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setPrefetchDistance(pageSize)
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(pageSize * 3)
                    .build();
            articleSource = new ArticleDataSource(null, enableAds, pageSize);
            loadState = Transformations.map(articleSource.state, LoadStateMapper.INSTANCE);
            articles = new LivePagedListBuilder<>(articleSource, config).build();
            // Sections use fixed pages of 100 with an initial hint of 300, unrelated to the
            // article page size.
            config = new PagedList.Config.Builder()
                    .setPageSize(100)
                    .setPrefetchDistance(100)
                    .setEnablePlaceholders(true)
                    .setInitialLoadSizeHint(100 * 3)
                    .build();
            sectionSource = new SectionDataSource();
            Transformations.map(sectionSource.data, SectionDataMapper.INSTANCE);
            sections = new LivePagedListBuilder<>(sectionSource, config).build();
        }

        public static class Factory implements ViewModelProvider.Factory {
            public final boolean enableAds;

            public final int pageSize;

            public Factory(boolean enableAds, int pageSize) {
                this.enableAds = enableAds;
                this.pageSize = pageSize;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Returns a NewsViewModel whatever class is asked for; the cast holds because
                // NewsFragment only requests NewsViewModel.
                return (T) new NewsViewModel(enableAds, pageSize);
            }
        }
    }

    /**
     * Looks up each view once per holder, so binding only sets values.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView snippet;
        public TextView publisher;
        public View publisherContainer;
        public TextView publishedTime;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            snippet = itemView.findViewById(R.id.snippet);
            publisher = itemView.findViewById(R.id.publisher);
            publisherContainer = itemView.findViewById(R.id.publisher_container);
            publishedTime = itemView.findViewById(R.id.when);
        }
    }

    /**
     * adContainer receives the inflated native ad view; errorView and loadingView are toggled
     * around it.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;
        public View errorView;
        public View loadingView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.container);
            errorView = itemView.findViewById(R.id.error);
            loadingView = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * With interval 3 and adCounter 0, the first three opens go to the link as the counter goes
     * 0→1→2→3; the fourth sees 3 ≥ 3, runs the interstitial and resets to 0 then 1, so every third
     * open after that shows the ad. An interval of 0 shows the ad on every open. When the ad is
     * chosen the article link is not opened here.
     */
    public static void openArticle(NewsFragment fragment, Article article) {
        boolean openAd = false;
        if (fragment.interstitialAd != null) {
            int interval = fragment.interstitialAd.config.getInterval();
            if (fragment.viewModel.adCounter >= interval) {
                openAd = true;
                fragment.viewModel.adCounter = 0;
            }
            fragment.viewModel.adCounter++;
        }
        if (openAd) {
            Runnable nextAction = fragment.interstitialAd.nextAction(fragment.requireActivity());
            if (nextAction != null) {
                nextAction.run();
            }
        } else {
            ((MainActivity) fragment.requireActivity()).openLink(article.link, article.title, true);
        }
    }

    /**
     * Inner so binding can read the fragment's viewModel.sectionIds.
     */
    public class SectionAdapter extends PagedListAdapter<ArticleSection, RecyclerView.ViewHolder> {
        public final NewsFragment fragment = NewsFragment.this;

        public SectionAdapter() {
            super(new KeyedDiffCallback<>(SectionDiffCallback.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_article_section, parent, false);
            return new SectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            SectionViewHolder holder = (SectionViewHolder) viewHolder;
            ArticleSection section = getItem(position);
            // As for articles, an unloaded placeholder is bound once it loads.
            if (section == null) {
                return;
            }
            holder.chip.setText(section.name);
            // The checked state comes from sectionIds as it stands at bind time; a null value
            // leaves the chip unchecked.
            List<Integer> sectionIds = viewModel.sectionIds.getValue();
            // The previous binding's listener is dropped first, so setting the state doesn't
            // toggle the section this chip held before.
            holder.chip.setOnCheckedChangeListener(null);
            holder.chip.setChecked(sectionIds != null && sectionIds.contains(section.id));
            holder.chip.setOnCheckedChangeListener(new SectionCheckedChangeListener(this, section));
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public Chip chip;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.chip);
            // Without this the chip would not hold a checked state, and the checked-change
            // listener would have nothing to report.
            chip.setCheckable(true);
        }
    }
}
