/*
 * The unit of a Speed. Speed.getValue multiplies SECONDS values by 1000.
 */
package layers;

public enum SpeedUnit {
    SECONDS
}
