/*
 * Binds a section-header layout that holds one title text view to a NameHolder model. Callers
 * create it through the three-argument inflate, which passes the default binding component on to
 * the four-argument form, and SectionHeaderBindingImpl implements the setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensara.android.kgbt.R;
import com.zaltevio.android.ui.view.SinclairTextView;

import newsfeed.NameHolder;

public abstract class AbstractSectionHeaderBinding extends ViewDataBinding {
    public final SinclairTextView title;
    protected NameHolder mSectionHeader;

    protected AbstractSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SinclairTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }


    /**
     * Inflates item_section_header_dark with DataBindingUtil's default component; attachToRoot
     * follows the usual LayoutInflater rule for whether the new view is added to root.
     */
    public static AbstractSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbstractSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_section_header_dark, root, attachToRoot, bindingComponent);
    }

    public abstract void setSectionHeader(NameHolder sectionHeader);

}
