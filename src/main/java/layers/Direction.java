/*
 * Enum of exactly two constants, PAST and FUTURE, with no further members.
 */
package layers;

public enum Direction {
    PAST,
    FUTURE
}
