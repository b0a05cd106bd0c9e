// The Robolectric host's part of ARouter's start (done by the example and the tests): the dex scan lists the route classes arouter-compiler generated.
package com.calravo.chuchutui;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import dalvik.system.DexFile;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

@Implements(DexFile.class)
public class ShadowDexFile implements TestEnvironmentLifecyclePlugin {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<String>();
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(ROUTES))) {
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].endsWith(".class")) {
                    names.add(ROUTES.replace('/', '.') + "." + files[i].substring(0, files[i].length() - 6));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    // Each test's Application calls ARouter.init, but ARouter's statics outlive a test in the sandbox: clear them first.
    @Override
    public void onSetupApplicationState() {
        try {
            ARouter.getInstance().destroy();
            LogisticsCenter.suspend();
        } catch (InitException notStartedYet) {
        }
    }
}
