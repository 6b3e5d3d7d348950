/*
 * Another wrapped map exception, likewise built only from a message and a cause.
 */
package errors;

public class MapRemoteException extends MapWrappedException {
    public MapRemoteException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
