/*
 * Shows a paged list of account records of one type, loaded from "Account/getAccountDetail" with
 * pull-to-refresh and load-more. The refresh listener resets the page to 0 and asks getData to
 * replace the list; the load-more listener moves to the next page and asks it to append. The page
 * counter changes before each request and is rolled back when the request fails or the server
 * rejects it. The first success creates the adapter, later successes hand it the updated list, and
 * onFinish ends whichever animation started the request.
 */
package com.a56999.aiyun.Fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.a56999.aiyun.Adapters.CenterOfWealthRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanWealthRecord;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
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

/**
 * A fragment representing a paged list of wealth records.
 */
public class CenterOfWealthFragment extends Fragment {

    /**
     * Argument key for the record type that is sent as the "type" request field.
     */
    private static final String TYPE = "type";
    /**
     * REFRESH and LOADING_MORE tell getData whether to replace or append records and which
     * animation to finish.
     */
    public static final int REFRESH = 1;
    private static final int LOADING_MORE = 2;
    private static final String TAG = "CenterOfWealth";
    /**
     * Used when the fragment has no arguments; otherwise onCreate replaces it with the argument
     * value.
     */
    private String mDataType = "share";

    private RecyclerView mWealthRecordView;
    private List<AiYunBeanWealthRecord> mWealthRecords;
    private CenterOfWealthRecyclerViewAdapter mAdapter;
    public RefreshLayout mRefreshLayout;
    /**
     * The page to request next. It starts at 0, and refresh resets it to 0. A failed refresh puts
     * back the page held before the refresh.
     */
    private int mPage=0;
    /**
     * The page saved when a refresh starts, or -1 if no records had loaded. For example, with
     * pages 0 to 2 loaded, mPage is 2; a refresh saves 2 and requests page 0, and if it fails
     * mPage goes back to 2.
     */
    private int mPageBeforeRefresh = -1;

    public CenterOfWealthFragment() {
    }

    @SuppressWarnings("unused")
    public static Fragment newInstance(String type) {
        Fragment fragment = new CenterOfWealthFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataType = getArguments().getString(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_centerofwealthforpassenger_list, container, false);

        Context context = view.getContext();
        mRefreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no records yet the saved value is -1, so a failed first refresh leaves
                // mPage at -1, and the next load-more raises it to 0 and requests the first page.
                mPageBeforeRefresh = mWealthRecords == null ? -1 : mPage;
                mPage=0;
                getData(REFRESH);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request, so getData sends it; for example, 2
                // becomes 3, and a failure lowers it back to 2.
                mPage++;
                getData(LOADING_MORE);
            }
        });
        // autoRefresh starts the first load through the refresh listener above.
        mRefreshLayout.autoRefresh();
        mWealthRecordView = (RecyclerView) view.findViewById(R.id.list);
        mWealthRecordView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    private void getData(final int type) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the in-memory user id when set and otherwise falls back to the stored preference.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getActivity(), "user_id"));
        params.put("page", mPage+"");
        params.put("type", mDataType);
        Log.e(TAG, "getData: "+params );
        AiYunHttpManager.getInstance().post("Account/getAccountDetail", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure a refresh restores the saved page, and a load-more steps
                // back one page.
                mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                Log.e(TAG, "onSuccess: "+bean );
                if(bean.getStatus()==1){
                    // The data is turned to a string and parsed as a JSON array of records.
                    List<AiYunBeanWealthRecord> wealthRecord = gson.fromJson(bean.getData().toString(),new TypeToken<List<AiYunBeanWealthRecord>>(){}.getType());
                    Log.e(TAG, "onSuccess: "+wealthRecord );
                    // A refresh replaces the list, and so does any success that arrives before a
                    // list exists; a load-more success otherwise appends its page.
                    if(mWealthRecords==null || type==REFRESH){
                        mWealthRecords=wealthRecord;
                    }else {
                        mWealthRecords.addAll(wealthRecord);
                    }
                    // The adapter, layout manager and item decoration are set up only on the first
                    // success, so decorations do not pile up on later loads.
                    if(mAdapter==null){
                        mAdapter = new CenterOfWealthRecyclerViewAdapter(mWealthRecords);
                        mWealthRecordView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mWealthRecordView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                // Adds a 5-pixel bottom offset under every row.
                                outRect.set(0,0,0,5);
                            }
                        });
                        mWealthRecordView.setAdapter(mAdapter);
                    }else {
                        // Later successes pass the current list to the existing adapter.
                        mAdapter.notifyDataSetChanged(mWealthRecords);
                    }
                }else {
                    // When the server rejects the request, the page is rolled back the same way as
                    // on failure and the server's message is shown.
                    mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
                    Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mPage = type == REFRESH ? mPageBeforeRefresh : mPage - 1;
            }

            @Override
            public void onFinish(Request request) {
                // Ends the animation that matches the request type, so the refresh or load-more
                // indicator stops after every outcome.
                if(type==REFRESH){
                    mRefreshLayout.finishRefresh();
                }else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
