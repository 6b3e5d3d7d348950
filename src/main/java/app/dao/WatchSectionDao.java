/*
 * Declares the watch section queries: observe all sections, insert sections, and delete every
 * section.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.telvanor.news.api.model.WatchSection;

public interface WatchSectionDao {

    LiveData<List<WatchSection>> getSections();

    void insert(WatchSection... sections);

    void deleteAll();

}
