package d.j.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for androidx.core's NotificationCompat.Builder under its leftover obfuscated name: it
 * extends the served builder. The code writes the small icon into s (the builder's notification)
 * and the accent colour into o; b() applies both, and the flags set through f, when it builds.
 */
public class l_2 extends NotificationCompat.Builder {
    public final Notification s = new Notification();
    public int o = NotificationCompat.COLOR_DEFAULT;

    public l_2(Context context, String channelId) {
        super(context, channelId);
    }

    /** setContentTitle */
    public l_2 e(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setTicker */
    public l_2 i(CharSequence ticker) {
        setTicker(ticker);
        return this;
    }

    /** setContentText */
    public l_2 d(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setFlag(mask, value), e.g. 2 ongoing, 8 only alert once */
    public void f(int mask, boolean value) {
        if (value) {
            s.flags |= mask;
        } else {
            s.flags &= ~mask;
        }
    }

    /** addAction */
    public l_2 a(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }

    /** build */
    public Notification b() {
        setSmallIcon(s.icon);
        setColor(o);
        Notification notification = build();
        notification.flags |= s.flags;
        return notification;
    }
}
