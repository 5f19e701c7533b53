package h.b.a.h;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Stand-in for the merged holder of library statics under its leftover obfuscated name: F is the
 * over-scroll decor's OverScrollDecoratorHelper.setUpOverScroll; s, C and B are EasyPermissions'
 * hasPermissions, requestPermissions and onRequestPermissionsResult.
 */
public final class a {
    private a() {
    }

    public static void F(RecyclerView list, int orientation) {
        OverScrollDecoratorHelper.setUpOverScroll(list, orientation);
    }

    public static boolean s(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    public static void C(Fragment host, String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, permissions);
    }

    public static void B(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
