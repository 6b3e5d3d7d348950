package newsfeed;

import app.property.SearchComponent;

/**
 * Sets the injected fields of {@link TeaserItemModel}.
 */
public final class TeaserItemFieldInjector {

  /**
   * Writes the package-private field, so this class must stay in package newsfeed.
   */
  public static void injectTeaserService(TeaserItemModel instance, SearchComponent teaserService) {
    instance.teaserService = teaserService;
  }
}
