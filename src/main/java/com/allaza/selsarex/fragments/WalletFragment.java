/*
 * Loads the first page of credit packs into the credits list shown by CreditAdapter. It refreshes
 * the wallet balance through BalanceCallback on every resume, after each redemption event and
 * after each store purchase. Store buying runs in steps: buy opens the BillingClient connection,
 * its PurchaseResultListener calls back into launchPurchase, and the outcome arrives in
 * onPurchasesUpdated. Web paying asks the server for a payment page instead. The billing client
 * lives from onViewCreated to onDestroyView, and the event-bus subscription from onStart to
 * onStop.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Credit;
import com.allaza.selsarex.data.models.Wrappers;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiService;
import app.selsarex.ui.events.RedemptionSubmittedEvent;
import app.selsarex.ui.listeners.BalanceCallback;
import app.selsarex.ui.listeners.GiftListFragment;
import app.selsarex.ui.listeners.PaymentRedirectCallback;
import app.selsarex.ui.listeners.PurchaseResultListener;
import app.selsarex.ui.listeners.RedemptionListFragment;
import app.selsarex.ui.listeners.WalletTabConfigurator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's wallet: the balance, the credit packs, each bought through the store or
 * through a web payment page (PaymentActivity), and below the received gifts and the redemptions.
 */
public class WalletFragment extends Fragment implements BillingClient.PurchasesUpdatedListener {
    /**
     * Created in onViewCreated with this fragment as its purchases listener; buy, launchPurchase
     * and onDestroyView rely on it being set.
     */
    public BillingClient billingClient;
    /**
     * Backs CreditAdapter by position; it is filled only from the first page of getCredits.
     */
    public final List<Credit> credits = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        billingClient = new BillingClient(requireContext(), this);
        RecyclerView list = view.findViewById(R.id.credits);
        list.setAdapter(new CreditAdapter());
        // Only page 1 is requested; on failure onFailure does nothing, so the list stays empty
        // with no message.
        MainApplication.componentRegistry.get(ApiService.class).getCredits(1).enqueue(new Callback<Wrappers.Paginated<Credit>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Credit>> call, Response<Wrappers.Paginated<Credit>> response) {
                // getView() is null once the view is destroyed, so a reply arriving after that is
                // dropped instead of touching a detached list.
                if (response.isSuccessful() && getView() != null) {
                    credits.addAll(response.body().data);
                    list.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Credit>> call, Throwable t) {
            }
        });
        ViewPager2 pager = view.findViewById(R.id.pager);
        // Two fixed pages: position 0 is the gift list and every other position the redemption
        // list; getItemCount keeps it to positions 0 and 1.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new GiftListFragment() : new RedemptionListFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // attach() links the tabs to the pager; WalletTabConfigurator is handed each tab to
        // configure.
        new TabLayoutMediator((TabLayout) view.findViewById(R.id.tabs), pager, WalletTabConfigurator.INSTANCE).attach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so onRedemptionSubmitted receives only events posted
        // while the screen is visible; onStop undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** The balance anew, as after a payment page closes. */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume as well, so the balance is always fetched once when the screen
        // appears; each call shows its own progress HUD.
        MainApplication.componentRegistry.get(ApiService.class).getWalletBalance().enqueue(new BalanceCallback(this, showProgress()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the store connection opened in buy; a new client is built on the next
        // onViewCreated.
        billingClient.endConnection();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which showProgress needs to create and show its
     * HUD.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedemptionSubmitted(RedemptionSubmittedEvent event) {
        MainApplication.componentRegistry.get(ApiService.class).getWalletBalance().enqueue(new BalanceCallback(this, showProgress()));
    }

    /**
     * Shown before returning and handed to the request's callback; setCancellable(false) keeps the
     * user from dismissing it while the request runs.
     */
    private KProgressHUD showProgress() {
        KProgressHUD progress = new KProgressHUD(requireContext());
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(getString(R.string.progress_title));
        progress.setCancellable(false);
        progress.show();
        return progress;
    }

    /** Through the store: connects first; PurchaseResultListener then calls launchPurchase. */
    public void buy(Credit credit) {
        billingClient.startConnection(new PurchaseResultListener(this, credit));
    }

    public void launchPurchase(Credit credit) {
        // Needs the connection from buy to be ready; credit.sku picks the store product, and the
        // result comes back in onPurchasesUpdated.
        billingClient.launchBillingFlow(requireActivity(), credit.sku);
    }

    /** A paid purchase is handed to the server, which credits the wallet; anything else was not paid. */
    @Override
    public void onPurchasesUpdated(f.b.a.a.e_2 result, List<BillingClient.Purchase> purchases) {
        // Each purchase gets its own server call and its own HUD, so two purchases in one update
        // show two HUDs; a null list also falls to the toast branch.
        if (result.a == BillingClient.OK && purchases != null) {
            for (BillingClient.Purchase purchase : purchases) {
                MainApplication.componentRegistry.get(ApiService.class).rechargeWalletIab(purchase.sku, purchase.purchaseToken)
                        .enqueue(new BalanceCallback(this, showProgress()));
            }
        } else if (isAdded()) {
            // isAdded() guards requireContext, which throws once the fragment is detached; in that
            // case the failure shows no toast.
            Toast.makeText(requireContext(), R.string.error_iab_purchase, Toast.LENGTH_SHORT).show();
        }
    }

    /** Through the web: the server gives the payment page, opened by PaymentRedirectCallback. */
    public void pay(Credit credit) {
        // Uses credit.id, not the sku used by the store path.
        MainApplication.componentRegistry.get(ApiService.class).rechargeWallet(credit.id).enqueue(new PaymentRedirectCallback(this, showProgress()));
    }

    /**
     * Reads the outer credits field directly, so any change to that list has to be followed by a
     * notify call, as the getCredits reply does.
     */
    private class CreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; the views are
            // looked up again on each bind rather than kept in the holder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Credit credit = credits.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(credit.title);
            Button buy = holder.itemView.findViewById(R.id.buy);
            buy.setText(getString(R.string.buy_store_label) + " " + credit.price);
            // Listeners are set again on every bind, so a recycled row acts on the credit at its
            // current position.
            buy.setOnClickListener(v -> buy(credit));
            Button pay = holder.itemView.findViewById(R.id.pay);
            pay.setText(getString(R.string.buy_web_label) + " " + credit.price);
            pay.setOnClickListener(v -> pay(credit));
        }

        @Override
        public int getItemCount() {
            return credits.size();
        }
    }
}
