package layers;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A layer drawn from several layers, top first: a MultiLayer of the config, or a selected layer
 * over a basemap.
 */
public class CompositeRasterLayer extends RasterLayer {

    private Set<RasterLayer> layers = new LinkedHashSet<>();

    public static CompositeRasterLayer create(RasterLayer top, RasterLayer basemap) {
        if (top == null || basemap == null) {
            return null;
        }
        CompositeRasterLayer composite = new CompositeRasterLayer();
        composite.setLayers(new LinkedHashSet<>(Arrays.asList(top, basemap)));
        return composite;
    }

    public Set<RasterLayer> getLayers() {
        return layers;
    }

    public void setLayers(Set<RasterLayer> layers) {
        this.layers = layers;
    }

    /**
     * Takes what the composite lacks (descriptor, name, logo) from its top layer.
     */
    public void prepare() {
        if (layers.isEmpty()) {
            return;
        }
        RasterLayer top = layers.iterator().next();
        if (getDescriptor() == null) {
            setDescriptor(top.getDescriptor());
        }
        if (getName() == null) {
            setName(null, top.getName());
        }
        if (getLogoResId() == -1) {
            setLogoResId(top.getLogoResId());
        }
    }
}
