/*
 * Lists the signed-in user's notifications from ApiService.getNotifications, one page per request,
 * starting again at page 1 each time the view is created. load sends a request only when none is
 * out and the list hasn't ended, and PageCallback appends the answer only if the adapter it was
 * made for is still current. Binding the last row triggers load. handleNotificationClick sends the
 * read request and opens the acting user's profile without waiting for it, and ReadCallback
 * refreshes the activity's notifications when the server answers.
 */
package com.allaza.selsarex.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Notification;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiService;
import app.selsarex.ui.listeners.NotificationClickListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's notifications, newest first, page by page as the list is scrolled to its
 * end; unread ones in bold. A tap marks one read and opens the user who acted.
 */
public class NotificationsFragment extends Fragment {
    public final List<Notification> notifications = new ArrayList<>();
    /**
     * Replaced on each view creation; PageCallback compares against it to tell a current answer
     * from a stale one.
     */
    public NotificationsAdapter adapter;
    /** The next page to load; 0 once a page came back empty. */
    public int page;
    /**
     * True while a page request is out, so repeated binds of the last row send one request.
     */
    public boolean loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded anew each time the screen is shown, so read marks made meanwhile show.
        notifications.clear();
        page = 1;
        loading = false;
        // A new adapter makes any page still in flight for the old view stale; resetting loading
        // above lets this view's first load go out even though that old request never clears the
        // flag.
        adapter = new NotificationsAdapter();
        ((RecyclerView) view.findViewById(R.id.notifications_list)).setAdapter(adapter);
        load();
    }

    public void load() {
        if (loading || page == 0) {
            return;
        }
        loading = true;
        MainApplication.componentRegistry.get(ApiService.class).getNotifications(page).enqueue(new PageCallback(this, adapter));
    }

    /** Tells the server the notification was read, then refreshes the badge. */
    public static void markAsRead(NotificationsFragment fragment, Notification notification) {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        MainApplication.componentRegistry.get(ApiService.class).getNotification(notification.id).enqueue(new ReadCallback(activity));
    }

    public static void handleNotificationClick(NotificationsFragment fragment, Notification notification) {
        // The profile opens at once; the read request runs on alone.
        markAsRead(fragment, notification);
        ((MainActivity) fragment.requireActivity()).openProfile(notification.user.id);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    public class NotificationsAdapter extends RecyclerView.Adapter<ViewHolder> {
        public final NotificationsFragment fragment = NotificationsFragment.this;

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Notification notification = notifications.get(position);
            // Any type other than comment or message, null included, reads as a follow; the string
            // is filled with the acting user's username.
            int text = "comment".equals(notification.type) ? R.string.notification_comment
                    : "message".equals(notification.type) ? R.string.notification_message : R.string.notification_follow;
            holder.text.setText(getString(text, notification.user.username));
            // Set on every bind in both cases, because holders are reused and a bold face would
            // otherwise carry over to a read row.
            holder.text.setTypeface(null, notification.read ? Typeface.NORMAL : Typeface.BOLD);
            holder.itemView.setOnClickListener(new NotificationClickListener(this, notification));
            // Binding the last row asks for the next page; load returns at once while loading or
            // after the end.
            if (position == notifications.size() - 1) {
                load();
            }
        }
    }

    /** Appends a page to the list; an empty page ends it. */
    static class PageCallback implements Callback<Wrappers.Paginated<Notification>> {
        public final NotificationsFragment fragment;
        public final NotificationsAdapter adapter;

        PageCallback(NotificationsFragment fragment, NotificationsAdapter adapter) {
            this.fragment = fragment;
            this.adapter = adapter;
        }

        @Override
        public void onResponse(Call<Wrappers.Paginated<Notification>> call, Response<Wrappers.Paginated<Notification>> response) {
            // A page for a list the screen has since replaced is dropped.
            if (adapter != fragment.adapter) {
                return;
            }
            // Cleared only after the staleness check, so an old request cannot free the flag of
            // the current one.
            fragment.loading = false;
            if (response.isSuccessful() && response.body() != null) {
                List<Notification> page = response.body().data;
                if (page == null || page.isEmpty()) {
                    // An empty or missing page marks the end. An error response changes nothing
                    // but loading, so the next bind of the last row retries the same page.
                    fragment.page = 0;
                } else {
                    fragment.page++;
                    // Example: with 20 rows and page 2 answered with 20, from is 20, rows 20 to 39
                    // are inserted and page becomes 3.
                    int from = fragment.notifications.size();
                    fragment.notifications.addAll(page);
                    adapter.notifyItemRangeInserted(from, page.size());
                }
            }
        }

        @Override
        public void onFailure(Call<Wrappers.Paginated<Notification>> call, Throwable t) {
            // As in onResponse, a failure for a replaced adapter leaves the current loading flag
            // alone.
            if (adapter == fragment.adapter) {
                fragment.loading = false;
            }
        }
    }

    static class ReadCallback implements Callback<ResponseBody> {
        public final MainActivity activity;

        ReadCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Error responses and failures are ignored, so the notifications are not refreshed for
            // them.
            if (response.isSuccessful()) {
                activity.refreshNotifications();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    }
}
