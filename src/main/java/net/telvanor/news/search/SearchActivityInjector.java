/*
 * Sets the activity's component field directly, in place of reflection-based injection.
 */
package net.telvanor.news.search;

import app.property.SearchComponent;

public final class SearchActivityInjector {

    public static void inject(SearchActivity activity, SearchComponent component) {
        activity.component = component;
    }
}
