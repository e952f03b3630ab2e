/*
 * Shows a driver a scrollable list of nearby free-ride trip orders, plus a banner counting the
 * driver's pending trips. Pull-down and pull-up gestures on the refresh layout both call
 * getNearByDriverOrder2. It posts the stored province, city, district and address name with a page
 * number, then merges the returned past and upcoming orders into mNearByData, which backs the
 * adapter. The location comes from onGetLocation, so a request made before the first location fix
 * only shows a toast and stops the spinner. Two page counters move apart for pulls down and up,
 * and each failure path steps its counter back; onStart separately fetches the pending-trip count.
 */
package com.a56999.aiyun.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Adapters.FreeRideForDriverFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideListForDriver;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForDriver;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link FreeRideForDriverV2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FreeRideForDriverV2Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request type passed to the loaders: REFRESH pages backwards through mUpPage and closes the
     * pull-down spinner, while any other value pages forwards through mDownPage and closes the
     * load-more spinner.
     */
    private static final int REFRESH = 0x01;
    private static final int LOADING_MORE = 0x02;
    private RecyclerView mRecyclerView;
    private FreeRideForDriverFragmentRecyclerViewAdapter mAdapter;
    /**
     * Raw list of orders shown in the recycler view. The status-2 path points it at the same list
     * object handed to the new adapter, and later pages are added to it with addAll followed by
     * notifyDataSetChanged.
     */
    private ArrayList mNearByData = new ArrayList();

    /**
     * Host activity cast in onAttach, passed to each new adapter for item clicks, and cleared in
     * onDetach.
     */
    private OnFreeRideItemCallClickListener mListener;
    private RefreshLayout mRefreshLayout;
    /**
     * Location fields filled once by onGetLocation and sent as request parameters; while province
     * or city is null, no list request is sent.
     */
    private String mCity;
    private String mProvince;
    private String mDistrict;
    private String mAddressName;
    private TextView mTvPendingOrderTip;

    public interface OnFreeRideItemCallClickListener {
        void onFreeRideItemClick(AiYunBeanFreeRideTripOrderForDriver item);
    }

    /**
     * Page counters for the two directions. A refresh decrements mUpPage before sending it, and a
     * load-more increments mDownPage; a status-2 reply resets both to 0. Example: after a reset,
     * two refreshes send pages -1 and -2, while one load-more sends page 1.
     */
    private int mUpPage = 1;
    private int mDownPage = 0;

    public FreeRideForDriverV2Fragment() {
        // Required empty public constructor
    }

    public static FreeRideForDriverV2Fragment newInstance() {
        FreeRideForDriverV2Fragment fragment = new FreeRideForDriverV2Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_free_ride_for_driver_v2, container, false);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.list);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        // Both gestures lead to getNearByDriverOrder2; only the type argument differs, and it
        // decides which page counter moves and which spinner is closed afterwards.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNearByDriverOrder2(REFRESH);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getNearByDriverOrder2(LOADING_MORE);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 10 pixels of space under every row.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 10);
            }
        });


        //行程待处理
        mTvPendingOrderTip = (TextView) mView.findViewById(R.id.tv_pending_order_tip);
        // Tapping the pending-trip banner opens JourneyActivity with the identify extra set to
        // driver.
        mTvPendingOrderTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent journeyIntent = new Intent(getActivity(), JourneyActivity.class);
                journeyIntent.putExtra("identify", "driver");
                startActivity(journeyIntent);
            }
        });
        // Handles the case where the page was already visible before its view existed:
        // setUserVisibleHint skips the refresh while mRefreshLayout is null, so the first load
        // starts here instead.
        if (getUserVisibleHint()) {
            mRefreshLayout.autoRefresh();
        }
        return mView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The pending-trip count is fetched each time the fragment starts, but only when a user_id
        // preference is stored.
        String userId = Utils.getPreference(getActivity(), "user_id");
        if (userId != null) {
            getPendingNo(userId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Triggers a refresh each time the page becomes visible, but only once onCreateView has
        // set mRefreshLayout.
        if (isVisibleToUser && mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }

        // Tells the host to show or hide its bottom view to match this page's visibility. If the
        // host is not an IndexForDriverActivity, or the fragment is not attached yet, the cast or
        // the call throws and the exception is only printed.
        try {
            IndexForDriverActivity indexForDriverActivity = (IndexForDriverActivity) getActivity();
            (indexForDriverActivity).bottomViewIsVisible(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onGetLocation(String addressName, String cityName, String provinceName, String district, Double latitude, Double longitude) {
        // Keeps only the first location delivered: once city or province is set, later fixes are
        // ignored, so requests keep using the first location.
        if (mCity == null && mProvince == null) {
            this.mCity = cityName;
            this.mAddressName = addressName;
            this.mProvince = provinceName;
            this.mDistrict = district;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the item callback; attaching to any other context fails at once
        // with a RuntimeException.
        if (context instanceof OnFreeRideItemCallClickListener) {
            mListener = (OnFreeRideItemCallClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFreeRideItemCallClickListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Loads one page of orders from FreeRide/driverGetListV3 and merges it into the list. Reply
     * status 2 rebuilds the list from scratch and status 1 adds to it. Any other status, an
     * IOException or an error callback undoes the page counter change made before the request.
     */
    public void getNearByDriverOrder2(final int type) {
        // Without a location there is nothing to query, so the spinner for this type is closed
        // here; the request, and so onFinish, never runs.
        if (mProvince == null || mCity == null) {
            Toast.makeText(getActivity(), "无法获取您的位置,请稍后再试", Toast.LENGTH_SHORT).show();
            if (type == REFRESH) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadmore();
            }
            return;

        }

        final HashMap<String, String> params = new HashMap<>();
        if (type == REFRESH) {
            // The counter moves before the request so that the new page is the one sent. Every
            // failure path moves it back, so a retry asks for the same page again.
            mUpPage--;
            params.put("page", mUpPage + "");
        } else {
            mDownPage++;
            params.put("page", mDownPage + "");
        }
        // Strips province suffixes such as 省 or 自治区 before sending; for example, 广西壮族自治区 becomes
        // 广西.
        params.put("province", mProvince.replaceAll("省|回族|壮族|维吾尔|自治区", ""));
        params.put("city", mCity);
        params.put("district", mDistrict);
        params.put("name", mAddressName);

        Log.e("FreeRideForPassenger1", "getNearByDriverOrder: " + params);
        AiYunHttpManager.getInstance().post("FreeRide/driverGetListV3", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("getNearByDriverOrder", "onError: " + e.toString());
                if (type == REFRESH) {
                    mUpPage++;
                } else {
                    mDownPage--;
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e("FreeRideForDriver", "onSuccess: " + result.getData());
                ArrayList<AiYunBeanFreeRideTripOrderForDriver> lists = new ArrayList<>();
                // Status 2 is handled as a fresh first page: both counters return to 0 and the old
                // adapter and data are dropped. Past orders (dataFormerly) are placed ahead of
                // upcoming ones (dataFuture), and either part may be null.
                if (result.getStatus() == 2) {
                    mUpPage = 0;
                    mDownPage = 0;
                    mAdapter = null;
                    lists.clear();
                    mNearByData.clear();
                    AiYunBeanFreeRideListForDriver datas = gson.fromJson(result.getData(), new TypeToken<AiYunBeanFreeRideListForDriver>() {
                    }.getType());
                    ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFuture = datas.getDataFuture();
                    ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFormerly = datas.getDataFormerly();
                    if (dataFormerly != null) {
                        lists.addAll(dataFormerly);
                    }
                    if (dataFuture != null) {
                        lists.addAll(dataFuture);
                    }

                    // The adapter was cleared above, so this path builds a new adapter over lists
                    // and points mNearByData at that same list.
                    if (mAdapter == null) {
                        mNearByData = lists;
                        mAdapter = new FreeRideForDriverFragmentRecyclerViewAdapter(lists, mListener);
                        //滚动到以往行程之后的位置
                        if (dataFormerly != null) {
                            // Scrolls so the view opens just past the past orders. Example: 5 past
                            // orders plus some upcoming ones scrolls to position 5, the first
                            // upcoming order. With 5 past and no upcoming orders it scrolls to
                            // position 3, so the last two past orders show. With 2 or fewer past
                            // orders and no upcoming ones, the list stays at the top.
                            if (dataFuture != null) {
                                mRecyclerView.scrollToPosition(dataFormerly.size());
                            } else {
                                if (dataFormerly.size() > 2) {
                                    mRecyclerView.scrollToPosition(dataFormerly.size() - 2);
                                }
                            }

                        }
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        if (type == REFRESH) {
                            mNearByData.addAll(0, lists);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(lists.size());
                        } else {
                            mNearByData.addAll(lists);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // The status-2 message is shown only when it is not empty.
                    if (!result.getMsg().equals("")) {
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Status 1 adds a page to the existing list. A refresh inserts the page at the
                    // top and scrolls down by its size, so the rows already in view stay in view;
                    // a load-more appends it. This path depends on an adapter created earlier by a
                    // status-2 reply.
                    if (result.getStatus() == 1) {
                        AiYunBeanFreeRideListForDriver datas = gson.fromJson(result.getData(), new TypeToken<AiYunBeanFreeRideListForDriver>() {
                        }.getType());
                        ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFuture = datas.getDataFuture();
                        ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFormerly = datas.getDataFormerly();
                        if (dataFormerly != null) {
                            lists.addAll(dataFormerly);
                        }
                        if (dataFuture != null) {
                            lists.addAll(dataFuture);
                        }

                        if (type == REFRESH) {
                            mNearByData.addAll(0, lists);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(lists.size());
                        } else {
                            mNearByData.addAll(lists);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other status shows the server message and reverts the page counter.
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        if (type == REFRESH) {
                            mUpPage++;
                        } else {
                            mDownPage--;
                        }
                    }
                }


            }

            @Override
            public void onError(Response response, String errorMsg) {
                Log.e("getNearByDriverOrder", "onError: " + errorMsg);
                if (type == REFRESH) {
                    mUpPage++;
                } else {
                    mDownPage--;
                }
            }

            @Override
            public void onFinish(Request request) {
                // Closes the spinner that matches the request type.
                if (type == REFRESH) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });

    }

    /**
     * Loader for FreeRide/driverGetListV2, whose reply data is a plain list of orders. Unlike
     * getNearByDriverOrder2, it sends the current counter without moving it first, yet it still
     * moves the counter on failure, on a non-1 status and on error callbacks.
     */
    public void getNearByDriverOrder(final int type) {
        if (mProvince == null || mCity == null) {
            Toast.makeText(getActivity(), "无法获取您的位置,请稍后再试", Toast.LENGTH_SHORT).show();
            if (type == REFRESH) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadmore();
            }
            return;

        }

        final HashMap<String, String> params = new HashMap<>();
        if (type == REFRESH) {
            params.put("page", mUpPage + "");
        } else {
            params.put("page", mDownPage + "");
        }
        params.put("province", mProvince.replaceAll("省|回族|壮族|维吾尔|自治区", ""));
        params.put("city", mCity);
        params.put("district", mDistrict);
        params.put("name", mAddressName);

        Log.e("FreeRideForPassenger1", "getNearByDriverOrder: " + params);
        AiYunHttpManager.getInstance().post("FreeRide/driverGetListV2", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

                if (type == REFRESH) {
                    mUpPage++;
                } else {
                    mDownPage--;
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e("FreeRideForDriver", "onSuccess: " + result.getData());
                if (result.getStatus() == 1) {
                    ArrayList<AiYunBeanFreeRideTripOrderForDriver> lists = gson.fromJson(result.getData(), new TypeToken<List<AiYunBeanFreeRideTripOrderForDriver>>() {
                    }.getType());

                    // A new adapter is created only when both the list and the adapter are null;
                    // otherwise the page is inserted at the top on refresh, or appended on
                    // load-more.
                    if (mNearByData == null && mAdapter == null) {
                        mNearByData = lists;
                        mAdapter = new FreeRideForDriverFragmentRecyclerViewAdapter(lists, mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        if (type == REFRESH) {
                            mNearByData.addAll(0, lists);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(lists.size());
                        } else {
                            mNearByData.addAll(lists);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    if (type == REFRESH) {
                        mUpPage++;
                    } else {
                        mDownPage--;
                    }
                }


            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (type == REFRESH) {
                    mUpPage++;
                } else {
                    mDownPage--;
                }
            }

            @Override
            public void onFinish(Request request) {
                if (type == REFRESH) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });

    }

    /**
     * Asks FreeRide/handingFreeRide how many trips the user has pending as a driver and updates
     * the banner; network failures and error callbacks leave the banner as it is.
     */
    public void getPendingNo(String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("identity", "driver");
        AiYunHttpManager.getInstance().post("FreeRide/handingFreeRide", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                if (result.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        // Status 1 with a freeRideCount shows the banner with that number. Status
                        // 1 without the key, or with data that fails to parse, leaves the banner
                        // unchanged.
                        if (jsonObject.has("freeRideCount")) {
                            mTvPendingOrderTip.setText(String.format("您有%1$s个行程待处理", jsonObject.getInt("freeRideCount")));
                            mTvPendingOrderTip.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else {
                    // Any status other than 1 hides the banner.
                    mTvPendingOrderTip.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }
}
