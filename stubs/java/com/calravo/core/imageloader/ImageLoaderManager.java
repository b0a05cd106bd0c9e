// Stand-in for the maker's core library: loads pictures from their URLs into image views.
package com.calravo.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private final OkHttpClient client = new OkHttpClient();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void display(ImageView view, String url) {
        displayWithPlaceholder(view, url, 0);
    }

    /**
     * Shows the placeholder at once and the picture when it arrives, unless the view was given
     * another URL meanwhile.
     */
    public void displayWithPlaceholder(final ImageView view, final String url, int placeholder) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
