/*
 * Shows a scrollable, alphabetised list of cities read from a bundled JSON asset, with sticky
 * letter headers and a side index bar. onCreateView loads and sorts the cities, gives their
 * initial letters to the side bar and hands the list to the adapter. A scroll listener keeps the
 * side bar's highlighted letter in step with the first fully visible row, and onLetterChange works
 * the other way, scrolling from a touched letter to its first city. mCities is the list the
 * adapter shows and filterData refills it in place, while mCopyCities keeps the full sorted set
 * that every filter starts from.
 */
package com.a56999.aiyun.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Adapters.CitiesRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCity;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.PinyinComparator;
import com.a56999.aiyun.Utils.PinyinUtils;
import com.a56999.aiyun.Views.AiYunSideBarView;
import com.a56999.aiyun.Views.TopLayoutManager;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

/**
 * A fragment representing a list of cities.
 * Activities containing this fragment MUST implement the {@link OnListCityFragmentInteractionListener}
 * interface.
 */
public class CitiesListFragment extends Fragment
        implements AiYunSideBarView.OnLetterChangeListener{

    /**
     * Bundle key under which newInstance stores the current-location PoiItem and onCreate reads it
     * back.
     */
    private static final String CITY_KEY = "city-key";

    private static final String TAG = "CitiesListFragment";

    /**
     * Location passed in through newInstance; it stays null when the fragment has no arguments,
     * and the header then shows a fallback text instead of a city name.
     */
    private PoiItem mCity;
    private OnListCityFragmentInteractionListener mListener;
    private List<AiYunBeanCity> mCities;
    /**
     * Snapshot of the full sorted list that filterData always searches. mCities is cleared and
     * refilled with filter results, so without this copy a narrowing filter could not be widened
     * again.
     */
    private List<AiYunBeanCity> mCopyCities = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private AiYunSideBarView mAiYunSideBarView;
    private TextView mTvIndicator;
    private CitiesRecyclerViewAdapter mAdapter;
    private TopLayoutManager mLinearManager;
    private TextView mTvCurrentCity;
    /**
     * Created in onCreate on the main thread, so the delayed hide of the letter indicator runs on
     * the UI thread.
     */
    private Handler mHandler;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CitiesListFragment() {
    }

    @SuppressWarnings("unused")
    public static CitiesListFragment newInstance(PoiItem aiYunBeanCity) {
        CitiesListFragment fragment = new CitiesListFragment();
        Bundle args = new Bundle();
        args.putParcelable(CITY_KEY, aiYunBeanCity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCity = getArguments().getParcelable(CITY_KEY);
        }

        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cities_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mTvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
        mTvCurrentCity = (TextView) view.findViewById(R.id.tv_current_city);
        if(mCity == null){
            mTvCurrentCity.setText("当前城市："+"无法获取");
        }else {
            mTvCurrentCity.setText("当前城市："+mCity.getCityName());
        }
        mAiYunSideBarView = (AiYunSideBarView) view.findViewById(R.id.sideBar);
        mAiYunSideBarView.setListener(this);
        // Set the adapter
        if (mRecyclerView instanceof RecyclerView) {
            Context context = view.getContext();
            try {
                // The whole asset is joined into one string because Gson parses the list in a
                // single call.
                InputStreamReader isr = new InputStreamReader(getActivity().getAssets().open("province_city.json"), "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line=br.readLine())!=null){
                    builder.append(line);
                }
                br.close();
                isr.close();
                Gson gson = new Gson();
                mCities = gson.fromJson(builder.toString(), new TypeToken<List<AiYunBeanCity>>(){}.getType());
                // Sorting comes before the copy, so mCopyCities starts out in the same pinyin
                // order as mCities.
                Collections.sort(mCities, new PinyinComparator());

                // Built once from the full list, so later filtering never shrinks the side bar's
                // letters.
                filledData();

                mCopyCities.addAll(mCities);

            }catch (Exception e){
                e.printStackTrace();
            }




            // The adapter receives mCities itself, which is why filterData clears and refills that
            // list rather than replacing it.
            mAdapter = new CitiesRecyclerViewAdapter(mCities, mListener);
            mRecyclerView.setAdapter(mAdapter);

            mLinearManager = new TopLayoutManager(context);
            mRecyclerView.setLayoutManager(mLinearManager);

            // Final so the scroll listener below can invalidate the sticky headers after each
            // scroll.
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
            mRecyclerView.addItemDecoration(headersDecor);

            StickyRecyclerHeadersTouchListener touchListener =
                    new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);


            mRecyclerView.addOnItemTouchListener(touchListener);

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Returns -1 when no row is fully visible, such as with an empty list, which
                    // the guard below skips.
                    int position = mLinearManager.findFirstCompletelyVisibleItemPosition();
                    if(position != -1) {
                        // Highlights the first letter of the top row's English name; a top row
                        // whose name_en begins with "b" highlights "B".
                        mAiYunSideBarView.setTouchedIndex(mCities.get(position).getName_en().toUpperCase().substring(0,1));
                        headersDecor.invalidateHeaders();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Keeps each city from mCopyCities whose uppercased pinyin or original name contains filterStr
     * anywhere, not only as a prefix; an empty or null filter keeps all of them. Matching and
     * sorting run on a new thread, and only the swap into mCities and the adapter update run on
     * the UI thread.
     */
    public synchronized void filterData(final String filterStr){
        new Thread(){
            @Override
            public void run() {
                super.run();
                final List<AiYunBeanCity> result = new ArrayList<>();
                if(TextUtils.isEmpty(filterStr)){
                    result.addAll(mCopyCities);
                }else {
                    for(AiYunBeanCity city :mCopyCities){
                        String name = city.getName();
                        if(PinyinUtils.getPingYin(name).toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
                                name.contains(filterStr.toString())){
                            result.add(city);
                        }
                    }
                }
                Collections.sort(result, new PinyinComparator());

                // runOnUiThread only needs a Runnable, and the TimerTask serves as one here. The
                // list is swapped and the view scrolled back to the top in one UI-thread step.
                getActivity().runOnUiThread(new TimerTask(){
                    @Override
                    public void run() {
                        mCities.clear();
                        mCities.addAll(result);
                        mAdapter.updateListView(mCities);
                        mRecyclerView.scrollToPosition(0);
                    }
                });

            }
        }.start();

    }

    /**
     * Collects the distinct uppercased first letters of each city's English name, keeps only A to
     * Z, sorts them and gives them to the side bar. English names "beijing", "baoding" and
     * "anqing" give [A, B]; a name starting with a digit adds nothing.
     */
    private void filledData() {
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < mCities.size(); i++) {
            String prefixChar = mCities.get(i).getName_en().substring(0,1).toUpperCase();
            if(prefixChar.matches("[A-Z]") && !indexString.contains(prefixChar)) {
                indexString.add(prefixChar);
            }
        }
        Collections.sort(indexString);
        mAiYunSideBarView.setLettersList(indexString);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, since row taps are reported to it;
        // attaching to any other context throws.
        if (context instanceof OnListCityFragmentInteractionListener) {
            mListener = (OnListCityFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment stops holding the activity once detached.
        mListener = null;
    }

    @Override
    public void onLetterChange(CharSequence c) {
        mTvIndicator.setText(c);
        mTvIndicator.setVisibility(View.VISIBLE);
        // Cancels any pending hide, so touching letters in quick succession keeps the indicator
        // visible until 500 ms after the last one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                mTvIndicator.setVisibility(View.GONE);
            }
        }, 500);
        // mCities is sorted, so the first city whose English name starts with the letter begins
        // that letter's group; if no city matches, the list does not move.
        for (int i = 0; i < mCities.size(); i++) {
            String letter = mCities.get(i).getName_en().toUpperCase().substring(0,1);
            if (c.toString().equals(letter)) {
                mLinearManager.scrollToPositionWithOffset(i,0);
                mLinearManager.setStackFromEnd(true);
                break;
            }
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListCityFragmentInteractionListener {
        void onListCityFragmentInteraction(AiYunBeanCity city);
    }
}
