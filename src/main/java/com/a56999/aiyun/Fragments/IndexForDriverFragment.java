/*
 * Shows a driver's home screen: the driver's figures read from locally cached JSON, and a paged
 * message list fetched from the server with pull-to-refresh and load-more. The refresh and
 * load-more listeners set mPage and then call getData, which posts the user id and page to
 * "Message/getMessageList". Its callback either replaces or extends mMessages, or rolls mPage
 * back, and then stops the matching progress indicator. The hosting activity can push new figures
 * through setInitInfo or reset the screen through clearInfo. Both do nothing until onCreateView
 * has bound the views.
 */
package com.a56999.aiyun.Fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.MessageActivity;
import com.a56999.aiyun.Adapters.MessageForPassengerRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanDriverInitInfo;
import com.a56999.aiyun.Beans.AiYunBeanMessage;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link MessageActivity.OnMessageListInteractionListener}
 * interface.
 */
public class IndexForDriverFragment extends Fragment {
    /**
     * Passed to getData as its type, so the callbacks can tell an append from a replace and know
     * which indicator to stop.
     */
    private static final int LOADING_MORE = 2;
    private static final int REFRESH = 1;
    private static final String TAG = "IndexForDriverFragment";
    private MessageActivity.OnMessageListInteractionListener mListener;
    private List<AiYunBeanMessage> mMessages;
    private MessageForPassengerRecyclerViewAdapter mAdapter;
    private RecyclerView mMessageListView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvOrderNum, mTvInCome, mTvService, mTvOnlineDuration;
    /**
     * Zero-based page sent to the server. It is reset to 0 on refresh and raised before each
     * load-more. A failed load-more (network failure, error response or a status other than 1)
     * lowers it again, so the next load-more asks for the same page again. A failed refresh puts
     * back the page held before the refresh.
     */
    private int mPage = 0;
    /**
     * Holds -1 when no list has loaded yet. If that first refresh fails, mPage becomes -1, and the
     * next load-more raises it back to page 0.
     */
    private int mPageBeforeRefresh = -1;
    private TextView mTvNoLoginTip;

    private View mView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public IndexForDriverFragment() {
    }

    @SuppressWarnings("unused")
    public static IndexForDriverFragment newInstance() {
        IndexForDriverFragment fragment = new IndexForDriverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_driverindexfragment_list, container, false);

