/*
 * Base Feature holding a key, a label and a FeatureStatus; isEnabled is true only for ENABLED, so
 * DISABLED and IAPCONFIRMATION both read as not enabled.
 */
package feature;

class FeatureItem implements Feature {

    final String key;
    final String label;

    private final FeatureStatus status;

    FeatureItem(String key, String label, FeatureStatus status) {
        this.key = key;
        this.label = label;
        this.status = status;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isEnabled() {
        return status == FeatureStatus.ENABLED;
    }

    /**
     * Equality checks only the exact runtime class and the label; key and status are ignored, so
     * two items with different keys but the same label are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FeatureItem other = (FeatureItem) obj;
        if (label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!label.equals(other.label)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash matches equals by using only the label: 31 + label.hashCode(), or 31 when the
        // label is null.
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        return result;
    }

}
