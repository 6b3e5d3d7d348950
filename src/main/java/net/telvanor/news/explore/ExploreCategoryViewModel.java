package net.telvanor.news.explore;

import net.telvanor.news.api.model.ParcelableModel;

/**
 * A row of the Explore menu. viewType 1 is a title, 2 a clickable title, any other value a
 * section row; menuType says how a tap opens link (see ExploreFragment).
 */
public class ExploreCategoryViewModel extends ParcelableModel {
    public static final SerialCreator<ExploreCategoryViewModel> CREATOR = new SerialCreator<>(ExploreCategoryViewModel.class);

    private final int viewType;
    private final String title;
    private final int menuType;
    private final String link;
    private final String sectionUrl;

    public ExploreCategoryViewModel(int viewType, String title, int menuType, String link, String sectionUrl) {
        this.viewType = viewType;
        this.title = title;
        this.menuType = menuType;
        this.link = link;
        this.sectionUrl = sectionUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getLink() {
        return link;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }
}
