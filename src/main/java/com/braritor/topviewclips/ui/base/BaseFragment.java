/*
 * Base for the app's fragments: each instance is its own click listener, with an empty onClick for
 * subclasses to override, plus helpers to open an Activity and to load an image URL into a view
 * through GlideUtil.
 */
package com.braritor.topviewclips.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.util.Util;
import com.braritor.topviewclips.utils.GlideUtil;

/**
 * Description：Fragment 基类.
 */

public class BaseFragment extends Fragment implements View.OnClickListener{
    protected int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    protected void loadNext(Class<?> toClass){
        Intent intent = new Intent(getActivity(), toClass);
        startActivity(intent);
    }


    /*展示图片*/
    protected void showImg(Activity context, String imgUrl, ImageView imageView, int defaultImgRes) {
        if (context == null) {
            return;
        }
        // Loads only on the main thread; called from another thread, or with a null context,
        // nothing is loaded.
        if (Util.isOnMainThread()) {
            GlideUtil.setGlideImg(context, imgUrl, imageView);
        }
    }
}
