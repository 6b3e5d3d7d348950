package layers;

import com.belronor.android.framework.map.overlay.dataprovider.DataProviderType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A data layer offered by the map service (maplayers_config.xml): id, former id, provider and
 * options.
 */
public class LayerDescriptor {

    private String id;
    private String oldId;
    private DataProviderType provider;
    private Map<String, String> options;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOldId() {
        return oldId;
    }

    public void setOldId(String oldId) {
        this.oldId = oldId;
    }

    public DataProviderType getProvider() {
        return provider;
    }

    public void setProvider(DataProviderType provider) {
        this.provider = provider;
    }

    /**
     * Null when the layer has no options.
     */
    public Map<String, String> getOptions() {
        return options;
    }

    public void setOption(String name, String value) {
        if (options == null) {
            options = new LinkedHashMap<>();
        }
        options.put(name, value);
    }
}
