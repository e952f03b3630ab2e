/*
 * Lets the user pick a place by keyword search, or first change the city the search runs in. A
 * non-swipeable pager holds two pages: a city list at position 0 and keyword results at position
 * 1. The city and keyword text fields drive these pages through filterData and setKeyWord.
 * Choosing a city passes it to the keyword page and switches back to it. Choosing a place returns
 * it as the activity result, except for the entries with ids "-100" and "-200", which open
 * GeneralAddressActivity and later hand the chosen home or company place to the keyword page.
 */
package com.a56999.aiyun.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanCity;
import com.a56999.aiyun.Fragments.CitiesListFragment;
import com.a56999.aiyun.Fragments.KeyWordFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.NoScrollViewPager;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Both fragments report selections through the two listener interfaces implemented here.
 */
public class SearchKeyWordActivity extends BaseActivity implements CitiesListFragment.OnListCityFragmentInteractionListener, KeyWordFragment.OnListFragmentInteractionListener {
    private static final String TAG = "SearchKeyWordActivity";
    private EditText mEdtCities, mEdtKeyWords;
    private TextView mTvCities, mTvCancel;
    private NoScrollViewPager mViewPager;
    private CitiesListFragment mCitiesListFragment;
    private KeyWordFragment mKeyWordFragment;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ImageView mArrowDown;
    /**
     * City the search starts in, taken from the "city-item" extra or replaced by fixed Beijing
     * defaults.
     */
    private PoiItem mCity;
    /**
     * Copied from the "isSpecial" extra in onCreate, keeping false when the extra is absent.
     */
    private boolean mIsSelectHomeOrCompany = false;
    /**
     * Taken from the "poi-item" extra and handed to KeyWordFragment.newInstance; it is null when
     * the extra is absent.
     */
    private ArrayList<PoiItem> mPoiItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_key_word);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mPoiItems = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poi-item");
        mCity = getIntent().getParcelableExtra("city-item");
        if (mCity == null) {
            mCity = new PoiItem("", new LatLonPoint(39.9299857781, 116.395645038), "天安门广场", "东长安街");
            mCity.setProvinceName("北京市");
            mCity.setCityName("北京市");
            mCity.setCityCode("110100");
        }
        mTvCities = (TextView) findViewById(R.id.tv_cities);
        mArrowDown = (ImageView) findViewById(R.id.arrow_down);
        if (mCity != null)
            mTvCities.setText(mCity.getCityName());
        mIsSelectHomeOrCompany = getIntent().getBooleanExtra("isSpecial", mIsSelectHomeOrCompany);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        List<Fragment> listFragments = new ArrayList<Fragment>();
        // Reuse the pages the fragment manager restored after recreation, if any.
        Fragment restoredCities = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        Fragment restoredKeyWord = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":1");
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages. After recreation, the restored instances are reused, so the listeners below reach
        // the fragments actually shown. The list order must match positions 0 and 1.
        mCitiesListFragment = restoredCities instanceof CitiesListFragment ? (CitiesListFragment) restoredCities : CitiesListFragment.newInstance(mCity);
        mKeyWordFragment = restoredKeyWord instanceof KeyWordFragment ? (KeyWordFragment) restoredKeyWord : KeyWordFragment.newInstance(mCity, mPoiItems);
        listFragments.add(mCitiesListFragment);
        listFragments.add(mKeyWordFragment);
        // The list must be set before setAdapter, because getCount and getItem read it directly.
        mSectionsPagerAdapter.setmListFragments(listFragments);
        // Set up the ViewPager with the sections adapter.
        mViewPager = (NoScrollViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mEdtCities = (EditText) findViewById(R.id.edt_cities);
        mEdtCities.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the city list with trimmed text, so " 上海 " filters by
                // "上海".
                mCitiesListFragment.filterData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Type "AcrossCity" opens on the city page with the city field focused and the keyboard
        // shown. Any other or missing type opens on the keyword page.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("AcrossCity")) {
            mTvCities.setVisibility(View.GONE);
            mArrowDown.setVisibility(View.GONE);
            mEdtCities.setVisibility(View.VISIBLE);
            mEdtCities.setFocusable(true);
            mEdtCities.setFocusableInTouchMode(true);
            mEdtCities.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // Passing false jumps to the page without the scroll animation.
            mViewPager.setCurrentItem(0, false);
        } else {
            mViewPager.setCurrentItem(1, false);
        }
        mTvCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCities.setVisibility(View.GONE);
                mArrowDown.setVisibility(View.GONE);
                mEdtCities.setVisibility(View.VISIBLE);
                mEdtCities.setFocusable(true);
                mEdtCities.setFocusableInTouchMode(true);
                mEdtCities.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                mViewPager.setCurrentItem(0, false);
            }
        });
        mEdtKeyWords = (EditText) findViewById(R.id.edt_key_word);
        // Focusing the keyword field swaps the city field back to the label and returns to page 1.
        // Any text typed into the city field stays in place.
        mEdtKeyWords.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvCities.setVisibility(View.VISIBLE);
                    mArrowDown.setVisibility(View.VISIBLE);
                    mEdtCities.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
        // Only select-type 2 changes the hint; the default of 1 keeps the hint from the layout.
        if (getIntent().getIntExtra("select-type", 1) == 2) {
            mEdtKeyWords.setHint(R.string.goWhere);
        }
        mEdtKeyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mKeyWordFragment.setKeyWord(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvCancel = (TextView) findViewById(R.id.tv_cancel_order);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Ids "-100" and "-200" mark the entries that open GeneralAddressActivity with request codes
     * 1011 and 1012. Every other item is returned as "result" and closes the search.
     */
    @Override
    public void onListFragmentInteraction(PoiItem item) {
        if (item.getPoiId().equals("-100")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, GeneralAddressActivity.class));
            intent.putExtra("isSpecial", true);
            startActivityForResult(intent, 1011);
        } else if (item.getPoiId().equals("-200")) {
            Intent intentEnd = new Intent();
            intentEnd.setComponent(new ComponentName(this, GeneralAddressActivity.class));
            intentEnd.putExtra("isSpecial", true);
            startActivityForResult(intentEnd, 1012);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", item);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Every close, whether by cancel or after a result, plays the picker_exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.picker_exit);
    }

    /**
     * The request code is not checked; the "home" and "company" extras decide the handling. Each
     * returned place gets adCode "-100" or "-200", matching the ids of the entries that launched
     * the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data.hasExtra("home")) {
                PoiItem poiItem = data.getParcelableExtra("home");
                poiItem.setAdCode("-100");
                mKeyWordFragment.setHomePoiItem(poiItem);
            }
            if (data.hasExtra("company")) {
                PoiItem poiItem = data.getParcelableExtra("company");
                poiItem.setAdCode("-200");
                mKeyWordFragment.setCompanyPoiItem(poiItem);
            }
        }
    }

    @Override
    public void onListCityFragmentInteraction(AiYunBeanCity item) {
        // The city code serves as both the POI id and the city code, and the location's latitude
        // and longitude are parsed from their text form into doubles.
        PoiItem poiItem = new PoiItem(item.getCode(), new LatLonPoint(Double.valueOf(item.getLocation().getLatitude()), Double.valueOf(item.getLocation().getLongitude())), "", "");
        poiItem.setCityName(item.getName());
        poiItem.setProvinceName(item.getProvince());
        poiItem.setCityCode(item.getCode());
        mKeyWordFragment.setKeyCity(poiItem);
        mTvCities.setText(item.getName());
        // After returning to page 1, focusing the keyword field triggers its focus listener.
        // Clearing the text fires the keyword watcher, so setKeyWord receives an empty string for
        // the new city.
        mViewPager.setCurrentItem(1, false);
        mEdtKeyWords.requestFocus();
        mEdtKeyWords.setText("");
    }

    /**
     * Serves a fixed fragment list set through setmListFragments. getItem is called only when the
     * fragment manager has no page for a position, which is why onCreate looks up restored pages
     * itself.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mListFragments;

        public List<Fragment> getmListFragments() {
            return mListFragments;
        }

        public void setmListFragments(List<Fragment> mListFragments) {
            this.mListFragments = mListFragments;
        }

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            return mListFragments.size();
        }
    }
}
