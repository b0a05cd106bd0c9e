// Stand-in for WeChat sharing, which is not rebuilt here: hands the text, pictures or mini-program data
// on to Android's own share intent.
package com.chuchujie.basebusiness.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chuchujie.basebusiness.domain.thirdparty.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/service/share")
public class WeChatShareService implements ShareService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareData shareData) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle())
                .putExtra(Intent.EXTRA_TEXT, shareData.getTitle() + "\n" + shareData.getUrl() + "\n"
                        + shareData.getImgUrl() + "\n" + shareData.getMinpId() + shareData.getMinpPath())
                .putExtra("share_type", shareData.getType());
        context.startActivity(Intent.createChooser(intent, shareData.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void shareImages(Activity activity, int type, String title, List<File> files, List<String> urls) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(uris.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE)
                .setType(uris.isEmpty() ? "text/plain" : "image/*")
                .putExtra(Intent.EXTRA_TEXT, uris.isEmpty() ? title + "\n" + urls : title)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
