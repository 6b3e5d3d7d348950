package app.util;

import android.content.Context;
import android.widget.Toast;

import app.kotlin.internal.j_2;

public final class ToastKt {
    /**
     * Convenience method to create and {@linkplain Toast#show() show} a short duration {@link Toast}
     *
     * @param $this$toast The Context used by Toast
     * @param resId       The resource id of the string resource to use.
     */
    public static void showShortToast(Context $this$toast, int resId) {
        j_2.b($this$toast, "$this$shortToast");

        // resId must name a string resource, since this overload of makeText reads its text from
        // resources.
        Toast.makeText($this$toast, resId, Toast.LENGTH_SHORT).show();
    }
}
