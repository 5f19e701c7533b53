/*
 * Runs when the delete confirmation's button is pressed: the API service is taken from the
 * application's component registry and asked to delete one message of the fragment's thread. The
 * call is enqueued, so the fragment and its view models are reached only later, when the server
 * answers. The message list and the threads screen are brought up to date then. A network failure
 * changes nothing and shows nothing.
 */
package app.selsarex.ui.listeners;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.MessagesFragment;

import app.network.MessageDataSource;
import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Deletes the message once the confirmation's yes button is pressed, as MessagesFragment does. */
public final class DeleteMessageConfirmListener implements DialogInterface.OnClickListener {
    public final MessagesFragment fragment;
    public final Message message;

    public DeleteMessageConfirmListener(MessagesFragment fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button this listener is set on deletes the
        // message.
        MainApplication.componentRegistry.get(ApiService.class)
                .deleteMessage(fragment.threadId, message.id)
                .enqueue(new Callback<Wrappers.Empty>() {
                    @Override
                    public void onResponse(@NonNull Call<Wrappers.Empty> call, @NonNull Response<Wrappers.Empty> response) {
                        // A 403 reloads the thread state; the list reloads and the threads go stale either way.
                        if (response.code() == 403) fragment.loadThread();
                        // The repository may hold no source yet; in that case nothing is
                        // invalidated, but the threads are still flagged.
                        MessageDataSource source = fragment.viewModel.repository.sources.getValue();
                        if (source != null) source.invalidate();
                        fragment.mainViewModel.refreshThreads = true;
                    }

                    @Override
                    public void onFailure(@NonNull Call<Wrappers.Empty> call, @NonNull Throwable t) {
                    }
                });
    }
}
