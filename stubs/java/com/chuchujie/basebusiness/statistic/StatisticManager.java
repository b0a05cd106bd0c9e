// Stand-in for the statistic service, which is not rebuilt here: it records each event instead of sending it.
package com.chuchujie.basebusiness.statistic;

import java.util.ArrayList;
import java.util.List;

public class StatisticManager {

    private static final StatisticManager INSTANCE = new StatisticManager();
    public final List<String> events = new ArrayList<>();

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String page, String event) {
        events.add(page + ":" + event);
    }
}
