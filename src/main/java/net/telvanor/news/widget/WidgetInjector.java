/*
 * Assigns the package-visible dependency fields of a TeaserViewsFactory; both must be set before
 * it loads data or builds rows.
 */
package net.telvanor.news.widget;

import app.property.SearchComponent;

import retrofit2.Retrofit;

public final class WidgetInjector {
  public static void setRetrofit(
      WidgetService.TeaserViewsFactory instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void setPremiumChecker(
      WidgetService.TeaserViewsFactory instance, SearchComponent premiumChecker) {
    instance.premiumChecker = premiumChecker;
  }
}
