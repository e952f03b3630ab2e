/*
 * Shows nearby charter-bus passenger orders to a driver and tells the driver how many of their
 * trips are still pending. Pull-to-refresh and load-more both call getNearByDriverOrder. It posts
 * the stored location and a page number to the server, then either builds the adapter on the first
 * success or adds the new orders to the shared list. Two page counters move before each request
 * and move back when the request cannot be sent or fails. onGetLocation must supply a location
 * before any order request goes out. The host activity must implement OnBusCallClickListener, and
 * that reference goes to the adapter.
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

import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Adapters.BusForDriverFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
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
 * 包车模块的车主界面的碎片类
 */
public class BusForDriverFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private static final int REFRESH = 1;
    private static final int LOADING_MORE = 2;
    /**
     * Page number of the last refresh. Each refresh lowers it by one before sending, so starting
     * from 2 the first refresh asks for page 1.
     */
    private int mUpPage = 2;
    /**
     * Page number of the last load-more. Each load-more raises it by one before sending, so
     * starting from 1 the first load-more asks for page 2.
     */
    private int mDownPage = 1;
    /**
     * The location fields stay null until onGetLocation fills them, and while province or city is
     * null every order request is refused.
     */
    private String mProvince;
    private String mCity;
    private String mAddressName;
    private String mDistrict;
    /**
     * onAttach sets both listeners to the same host activity and onDetach clears both, and both
     * are handed to the adapter.
     */
    private OnBusCallClickListener mListener;
    private OnBusCallClickListener mListener2;
    private BusForDriverFragmentRecyclerViewAdapter mAdapter;
    /**
     * List behind the adapter. It is null until the first successful response; after that,
     * refreshed orders go at its front and loaded-more orders at its end.
     */
    private ArrayList mNearByData;
    private TextView mTvPendingOrderTip;

    public static BusForDriverFragment newInstance() {
        BusForDriverFragment fragment = new BusForDriverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView=inflater.inflate(R.layout.fragment_bus_for_driver_v2, container, false);

        mRecyclerView= (RecyclerView) mView.findViewById(R.id.list);
        /*SmartRefreshLayout*/
        mRefreshLayout=(RefreshLayout) mView.findViewById(R.id.refreshLayout);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The counter changes before the request so the new value is the page sent;
                // getNearByDriverOrder restores it if the request does not succeed.
                mUpPage--;
                getNearByDriverOrder(REFRESH);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mDownPage++;
                getNearByDriverOrder(LOADING_MORE);
            }
        });
        // setUserVisibleHint can run before this view exists, when it skips the refresh, so a page
        // that is already visible starts its first refresh here.
        if(getUserVisibleHint()){
            mRefreshLayout.autoRefresh();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 10 pixel gap under every item and no other margin.
                outRect.set(0, 0, 0, 10);
            }
        });

        mTvPendingOrderTip= (TextView) mView.findViewById(R.id.tv_pending_order_tip);
        mTvPendingOrderTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent journeyIntent=new Intent(getActivity(),JourneyActivity.class);
                // Tells JourneyActivity to show the trips from the driver side.
                journeyIntent.putExtra("identify","driver");
                startActivity(journeyIntent);
            }
        });

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null user id means nobody is logged in, so the pending count is only requested for a
        // logged-in user, once per start.
        String userId=Utils.getPreference(getActivity(),"user_id");
        if(userId!=null) {//已登录
            getPendingNo(userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before onCreateView; autoRefresh fires the
        // onRefresh listener, which does the actual loading.
        if(isVisibleToUser && mRefreshLayout!=null){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onGetLocation(String addressName, String cityName, String province, String district, Double lat, Double lon) {
        // Only the first fix is kept: once city or province is set, later locations are ignored
        // and requests keep using the first place.
        if(mCity==null && mProvince==null){
            /*由定位获得城市名，地区名，地址名*/
            mCity=cityName;
            mAddressName=addressName;
            mProvince=province;
            mDistrict=district;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException instead of later at an item click.
        if (context instanceof OnBusCallClickListener) {
            mListener= (OnBusCallClickListener) context;
            mListener2= (OnBusCallClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFreeRideItemCallClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references stops the fragment from pointing at an activity it is no longer
        // attached to.
        mListener=null;
        mListener2=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取附近的包车乘客订单
     *
     * 此方法会被多次调用，下拉刷新，上拉加载更多都会调
     * 用此方法
     *
     * @param type 用来判断，此方法被调用的上下文
     */
    public void getNearByDriverOrder(final int type){
        // With no location, no request is made and onFinish never runs. So the counter change made
        // by the listener is undone and the spinner is closed here.
        if(mProvince==null||mCity==null){
            Toast.makeText(getActivity(), "无法获取您的位置,请稍后再试", Toast.LENGTH_SHORT).show();
            if(type == REFRESH){
                mUpPage++;
                mRefreshLayout.finishRefresh();
            }else{
                mDownPage--;
                mRefreshLayout.finishLoadmore();
            }
            return;
        }
        HashMap<String,String> params=new HashMap<>();

        // Refresh and load-more keep separate page counters, so the page sent depends on which
        // gesture called this method.
        if(type == REFRESH){
            params.put("page",""+mUpPage);
        }else {
            params.put("page",""+mDownPage);
        }

        params.put("province",mProvince);
        params.put("city",mCity);
        params.put("district",mDistrict);
        params.put("name",mAddressName);

        Log.e("FreeRideForPassenger1", "getNearByDriverOrder111: "+params);

        // The callbacks run once the response comes back. Each failure path rolls the counter
        // back, and onFinish closes the spinner.
        AiYunHttpManager.getInstance().post("Bus/getBusPassenger", params,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure undoes the counter step, so the next attempt asks
                        // for the same page again.
                        if(type == REFRESH){
                            mUpPage++;
                        }else {
                            mDownPage--;
                        }
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                            Log.e("FreeRideForDriver", "onSuccess33333: "+result.getData());
                        if(result.getStatus()==1){
                            ArrayList<AiYunBeanBusTripOrderForDriver> lists=gson.fromJson(result.getData(), new TypeToken<List<AiYunBeanBusTripOrderForDriver>>(){}.getType());
                            // Whichever gesture brings the first successful page, it becomes the
                            // whole list and the adapter is created just once around it.
                            if(mNearByData==null && mAdapter==null){/*只调一次，数据第一次加载的时候*/

                                mNearByData=lists;
                                mAdapter=new BusForDriverFragmentRecyclerViewAdapter("MatchingList",lists,mListener,mListener2);
                                mRecyclerView.setAdapter(mAdapter);

                            }else{
                                if(type == REFRESH){
                                    // New orders are inserted at the front. Scrolling to
                                    // lists.size() puts the old first order back in view: with 5
                                    // new orders it now sits at position 5.
                                    mNearByData.addAll(0,lists);
                                    mAdapter.notifyDataSetChanged();
                                    mRecyclerView.scrollToPosition(lists.size());

                                }else{
                                    mNearByData.addAll(lists);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // Any status other than 1 shows the server message and undoes the
                            // counter step, the same as a network failure.
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            if(type == REFRESH){
                                mUpPage++;
                            }else{
                                mDownPage--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        if(type == REFRESH){
                            mUpPage++;
                        }else {
                            mDownPage--;
                        }
                    }

                    @Override
                    public void onFinish(Request request) {
                        // Closes the refresh or load-more indicator, whichever this request
                        // opened.
                        if(type == REFRESH){
                            mRefreshLayout.finishRefresh();
                        }else{
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * 获取指定userId的车主待处理的行程数量
     *
     * 在onStart中被调用
     * @param userId
     */
    public void getPendingNo(String userId){
        HashMap<String,String> param=new HashMap<>();
        param.put("user_id",userId);
        // The identity value asks the server for the count seen from the driver side.
        param.put("identity","driver");

        AiYunHttpManager.getInstance().post("FreeRide/handingFreeRide", param,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
 
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                        // Status 1 with a freeRideCount field shows the tip with that number. Any
                        // other status hides it, and network failures leave it as it was.
                        if(result.getStatus()==1){
                            JSONObject jsonObject=null;
                            try{
                                jsonObject=new JSONObject(result.getData());
                                if(jsonObject.has("freeRideCount")){
                                    // A reply of {"freeRideCount":3} gives the text 您有3个行程待处理. If
                                    // the data cannot be parsed as JSON, the stack trace is
                                    // printed and the tip is left as it was.
                                    mTvPendingOrderTip.setText("您有"+jsonObject.getInt("freeRideCount")+"个行程待处理");
                                    mTvPendingOrderTip.setVisibility(View.VISIBLE);
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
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
     * 本界面的碎片类与宿主活动交互的接口
     */
    public interface OnBusCallClickListener {
        /**
         * The adapter calls this on the host activity when an order item is clicked, passing the
         * order and a choice string.
         */
        void onBusItemClick(AiYunBeanBusTripOrderForDriver item, String choice);
    }
}
