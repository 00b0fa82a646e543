/*
 * Builds an image preview inside a vertical LinearLayout, with a ViewPager of pages from a
 * PreviewPageAdapter on top and a PreviewIndicator below, their heights split by weight. init
 * gathers image paths from the builder, adds both views and links them, so swiping the pager moves
 * the indicator and picking an indicator page moves the pager. Both listeners share
 * currentPosition. Pager positions run over looped pages and are reduced modulo the preview count
 * before they reach the indicator or the builder's item listener.
 */
package com.selvonex.gallery.preview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryPreview extends LinearLayout {

    /**
     * With 3 previews, the middle block starts at pager index 3 * 500 = 1500.
     */
    public static final int LOOPS_COUNT = 1000;
    /**
     * Static, so each init call on any instance replaces the adapter seen by every instance.
     */
    public static PreviewPageAdapter adapter;
    private static final String TAG = "GalleryPreview-Error";

    /**
     * Holds a raw pager index after a swipe but a page index after an indicator tap, so readers
     * reduce it modulo the preview count.
     */
    private int currentPosition;

    public GalleryPreview(Context context) { super(context); }
    public GalleryPreview(Context context, @Nullable AttributeSet attrs) {super(context, attrs); }
    public GalleryPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }


    /**
     * Clears earlier children first, so calling init again rebuilds the preview. If the context is
     * not a FragmentActivity, the cast throws, the message is logged, and both views stay added
     * with no adapter or listeners.
     */
    void init(final PreviewBuilder previewBuilder) {

        removeAllViews();
        setWeightSum(100.0f);
        setOrientation(VERTICAL);

       /*
            Get paths for the previews
        */

        final List<String> pathArray;

        // Sources are tried in order: the explicit list, then a directory, then the paths array.
        // If none is set, nothing is built.
        if (previewBuilder.pathArray != null) pathArray = previewBuilder.pathArray;
        else if (previewBuilder.path != null) {

            File file = new File(previewBuilder.path);

            pathArray = new ArrayList<>();

            // listFiles gives null when the path is not a readable directory, which leaves the
            // list empty.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        // Upper-casing is used only for the extension test, and the original path
                        // is the one stored.
                        String filePath = f.getPath().toUpperCase();
                        if (filePath.endsWith(".PNG") || filePath.endsWith(".JPG") || filePath.endsWith(".JPEG")) {
                            pathArray.add(f.getPath());
                        }
                    }
                }
            }
        } else if (previewBuilder.paths != null) {
            pathArray = new ArrayList<>(Arrays.asList(previewBuilder.paths));
        } else pathArray = null;

        /*
            Set views and check if it's possible to create the viewpager
        */

        if (pathArray != null && pathArray.size() > 0) {

            final int numOfPreviews = pathArray.size();

            final ViewPager previewPager = new ViewPager(getContext());
            previewPager.setId(View.generateViewId());
            // Height 0 lets the weight decide the size, so a percentOfHeight of 10 gives the pager
            // 90 of the 100 and the indicator 10.
            addView(previewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 100.0f - previewBuilder.percentOfHeight));

            final PreviewIndicator previewIndicator = new PreviewIndicator(getContext());
            addView(previewIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0, previewBuilder.percentOfHeight));
            previewIndicator.init(numOfPreviews, previewBuilder.indicatorNotSelectColor, previewBuilder.indicatorSelectColor, previewBuilder.indicatorBgColor);

            try {
                FragmentActivity activity = (FragmentActivity) getContext();

                adapter = new PreviewPageAdapter(activity.getSupportFragmentManager(), pathArray, previewBuilder.placeholder);
                previewPager.setAdapter(adapter);

                /*
                    Listeners that manage the indicators and fragments
                 */

                previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        // With 3 previews, pager position 1501 maps to indicator page 1.
                        previewIndicator.setPage(position % numOfPreviews);
                        onPreviewPageChange(position % numOfPreviews, previewBuilder.onPreviewItemSelect);
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });

                previewIndicator.setOnPageIndicatorListener(new PreviewIndicatorListener() {
                    @Override
                    public void onPageSet(int page) {
                        // Skips the move when the tapped page is already shown.
                        if (page != currentPosition % numOfPreviews) {
                            currentPosition = page;
                            // Jumps into the middle block, so with 3 previews, page 2 goes to
                            // index 1502.
                            previewPager.setCurrentItem((numOfPreviews * LOOPS_COUNT / 2) + page);
                            onPreviewPageChange(page, previewBuilder.onPreviewItemSelect);
                        }
                    }
                });

                /*
                    Start in the middle of the looped pages so the user can scroll both ways
                 */

                currentPosition = previewBuilder.startPreview + (numOfPreviews * (LOOPS_COUNT / 2));
                // Passing false jumps straight there without a scroll animation. With 3 previews
                // and startPreview 0, the pager starts at 1500.
                previewPager.setCurrentItem(currentPosition, false);
            } catch (ClassCastException ignored) { Log.d(TAG, "Can't get the fragment manager with this"); }
        }
    }

    private void onPreviewPageChange (int currentPosition, OnPreviewItemSelect listener) {
        // A null listener is simply ignored.
        if (listener != null) listener.OnItemSelected(currentPosition);
    }
}
