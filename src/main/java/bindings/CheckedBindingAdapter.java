package bindings;

import android.view.View;

/**
 * Binding adapter for a view's checked state: the view shows only while checked.
 */
public final class CheckedBindingAdapter {

    private CheckedBindingAdapter() {
    }

    public static void bindChecked(View view, boolean checked) {
        view.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
