// Stand-in for the maker's core library: loads a drawable resource into an image view.
package com.calravo.core.imageloader;

import android.widget.ImageView;

public class ImageLoaderHelper {

    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
