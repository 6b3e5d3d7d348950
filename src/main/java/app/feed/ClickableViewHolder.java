/*
 * View holder that makes its whole root view clickable and reports the holder's layout position to
 * a callback.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public abstract class ClickableViewHolder<T> extends RecyclerView.ViewHolder {

    private final Function1<Integer, Unit> clickCallback;

    private final View rootView;


    public ClickableViewHolder(View rootView, Function1<? super Integer, Unit> clickCallback) {
        super(rootView);

        this.rootView = rootView;
        this.clickCallback = (Function1<Integer, Unit>) clickCallback;
    }

    public void bind(T item) {
        // Each bind replaces the previous listener on the root view.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The position is read when the click happens, not when the row is bound, so it
                // reflects moves made since binding.
                clickCallback.invoke(getLayoutPosition());
            }
        });
    }
}
