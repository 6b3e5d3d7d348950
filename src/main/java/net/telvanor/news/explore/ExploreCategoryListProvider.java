/*
 * Supplies the explore category list: either one handed in, such as a list restored from saved
 * state, or one built lazily from the current property's generateExploreViewModels. getCategories
 * caches its first result, so the same instance never sees later property changes.
 */
package net.telvanor.news.explore;

import android.content.Context;

import app.property.PropertyManager;

import app.viewmodel.ComponentInjector;

import java.util.ArrayList;
import java.util.List;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.OldProperty;

public class ExploreCategoryListProvider {

    private List<ExploreCategoryViewModel> categories;
    private OldProperty property;

    public ExploreCategoryListProvider(Context context) {
        this(NewsApplication.getInjector(context), context);
    }

    public ExploreCategoryListProvider(ComponentInjector injector, Context context) {
        // Injection runs before the property is read from PropertyManager.
        injector.inject(this);
        this.property = PropertyManager.getInstance(context).getProperty();
    }

    public ExploreCategoryListProvider(Context context, List<ExploreCategoryViewModel> categories) {
        this(context);
        // A null list here still leads getCategories to build one from the property.
        this.categories = categories;
    }

    public List<ExploreCategoryViewModel> getCategories() {
        if (categories != null) {
            return categories;
        }

        // With no property the cached result is an empty list.
        categories = new ArrayList<>();

        if (this.property != null) {
            categories.addAll(property.generateExploreViewModels());
        }

        return categories;
    }
}
