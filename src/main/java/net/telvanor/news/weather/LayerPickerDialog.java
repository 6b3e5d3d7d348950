/*
 * Shows a single-choice list of radar layer names with the current layer checked. A choice calls
 * back into the hosting radar activity and closes the dialog.
 */
package net.telvanor.news.weather;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rensara.android.kgbt.R;

/**
 * The radar screen's layer picker: one choice per layer, in the order of setRadarLayer's codes.
 * A choice is handed to the radar screen.
 */
public class LayerPickerDialog extends DialogFragment {

    private static final String EXTRA_SELECTED_LAYER = "extra_selected_layer";

    public static LayerPickerDialog newInstance(int selectedLayer, WeatherRadarActivity activity) {
        LayerPickerDialog dialog = new LayerPickerDialog();
        Bundle args = new Bundle();
        // The selection goes in the arguments so it survives the fragment being re-created.
        args.putInt(EXTRA_SELECTED_LAYER, selectedLayer);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to -1 when missing, which leaves no item checked.
        int selectedLayer = requireArguments().getInt(EXTRA_SELECTED_LAYER, -1);
        // which is the tapped item's index in the names array. The cast means the dialog must be
        // hosted by WeatherRadarActivity.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.weather_radar_layers)
                .setSingleChoiceItems(R.array.weather_radar_layer_names, selectedLayer, (dialog, which) -> {
                    ((WeatherRadarActivity) requireActivity()).setRadarLayer(which);
                    dismiss();
                })
                .create();
    }
}
