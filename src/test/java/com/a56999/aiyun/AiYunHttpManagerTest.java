/*
 * Tests that AiYunHttpManager.post reaches the backend on Backend.PORT and that its callbacks run
 * on the main looper, both when the backend answers and when nothing listens on the port. Each
 * test posts Version/checkVersion with a Recorder, then runs the main looper through Backend.await
 * until onFinish has been seen, and then checks what the recorder kept.
 */
package com.a56999.aiyun;

import android.os.Looper;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AiYunHttpManagerTest {

    /** What one post reported, and on which thread. */
    static class Recorder extends AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult> {
        /**
         * Set only by onSuccess, so it stays null when the post fails.
         */
        AiYunBeanCommonHttpResult result;
        IOException failure;
        boolean finished;
        /**
         * Starts true and is ANDed in every callback, so a single callback off the main looper
         * leaves it false for good.
         */
        boolean onMainThread = true;

        private void check() {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onBeforeRequest(Request request) {
            check();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            check();
            failure = e;
        }

        @Override
        public void onSuccess(Response response, AiYunBeanCommonHttpResult r, Gson gson) {
            check();
            result = r;
        }

        @Override
        public void onError(Response response, String errorMsg) {
            check();
        }

        @Override
        public void onFinish(Request request) {
            check();
            // checkVersion waits on this flag, so the assertions run only after onFinish.
            finished = true;
        }
    }

    private Recorder checkVersion() throws Exception {
        final Recorder recorder = new Recorder();
        Map<String, String> params = new HashMap<>();
        params.put("lat", "23.1");
        params.put("lon", "113.3");
        AiYunHttpManager.getInstance().post("Version/checkVersion", params, recorder);
        // Callbacks arrive through the main looper, so finished can only turn true while await
        // runs that looper.
        Backend.await(() -> recorder.finished);
        return recorder;
    }

    @Test
    public void postReachesTheBackendAndAnswersOnTheMainThread() throws Exception {
        Backend.up();
        Recorder recorder = checkVersion();
        assertEquals(1, recorder.result.getStatus());
        // The data field is itself a JSON string, so it is parsed again to read need_update.
        assertEquals(0, new JSONObject(recorder.result.getData()).getInt("need_update"));
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void backendDownArrivesInOnFailure() throws Exception {
        // Starting and at once stopping the server leaves the port closed, so the post can only
        // fail.
        BackendServer.start(Backend.PORT).stop();
        try {
            Recorder recorder = checkVersion();
            assertTrue(recorder.failure != null && recorder.result == null);
            assertTrue(recorder.onMainThread);
        } finally {
            // Runs even when an assertion fails, so the tests after this one find the backend up
            // again.
            Backend.up();
        }
    }
}
