/*
 * Shows the given photos in a recycled grid and marks each photo that is in the selection. The
 * selection is the adapter's own copy of the list passed in; taps change it, and getSelectedPhotos
 * reads it back. With preview off, a tap toggles the photo; with preview on, it only goes to the
 * click listener.
 */
package com.calravo.chuchutui.groupbuying.photopicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chuchujie.photopicker.entity.Photo;
import com.chuchujie.photopicker.event.OnPhotoClickListener;
import com.calravo.chuchutui.R;
import com.calravo.core.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid over the photos in which a tap selects or unselects one. With preview on, a tap goes to
 * the click listener instead.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    private final Context context;
    private final List<Photo> photos;
    private List<Photo> selectedPhotos;
    private boolean cameraEnabled;
    private boolean previewEnabled;
    private OnPhotoClickListener listener;

    public PhotoGridAdapter(Context context, List<Photo> photos, List<Photo> selectedPhotos, int columnNumber) {
        this.context = context;
        this.photos = photos;
        // Copies the list, so toggles never change the caller's list and the caller's later edits
        // never reach the grid.
        this.selectedPhotos = new ArrayList<>(selectedPhotos);
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it alter the selection
     * itself.
     */
    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * Replaces the selection with a copy but does not notify the adapter. The marks therefore
     * update only as rows are bound again.
     */
    public void setSelectedPhotos(List<Photo> selectedPhotos) {
        this.selectedPhotos = new ArrayList<>(selectedPhotos);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final Photo photo = photos.get(position);
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.photoView, photo.getPath(), R.drawable.default_image);
        // Membership is tested with contains, that is with Photo's equals. Each rebind refreshes
        // the mark from the current selection.
        holder.selectedView.setVisibility(selectedPhotos.contains(photo) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With preview on, a listener must be set. The selection stays unchanged, and the
                // current position and cameraEnabled are passed along.
                if (previewEnabled) {
                    listener.onClick(v, holder.getAdapterPosition(), cameraEnabled);
                    return;
                }
                // remove returns false when the photo was not selected, so this single test both
                // unselects a selected photo and adds an unselected one. Tapping twice restores
                // the first state.
                if (!selectedPhotos.remove(photo)) {
                    selectedPhotos.add(photo);
                }
                // The position is read when the click happens rather than taken from the bind, so
                // it stays right after items move.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photoView;
        final View selectedView;

        PhotoHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
        }
    }
}
