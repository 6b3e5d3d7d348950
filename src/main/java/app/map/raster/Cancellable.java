/*
 * Lets long-running work check whether it has been asked to stop.
 */
package app.map.raster;

public interface Cancellable {

    boolean isCancelled();

}
