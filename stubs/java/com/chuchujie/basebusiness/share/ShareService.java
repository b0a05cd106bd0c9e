// Stand-in for the maker's base business library: the share service that the app finds at "/service/share".
package com.chuchujie.basebusiness.share;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.chuchujie.basebusiness.domain.thirdparty.ShareData;

import java.io.File;
import java.util.List;

public interface ShareService extends IProvider {

    void share(ShareData shareData);

    void shareImages(Activity activity, int type, String title, List<File> files, List<String> urls);
}
