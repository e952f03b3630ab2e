/*
 * Shows a passenger's free-ride screen: a five-tab trip-mode bar, start and end address fields, a
 * publish button, a pending-trip tip and a pull-to-refresh list of nearby trip orders loaded from
 * the server. Addresses are not kept here. The start, end, home and company points live on the
 * hosting PassengerMainActivity, and tab switches, activity results and resumes all reread them to
 * refill the two fields. The list loads only after onGetLocation has stored a location and
 * onViewResume has run. It then refreshes automatically once, and later pages move backward or
 * forward through two page counters. Each resume also fetches a pending-trip count when a user id
 * is stored.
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
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.FreeRideEditAcrossCityForPassengerActivity;
import com.a56999.aiyun.Activities.FreeRideEditInCityForPassengerActivity;
import com.a56999.aiyun.Activities.FreeRideEditInWorkForPassengerActivity;
import com.a56999.aiyun.Activities.GeneralAddressActivity;
import com.a56999.aiyun.Activities.GoodsOrderForPassengerActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Adapters.FreeRideForPassengerFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideListForPassenger;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForPassenger;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host context must implement OnFreeRideItemCallClickListener, which onAttach enforces. Most
 * handlers also cast getActivity() to PassengerMainActivity, so the host is expected to be that
 * activity. The fragment itself listens for clicks on the two address fields, the publish button
 * and the pending tip, and for tab selection.
 */
