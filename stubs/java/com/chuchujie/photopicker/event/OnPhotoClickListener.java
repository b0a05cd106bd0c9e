// Stand-in for the maker's photo-picker library: a tap on a picture of a grid.
package com.chuchujie.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);
}
