/*
 * Told the index of the dot tapped in a PreviewIndicator.
 */
package com.selvonex.gallery.preview;

public interface PreviewIndicatorListener {

    void onPageSet(int page);
}
