/*
 * Holds the title text view and the separate rule view of a ruled section header, plus the
 * NameHolder it shows; it declares no inflate helper and no setter, and
 * SectionHeaderRuleBindingImpl supplies setSectionHeader.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.ui.view.SinclairTextView;

import newsfeed.NameHolder;

public abstract class AbstractSectionHeaderRuleBinding extends ViewDataBinding {
    public final SinclairTextView title;
    public final View rule;
    protected NameHolder mSectionHeader;

    protected AbstractSectionHeaderRuleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairTextView title, View rule) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.rule = rule;
    }

}
