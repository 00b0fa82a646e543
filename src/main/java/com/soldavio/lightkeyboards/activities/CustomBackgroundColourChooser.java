/*
 * Screen for choosing a solid keyboard background colour. Two linked GradientView pickers report
 * the chosen colour to a preview view and to current_color. OK writes that colour into the shared
 * Global as the custom theme and closes the screen; Cancel closes without saving. A banner ad is
 * loaded, and once it arrives the picker layout is moved above it.
 */
package com.soldavio.lightkeyboards.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.soldavio.lightkeyboards.colorpicker.GradientView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CustomBackgroundColourChooser extends ActivityBase
{

    Global m_global;
    Context m_context;
    ImageButton btn_ok;
    ImageButton btn_cancel;
    GradientView gradientView_top;
    GradientView gradientView_bottom;
    View colour_view;
    /**
     * start_color is the colour the picker opens with; current_color follows every change and is
     * the value OK saves.
     */
    int start_color;
    int current_color;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_background_colour_chooser);

        /*****************Google Admob Integration Start*******************/
        adView=findViewById(R.id.activity_bg_color_chooser_adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout r1=findViewById(R.id.bg_color_choose_relative_layout);
                RelativeLayout.LayoutParams rp=(RelativeLayout.LayoutParams)r1.getLayoutParams();
                // Passing 0 clears the bottom-alignment rule. Without that, ABOVE would conflict
                // with it and the layout would not move up above the banner.
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                rp.addRule(RelativeLayout.ABOVE,R.id.activity_bg_color_chooser_adView);
                r1.setLayoutParams(rp);

                super.onAdLoaded();
            }
        });
        /*****************Google Admob Integration Complete*******************/
        m_context = this;
        m_global = (Global) getApplication();

        // Background type 3 is a solid colour
        if (m_global.getCustomBackgroundType() == 3)
        {
            start_color = m_global.getCustomThemesBackgroundFromColor();
        }
        else
        {
            start_color = 0xFF394572;
        }
        // Set before any callback can fire, so pressing OK without touching the picker saves the
        // start colour.
        current_color = start_color;

        btn_ok = findViewById(R.id.custom_bg_colour_btn_ok);
        btn_cancel = findViewById(R.id.custom_bg_colour_btn_cancel);
        colour_view = findViewById(R.id.custom_bg_colour_colour_view);
        gradientView_top = findViewById(R.id.custom_bg_colour_top);
        gradientView_bottom = findViewById(R.id.custom_bg_colour_bottom);

        // Links the top picker to the bottom one. The colour listener is on the bottom view, so
        // the preview follows the bottom picker's output.
        gradientView_top.setBrightnessGradientView(gradientView_bottom);
        gradientView_bottom.setOnColorChangedListener(new GradientView.OnColorChangedListener()
        {

            @Override
            public void onColorChanged(GradientView gradientView, int color)
            {
                colour_view.setBackgroundColor(color);
                current_color = color;
            }
        });

        // Called after the listener is attached, so any change this reports is already shown in
        // the preview and stored in current_color.
        gradientView_top.setColor(start_color);

        btn_ok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // 1000 is the custom theme id
                m_global.setThemeId(1000);
                // Theme id, colour and custom flag are written together before finish(), so the
                // keyboard sees the custom theme along with its colour.
                m_global.setCustomThemesBackgroundFromColor(current_color);
                m_global.setIsCustomTheme(true);
                finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // m_context was set in onCreate, which always runs before onResume.
        checkIfKeyboardIsActive(m_context);
    }
}
