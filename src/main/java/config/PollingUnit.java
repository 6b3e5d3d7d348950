/*
 * Units for PollingConfig intervals; PollingConfig's constructor rejects UNDEFINED.
 */
package config;

public enum PollingUnit {
    MSEC,
    SEC,
    MIN,
    UNDEFINED
}
