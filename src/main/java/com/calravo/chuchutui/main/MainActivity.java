/*
 * Hosts the group-buying fragment as the activity's entire content, tagged with a module name.
 */
package com.calravo.chuchutui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calravo.chuchutui.groupbuying.view.GroupBuyingFragment;

/**
 * The home screen: shows the group-buying screen under its module name.
 */
@Route(path = "/home/index")
public class MainActivity extends FragmentActivity {

    public static final String MODULE_NAME = "group_buying";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupBuyingFragment fragment = GroupBuyingFragment.newInstance(null);
        // FreshEvent receivers are matched against this name, so an event naming group_buying
        // reloads this fragment.
        fragment.setCurrentModule(MODULE_NAME);
        // replace into android.R.id.content puts the fragment straight into the window's content
        // frame, with no layout file.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
