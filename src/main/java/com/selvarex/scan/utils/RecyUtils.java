/*
 * Installs layout managers on a RecyclerView: a vertical list, a horizontal list, a vertical list
 * with scrolling disabled, or a vertical grid. Each call replaces whatever manager the view had
 * before.
 */
package com.selvarex.scan.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyUtils {
    public static void setRyLayoutManagerVer(RecyclerView ry, Context context) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ry.setLayoutManager(mLinearLayoutManager);
    }

    public static void setRyLayoutManagerHor(RecyclerView ry, Context context) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry.setLayoutManager(mLinearLayoutManager);
    }
    public static void setSlideKartun(RecyclerView ry, Context context) {
        // LinearLayoutManager defaults to vertical, so with vertical scrolling switched off this
        // list does not scroll under its own gestures.
        ry.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止竖直滑动
            }
        });

    }
    public static void setRyLaSpanCount(RecyclerView ry, Context context,int count) {
        // count is the number of columns per row and must be at least 1, or GridLayoutManager
        // throws.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, count);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ry.setLayoutManager(gridLayoutManager);
    }
}
