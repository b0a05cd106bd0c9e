package com.calravo.chuchutui;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuchujie.basebusiness.mvp.BaseModel;

/**
 * The app: starts the router and points the models at the API address setting.
 */
public class CalravoApplication extends Application {

    private static CalravoApplication instance;

    public static CalravoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        BaseModel.init(getString(R.string.api_base_url), AppGlobals.getInstance().getDownloadClient());
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences("calravo", MODE_PRIVATE);
    }

    /**
     * The app's share flag, stored under "share_enabled"; on unless turned off.
     */
    public boolean isShareEnabled() {
        return getPreferences().getBoolean("share_enabled", true);
    }
}
