/*
 * Shows a swipeable guide made of images and then sends the user to the right home screen.
 * onCreate resolves each name in the guide_arrays string array to a drawable id and builds one
 * pager page per id. An indicator tracks the swipe position, and the start button is shown only on
 * the last page. Tapping the button picks the next screen from the saved "identify" preference and
 * closes the guide. The current app version code is saved under "hasShowAdNo".
 */
package com.a56999.aiyun.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.AiYunIndicatorView;

/**
 * 使用说明
 */
public class GuideActivity extends AppActivity
{
    /**
     * Adapter built from the resolved drawable ids; it creates one page per id.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private AiYunIndicatorView mIndicator;
    private String TAG = "GuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Resources res = getResources();
        String[] guide_arrays = res.getStringArray(R.array.guide_arrays);
        // Each array entry is looked up as a drawable name; getIdentifier returns 0 for a name
        // with no matching drawable.
        int[] redIds = new int[guide_arrays.length];
        for (int i = 0; i < guide_arrays.length; i++)
        {
            redIds[i] = res.getIdentifier(guide_arrays[i],
                    "drawable", getPackageName());
        }
        mIndicator = (AiYunIndicatorView) findViewById(R.id.indicator);
        // The indicator gets one dot per guide image, matching the adapter's page count.
        mIndicator.setCount(redIds.length);
        // Create the adapter that will return a fragment for each guide image.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), redIds);
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Its visibility is switched in onPageSelected depending on whether the last page is
        // showing.
        final TextView fab = (TextView) findViewById(R.id.tv_start_use);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();
                // With no saved identity the user goes to SelectRoleActivity. "passenger" leads to
                // PassengerMainActivity, and any other saved value leads to
                // IndexForDriverActivity.
                String identify = Utils.getPreference(GuideActivity.this, "identify");
                if (identify != null)
                {
                    if ("passenger".equals(identify))
                        intent.setComponent(new ComponentName(GuideActivity.this, PassengerMainActivity.class));
                    else
                        intent.setComponent(new ComponentName(GuideActivity.this, IndexForDriverActivity.class));
                }
                else {
                    Log.e(TAG, "goToIndex: SelectRoleActivity2");
                    intent.setComponent(new ComponentName(GuideActivity.this, SelectRoleActivity.class));
                }
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the home screen
                // does not reopen it.
                finish();
            }
        });
        Utils.savePreference(this, "hasShowAdNo", "" + Utils.APP_VERSION_CODE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Passes a fractional index so the indicator moves smoothly: halfway from page 1
                // to page 2 gives 1.5.
                mIndicator.setSelectedIndex(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position)
            {
                // The last page has index length - 1; with three images, the start button shows
                // only at position 2 and is hidden on earlier pages.
                if (position == redIds.length - 1)
                    fab.setVisibility(View.VISIBLE);
                else fab.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        Utils.savePreference(this,"hasShowAdNo",""+Utils.APP_VERSION_CODE);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment
    {
        /**
         * Despite the key name, the value stored under it is a drawable resource id.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment()
        {
        }

        /**
         * Returns a new instance of this fragment showing the given image resource.
         */
        public static PlaceholderFragment newInstance(int resId)
        {
            // The id travels in the arguments bundle, so the FragmentManager can rebuild the page
            // with its image after recreation.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, resId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.img_guide);
            // Reads back the id that newInstance stored; an id of 0 would give the view no image.
            imageView.setImageResource(getArguments().getInt(ARG_SECTION_NUMBER));
            return rootView;
        }
    }

    /**
     * Pager adapter with one page per drawable id; it builds each page through
     * PlaceholderFragment.newInstance.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        private int[] mRedIds;

        public SectionsPagerAdapter(FragmentManager fm, int[] redIds)
        {
            super(fm);
            mRedIds = redIds;
        }

        @Override
        public Fragment getItem(int position)
        {
            // ViewPager asks only for positions 0 to getCount() - 1, so the index stays within the
            // array.
            int resId = mRedIds[position];
            return PlaceholderFragment.newInstance(resId);
        }

        @Override
        public int getCount()
        {
            return mRedIds.length;
        }
    }
}
