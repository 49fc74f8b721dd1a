// Stand-in for Google Maps v1 (com.google.android.maps): a map renderer, not rebuilt here; it draws nothing.
package com.google.android.maps;

/**
 * Only named as a list element type; nothing is drawn.
 */
public class Overlay {
}
