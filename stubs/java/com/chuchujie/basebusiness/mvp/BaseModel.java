// Stand-in for the maker's base business library: the base of the MVP models, which asks the API server.
package com.chuchujie.basebusiness.mvp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.chuchujie.basebusiness.domain.base.BaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseModel<C> {

    private static String baseUrl;
    private static OkHttpClient client;
    protected C callback;
    private final List<Call> calls = new ArrayList<>();

    /**
     * Called once by the application with the API address setting and the HTTP client.
     */
    public static void init(String apiBaseUrl, OkHttpClient httpClient) {
        baseUrl = apiBaseUrl;
        client = httpClient;
    }

    public void attach(C callback) {
        this.callback = callback;
    }

    /**
     * Sends the parameters as a query (GET) or a form (POST) and hands the parsed answer to result
     * on the main thread; an answer whose code is not 0 is an error with its message.
     */
    public <T extends BaseResponse> void request(String path, Map<String, String> params, boolean post, final Type type, final Result<T> result) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (post) {
                    form.add(entry.getKey(), entry.getValue());
                } else {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (post) {
            request.post(form.build());
        }
        Call call = client.newCall(request.build());
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, e, result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    T answer = JSON.parseObject(response.body().string(), type, Feature.SupportNonPublicField);
                    deliver(call, answer, answer.getCode() == 0 ? null : new IOException(answer.getMessage()), result);
                } catch (Exception e) {
                    deliver(call, null, e, result);
                }
            }
        });
    }

    private <T> void deliver(final Call call, final T answer, final Throwable error, final Result<T> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!calls.remove(call) || call.isCanceled()) {
                    return;
                }
                if (callback instanceof BasePresenter) {
                    ((BasePresenter) callback).hideLoading();
                }
                if (error != null) {
                    result.onError(error);
                } else {
                    result.onResult(answer);
                }
            }
        });
    }

    /**
     * Cancels every request still waiting; their answers are dropped.
     */
    public void cancel() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    public interface Result<T> {
        void onResult(T response);

        void onError(Throwable e);
    }
}
