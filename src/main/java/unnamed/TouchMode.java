/*
 * Gesture state for TouchZoomListener: no gesture, a one-finger drag, or a two-finger zoom.
 */
package unnamed;

enum TouchMode {
	NONE, DRAG, ZOOM
}
