/*
 * Collects preview settings fluently: each setter stores one value without checking it and returns
 * the same builder. build hands the whole builder to GalleryPreview.init, which reads its
 * package-private fields.
 */
package com.selvonex.gallery.preview;

import java.util.List;

/*
    Collects what a GalleryPreview shows and sets it going:
    new PreviewBuilder().setPath(folder).setStartPreview(1).build(galleryPreview);
 */
public class PreviewBuilder {

    /**
     * Three separate ways to name the pictures; the builder keeps whichever are set and does not
     * choose among them.
     */
    List<String> pathArray;
    String path;
    String[] paths;
    int percentOfHeight = 10;
    /**
     * ARGB defaults: opaque grey for the other dots, opaque white for the selected one, and a
     * fully transparent background.
     */
    int indicatorNotSelectColor = 0xFF888888;
    int indicatorSelectColor = 0xFFFFFFFF;
    int indicatorBgColor = 0x00000000;
    /**
     * Stays 0 until set, as does startPreview.
     */
    int placeholder;
    int startPreview;
    OnPreviewItemSelect onPreviewItemSelect;

    public PreviewBuilder setPathArray(List<String> pathArray) { this.pathArray = pathArray; return this; }
    public PreviewBuilder setPath(String folder) { this.path = folder; return this; }
    /**
     * Keeps the varargs array itself, not a copy.
     */
    public PreviewBuilder setPaths(String... paths) { this.paths = paths; return this; }
    public PreviewBuilder setPercentOfHeight(int percentOfHeight) { this.percentOfHeight = percentOfHeight; return this; }
    public PreviewBuilder setPlaceholder(int drawableRes) { this.placeholder = drawableRes; return this; }
    public PreviewBuilder setStartPreview(int startPreview) { this.startPreview = startPreview; return this; }
    public PreviewBuilder setOnPreviewItemSelect(OnPreviewItemSelect listener) { this.onPreviewItemSelect = listener; return this; }

    public PreviewBuilder setIndicatorColors(int notSelectColor, int selectColor, int bgColor) {
        indicatorNotSelectColor = notSelectColor;
        indicatorSelectColor = selectColor;
        indicatorBgColor = bgColor;
        return this;
    }

    public void build(GalleryPreview galleryPreview) {
        galleryPreview.init(this);
    }
}
