/*
 * Abstract base for exceptions that wrap a cause; its package-private constructor means subclasses
 * must live in this package.
 */
package errors;

abstract public class MapWrappedException extends MapException {
    MapWrappedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
