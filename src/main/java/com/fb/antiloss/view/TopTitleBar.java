/*
 * The bar builds its three children in code and sizes them from the display density. Callers
 * change the title text, and each button's visibility, background and click listener, through one
 * shared setUp. A background given in the layout is kept; otherwise a fixed colour is used.
 */
package com.fb.antiloss.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralix.ble.fb.Trackone.R;

/**
 * A title bar holding a centred title, a left button and a right action. Both buttons start
 * hidden; a null background keeps the current one (the left arrow for the left button).
 */
public class TopTitleBar extends RelativeLayout {

    private TextView titleText;
    private Button leftButton;
    private ImageView rightView;

    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels. At density 2.0 a button is 80 px square,
        // its margin is 16 px and the bar is at least 96 px high.
        float density = getResources().getDisplayMetrics().density;
        int buttonSize = (int) (40 * density);
        int margin = (int) (8 * density);
        setMinimumHeight((int) (48 * density));
        // super has already applied any background from the layout attributes, so only a bar
        // without one gets the default colour.
        if (getBackground() == null) {
            setBackgroundColor(0xFF404040);
        }

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, whichever buttons are shown.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        leftButton = new Button(context);
        // The arrow is set up front, so setLeftButton with a null background keeps it.
        leftButton.setBackgroundResource(R.drawable.left_arrow);
        leftButton.setVisibility(View.GONE);
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = margin;
        addView(leftButton, leftParams);

        rightView = new ImageView(context);
        // The right view has no image or background until setRightAction supplies one.
        rightView.setVisibility(View.GONE);
        LayoutParams rightParams = new LayoutParams(buttonSize, buttonSize);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = margin;
        addView(rightView, rightParams);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    /**
     * visibility is a View constant such as View.VISIBLE or View.GONE.
     */
    public void setLeftButton(int visibility, Integer background, View.OnClickListener listener) {
        setUp(leftButton, visibility, background, listener);
    }

    public void setRightAction(int visibility, Integer background, View.OnClickListener listener) {
        setUp(rightView, visibility, background, listener);
    }

    /**
     * Does the same as setRightAction.
     */
    public void setButton(int visibility, Integer background, View.OnClickListener listener) {
        setRightAction(visibility, background, listener);
    }

    /**
     * A null listener is passed on as it is, which removes the previous one.
     */
    private void setUp(View view, int visibility, Integer background, View.OnClickListener listener) {
        view.setVisibility(visibility);
        if (background != null) {
            view.setBackgroundResource(background);
        }
        view.setOnClickListener(listener);
    }
}
