/*
 * Loads an image URL into an ImageView with Glide, centre-crops it and then circle-crops it. The
 * default head icon shows while the image loads.
 */
package com.selvarex.scan.utils.baserecycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.selvarex.scan.R;

public class GlideUtils {

    /** A round, centre-cropped image. */
    public static void loadRoundCenterImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.drawable.def_head_icon).into(imageView);
    }
}
