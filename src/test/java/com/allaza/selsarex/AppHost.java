package com.allaza.selsarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Token;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app's screens under Robolectric the way Android would: it starts the activities the
 * app starts, keeps them on a task stack, and resumes the one below when the top one finishes,
 * handing it the result when it had started the top one for a result.
 */
public final class AppHost implements TestRule {
    /**
     * The head of the deque is the top screen; push and peek work there.
     */
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Every screen started, in order. */
    public final List<Class<? extends Activity>> started = new ArrayList<>();
    /** The intents of screens started for a result. */
    private final Set<Intent.FilterComparison> forResult = new HashSet<>();

    /** As a test's rule: at its end, every screen still open is closed, so none outlives the test. */
    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    // Only the top screen is resumed. The ones below were already stopped by
                    // start, so they only need destroying.
                    if (!stack.isEmpty()) {
                        stack.pop().pause().stop().destroy();
                    }
                    while (!stack.isEmpty()) {
                        stack.pop().destroy();
                    }
                }
            }
        };
    }

    /** The main screen, signed in as the user through handleToken, once their profile is loaded. */
    public MainActivity signIn(backend.User user) throws InterruptedException {
        Token token = new Token();
        token.token = Backends.get().issueToken(user.id);
        token.existing = true;
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.handleToken(token);
        Backends.await(() -> main.viewModel.user.getValue() != null);
        return main;
    }

    public Activity launch(Intent intent) {
        start(intent);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the app run for a while of its own time, as real threads deliver to the main looper. */
    public Activity runFor(Duration duration) throws InterruptedException {
        // One step per 50 ms of app time, so 500 ms makes 10 steps.
        for (long waited = 0; waited < duration.toMillis(); waited += 50) {
            step();
        }
        return top();
    }

    /** Runs until the top screen is of the given class, or fails after ten seconds of app time. */
    public <T extends Activity> T runUntil(Class<T> screen) throws InterruptedException {
        // 200 steps of 50 ms each make the ten seconds.
        for (int i = 0; i < 200; i++) {
            if (screen.isInstance(top())) {
                return screen.cast(top());
            }
            step();
        }
        throw new AssertionError("Reached " + top() + ", not " + screen.getSimpleName());
    }

    private void step() throws InterruptedException {
        // A little real time lets background threads post to the main looper before it runs.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowActivity.IntentForResult request;
        // For-result requests are noted before new screens start, so the result can be routed when
        // that screen finishes.
        while (!stack.isEmpty() && (request = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            forResult.add(new Intent.FilterComparison(request.intent));
        }
        Intent next;
        // Starts every screen requested since the last step, each one on top of the last.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            if (!stack.isEmpty()) {
                stack.peek().restart();
                // FilterComparison matches by Intent.filterEquals, which ignores extras.
                if (forResult.remove(new Intent.FilterComparison(done.getIntent()))) {
                    // The result is handed over before resume, as Android calls onActivityResult
                    // before onResume.
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // CLEAR_TASK empties the whole stack; otherwise the old top is paused and stopped, as when
        // it goes to the background.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(screen);
            // setup drives the new screen through create, start and resume, so it is the top
            // screen at once.
            stack.push(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every shown TextView (buttons included) within the screen, in layout order. */
    public static List<String> visibleText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden bottom sheet stays VISIBLE below the window's edge.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
