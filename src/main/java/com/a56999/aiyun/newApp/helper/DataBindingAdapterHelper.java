package com.a56999.aiyun.newApp.helper;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class DataBindingAdapterHelper {

    /**
     * Loads an http(s) URL or a local file path into view, with defaultImage shown while loading
     * and on failure. An empty url shows defaultImage alone.
     */
    @BindingAdapter({"imageUrl", "defaultImage"})
    public static void loadImage(ImageView view, String url, Drawable defaultImage) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(defaultImage);
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Glide.with(view.getContext().getApplicationContext()).load(url)
                    .placeholder(defaultImage).error(defaultImage).into(view);
        } else {
            Glide.with(view.getContext().getApplicationContext()).load(new File(url))
                    .placeholder(defaultImage).error(defaultImage).into(view);
        }
    }
}
