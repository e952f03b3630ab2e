/*
 * Passenger screen for bus trips: it shows start and destination labels, a pull-to-refresh list of
 * nearby bus lines, and a tip counting pending trips. The host PassengerMainActivity owns the
 * chosen start and end PoiItems; this fragment reads them on resume or when shown, launches
 * SearchKeyWordActivity to change them, and writes the picks back through onActivityResult. The
 * host pushes the device location in through onGetLocation, and the first usable fix becomes the
 * parameters that getNearByDriverOrder posts to Bus/getBusLine to fill the list. onResume also
 * posts to Bus/handingBusTrip for a logged-in user to show the pending-trip tip. Many paths cast
 * getActivity() to PassengerMainActivity, and onAttach requires the host to implement
 * OnBusItemCallClickListener.
 */
package com.a56999.aiyun.Fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.BusEditForPassengerActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Adapters.BusForPassengerFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanBusRouteForPassenger;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link OnBusItemCallClickListener} interface.
 */
public class BusForPassengerFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "BusForPassengerFragment";

    private static final String ARG_COLUMN_COUNT = "column-count";

    /**
     * Host activity, set in onAttach and cleared in onDetach; it is handed to the list adapter
     * when that adapter is first created, so row clicks reach the host.
     */
    private OnBusItemCallClickListener mListener;
    private String mIdentify = "passenger";
    private View mView;
    private TextView mTvStart;
    private TextView mTvEnd;
    private Button mBtnGoEditOrder;
    private BusForPassengerFragmentRecyclerViewAdapter mAdapter;
    /**
     * First route list received from Bus/getBusLine; while it and mAdapter are both null, the next
     * successful response counts as the first load.
     */
    private List mNearByData;
    private TextView mTvPendingOrderTip;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * mCity, mProvince, mDistrict, mAddressName, mLat and mLon are written together, only by the
     * first usable onGetLocation call, and become the request parameters of getNearByDriverOrder.
     */
    private String mCity;
    private String mProvince;
    private String mDistrict;
    private String mAddressName;
    private Double mLat;
    private Double mLon;

    private static final int REFRESH = 1;
    private static final int LOADING_MORE = 2;


    /**
     * hasLoaded limits the automatic list load in onViewResume to once per instance; mIsLoaded
     * records that onViewResume has run, so later location updates may resync the view.
     */
    private boolean hasLoaded = false;
    private boolean mIsLoaded = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BusForPassengerFragment() {
    }

    @SuppressWarnings("unused")
    public static BusForPassengerFragment newInstance() {
        BusForPassengerFragment fragment = new BusForPassengerFragment();
        return fragment;
    }

    public void setIdentify(String identify) {
        this.mIdentify = identify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bus_for_passenger_v2, container,
                false);
        mTvStart = (TextView) mView.findViewById(R.id.tv_star);
        mTvEnd = (TextView) mView.findViewById(R.id.tv_end);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.list);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        // A pull, or autoRefresh called from onViewResume, reloads nearby bus lines; the request
        // path ends the refresh animation again.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               getNearByDriverOrder();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 10 pixels below every row to space the items.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 10);
            }
        });

        mBtnGoEditOrder = (Button) mView.findViewById(R.id.btn_public_order);
        mTvPendingOrderTip = (TextView) mView.findViewById(R.id.tv_pending_order_tip);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mBtnGoEditOrder.setOnClickListener(this);
        mTvPendingOrderTip.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated: ");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: ");
        super.onResume();
        // Pending trips are only requested when a user_id preference exists, that is, when the
        // user is logged in; the labels and first list load are then synced by onViewResume.
        String userId = Utils.getPreference(getActivity(), "user_id");
        if (userId != null) {
            getPendingNo(userId);
        }

        onViewResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.e(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.e(TAG, "onViewStateRestored: ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: ");
        // Fails fast when the host cannot receive row clicks, because mListener is what the list
        // adapter is built with.
        if (context instanceof OnBusItemCallClickListener) {
            mListener = (OnBusItemCallClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBusItemCallClickListener");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1011 is the start search and 1012 the destination search, both launched from
        // onClick; each returns the picked PoiItem under the extra "result".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1011) {
                PoiItem poiItem = (PoiItem) data.getExtras().get("result");
                mTvStart.setText(poiItem.getTitle());
                ((PassengerMainActivity) getActivity()).setStartPoiItem(poiItem);
                // The host's addStartMarker runs only once both start and end are set, so picking
                // just one endpoint changes only the label.
                if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    ((PassengerMainActivity) getActivity()).addStartMarker();
                }
            } else if (requestCode == 1012) {
                PoiItem poiItem = (PoiItem) data.getExtras().get("result");
                ((PassengerMainActivity) getActivity()).setEndPoiItem(poiItem);
                mTvEnd.setText(poiItem.getTitle());
                if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    ((PassengerMainActivity) getActivity()).addStartMarker();
                }
            } else if (requestCode == 999) {
                // For request 999, the returned user_id and alias extras are passed to the host's
                // bindAliPush.
                if (data != null) {
                    ((PassengerMainActivity) getActivity()).bindAliPush(data.getStringExtra("user_id"), data.getStringExtra(
                            "alias"));
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // The tapped view stays disabled for 300 ms so a double tap cannot open two screens. Every
        // path posts a delayed re-enable; the early returns post their own because they skip the
        // one at the end.
        view.setEnabled(false);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_public_order:
                // Publishing a trip needs a logged-in user; without a user_id the host opens login
                // instead.
                if (Utils.getPreference(getActivity(), "user_id") == null) {
                    if (getActivity() instanceof PassengerMainActivity) {
                        ((PassengerMainActivity) getActivity()).openLoginActivity();
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                // Slot 0 holds the host's home PoiItem and slot 1 its company PoiItem, passed as
                // shortcuts to the next screen.
                ArrayList<PoiItem> poiItems1 = new ArrayList<>();
                if (getActivity() instanceof PassengerMainActivity) {
                    poiItems1.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                    poiItems1.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                }
                intent.putExtra("poi-item", poiItems1);
                // BusEditForPassengerActivity opens, with tag 1, only when both endpoints are
                // chosen; otherwise a toast asks for both addresses.
                if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    intent.putExtra("start", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                    intent.putExtra("end", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                    intent.putExtra("tag", 1);
                    intent.setComponent(new
                            ComponentName(getActivity(), BusEditForPassengerActivity.class));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请选择上车地址、到达地址", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_end:
                // Choosing a destination also requires login.
                if (Utils.getPreference(getActivity(), "user_id") == null) {
                    if (getActivity() instanceof PassengerMainActivity) {
                        ((PassengerMainActivity) getActivity()).openLoginActivity();
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                ArrayList<PoiItem> poiItemsEnd = new ArrayList<>();
                if (getActivity() instanceof PassengerMainActivity) {
                    if (Utils.getPreference(getActivity(), "user_id") != null) {
                        poiItemsEnd.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                        poiItemsEnd.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                    }
                }
                Intent intentEnd = new Intent();
                intentEnd.putExtra("poi-item", poiItemsEnd);
                intentEnd.setComponent(new
                        ComponentName(getActivity(), SearchKeyWordActivity.class));
                // The search is centred on the current destination if there is one, else on the
                // start point; select-type 2 marks a destination pick, which comes back as request
                // 1012.
                if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    intentEnd.putExtra("city-item", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                } else {
                    intentEnd.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                }
                intentEnd.putExtra("select-type", 2);
                startActivityForResult(intentEnd, 1012);
                break;
            case R.id.tv_pending_order_tip:
                // The pending-trip tip opens JourneyActivity in passenger mode.
                Intent journeyIntent = new Intent(getActivity(), JourneyActivity.class);
                journeyIntent.putExtra("identify", "passenger");
                startActivity(journeyIntent);
                break;
            case R.id.tv_star:
                // The start search gets an empty shortcut list and select-type 1, and comes back
                // as request 1011; unlike the destination, it needs no login.
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new
                        ComponentName(getActivity(), SearchKeyWordActivity.class));
                intent.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                intent.putExtra("select-type", 1);
                startActivityForResult(intent, 1011);
                break;
            default:
                Toast.makeText(getActivity(), "未知id", Toast.LENGTH_SHORT).show();
                break;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    /**
     * Loads bus lines around the stored location by posting province, city, district, address name
     * and coordinates to Bus/getBusLine. Without a location it shows a toast and ends the refresh
     * that called it, so the spinner does not keep running.
     */
    public void getNearByDriverOrder() {
        Log.e(TAG, "getNearByDriverOrder: 1");
        if (mProvince == null && mCity == null) {
            Log.e(TAG, "getNearByDriverOrder: 2");
            Toast.makeText(getActivity(), "暂时无法获取到您的位置", Toast.LENGTH_SHORT).show();
            mRefreshLayout.finishRefresh();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("province", mProvince);
            params.put("city", mCity);
            params.put("district", mDistrict);
            params.put("name", mAddressName);
            // Coordinates are sent as strings built by concatenation; for example, a Double of
            // 30.5 becomes "30.5".
            params.put("lat", mLat + "");
            params.put("lon", mLon + "");
            Log.e(TAG, "getNearByDriverOrder: " + params);
            AiYunHttpManager.getInstance().post("Bus/getBusLine", params, new
                    AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                            Log.e(TAG, "onBeforeRequest: ");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, "onFailure: ");
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult resultBean, Gson gson) {
                            Log.e(TAG, "onSuccess2222: " + resultBean.getData());
                            // Status 1 means the data field holds a JSON array that Gson parses
                            // into AiYunBeanBusRouteForPassenger items; any other status shows the
                            // server's message.
                            if (resultBean.getStatus() == 1) {
                                List<AiYunBeanBusRouteForPassenger> lists = gson.fromJson(resultBean.getData(), new TypeToken<List<AiYunBeanBusRouteForPassenger>>() {
                                }.getType());
                                // The first result creates the adapter and attaches it to the
                                // list; later refreshes pass the new list to the adapter's
                                // notifyDataSetChanged(List) instead of building a new adapter.
                                if (mNearByData == null && mAdapter == null) {
                                    mNearByData = lists;
                                    mAdapter = new BusForPassengerFragmentRecyclerViewAdapter(lists, mListener);
                                    mRecyclerView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged(lists);
                                }
                            } else {
                                Toast.makeText(getContext(), resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Log.e(TAG, "onError: " + errorMsg);
                        }

                        @Override
                        public void onFinish(Request request) {
                            // Ends the refresh animation started by a pull or by autoRefresh.
                            mRefreshLayout.finishRefresh();
                        }
                    });
        }
    }

    @Override
    public void onGetLocation(String addressName, String cityName, String province, String district, Double lat, Double lon) {
        Log.e(TAG, "onGetLocation: " + addressName);
        // Only the first fix with a non-empty city and province is kept. Once mProvince or mCity
        // holds a value, later locations are ignored, so the list stays tied to that first
        // position.
        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(province)) {
            mCity = cityName;
            mAddressName = addressName;
            mProvince = province;
            mDistrict = district;
            mLat = lat;
            mLon = lon;
            Log.e(TAG, "onGetLocation: " + cityName);
        }
        // If the location arrives after onViewResume has already run, calling it again lets the
        // first automatic load start now. If the location arrives first, it is only stored here,
        // and the load starts from onResume's own call to onViewResume.
        if (mIsLoaded) {
            onViewResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);
        // Showing the fragment again after it was hidden resyncs the endpoint labels from the
        // host.
        if (!hidden) {
            onViewResume();
        }
    }

    /**
     * Copies the host's start and end titles into the labels, falling back to the hint when there
     * is no destination, and starts the first list load once a location is known.
     */
    public void onViewResume() {
        mIsLoaded = true;

        if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
            mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
        }
        if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
            mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
        } else {
            mTvEnd.setText("");
            mTvEnd.setHint(R.string.goWhere);

        }
        // Because onGetLocation stores province and city only when both are non-empty, this check
        // passes once they are set. hasLoaded then keeps autoRefresh, which fires the refresh
        // listener, to a single run.
        if (!hasLoaded && mProvince != null && mCity != null && (
                !TextUtils.isEmpty(mProvince) ||
                        TextUtils.isEmpty(mCity)
        )) {
            mRefreshLayout.autoRefresh();
            hasLoaded = true;
        }
    }

    /**
     * Asks Bus/handingBusTrip how many of this passenger's trips are pending and shows the count
     * in the tip; for example, busCount 2 gives "您有2个行程待处理".
     */
    public void getPendingNo(String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("identity", "passenger");
        AiYunHttpManager.getInstance().post("Bus/handingBusTrip", param, new
                AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult resultBean, Gson gson) {
                        Log.e(TAG, "onSuccess: " + resultBean);
                        // A status other than 1 hides the tip; status 1 without busCount leaves
                        // the tip as it was.
                        if (resultBean.getStatus() == 1) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultBean.getData());
                                if (jsonObject.has("busCount")) {
                                    mTvPendingOrderTip.setText("您有" + jsonObject.getInt("busCount") + "个行程待处理");
                                    mTvPendingOrderTip.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // A data field that is not a JSON object is only logged, and the
                                // tip stays unchanged.
                                e.printStackTrace();
                            }
                        } else {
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnBusItemCallClickListener {
        /**
         * Called from the list with the route the passenger picked.
         */
        void onBusItemClick(AiYunBeanBusRouteForPassenger routeInfo);
    }

    public void clearInfo() {
        // The null check allows calls before onCreateView has built the views.
        if (mTvPendingOrderTip != null) {
            mTvPendingOrderTip.setVisibility(View.GONE);
        }
    }
}
