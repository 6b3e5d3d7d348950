/*
 * Serves property configuration from the local database and refreshes it from the network through
 * a NetworkBoundResource when the cached copy is missing or stale. loadProperty supplies four
 * callbacks: loadFromDb observes the stored row, shouldFetch decides whether to refresh,
 * createCall issues the API request, and processResponse replaces the stored sections, watch
 * sections and feature flags. The other getters only observe rows that processResponse wrote. The
 * new-watch flag is also copied into PrefsManager so that isNewWatchEnabled can answer
 * synchronously. Debug settings in PrefsManager can override both the site slug and that flag.
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.property.PrefsManager
import app.util.ObserveOnceKt.observeOnce
import app.watch.ApiResponseWrapper
import app.watch.AppExecutors
import app.watch.Resource
import com.rensara.android.kgbt.R
import logging.Logger
import net.telvanor.news.api.PropertyApi
import net.telvanor.news.api.model.FeatureFlags
import net.telvanor.news.api.model.Property
import net.telvanor.news.api.model.Section
import net.telvanor.news.api.model.WatchSection
import net.telvanor.news.data.db.SinclairDb
import java.util.Date

class PropertyRepository(
        private val db: SinclairDb,
        private val propertyApi: PropertyApi,
        private val prefsManager: PrefsManager,
        private val appExecutors: AppExecutors
) {
    fun loadProperty(propertyName: String): LiveData<Resource<Property>> {
        return object : NetworkBoundResource<Property, Property>(appExecutors) {

            override fun processResponse(response: Property) {
                Logger.d(TAG, "Inserting Property Into DB")
                // Existing sections for this property and the watch sections are removed first, so
                // entries dropped from the new response do not remain in the database.
                db.sectionDao().deleteSection(propertyName)
                db.watchSectionDao().deleteAll()

                // The fetch time stamped here is what shouldFetch later compares against. The
                // caller's name is set so that loadFromDb's observeProperty(propertyName) lookup
                // finds this row.
                response.updatedDate = Date()
                response.propertyName = propertyName

                db.propertyDao().insert(response)

                response.watchSections?.let {
                    db.watchSectionDao().insert(*it.toTypedArray())
                }

                // Each section is tagged with the property name before insertion, because
                // getSectionByName and loadSectionsByUrls query by property name.
                response.sections?.apply {
                    onEach { it.propertyName = propertyName }
                    db.sectionDao().insert(*toTypedArray())
                }

                response.featureFlags?.let {
                    it.propertyName = propertyName
                    db.featureFlagsDao().insert(it)

                    // The flag is copied into preferences so that isNewWatchEnabled can read it
                    // without a database query.
                    prefsManager["feature_flag_new_watch_enabled"] = it.newWatchExperience
                    prefsManager.save()
                }
            }

            /**
             * A row with an updatedDate is refetched only once it is older than 14400000 ms. For
             * example, a row saved five hours ago gives 18000000 > 14400000, so it is refetched. A
             * stored row without a date is never refetched; only a missing row triggers a fetch.
             */
            override fun shouldFetch(property: Property?): Boolean {
                val updatedDate = property?.updatedDate
                if (updatedDate != null) {
                    // cached properties are refreshed after four hours
                    val expired = (Date().time - updatedDate.time) > 14400000L

                    Logger.d(TAG, "Property Existed in DB, Cache Expired: $expired")
                    return expired
                }
                return property == null
            }

            override fun loadFromDb(): LiveData<Property> {
                Logger.d(TAG, "Loading Property From DB")
                return db.propertyDao().observeProperty(propertyName)
            }

            override fun createCall(): LiveData<ApiResponseWrapper<Property>> {
                Logger.d(TAG, "Creating Property API Call")
                return propertyApi.getProperty(propertyName)
            }
        }.asLiveData()
    }

    fun getWatchSections() : LiveData<List<WatchSection>> {
        return db.watchSectionDao().sections
    }

    fun getFeatureFlags(propertyName: String) : LiveData<FeatureFlags> {
        return db.featureFlagsDao().observeFlags(propertyName)
    }

    fun getCachedProperty(propertyIdentifier: String): LiveData<Property> {
        return db.propertyDao().observeProperty(propertyIdentifier)
    }

    fun loadSectionsByUrls(propertyName: String, urls: List<String>) : LiveData<Section> {
        return db.sectionDao().observeSectionIn(propertyName, urls)
    }

    fun getSectionByName(propertyName: String, name: String) : LiveData<Section> {
        return db.sectionDao().observeSection(propertyName, name)
    }

    /**
     * In debug mode the slug comes from a preference, and nothing is posted if it is unset.
     * Otherwise the stored property is passed to observeOnce, and its siteSlug is posted, or null
     * when the row is null. Because of postValue, the result arrives asynchronously either way.
     */
    fun getSiteSlug(propertyName: String) : LiveData<String> {
        val result = MutableLiveData<String>()

        if (prefsManager.getBoolean(R.string.settings_debug_enabled, false)) {
            prefsManager.getString(R.string.settings_debug_property_file_site_slug)?.let {
                result.postValue(it)
            }
        } else {
            val source = db.propertyDao().observeProperty(propertyName)
            observeOnce(source, Observer<Property> { result.postValue(it?.siteSlug) })
        }

        return result
    }

    /**
     * Debug mode together with the debug watch-v2 switch forces true. Otherwise the value that
     * processResponse mirrored into preferences is used, which is false until some property with
     * feature flags has been stored.
     */
    fun isNewWatchEnabled(propertyName: String): Boolean {
        return if (prefsManager.getBoolean(R.string.settings_debug_enabled, false) &&
                prefsManager.getBoolean(R.string.settings_debug_watch_experience_v2_feature_flag, false)) {
            true
        } else {
            prefsManager.getBoolean("feature_flag_new_watch_enabled", false)
        }
    }

    companion object {
        const val TAG = "PropertyRepository"
    }
}
