/*
 * Feeds a pager with the path list repeated GalleryPreview.LOOPS_COUNT times, and each position
 * maps back to a path by remainder. getItem builds a new PreviewFragment that carries that path
 * and the placeholder in its arguments. The fragment decodes the file only when its view is
 * created.
 */
package com.selvonex.gallery.preview;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PreviewPageAdapter extends FragmentStatePagerAdapter {

    private final List<String> paths;
    private final int placeholder;

    public PreviewPageAdapter(FragmentManager fm, List<String> paths, int placeholder) {
        super(fm);
        this.paths = paths;
        this.placeholder = placeholder;
    }

    @Override
    public int getCount() {
        return paths.size() * GalleryPreview.LOOPS_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Example: with 3 paths, position 7 gives 7 % 3 = 1, the second path.
        args.putString(PreviewFragment.PATH, paths.get(position % paths.size()));
        args.putInt(PreviewFragment.PLACEHOLDER, placeholder);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
        One page: the picture decoded from its file, or the placeholder
     */
    public static class PreviewFragment extends Fragment {

        /**
         * Argument keys written by getItem and read back in onCreateView.
         */
        static final String PATH = "path";
        static final String PLACEHOLDER = "placeholder";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            // decodeFile gives null for a missing or undecodable file, and that case shows the
            // placeholder.
            Bitmap bitmap = BitmapFactory.decodeFile(getArguments().getString(PATH));
            if (bitmap != null) imageView.setImageBitmap(bitmap);
            else imageView.setImageResource(getArguments().getInt(PLACEHOLDER));
            return imageView;
        }
    }
}
