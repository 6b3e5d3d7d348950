/*
 * Contract for storing sections, deleting them by flavor, and observing one section by flavor with
 * a single token or a token list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.telvanor.news.api.model.Section;

public interface SectionDao {
    void insert(Section... sections);

    void deleteSection(String flavor);

    LiveData<Section> observeSection(String flavor, String token);

    LiveData<Section> observeSectionIn(String flavor, List<String> token);
}
