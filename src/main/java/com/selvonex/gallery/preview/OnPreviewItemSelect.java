/*
 * Callback that PreviewBuilder stores; it is given an item position.
 */
package com.selvonex.gallery.preview;

public interface OnPreviewItemSelect {

    void OnItemSelected(int position);
}
