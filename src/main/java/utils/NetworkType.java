/*
 * Kind of connection that NetworkUtils reports, with NONE when nothing is connected.
 */
package utils;

public enum NetworkType {
    WIFI,
    MOBILE,
    NONE
}
