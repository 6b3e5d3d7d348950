/*
 * Contract for storing a Property and observing one by name.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import net.telvanor.news.api.model.Property;

public interface PropertyDao {
    void insert(Property property);

    LiveData<Property> observeProperty(String name);
}
