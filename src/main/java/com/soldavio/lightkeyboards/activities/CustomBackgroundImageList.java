/*
 * Lists the built-in background images and lets the user pick one as the keyboard wallpaper. The
 * adapter draws its rows from the shared Global. A tap stores the row position in Global as the
 * custom theme's background and highlights that row. Before that, if a list image was already
 * active, the highlight is removed from its row when that row is on screen. A banner ad is
 * requested in onCreate and again on each resume.
 */
package com.soldavio.lightkeyboards.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.adapters.CustomBackgroundImageListAdapter;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CustomBackgroundImageList extends ActivityBase implements android.widget.AdapterView.OnItemClickListener
{

    private Context m_context;
    private Global m_global;
    private ImageButton btn_back;
    private ListView listView_themes_list;
    private CustomBackgroundImageListAdapter list_adapter;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_background_image_list);
        m_context = this;
        m_global = (Global) getApplication();

        adView=findViewById(R.id.activity_choose_bg_adView);
        AdRequest adrequest=new AdRequest.Builder().build();
        adView.loadAd(adrequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // This listener only reveals the banner. The onResume listener that is set later
                // moves the list above it instead.
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        btn_back = findViewById(R.id.custom_background_list_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // The adapter gets the Global so it can read settings. How it marks the active image is up
        // to the adapter.
        list_adapter = new CustomBackgroundImageListAdapter(m_context, m_global);
        listView_themes_list = findViewById(R.id.custom_background_list_list);
        listView_themes_list.setAdapter(list_adapter);
        listView_themes_list.setOnItemClickListener(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        checkIfKeyboardIsActive(m_context);

        // Runs on every resume, the first included, so the banner is requested again each time the
        // screen returns. setAdListener swaps out the listener set in onCreate for this one.
        adView=findViewById(R.id.activity_choose_bg_adView);
        AdRequest adrequest=new AdRequest.Builder().build();
        adView.loadAd(adrequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout r=findViewById(R.id.choose_keyboard_layout);
                RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)r.getLayoutParams();
                // Clearing ALIGN_PARENT_BOTTOM with 0 lets the ABOVE rule pin the layout's bottom
                // edge to the top of the banner.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                lp.addRule(RelativeLayout.ABOVE,R.id.activity_choose_bg_adView);
                r.setLayoutParams(lp);

                super.onAdLoaded();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        //Provide haptic feedback when user makes choice
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Background type 1 is an image from the list
        if (m_global.isCustomTheme() && m_global.getCustomBackgroundType() == 1)
        {
            int pos = m_global.getCustomeThemesBackgroundFromList();

			/* CHECK ALL ROWS IN CURRENT VIEW AND REMOVE WHITE BACKGROUND FROM PREVIOUSLY SET WALLPAPER */
            int visible_rows = parent.getChildCount();
            int first_visible_row = parent.getFirstVisiblePosition();
            // getChildAt indexes only the visible rows, so each child index is turned into a list
            // position. Example: first visible row 5 and stored position 7 gives child 2. A stored
            // row that has scrolled out of view is not touched here.
            for (int x = 0; x < visible_rows; x++)
            {
                int listPos = first_visible_row + x;
                if (listPos == pos)
                {
                    parent.getChildAt(x).findViewById(R.id.custom_background_list_root).setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        // 1000 is the custom theme id
        m_global.setThemeId(1000);
        // Stores the adapter position, which is the same index the highlight-clearing loop
        // compares against on the next tap.
        m_global.setCustomThemesBackgroundFromList(position);
        m_global.setIsCustomTheme(true);
        //We set a white background on image so user knows wallpaper is active
        view.findViewById(R.id.custom_background_list_root).setBackgroundColor(getResources().getColor(R.color.translucent_white));
        showMessage("Your new keyboard background has been set.");
    }

}
