// Stand-in for the maker's micro-shop library: downloads pictures into a folder.
package com.chuchujie.microshop.utils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MultiPictureDownloader {

    private final OkHttpClient client;

    public MultiPictureDownloader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Each url becomes dir/prefix_i.png, in the order given; one failed download fails the whole.
     */
    public Observable<List<File>> download(final List<String> urls, final String dir, final String prefix) {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                File folder = new File(dir);
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                List<File> files = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    try (Response response = client.newCall(new Request.Builder().url(urls.get(i)).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + urls.get(i));
                        }
                        File file = new File(folder, prefix + "_" + i + ".png");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(response.body().bytes());
                        }
                        files.add(file);
                    }
                }
                return files;
            }
        });
    }
}
