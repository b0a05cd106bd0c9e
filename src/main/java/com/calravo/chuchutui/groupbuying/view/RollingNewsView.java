/*
 * Cycles a text view through lines loaded from the server. getRollingNewsData replaces the list
 * and restarts a runnable that shows the next line on each run and then posts itself again.
 */
package com.calravo.chuchutui.groupbuying.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.chuchujie.basebusiness.domain.base.BaseResponse;
import com.chuchujie.basebusiness.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the news lines from the server one after another, a line every 3 seconds.
 */
public class RollingNewsView extends TextView {

    private final List<String> news = new ArrayList<>();
    private int index;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (!news.isEmpty()) {
                setText(news.get(index++ % news.size()));
            }
            // Reposts even while the list is empty, so the loop keeps running and picks up lines
            // as soon as they arrive.
            postDelayed(this, 3000);
        }
    };

    public RollingNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRolling() {
        // Removing the pending run first leaves only one loop queued, so repeated calls do not
        // make the lines change faster.
        removeCallbacks(roll);
        post(roll);
    }

    public void getRollingNewsData() {
        new BaseModel<Object>().request("groupbuying/news", null, false, new TypeReference<BaseResponse<List<String>>>() {
        }.getType(), new BaseModel.Result<BaseResponse<List<String>>>() {
            @Override
            public void onResult(BaseResponse<List<String>> response) {
                news.clear();
                news.addAll(response.getData());
                // Reset so that the new list starts from its first line.
                index = 0;
                startRolling();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
