/*
 * Overlay with no drawing of its own; it only logs each call through BaseOverlay.
 */
package overlay;

class EmptyOverlay extends BaseOverlay {

    EmptyOverlay() {
    }

}