public class FreeRideForPassengerV2Fragment extends BaseFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String TAG = "FreeRideForPassenger";
    /**
     * Position of the last tab whose selection was accepted. When a commute tab cannot be shown,
     * onTabSelected selects this position again.
     */
    private int mLastMode = 0;
    private TabLayout mTabLayout;
    private TextView mTvStart;
    private TextView mTvEnd;
    /**
     * Location parts are filled once by onGetLocation and sent with every list request.
     * getNearByDriverOrder2 refuses to send while both province and city are still null.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mAddressName;
    /**
     * Switched to "driver" through setIdentify so that onStart relabels the tip texts. It is
     * compared with equals, so it must stay non-null.
     */
    private String mIdentify = "passenger";

    private RefreshLayout mRefreshLayout;
    private OnFreeRideItemCallClickListener mListener;
    private RecyclerView mRecyclerView;
    private View mView;
    private Button mBtnGoEditOrder;
    private TextView mTvTip;
    private FreeRideForPassengerFragmentRecyclerViewAdapter mAdapter;
    private TextView mTvTip1;
    /**
     * Rows behind the list. After a status-2 reply it is the same list object that was handed to
     * the new adapter, and later pages are inserted into it before notifyDataSetChanged.
     */
    private List mNearByData = new ArrayList();
    /**
     * Page counters for the two directions. A pull-down refresh decrements mUpPage before sending,
     * and a load-more increments mDownPage. Each is rolled back when its request fails or returns
     * an unhandled status. Example: the first refresh sends page 0 (1 minus 1). A status-2 reply
     * then sets both counters to 0, so the next load-more sends 1 and the next refresh sends -1.
     */
    private int mUpPage = 1;
    private int mDownPage = 0;
    /**
     * Request kinds passed to the list loaders. The loaders also test the literal 1, so REFRESH
     * must stay equal to 1 and any other value is treated as load-more.
     */
    private static final int REFRESH = 1/*刷新*/;
    private static final int LOADING_MORE = 2/*加载更多*/;
    /**
     * Ensures that onViewResume starts the automatic refresh only once, so later resumes or
     * location updates do not reload the list from scratch.
     */
    private boolean hasLoaded=false;
    private TextView mTvPendingOrderTip;

    public FreeRideForPassengerV2Fragment() {

    }

    @SuppressWarnings("unused")
    public static FreeRideForPassengerV2Fragment newInstance(int columnCount) {
        FreeRideForPassengerV2Fragment fragment = new FreeRideForPassengerV2Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onStart for the driver texts to be applied. Passing null would make
     * the equals call in onStart throw.
     */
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
        mView = inflater.inflate(R.layout.fragment_free_ride_for_passenger_v2, container, false);
        mTabLayout = (TabLayout) mView.findViewById(R.id.switch_button);
        mTvStart = (TextView) mView.findViewById(R.id.tv_star);
        mTvEnd = (TextView) mView.findViewById(R.id.tv_end);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.list);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        // Both refresh-layout listeners call getNearByDriverOrder2, so pull-down and load-more
        // share the same page counters, data list and adapter. The flag passed tells the callbacks
        // which animation to stop.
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

        // Adds a 10 px bottom gap under every row, leaving the other three sides at zero.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 10);
            }
        });

        mBtnGoEditOrder = (Button) mView.findViewById(R.id.btn_public_order);
        mTvPendingOrderTip = (TextView) mView.findViewById(R.id.tv_pending_order_tip);
        // The five tabs are added in a fixed order that every position check in this fragment
        // depends on: 0 in city, 1 across cities, 2 to work, 3 off work, 4 parcels and goods.
        // Reordering them would break onClick, onTabSelected, onActivityResult and onViewResume.
        mTabLayout.addTab(mTabLayout.newTab().setText("市内"));
        mTabLayout.addTab(mTabLayout.newTab().setText("跨城"));
        mTabLayout.addTab(mTabLayout.newTab().setText("上班"));
        mTabLayout.addTab(mTabLayout.newTab().setText("下班"));
        mTabLayout.addTab(mTabLayout.newTab().setText("快件/年货"));
        /**
         * 注意： 由于TabLayout 没有提供Tab Width 属性赋值，
         * 所以通过反射获取内部 mTabStrip，动态更改每个 Tab 的宽度 达到控制 Tab Width 的目的。
         */
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the TabLayout has been laid out, so the width that onTabSetWidth
                // divides is the real width rather than 0.
                onTabSetWidth();

            }
        });
        mTabLayout.addOnTabSelectedListener(this);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mBtnGoEditOrder.setOnClickListener(this);
        mTvPendingOrderTip.setOnClickListener(this);
        return mView;
    }

    /**
     * Uses reflection to read the support TabLayout's private tab strip and each tab's private
     * text view by field name. It removes each tab's padding and sets every tab to one fifth of
     * the bar's width, matching the five tabs. If the strip field is missing, the exception is
     * printed and no tab changes. If a text-view field is missing, tabs handled before it keep
     * their new widths.
     */
    public void onTabSetWidth() {
        Field field_tab = null;
        try {
            field_tab = mTabLayout.getClass().getDeclaredField("mTabStrip");//要控制当前tab的宽度，所以需要对mTabStrip进行反射
            field_tab.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) field_tab.get(mTabLayout);
            Utils.dip2px(getContext(), 10.0F);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);

                //这儿通过反射 获取 TextView
                Field field_mTextView = tabView.getClass().getDeclaredField("mTextView");
                field_mTextView.setAccessible(true);

                TextView mTextView = (TextView) field_mTextView.get(tabView);

                tabView.setPadding(0, 0, 0, 0);//去除默认的padding值

                int width = 0;
                width = mTextView.getWidth();
                if (width == 0) {
                    // A zero measure spec is UNSPECIFIED, which gives the text's natural width
                    // when the view has not been laid out yet.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();//获得每个tab
                // Integer division: a 1080 px bar gives 216 px tabs, and a 1083 px bar also gives
                // 216 px, leaving 3 px unused.
                params.width = mTabLayout.getWidth() / 5;//设置当前tab控件的宽度
                tabView.setLayoutParams(params);
                tabView.invalidate();

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated: ");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the driver identity changes these tips. The views are looked up here because only
        // this branch touches them, and the lookup repeats on every start.
        if (mIdentify.equals("driver")) {
            mTvTip = (TextView) mView.findViewById(R.id.tv_tip1);
            mTvTip1 = (TextView) mView.findViewById(R.id.tip3);
            mTvTip.setText("附近乘客");
            mTvTip1.setText("!为提高您的出行效率，请主动与顺风车乘客联系");
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: ");
        super.onResume();
        // The pending-trip count is requested only when a user id is stored. onViewResume then
        // refills the address fields and may start the first list load.
        String user_id = Utils.getPreference(getActivity(), "user_id");
        if (user_id != null) {
            getPendingNo(user_id);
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
        // The host is kept as the listener that getNearByDriverOrder2 hands to each new list
        // adapter. A host without the interface fails immediately instead of at the first list
        // load.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Codes 1011 and 1012 come from the address searches
        // launched in onClick, and 999 binds push with the user_id and alias extras. The 1011 and
        // 1012 branches read data.getExtras() without a null check.
        if (resultCode== Activity.RESULT_OK){
            if (requestCode == 1011) {//选择起点返回
                Bundle bundle = data.getExtras();
                PoiItem poiItem = (PoiItem) bundle.get("result");
                // The across-city tab (position 1) shows "city · title", and every other tab shows
                // the title alone. This matches the format used by onTabSelected and onViewResume.
                if (mTabLayout.getSelectedTabPosition() != 1) {
                    mTvStart.setText(poiItem.getTitle());
                } else {
                    mTvStart.setText(poiItem.getCityName() + " · " + poiItem.getTitle());
                }
                ((PassengerMainActivity) getActivity()).setStartPoiItem(poiItem);
                if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    ((PassengerMainActivity) getActivity()).addStartMarker();
                }
            } else if (requestCode == 1012) {//选择终点返回
                Bundle bundle = data.getExtras();
                PoiItem poiItem = (PoiItem) bundle.get("result");
                ((PassengerMainActivity) getActivity()).setEndPoiItem(poiItem);
                if (mTabLayout.getSelectedTabPosition() != 1) {
                    mTvEnd.setText(poiItem.getTitle());
                } else {
                    mTvEnd.setText(poiItem.getCityName() + " · " + poiItem.getTitle());
                }
                if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    ((PassengerMainActivity) getActivity()).addStartMarker();
                }
            }else if (requestCode ==999){
                // Only this branch checks data for null before reading its extras.
                if (data!=null) {
                    ((PassengerMainActivity) getActivity()).bindAliPush(data.getStringExtra("user_id"), data.getStringExtra("alias"));
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Debounce: the tapped view stays disabled until a Handler re-enables it 300 ms later. The
        // early-return paths below post their own re-enable because they skip the one at the end
        // of this method.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.tv_star:
                // Commute tabs (2 and 3) use the saved home and company addresses, so tapping the
                // start there opens the address-settings screen instead of search. Otherwise,
                // search gets an empty quick-pick list, the current start as city-item and
                // select-type 1, and its result returns as code 1011.
                if (mTabLayout.getSelectedTabPosition() != 2 && mTabLayout.getSelectedTabPosition() != 3) {
                    Intent it = new Intent();
                    ArrayList<PoiItem> poiItems = new ArrayList<>();
                    it.putExtra("poi-item", poiItems);
                    it.setComponent(new ComponentName(getActivity(), SearchKeyWordActivity.class));
                    it.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                    it.putExtra("select-type", 1);
                    startActivityForResult(it, 1011);
                } else {
                    Intent intent = new Intent(getActivity(), GeneralAddressActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_end:
                // Choosing a destination requires a stored user id. Without one, the login screen
                // opens (when the host is PassengerMainActivity) and nothing else happens.
                if (Utils.getPreference(getActivity(), "user_id") == null) {
                    if (getActivity() instanceof PassengerMainActivity) {
                        ((PassengerMainActivity) getActivity()).openLoginActivity();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                if (mTabLayout.getSelectedTabPosition() == 2 || mTabLayout.getSelectedTabPosition() == 3) {
                    Intent intent = new Intent(getActivity(), GeneralAddressActivity.class);
                    startActivity(intent);
                } else {
                    ArrayList<PoiItem> poiItems = new ArrayList<>();
                    // Search is offered the saved home (index 0) and company (index 1) as quick
                    // picks. The across-city tab adds type "AcrossCity". city-item is the current
                    // end point if one exists, otherwise the start. The result comes back as code
                    // 1012.
                    if (getActivity() instanceof PassengerMainActivity && Utils.getPreference(getActivity(), "user_id") != null) {
                        poiItems.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                        poiItems.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                    }
                    Intent it = new Intent();
                    it.putExtra("poi-item", poiItems);
                    if (mTabLayout.getSelectedTabPosition() == 1) {
                        it.putExtra("type", "AcrossCity");
                    }
                    it.setComponent(new ComponentName(getActivity(), SearchKeyWordActivity.class));
                    if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                        it.putExtra("city-item", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                    } else {
                        it.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                    }
                    it.putExtra("select-type", 2);
                    startActivityForResult(it, 1012);
                }
                break;
            case R.id.btn_public_order:
                // Publishing also requires a stored user id and follows the same login-and-return
                // path as the destination field.
                if (Utils.getPreference(getActivity(), "user_id") == null) {
                    if (getActivity() instanceof PassengerMainActivity) {
                        ((PassengerMainActivity) getActivity()).openLoginActivity();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                // The selected tab decides which editing screen opens: 0 in city with tag 1, 1
                // across cities, 2 home to company with tag 3, 3 company to home with tag 4, and
                // any other position the goods order. Each mode needs both points, or it shows the
                // same "please choose start and end" toast.
                int index = mTabLayout.getSelectedTabPosition();
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                if (getActivity() instanceof PassengerMainActivity) {
                    poiItems.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                    poiItems.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                }
                intent.putExtra("poi-item", poiItems);
                if (index == 0) {
                    if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                        intent.putExtra("start", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                        intent.putExtra("end", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                        intent.putExtra("tag", 1);
                        intent.setComponent(new ComponentName(getActivity(), FreeRideEditInCityForPassengerActivity.class));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请选择起点、终点地址", Toast.LENGTH_SHORT).show();
                    }
                } else if (index == 1) {
                    if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                        intent.putExtra("start", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                        intent.putExtra("end", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                        intent.setComponent(new ComponentName(getActivity(), FreeRideEditAcrossCityForPassengerActivity.class));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请选择起点、终点地址", Toast.LENGTH_SHORT).show();
                    }
                } else if (index == 2) {
                    // Commute modes need both saved addresses. A home item whose poi id equals
                    // "-100", or a company item whose poi id equals "-200", is treated the same as
                    // a missing one.
                    if (((PassengerMainActivity) getActivity()).getHomePoiItem() != null && !((PassengerMainActivity) getActivity()).getHomePoiItem().getPoiId().equals("-100") && ((PassengerMainActivity) getActivity()).getCompanyPoiItem() != null && !((PassengerMainActivity) getActivity()).getCompanyPoiItem().getPoiId().equals("-200")) {
                        intent.putExtra("start", ((PassengerMainActivity) getActivity()).getHomePoiItem());
                        intent.putExtra("end", ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                        intent.setComponent(new ComponentName(getActivity(), FreeRideEditInWorkForPassengerActivity.class));
                        intent.putExtra("tag", 3);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请选择起点、终点地址", Toast.LENGTH_SHORT).show();
                    }
                } else if (index == 3) {
                    if (((PassengerMainActivity) getActivity()).getHomePoiItem() != null && !((PassengerMainActivity) getActivity()).getHomePoiItem().getPoiId().equals("-100") && ((PassengerMainActivity) getActivity()).getCompanyPoiItem() != null && !((PassengerMainActivity) getActivity()).getCompanyPoiItem().getPoiId().equals("-200")) {
                        // Off-work mode reverses the commute: company is the start and home is the
                        // end.
                        intent.putExtra("start", ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                        intent.putExtra("end", ((PassengerMainActivity) getActivity()).getHomePoiItem());
                        intent.setComponent(new ComponentName(getActivity(), FreeRideEditInWorkForPassengerActivity.class));
                        intent.putExtra("tag", 4);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请选择起点、终点地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                        intent.putExtra("start", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                        intent.putExtra("end", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                        intent.setComponent(new ComponentName(getActivity(), GoodsOrderForPassengerActivity.class));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请选择起点、终点地址", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // The journey screen always receives identify "passenger", whatever mIdentify holds.
            case R.id.tv_pending_order_tip:/*查看待处理行程*/
                Intent journeyIntent = new Intent(getActivity(), JourneyActivity.class);
                journeyIntent.putExtra("identify", "passenger");
                startActivity(journeyIntent);
                break;
            default:
                Toast.makeText(getActivity(), "未知id", Toast.LENGTH_SHORT).show();
                break;
        }
        // Shared re-enable for every path that reaches the end of the switch, including the
        // unknown-id toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        if (index == 0) {//市内
            mBtnGoEditOrder.setText(R.string.txt_go_public);
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
            } else {
                mTvStart.setText("");
                mTvStart.setHint(R.string.whereAreYou);
            }
            if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(R.string.goWhere);
            }
        } else if (index == 1) {//跨城
            // Across-city mode shows the city before each title, so a start of city A, station B
            // reads "A · B".
            mBtnGoEditOrder.setText(R.string.txt_go_public);
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName() + " · " + ((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
            } else {
                mTvStart.setText("");
                mTvStart.setHint(R.string.whereAreYou);
            }
            if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getCityName() + " · " + ((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(R.string.goWhere);
            }
        } else if (index == 2) {//上班
            mBtnGoEditOrder.setText(R.string.txt_go_about_the_car);
            // When no user id is stored, this opens login and selects the previous tab. That
            // selection runs onTabSelected again for that tab, which restores its labels, and the
            // return leaves mLastMode unchanged. If the host is not PassengerMainActivity, the
            // code falls through and the commute tab stays selected.
            if (Utils.getPreference(getActivity(), "user_id") == null) {
                if (getActivity() instanceof PassengerMainActivity) {
                    ((PassengerMainActivity) getActivity()).openLoginActivity();
                    mTabLayout.getTabAt(mLastMode).select();
                    return;
                }
            } else {
                // With both saved addresses valid, the fields show home to company. Otherwise, the
                // previous tab is selected again and the address-settings screen opens so the user
                // can save them.
                if (((PassengerMainActivity) getActivity()).getHomePoiItem() != null && !((PassengerMainActivity) getActivity()).getHomePoiItem().getPoiId().equals("-100") && ((PassengerMainActivity) getActivity()).getCompanyPoiItem() != null && !((PassengerMainActivity) getActivity()).getCompanyPoiItem().getPoiId().equals("-200")) {
                    mTvStart.setText(((PassengerMainActivity) getActivity()).getHomePoiItem().getTitle());
                    mTvEnd.setText(((PassengerMainActivity) getActivity()).getCompanyPoiItem().getTitle());
                } else {
                    mTabLayout.getTabAt(mLastMode).select();
                    Intent intent = new Intent(getActivity(), GeneralAddressActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        } else if (index == 3) {//下班
            mBtnGoEditOrder.setText(R.string.txt_go_about_the_car);
            if (Utils.getPreference(getActivity(), "user_id") == null) {
                if (getActivity() instanceof PassengerMainActivity) {
                    ((PassengerMainActivity) getActivity()).openLoginActivity();
                    mTabLayout.getTabAt(mLastMode).select();
                    return;
                }
            } else {
                // Same checks as the to-work tab, but the labels run from company to home.
                if (((PassengerMainActivity) getActivity()).getHomePoiItem() != null && !((PassengerMainActivity) getActivity()).getHomePoiItem().getPoiId().equals("-100") && ((PassengerMainActivity) getActivity()).getCompanyPoiItem() != null && !((PassengerMainActivity) getActivity()).getCompanyPoiItem().getPoiId().equals("-200")) {
                    mTvStart.setText(((PassengerMainActivity) getActivity()).getCompanyPoiItem().getTitle());
                    mTvEnd.setText(((PassengerMainActivity) getActivity()).getHomePoiItem().getTitle());
                } else {
                    mTabLayout.getTabAt(mLastMode).select();
                    Intent intent = new Intent(getActivity(), GeneralAddressActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        } else {//快件/年货
            // Parcel mode reads the same start and end points as the in-city tab but shows pickup
            // and delivery hints when either point is missing.
            mBtnGoEditOrder.setText(R.string.txt_go_about_the_car);
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
            } else {
                mTvStart.setText("");
                mTvStart.setHint(R.string.goods_to_get);
            }
            if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
            } else {
                mTvEnd.setText("");
                mTvEnd.setHint(R.string.goods_to_go);
            }
        }
        // Reached only when the selection is accepted, making this tab the fallback for later
        // bounces.
        mLastMode = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * @param type 1:下拉刷新  2：上拉加载
     */
    public void getNearByDriverOrder2(final int type) {
        // Without any location, the request is not sent. The toast appears, and the animation that
        // triggered this call is stopped so the refresh layout does not keep spinning.
        if (mProvince == null && mCity == null) {
            Toast.makeText(getActivity(), "暂时无法获取到您的位置", Toast.LENGTH_SHORT).show();
            if (type == REFRESH) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        } else {
            final HashMap<String, String> params = new HashMap<>();
            /**页数为1递减或递增*/
            if (type == 1) {
                mUpPage--;
                params.put("page", mUpPage + "");
            } else {
                mDownPage++;
                params.put("page", mDownPage + "");
            }
            params.put("province", mProvince);
            params.put("city", mCity);
            params.put("district", mDistrict);
            params.put("name", mAddressName);
            Log.e(TAG, "getNearByDriverOrder: " + params);
            // The reply's status picks the handling. Status 2 resets everything and rebuilds the
            // list, status 1 merges a page into the existing rows, and any other status shows the
            // message and rolls back the page counter.
            AiYunHttpManager.getInstance().post("FreeRide/passengerGetListV3", params,
                    new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                            Log.e(TAG, "onBeforeRequest: ");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, "onFailure: ");
                            // The failure and error callbacks undo the counter change made before
                            // sending, so the next pull asks for the same page again.
                            if (type == 1) {
                                mUpPage++;
                            } else {
                                mDownPage--;
                            }
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                            Log.e(TAG, "onSuccess1111: " + o.getStatus());
                            Log.e(TAG, "onSuccess1111: " + o.getData());
                            Log.e(TAG, "onSuccess1111: " + o.getMsg());
                            ArrayList<AiYunBeanFreeRideTripOrderForPassenger> lists = new ArrayList<>();
                            // Status 2 starts the list over. Both counters go to 0, the old rows
                            // and adapter are dropped, and the new rows are earlier trips followed
                            // by future trips.
                            if (o.getStatus() == 2) {
                                mUpPage = 0;
                                mDownPage = 0;
                                mAdapter=null;
                                lists.clear();
                                mNearByData.clear();
                                // The data field is a JSON string holding two trip lists, and
                                // either list may be absent. Absent lists are skipped, so an empty
                                // reply yields an empty list.
                                AiYunBeanFreeRideListForPassenger datas = gson.fromJson(o.getData(), new TypeToken<AiYunBeanFreeRideListForPassenger>() {
                                }.getType());
                                ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFuture = datas.getDataFuture();
                                ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFormerly = datas.getDataFormerly();
                                if (dataFormerly != null) {
                                    lists.addAll(dataFormerly);
                                }
                                if (dataFuture != null) {
                                    lists.addAll(dataFuture);
                                }

                                if (mAdapter == null) {
                                    mNearByData=lists;
                                    mAdapter = new FreeRideForPassengerFragmentRecyclerViewAdapter(lists, mListener);
                                    // Scrolls so that the first future trip is visible. With 5
                                    // past and 3 future trips, the list holds 8 rows and scrolls
                                    // to position 5. With 5 past trips and no future ones, it
                                    // scrolls to 3 so the last two past trips show. With 2 or
                                    // fewer past trips and no future ones, it stays at the top.
                                    if (dataFormerly != null) {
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
                                    // A refresh prepends the page and scrolls by its size, keeping
                                    // the former first row in view. For example, prepending 4 rows
                                    // scrolls to position 4. A load-more appends at the end.
                                    if (type == 1) {
                                        mNearByData.addAll(0,lists);
                                        mAdapter.notifyDataSetChanged();
                                        mRecyclerView.scrollToPosition(lists.size());
                                    } else {
                                        mNearByData.addAll(lists);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                // The server message is shown only when it is non-empty.
                                if (!o.getMsg().equals("")) {
                                    Toast.makeText(getContext(), o.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else if (o.getStatus() == 1) {
                                AiYunBeanFreeRideListForPassenger datas = gson.fromJson(o.getData(), new TypeToken<AiYunBeanFreeRideListForPassenger>() {
                                }.getType());
                                ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFuture = datas.getDataFuture();
                                ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFormerly = datas.getDataFormerly();
                                if (dataFormerly != null) {
                                    lists.addAll(dataFormerly);
                                }
                                if (dataFuture != null) {
                                    lists.addAll(dataFuture);
                                }
                                // Status 1 merges a page the same way as the refresh and load-more
                                // branches above, relying on the adapter built by an earlier
                                // status-2 reply.
                                if (type == 1) {
                                    mNearByData.addAll(0,lists);
                                    mAdapter.notifyDataSetChanged();
                                    mRecyclerView.scrollToPosition(lists.size());
                                } else {
                                    mNearByData.addAll(lists);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Any other status shows the server message and restores the
                                // counter so the page can be requested again.
                                Toast.makeText(getContext(), o.getMsg(), Toast.LENGTH_SHORT).show();
                                if (type == 1) {
                                    mUpPage++;
                                } else {
                                    mDownPage--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Log.e(TAG, "onError: " + errorMsg);
                            if (type == 1) {
                                mUpPage++;
                            } else {
                                mDownPage--;
                            }
                        }

                        @Override
                        public void onFinish(Request request) {
                            // Stops the animation matching this request's kind. It is the only
                            // place where a sent request ends the refresh or load-more spinner.
                            if (type == 1) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadmore();
                            }
                        }
                    });
        }
    }

    /**
     * @param type 1:下拉刷新  2：上拉加载
     */
    public void getNearByDriverOrder(final int type) {
        // Variant against passengerGetListV2. It sends the current counter values without moving
        // them first and expects the data to be a plain list of trips. On status 1, it either
        // builds the adapter or merges rows as in getNearByDriverOrder2. Failures and other
        // statuses adjust the counters the same way the newer loader does.
        Log.e(TAG, "getNearByDriverOrder: 3");
        if (mProvince == null && mCity == null) {
            Log.e(TAG, "getNearByDriverOrder: 4");
            Toast.makeText(getActivity(), "暂时无法获取到您的位置", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            if (type == 1)
                params.put("page", mUpPage + "");
            else
                params.put("page", mDownPage + "");
            params.put("province", mProvince);
            params.put("city", mCity);
            params.put("district", mDistrict);
            params.put("name", mAddressName);
            Log.e(TAG, "getNearByDriverOrder: " + params);
            AiYunHttpManager.getInstance().post("FreeRide/passengerGetListV2", params,
                    new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                            Log.e(TAG, "onBeforeRequest: ");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, "onFailure: ");
                            if (type == 1) {
                                mUpPage++;
                            } else {
                                mDownPage--;
                            }
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                            Log.e(TAG, "onSuccess1111: " + o.getData());
                            if (o.getStatus() == 1) {
                                List<AiYunBeanFreeRideTripOrderForPassenger> lists = gson.fromJson(o.getData(), new TypeToken<List<AiYunBeanFreeRideTripOrderForPassenger>>() {
                                }.getType());
                                if (mNearByData == null && mAdapter == null) {
                                    mNearByData = lists;
                                    mAdapter = new FreeRideForPassengerFragmentRecyclerViewAdapter(lists, mListener);
                                    mRecyclerView.setAdapter(mAdapter);
                                } else {
                                    if (type == 1) {
                                        mNearByData.addAll(0,lists);
                                        mAdapter.notifyDataSetChanged();
                                        mRecyclerView.scrollToPosition(lists.size());
                                    } else {
                                        mNearByData.addAll(lists);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                Toast.makeText(getContext(), o.getMsg(), Toast.LENGTH_SHORT).show();
                                if (type == 1) {
                                    mUpPage++;
                                } else {
                                    mDownPage--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Log.e(TAG, "onError: " + errorMsg);
                            if (type == 1) {
                                mUpPage++;
                            } else {
                                mDownPage--;
                            }
                        }

                        @Override
                        public void onFinish(Request request) {
                            if (type == 1) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                mRefreshLayout.finishLoadmore();
                            }
                        }
                    });
        }
    }

    @Override
    public void onGetLocation(final String addressName, final String cityName, final String province, final String district, Double lat, Double lon) {
        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity)) {
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(province)) {
                mCity = cityName;
                mAddressName = addressName;
                mProvince = province;
                mDistrict = district;
            }
        }
        if (mIsLoaded) {
            onViewResume();
        }

    }
    /*标志，是否已执行过 onViewResume*/
    private boolean mIsLoaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);

        if (!hidden) {
            if ((mTabLayout.getSelectedTabPosition() != 2 && mTabLayout.getSelectedTabPosition() != 3)) {
                onViewResume();
            }
        }
    }

    /**
     * Marks the view as loaded, then fills the fields from the activity's points, adding the city
     * prefix on the across-city tab. A missing end clears its text and shows the goods hint on tab
     * 4, otherwise the destination hint. A missing start leaves its field unchanged.
     */
    public void onViewResume() {
        mIsLoaded = true;
        if (mTabLayout.getSelectedTabPosition() != 1) {
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
            }
            if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
            } else {
                mTvEnd.setText("");
                if (mTabLayout.getSelectedTabPosition() == 4) {
                    mTvEnd.setHint(R.string.goods_to_go);
                } else {
                    mTvEnd.setHint(R.string.goWhere);
                }
            }
        } else {
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName() + " · " + ((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
            }
            if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getCityName() + " · " + ((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
            } else {
                mTvEnd.setText("");
                if (mTabLayout.getSelectedTabPosition() == 4) {
                    mTvEnd.setHint(R.string.goods_to_go);
                } else {
                    mTvEnd.setHint(R.string.goWhere);
                }
            }
        }
        Log.e(TAG, "onViewResume: hasLoaded"+ hasLoaded);
        Log.e(TAG, "onViewResume: mProvince"+ mProvince);
        Log.e(TAG, "onViewResume: mCity"+ mCity);
        // Starts the first load at most once per fragment instance. autoRefresh fires the refresh
        // listener set in onCreateView, which calls getNearByDriverOrder2(REFRESH), and hasLoaded
        // blocks any repeat.
        if (!hasLoaded && mProvince != null && mCity != null && (!TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity))) {
            mRefreshLayout.autoRefresh();
            hasLoaded=true;
        }
    }



    /**
     * Asks handingFreeRide for this passenger's count of trips awaiting action. A status-1 reply
     * containing freeRideCount shows the tip; for example, 3 gives "您有3个行程待处理", and the tip
     * becomes visible. Any other status hides the tip. JSON errors are only printed, and network
     * failures leave the tip as it was. Tapping the tip opens JourneyActivity through onClick.
     */
    public void getPendingNo(String user_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", user_id);
        param.put("identity", "passenger");
        AiYunHttpManager.getInstance().post("FreeRide/handingFreeRide", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: " + o);
                if (o.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.getData());
                        // If the key is missing, the tip keeps its previous text and visibility.
                        if (jsonObject.has("freeRideCount")) {
                            mTvPendingOrderTip.setText("您有" + jsonObject.getInt("freeRideCount") + "个行程待处理");
                            mTvPendingOrderTip.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    clearInfo();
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
     * Public and null-checked, so it can be called before onCreateView has created the tip view.
     */
    public void clearInfo() {
        if (mTvPendingOrderTip != null) {
            mTvPendingOrderTip.setVisibility(View.GONE);
        }
    }

    /**
     * The host's implementation is passed into each list adapter that getNearByDriverOrder2
     * creates, and receives a single trip order as its argument.
     */
    public interface OnFreeRideItemCallClickListener {
        void onFreeRideItemClick(AiYunBeanFreeRideTripOrderForPassenger item);
    }
}
