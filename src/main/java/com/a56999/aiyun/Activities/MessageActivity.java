/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. Both gestures
 * change the page counter before calling getData, which posts user_id and page and then replaces
 * the list on refresh or appends to it on load-more. Every failure path rolls the page counter
 * back, so the next request asks for the same page again. A new intent arriving while the screen
 * is open raises a dialog that can cancel a notification and refresh the list.
 */
package com.a56999.aiyun.Activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.a56999.aiyun.Adapters.MessageForPassengerRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanMessage;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MessageActivity extends AppActivity{

    private MessageForPassengerRecyclerViewAdapter mAdapter;
    private RecyclerView mMessageListView;
    private RefreshLayout mRefreshLayout;
    /**
     * Zero-based page index sent as "page". It is moved before each request and restored if that
     * request fails.
     */
    private int mPage = 0;
    /**
     * Page to restore if a refresh fails. It is -1 when no list has loaded yet, so a following
     * load-more asks for page 0.
     */
    private int mPageBeforeRefresh = -1;
    private static final int REFRESH = 1;
    private static final int LOADING_MORE = 2;
    private static final String TAG = "MessageActivity";
    /**
     * Accumulated messages. The adapter is built on this same list reference.
     */
    private List<AiYunBeanMessage> mMessages;
    /**
     * Built once on the first new intent and reused afterwards.
     */
    private MaterialDialog mTipAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mMessageListView = (RecyclerView) findViewById(R.id.message_list);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Example: after pages 0 to 2 have loaded, mPage is 2. A refresh sets it to 0, and
                // if that refresh fails it goes back to 2, so the next load-more requests page 3.
                mPageBeforeRefresh = mMessages == null ? -1 : mPage;
                mPage = 0;
                getData(REFRESH);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so it asks for the next page, for example 1 after
                // 0. It is decremented again on failure.
                mPage += 1;
                getData(LOADING_MORE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible. It starts the refresh listener above, which
        // reloads page 0.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it instead of the launching intent.
        setIntent(intent);
        final String notifyId = getIntent().getStringExtra("notify_id");
        // Only the first call builds the dialog. Later calls reuse it and just show it again if it
        // is hidden.
        if (mTipAlert == null) {
            mTipAlert = new MaterialDialog.Builder(this)
                    .content("您的有新消息")
                    .negativeText("忽略")
                    .positiveText("去查看")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (notifyId != null){
                                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                // The notification id arrives as a string. Integer.valueOf throws
                                // NumberFormatException if that string is not numeric.
                                notificationManager.cancel(Integer.valueOf(notifyId));
                            }
                            mRefreshLayout.autoRefresh();
                        }
                    })
                    .build();
        }
        // Avoids calling show again on a dialog that is already visible.
        if (!mTipAlert.isShowing()){
            mTipAlert.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData(final int type){
        Log.e(TAG, "getData: " + Utils.getPreference(this, "user_id"));

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        // The page number is sent as its decimal string.
        params.put("page", "" + mPage);

        AiYunHttpManager.getInstance().post("Message/getMessageList", params,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A refresh goes back to the saved page. A load-more undoes its increment,
                        // for example from 3 to 2.
                        mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, final Gson gson) {
                        Log.e(TAG, "onSuccess: " + bean);
                        if (bean.getStatus() == 1){
                            // The data payload is turned back into JSON text, then parsed with a
                            // TypeToken so Gson keeps the generic List element type.
                            List<AiYunBeanMessage> messages = gson.fromJson(bean.getData().toString(),
                                    new TypeToken<List<AiYunBeanMessage>>(){}.getType());
                            Log.e(TAG, "onSuccess: " + messages);
                            // The first load or a refresh replaces the list; a later page is
                            // appended to it.
                            if (mMessages == null || type == REFRESH){
                                mMessages = messages;
                            }else{
                                mMessages.addAll(messages);
                            }
                            // The adapter, layout manager and item decoration are set up only
                            // once. Adding the decoration again on each load would stack the
                            // spacing.
                            if (mAdapter == null){
                                mAdapter = new MessageForPassengerRecyclerViewAdapter(mMessages, new OnMessageListInteractionListener() {
                                    @Override
                                    public void onMessageListInteraction(AiYunBeanMessage messageForPassenger) {
                                        Log.e(TAG, "onMessageListInteraction: " + messageForPassenger);
                                    }
                                });
                                mMessageListView.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
                                mMessageListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);

                                        // Leaves a 10-pixel gap below every item.
                                        outRect.set(0, 0, 0, 10);
                                    }
                                });
                                mMessageListView.setAdapter(mAdapter);
                            }else{
                                // Uses the adapter's own notifyDataSetChanged overload, which
                                // takes the current list.
                                mAdapter.notifyDataSetChanged(mMessages);
                            }
                        }else{
                            // A status other than 1 counts as failure: the page is rolled back the
                            // same way and the server's message is shown.
                            mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                            Toast.makeText(MessageActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                    }

                    @Override
                    public void onFinish(Request request) {
                        // Stops whichever indicator this request started, the refresh header or
                        // the load-more footer.
                        if (type == REFRESH)
                            mRefreshLayout.finishRefresh();
                        else
                            mRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Callback for interaction with a single message. The listener created in onSuccess only logs
     * the message.
     */
    public interface OnMessageListInteractionListener {
        void onMessageListInteraction(AiYunBeanMessage messageForPassenger);
    };
}
