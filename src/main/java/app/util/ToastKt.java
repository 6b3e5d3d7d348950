package app.util;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ToastKt {
    /**
     * Convenience method to create and {@linkplain Toast#show() show} a short duration {@link Toast}
     *
     * @param context The Context used by Toast
     * @param resId       The resource id of the string resource to use.
     */
    public static void showShortToast(Context context, int resId) {
        Intrinsics.checkNotNullParameter(context, "$this$shortToast");

        // resId must name a string resource, since this overload of makeText reads its text from
        // resources.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
