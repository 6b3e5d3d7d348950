/*
 * Contract for storing a FeatureFlags row and observing one by name.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import net.telvanor.news.api.model.FeatureFlags;

public interface FeatureFlagsDao {
    void insert(FeatureFlags flags);

    LiveData<FeatureFlags> observeFlags(String name);
}
