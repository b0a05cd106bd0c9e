// Stand-in for the maker's micro-shop library: copies pictures into the shared Pictures folder and tells
// the media scanner, so the gallery finds them.
package com.chuchujie.microshop.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class ImageSaver {

    public static void save(Context context, List<File> files) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (File file : files) {
            File saved = new File(dir, System.currentTimeMillis() + "_" + file.getName());
            try {
                Files.copy(file.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saved)));
        }
    }
}
