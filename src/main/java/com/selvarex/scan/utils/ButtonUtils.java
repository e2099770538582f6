/*
 * Creates Buttons on a RelativeLayout from a rectangle given by its centre and size in a design
 * space of originalWidth by originalHeight, scaled to the real screen size. Both methods ignore
 * the button argument and build a new Button. They add it to the layout and return it, so callers
 * must keep the returned reference.
 */
package com.selvarex.scan.utils;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selvarex.scan.R;

public class ButtonUtils {

    /**
     * Example: design 1000×2000, screen 500×1000, centre (300,400), size 100×50 gives lp_left 250
     * and lp_top 375. The size becomes 50×25 and the margins 125 and 187.
     */
    public static Button  createButton(Button button, RelativeLayout thisLayout, Context context,
                                       int id,
                                       int originalWidth, int originalHeight,
                                       double centerX, double centerY,
                                       double width, double height,
                                       int thisScreenWitdh, int thisScreenHeight){
        button = new Button(context);
        button.setId(id);
        button.setText("");
        // With empty text and no background drawable the button shows nothing and serves only as a
        // touch area over the layout.
        button.setBackground(null);

        // The top-left corner is rounded in design units before scaling.
        int lp_left = MathUtils.doubletoint((centerX - width/2));
        int lp_top = MathUtils.doubletoint(centerY - height/2);

        System.out.println("left = " + lp_left+"   top = " + lp_top);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        MathUtils.doubletoint(width*thisScreenWitdh/originalWidth),
                        MathUtils.doubletoint(height*thisScreenHeight/originalHeight));
        System.out.println("screenWidth = " + thisScreenWitdh+"   screenHeight = " + thisScreenHeight);
        // lp_left and both screen sizes are ints, so the margin division truncates, for example
        // 375*1000/2000 gives 187. The size above is computed in double and then rounded.
        layoutParams.leftMargin = MathUtils.doubletoint(lp_left*thisScreenWitdh/originalWidth);
        layoutParams.topMargin = MathUtils.doubletoint(lp_top*thisScreenHeight/originalHeight);
        thisLayout.addView(button,layoutParams);
        return  button;
    }
    /**
     * Positions the button the same way as createButton, but with white 12sp text on shape_button
     * and WRAP_CONTENT size. Width and height here only shift the top-left corner and do not size
     * the button.
     */
    public static Button  createnButton(Button button, RelativeLayout thisLayout, Context context,
                                       int id,
                                       int originalWidth, int originalHeight,
                                       double centerX, double centerY,
                                       double width, double height,
                                       int thisScreenWitdh, int thisScreenHeight){
        button = new Button(context);
        button.setId(id);
        button.setText("");
        button.setTextSize(12);
        button.setTextColor(context.getResources().getColor(R.color.white));
        button.setBackgroundResource(R.drawable.shape_button);

        int lp_left = MathUtils.doubletoint((centerX - width/2));
        int lp_top = MathUtils.doubletoint(centerY - height/2);

        System.out.println("left = " + lp_left+"   top = " + lp_top);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        System.out.println("screenWidth = " + thisScreenWitdh+"   screenHeight = " + thisScreenHeight);
        layoutParams.leftMargin = MathUtils.doubletoint(lp_left*thisScreenWitdh/originalWidth);
        layoutParams.topMargin = MathUtils.doubletoint(lp_top*thisScreenHeight/originalHeight);
        thisLayout.addView(button,layoutParams);
        return  button;
    }


}
