/*
 * Declares storage for WatchTeaser rows keyed by a property name: bulk insert, a paged source and
 * a live lookup per key, counting, and deletion by key or of everything.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.Date;

import androidx.paging.DataSource;
import net.telvanor.news.api.model.WatchTeaser;

public interface WatchTeaserDao {
    void insert(WatchTeaser... watchTeasers);

    DataSource.Factory<Integer, WatchTeaser> getPagedWatchTeasersByKey(String propertyName);

    LiveData<WatchTeaser> findWatchTeaserByKeyAndDate(String propertyName, Date articleUuid);

    void deleteByKey(String propertyName);

    int countByKey(String propertyName);

    void deleteAll();
}