        mMessageListView = (RecyclerView) mView.findViewById(R.id.message_list);
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Records the current page only if a list is already shown, so a failed refresh
                // can restore it.
                mPageBeforeRefresh = mMessages == null ? -1 : mPage;
                mPage = 0;
                getData(REFRESH);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                getData(LOADING_MORE);
            }
        });

        mTvNoLoginTip = (TextView) mView.findViewById(R.id.tv_no_login_tip);
        mTvNoLoginTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the host to be an IndexForDriverActivity; any other host throws a
                // ClassCastException here.
                Log.e(TAG, "onClick: ");
                ((IndexForDriverActivity) getActivity()).openLoginActivity();
            }
        });

        // A stored user id means the driver is logged in, so the first page loads at once;
        // otherwise only the login tip is shown and the list area is hidden.
        if (Utils.getPreference(getContext(), "user_id") != null) {
            mTvNoLoginTip.setVisibility(View.GONE);
            mPage = 0;
            getData(REFRESH);
        } else {
            mTvNoLoginTip.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }

        // The text views must be bound before getBaseData below, because setInitInfo writes to
        // them directly.
        if (mTvOrderNum == null) {
            mTvOrderNum = (TextView) mView.findViewById(R.id.tv_order_num);
        }

        if (mTvInCome == null) {
            mTvInCome = (TextView) mView.findViewById(R.id.tv_income);
        }

        if (mTvService == null) {
            mTvService = (TextView) mView.findViewById(R.id.tv_service);
        }

        if (mTvOnlineDuration == null) {
            mTvOnlineDuration = (TextView) mView.findViewById(R.id.tv_online_duration);
        }

        // Shows the cached figures straight away, without waiting for any server call.
        String mUserId = (String) Utils.getPreference(getActivity(), "user_id");
        if (mUserId != null) {
            getBaseData(mUserId);
        }

        return mView;
    }

    /**
     * 读取本地缓存的司机基本数据：订单数，利润，服务分，在线时长
     */
    private void getBaseData(String userId) {
        Gson gson = new Gson();
        // Reads the JSON stored under "base_driver-" plus the user id. If no entry exists, Gson
        // returns null and nothing is shown.
        AiYunBeanDriverInitInfo mDriverInitialData =
                gson.fromJson((String) Utils.getPreference(getActivity(), "base_driver-" + userId),
                        AiYunBeanDriverInitInfo.class);
        if (mDriverInitialData != null) {
            setInitInfo(mDriverInitialData);
        }
    }

    /**
     * Sends one page request for the current mPage. The caller must set mPage first: 0 for a
     * refresh, or one more than before for a load-more. Without a stored user id it only shows a
     * login prompt and leaves mPage as it is.
     */
    public void getData(final int type) {
        String userId = (String) Utils.getPreference(getActivity(), "user_id");
        if (userId == null) {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            params.put("page", mPage + "");

            Log.e(TAG, "getData: " + params);

            AiYunHttpManager.getInstance().post("Message/getMessageList", params,
                    new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

                        @Override
                        public void onBeforeRequest(Request request) {
                            // Any request from a logged-in driver hides the login tip before it is
                            // sent.
                            mTvNoLoginTip.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Example: a load-more that raised mPage from 2 to 3 fails here and
                            // puts it back to 2. A failed refresh restores the saved page instead.
                            mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult
                                bean, Gson gson) {
                            Log.e(TAG, "onSuccess: " + bean);
                            // The list area is made visible on every parsed reply, even one whose
                            // status reports an error.
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            // Only status 1 carries a message list in getData. Any other status
                            // shows the server's message and rolls the page back, the same way a
                            // failure does.
                            if (bean.getStatus() == 1) {
                                List<AiYunBeanMessage> result =
                                        gson.fromJson(bean.getData().toString(), new
                                                TypeToken<List<AiYunBeanMessage>>() {
                                                }
                                                        .getType());
                                Log.e(TAG, "onSuccess: " + result);
                                // A load-more appends to the existing list. A refresh, or any
                                // reply that arrives while no list exists yet, replaces the list
                                // outright.
                                if (mMessages != null && type != REFRESH) {
                                    mMessages.addAll(result);
                                } else {
                                    mMessages = result;
                                }

                                // The first successful reply sets up the adapter, layout manager
                                // and spacing once. Later replies hand the current list to the
                                // adapter, so decorations are never added twice.
                                if (mAdapter == null) {
                                    mAdapter = new MessageForPassengerRecyclerViewAdapter(mMessages,
                                            mListener);
                                    mMessageListView.setLayoutManager(new LinearLayoutManager(getActivity
                                            ()));
                                    RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
                                        @Override
                                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                            super.getItemOffsets(outRect, view, parent, state);
                                            // Leaves 10 pixels of space below every item and none
                                            // on the other sides.
                                            outRect.set(0, 0, 0, 10);
                                        }
                                    };
                                    mMessageListView.addItemDecoration(mItemDecoration);
                                    mMessageListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged(mMessages);
                                }

                            } else {
                                mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                                Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                        }

                        @Override
                        public void onFinish(Request request) {
                            // Stops only the indicator that started this request, based on the
                            // type captured by the callback.
                            if (type == REFRESH) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadmore();
                            }
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, because the adapter is built with mListener to
        // report item interactions.
        if (context instanceof MessageActivity.OnMessageListInteractionListener) {
            mListener = (MessageActivity.OnMessageListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public SmartRefreshLayout getReFreshLayout() {
        return mRefreshLayout;
    }


    /**
     * 更新界面数据
     * 订单数量,收入,服务分,在线时长
     */
    public void setInitInfo(AiYunBeanDriverInitInfo mInitInfo) {
        // mView is set only in onCreateView. An earlier call only logs, and the figures are shown
        // later from the cache.
        if (mView != null) {
            mTvOrderNum.setText(mInitInfo.getNow_orders());
            mTvInCome.setText(mInitInfo.getNow_gross_profit());
            mTvService.setText(mInitInfo.getService_score());
            // Html.fromHtml shows the online time larger, bold and white between the fixed label
            // text around it.
            String htmlOnlineTime = String.format("听单时长:<big><b><font color=\"#FFFFFF\">%s</font></big>小时",
                    mInitInfo.getOnline_time());
            mTvOnlineDuration.setText(Html.fromHtml(htmlOnlineTime));
        } else {
            Log.e("driverInfo", "setInitInfo: 空");
        }
    }

    /**
     * 清除显示的数据
     */
    public void clearInfo() {
        // Puts the screen into the same state as a logged-out onCreateView: zeroed figures, an
        // empty list, the login tip shown and the list hidden.
        if (mView != null) {
            mTvOrderNum.setText("0");
            mTvInCome.setText("0.00");
            mTvService.setText("0");
            String htmlOnlineTime = String.format("听单时长:<big><b><font color=\"#FFFFFF\">%s</font></big>小时",
                    "0.0");
            mTvOnlineDuration.setText(Html.fromHtml(htmlOnlineTime));
            if (mAdapter != null && mMessages != null) {
                // Empties the list in place, so the adapter, which already holds this list, shows
                // no rows.
                mMessages.clear();
                mAdapter.notifyDataSetChanged(mMessages);
            }
            if (mTvNoLoginTip != null) {
                mTvNoLoginTip.setVisibility(View.VISIBLE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }
}
