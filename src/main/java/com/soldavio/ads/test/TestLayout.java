/*
 * Builds a one-row black control strip for trying out interstitial ads: a numeric page field, a
 * numeric position field and a TestAds button. The constructors only pass through to LinearLayout,
 * and nothing is added until initializationView is called with the listener and activity the
 * button will use. On a click, the two fields are read as integers. If either is empty or zero,
 * the listener's onAdsError is called. Otherwise AdsManager.testAds receives the page, position,
 * listener and activity.
 */
package com.soldavio.ads.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soldavio.ads.InterstitialAdsListener;
import com.soldavio.ads.R;
import com.soldavio.ads.manager.AdsManager;

public class TestLayout extends LinearLayout
{
   

    public TestLayout(Context context)
    {
        super(context);
    }

    public TestLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TestLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("SetTextI18n")
    public void initializationView(final InterstitialAdsListener interstitialAdsListener, final Activity activity)
    {
        // Clears earlier children first, so calling this again rebuilds the strip instead of
        // adding a second set of fields and button.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // The two fields each have weight 1 and width 0, so together they split whatever width the
        // wrap_content button leaves, half each.
        setWeightSum(2);
        setBackgroundColor(Color.BLACK);
        final EditText editTextPage = new EditText(getContext());
        final LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        editTextPage.setTextColor(Color.WHITE);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) editTextPage.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        editTextPage.setGravity(Gravity.CENTER_VERTICAL);

        editTextPage.setMaxLines(1);
        editTextPage.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPage.setHint("PAGE");
        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
        // the dimension a second time.
        editTextPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        editTextPage.setTextColor(Color.GREEN);
        editTextPage.setHintTextColor(Color.YELLOW);
        editTextPage.setBackgroundColor(Color.BLACK);
        addView(editTextPage, params);
        editTextPage.invalidate();

        final EditText editTextPosition = new EditText(getContext());
        final LayoutParams params1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params1.gravity = Gravity.CENTER_VERTICAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) editTextPosition.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        editTextPosition.setGravity(Gravity.CENTER_VERTICAL);
        editTextPosition.setMaxLines(1);
        editTextPosition.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPosition.setHint("POSITION");
        editTextPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        editTextPosition.setTextColor(Color.GREEN);
        editTextPosition.setHintTextColor(Color.YELLOW);
        editTextPosition.setBackgroundColor(Color.BLACK);
        addView(editTextPosition, params1);
        editTextPosition.invalidate();

        Button button = new Button(getContext());
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        button.setText("TestAds");
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        button.setBackgroundColor(Color.BLACK);
        button.setTextColor(Color.GREEN);
        addView(button, params2);


        // The listener captures the final field references and the listener and activity
        // arguments, so it always reads the fields built by this call.
        button.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Zero stands for "not entered": an empty field leaves its value at 0, and so does
                // an explicit 0. Either way the call ends up on the error branch below.
                int page = 0;
                int position = 0;
                if (!editTextPage.getText().toString().equals(""))
                {
                    page = Integer.parseInt(editTextPage.getText().toString());
                }
                if (!editTextPosition.getText().toString().equals(""))
                {
                    position = Integer.parseInt(editTextPosition.getText().toString());
                }

                // Example: page "3" with position left blank gives position 0, so onAdsError is
                // reported and testAds is not called.
                if (page == 0 || position == 0)
                {
                    interstitialAdsListener.onAdsError("AdsManager-Test", "Parameters page and position mast be enter add greater then 0!");
                }
                else
                {
                    AdsManager.testAds(page, position, interstitialAdsListener, activity);
                }

            }
        });
    }

}
