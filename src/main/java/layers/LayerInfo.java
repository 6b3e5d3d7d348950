package layers;

import com.belronor.android.framework.map.overlay.dataprovider.DataProviderType;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Identity of a layer, taken from its descriptor.
 */
public class LayerInfo {

    private final RasterLayer layer;

    LayerInfo(RasterLayer layer) {
        this.layer = layer;
    }

    public String getId() {
        LayerDescriptor descriptor = layer.getDescriptor();
        return descriptor == null ? null : descriptor.getId();
    }

    /**
     * The id the layer had in earlier versions, or its id.
     */
    public String getOldId() {
        LayerDescriptor descriptor = layer.getDescriptor();
        return descriptor != null && descriptor.getOldId() != null ? descriptor.getOldId() : getId();
    }

    /**
     * Adds the ids of the data layers this layer shows in the given time mode, by provider.
     */
    public void collectDataProviderLayerIds(Map<DataProviderType, Set<String>> target, TimeDisplayMode mode) {
        if (layer.isComposite()) {
            for (RasterLayer child : layer.asComposite().getLayers()) {
                child.getLayerInfo().collectDataProviderLayerIds(target, mode);
            }
            return;
        }
        LayerDescriptor descriptor = layer.getDescriptor();
        if (descriptor == null || descriptor.getProvider() == null
                || (mode == TimeDisplayMode.FUTURE && !layer.isFutureSupported())) {
            return;
        }
        Set<String> ids = target.get(descriptor.getProvider());
        if (ids == null) {
            ids = new LinkedHashSet<>();
            target.put(descriptor.getProvider(), ids);
        }
        ids.add(descriptor.getId());
    }
}
