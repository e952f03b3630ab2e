/*
 * Keeps one lazily created OkHttp client for the whole app. post builds a form body, tags the
 * request with its path so cancel can find it, and resolves the callback's generic type to choose
 * the Gson target. It then calls onBeforeRequest and enqueues the call. When the call completes it
 * calls exactly one of onFailure, onSuccess or onError, always followed by onFinish, all on the
 * main thread. download streams a file to external storage with percent progress, and
 * getNetworkImage hands raw bytes back on the OkHttp worker thread.
 */
package com.a56999.aiyun.Utils;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.a56999.aiyun.AiYunApplication;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求: 表单POST到 server_base_url + path, 返回的JSON用Gson解析成回调的泛型类型。
 * 所有 AiYunBeanCommonHttpCallBack 回调都在主线程执行。
 */
public class AiYunHttpManager {

    /**
     * Created on the first getInstance call. The synchronized method keeps two threads from
     * building two clients.
     */
    private static AiYunHttpManager instance;

    private final OkHttpClient mClient;
    private final Gson mGson;
    /**
     * Bound to the main looper; runOnMain posts through it from worker threads.
     */
    private final Handler mHandler;

    private AiYunHttpManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized AiYunHttpManager getInstance() {
        if (instance == null) {
            instance = new AiYunHttpManager();
        }
        return instance;
    }

    /**
     * 表单POST请求
     *
     * @param path     接口路径, 如 "User/login", 同时作为请求的tag供 cancel 使用
     * @param params   表单参数, 值为null的参数不发送
     * @param callBack 回调(主线程)
     */
    public void post(final String path, Map<String, ?> params, final AiYunBeanCommonHttpCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            // Keys and values go through String.valueOf, so an Integer 3 is sent as "3". Entries
            // with a null key or value are dropped.
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        // server_base_url and path are joined with no separator, so one of them must supply the
        // slash, as a base ending in '/' plus "User/login" does.
        final Request request = new Request.Builder()
                .url(AiYunApplication.getInstance().getString(R.string.server_base_url) + path)
                .tag(path)
                .post(builder.build())
                .build();
        // Resolved before the call, so the worker thread can parse straight into the callback's
        // bean type.
        final Type type = resultType(callBack);

        // Runs inline when post is called on the main thread. Otherwise it is posted to the same
        // handler as the result, so it still comes before the result callbacks.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onBeforeRequest(request);
            }
        });
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                        callBack.onFinish(request);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String body = null;
                String error = null;
                // The body is read in full and the response closed on the worker thread. onSuccess
                // and onError later receive a response whose body can no longer be read, so the
                // parsed bean and the message are what they use.
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    error = e.toString();
                } finally {
                    response.close();
                }
                Object result = null;
                if (error == null) {
                    // Errors are checked in order: a read failure, then a non-2xx code, giving for
                    // example "HTTP 500 Internal Server Error", then a parse failure or a null
                    // bean. An empty body parses to null and becomes "empty response".
                    if (!response.isSuccessful()) {
                        error = "HTTP " + response.code() + " " + response.message();
                    } else {
                        try {
                            result = mGson.fromJson(body, type);
                            if (result == null) {
                                error = "empty response";
                            }
                        } catch (JsonParseException e) {
                            error = e.toString();
                        }
                    }
                }
                final Object bean = result;
                final String errorMsg = error;
                runOnMain(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (errorMsg == null) {
                            callBack.onSuccess(response, bean, mGson);
                        } else {
                            callBack.onError(response, errorMsg);
                        }
                        callBack.onFinish(request);
                    }
                });
            }
        });
    }

    /**
     * 取消所有以 tag(接口路径) 标记的请求, 被取消的请求会收到 onFailure 和 onFinish
     */
    public void cancel(String tag) {
        // Queued and running calls are both searched, and the tags are compared with equals, so
        // every call posted to the same path is cancelled.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 下载文件到 SD卡/path/ 目录, 文件名取url的最后一段; 回调在主线程
     */
    public void download(final String url, final String path, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                OutputStream os = null;
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The folder is created under the external storage root when it is missing,
                    // and a failed mkdirs is reported through onDownloadFailed.
                    File dir = new File(Environment.getExternalStorageDirectory(), path);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // Only the last path segment is used, so a URL whose path ends in a.apk saves
                    // as a.apk with any query dropped. A URL with no segment saves as
                    // download.apk.
                    String name = Uri.parse(url).getLastPathSegment();
                    final File file = new File(dir, name == null || name.isEmpty() ? "download.apk" : name);
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length. In that case
                        // onDownloading is never called and only success or failure is reported.
                        if (total > 0) {
                            // Percent is computed from the bytes so far; for example, 4,096,000 of
                            // 8,192,000 bytes gives 50. A post happens only when the whole percent
                            // changes, so there are at most 101 posts.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    os.flush();
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                    response.close();
                }
            }
        });
    }

    /**
     * 获取网络图片的字节, 成功时在后台线程回调 onGetImage; 失败时不回调
     */
    public void getNetworkImage(String url, final OnGetNetworkImage listener) {
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugUtil.error("getNetworkImage: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // Runs on the OkHttp thread, so a listener that touches views has to
                        // switch to the main thread itself.
                        listener.onGetImage(body.bytes());
                    } else {
                        DebugUtil.error("getNetworkImage: HTTP " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 回调的泛型参数类型(如 AiYunBeanCommonHttpResult), 沿父类链查找
     */
    private static Type resultType(Object callBack) {
        // Walks up from the callback's runtime class. An anonymous subclass such as new
        // AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>(){} yields
        // AiYunBeanCommonHttpResult at the first step. An argument that is still a type variable,
        // as in a generic subclass passing T on, is skipped in favour of the next superclass. When
        // no concrete argument is found, the method falls back to AiYunBeanCommonHttpResult.
        Class<?> cls = callBack.getClass();
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            cls = cls.getSuperclass();
        }
        return AiYunBeanCommonHttpResult.class;
    }

    private void runOnMain(Runnable runnable) {
        // Already on the main thread, so the runnable runs at once instead of waiting a turn in
        // the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * Close errors are ignored because the result has already been decided by the time the streams
     * are closed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public interface OnGetNetworkImage {
        void onGetImage(byte[] bytes);
    }
}
