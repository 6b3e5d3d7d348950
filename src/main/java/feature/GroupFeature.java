/*
 * Feature that keeps its own copy of a list of features; its status is fixed to IAPCONFIRMATION,
 * so isEnabled returns false.
 */
package feature;

import java.util.ArrayList;
import java.util.List;

class GroupFeature extends FeatureItem implements FeatureGroup {

    private final List<Feature> features = new ArrayList<Feature>();

    private GroupFeature(String key, String label, FeatureStatus status, List<Feature> features) {
        super(key, label, status);
        // Copies the list into this object's own list; a null list throws NullPointerException
        // from addAll.
        this.features.addAll(features);
    }

    GroupFeature(String key, String label, List<Feature> features) {
        this(key, label, FeatureStatus.IAPCONFIRMATION, features);
    }

}
