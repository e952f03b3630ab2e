package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a56999.aiyun.Beans.AiYunBeanAdInfo;
import com.a56999.aiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-like screen paging through the adverts of the "ads" extra (an ArrayList of
 * AiYunBeanAdInfo). Tapping an advert with a link opens it in BrowserActivity and closes this
 * screen; the close button just closes it.
 */
public class AdActivity extends AppActivity implements OnAdClickListener {

    private List<AiYunBeanAdInfo> mAds;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mAds = (ArrayList<AiYunBeanAdInfo>) getIntent().getSerializableExtra("ads");
        if (mAds == null || mAds.isEmpty()) {
            finish();
            return;
        }
        ViewPager pager = (ViewPager) findViewById(R.id.ad_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAds.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final AiYunBeanAdInfo ad = mAds.get(position);
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (!TextUtils.isEmpty(ad.getPic())) {
                    Glide.with(AdActivity.this).load(ad.getPic()).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClick(v, ad.getLink(), ad.getPic());
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onAdClick(View v, String link, String sCache) {
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("param_url", link);
            startActivity(intent);
            finish();
        }
    }
}
