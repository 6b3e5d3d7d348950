/*
 * Wrapped map exception whose only constructor requires both a message and an underlying cause.
 */
package errors;

public class MapIOException extends MapWrappedException {
    public MapIOException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
