/*
 * Shows a dialog that edits the news brief override. It inflates a data-binding layout, hands the
 * binding its NewsBriefOverrideViewModel, and saves the edited values when the button is tapped.
 * The binding is created in onCreateView and must exist before onActivityCreated reads it.
 */
package net.telvanor.news.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentDebugSettingsBinding;
import app.ui.BaseDialogFragment;

import java.util.HashMap;

public final class DebugSettingsFragment2 extends BaseDialogFragment<NewsBriefOverrideViewModel> {
    private FragmentDebugSettingsBinding binding;
    /**
     * Null unless assigned elsewhere; clearCachedViews checks for null before clearing.
     */
    private HashMap viewCache;
    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentDebugSettingsBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.binding.setViewModel(this.getViewModel());
        // Each tap builds a new model from the current field values and stores it. See
        // saveOverrideModel for how empty or non-numeric text is handled.
        this.binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DebugSettingsFragment2.this.getViewModel().saveOverrideModel();
            }
        });
    }

    @Override
    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    /**
     * Holds the no-argument factory method. Its private constructor leaves the static companion
     * field as the only instance.
     */
    public static final class Companion {
        public final DebugSettingsFragment2 newInstance() {
            return new DebugSettingsFragment2();
        }

        private Companion() {
        }
    }
}
