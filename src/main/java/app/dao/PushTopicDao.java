/*
 * Contract for adding push topics, deleting one topic of a flavor, and observing all topics of a
 * flavor.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.telvanor.news.api.model.PushTopic;

public interface PushTopicDao {
    void insert(PushTopic... topics);

    void deleteByFlavorAndTopic(String topic, String flavor);

    LiveData<List<PushTopic>> observeTopics(String flavor);
}
