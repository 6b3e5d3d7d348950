/*
 * Display model bound to a section row. It exposes the section's name and chooses the button
 * drawable and text color resource from the selected flag.
 */
package watch;

import com.rensara.android.kgbt.R;

import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.api.model.WatchSection;

public final class WatchSectionItem {
    private final WatchSection section;
    /**
     * Set only in the constructor. WatchSectionViewHolder builds a new item on each bind instead
     * of changing this field.
     */
    private boolean selected;

    public WatchSectionItem(WatchSection section, boolean selected) {
        Intrinsics.checkNotNullParameter(section, "model");
        this.section = section;
        this.selected = selected;
    }

    /**
     * Returns a drawable resource ID, not a Drawable; the layout resolves it.
     */
    public final int getButtonDrawable() {
        if (this.selected) {
            return R.drawable.watch_section_button_selected;
        }
        return R.drawable.watch_section_button_unselected;
    }

    public final int getTextColor() {
        if (this.selected) {
            return R.color.watch_section_item_selected_text;
        }
        return R.color.watch_section_item_unselected_text;
    }

    public final String getSectionName() {
        return this.section.getName();
    }
}
