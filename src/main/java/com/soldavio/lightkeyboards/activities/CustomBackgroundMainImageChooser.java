/*
 * Lets the user pick a keyboard background image in one of three ways: opening the in-app image
 * list screen, picking from the media gallery, or taking a camera photo into a fixed temp file on
 * external storage. Gallery and camera results return through onActivityResult, keyed by the two
 * request codes. On success the chosen file path is stored in the shared Global application object
 * before CustomBackgroundImageSetter is started with no extras, so Global is the only route the
 * path takes. A banner ad loads in onCreate, and once it arrives the content layout is moved to
 * sit above it.
 */
package com.soldavio.lightkeyboards.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.soldavio.lightkeyboards.R;
import com.soldavio.lightkeyboards.base.ActivityBase;
import com.soldavio.lightkeyboards.base.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class CustomBackgroundMainImageChooser extends ActivityBase {
	
	ImageButton btn_back, btn_choose_image, btn_gallery, btn_camera;
	private RelativeLayout root_view;
	EditText edit_test_area;
	Global m_global;
	Context m_context;
	AdView adView ;
	//Constants
	private static final int REQUEST_CODE_CAMERA = 10;
	private static final int REQUEST_CODE_GALLERY = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_background_image_chooser);

		//Banner Ad
				adView = findViewById(R.id.activity_keyboard_bg_relative_layout_adView);
				
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.setAdListener(new AdListener() {

				    @Override
				    public void onAdLoaded() {

				        RelativeLayout r2=findViewById(R.id.keyboard_bg_image_relative_layout);
				        
				        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) r2.getLayoutParams();
				        // Until an ad loads, the content layout is aligned to the parent bottom;
				        // passing 0 removes that rule and ABOVE places the layout just over the ad
				        // view, so the banner does not cover it.
				        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				        layoutParams.addRule(RelativeLayout.ABOVE, R.id.activity_keyboard_bg_relative_layout_adView);
				        r2.setLayoutParams(layoutParams);

				        super.onAdLoaded();
				    }   

				});
				

		// The click listeners and onResume read m_context, and onCreate runs before either of them
		// can fire.
		m_context=this;
		// The cast succeeds only if Global is the application class declared for the app;
		// otherwise it throws ClassCastException.
		m_global = (Global) getApplication();

		//Giving focus to root
		root_view = findViewById(R.id.custom_img_chooser_root);
		// Focus goes to the root first so the text field below does not start focused.
		root_view.requestFocus();

		//Initializing views
		edit_test_area = findViewById(R.id.custom_img_chooser_edit_test);
		// Loads a font bundled in the assets folder for the text field; createFromAsset throws if
		// the file is not there.
		Typeface type = Typeface.createFromAsset( getAssets(),"fonts/segoepr.ttf");	
		edit_test_area.setTypeface(type);
		edit_test_area.clearFocus();

		btn_choose_image=findViewById(R.id.custom_img_chooser_btn_image);
		btn_gallery=findViewById(R.id.custom_img_chooser_btn_gallery);
		btn_camera=findViewById(R.id.custom_img_chooser_btn_camera);
		btn_back=	findViewById(R.id.custom_img_chooser_btn_back);

		//Back Button On Click
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		//Click listener for 'SELECT IMAGE'	
		btn_choose_image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent in1= new Intent(m_context, CustomBackgroundImageList.class);
				startActivity(in1);
			}
		});

		//Click listener for 'PICK FROM GALLERY'	
		btn_gallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// ACTION_PICK on the external images URI asks a gallery app for one image; its
				// content Uri comes back as data.getData() under REQUEST_CODE_GALLERY.
				Intent intent = new Intent(Intent.ACTION_PICK, 
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(intent, REQUEST_CODE_GALLERY);

			}
		});

		//Click listener for 'TAKE PHOTO'	
		btn_camera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//create the temp directory if needed
				File dir_temp = new File(Environment.getExternalStorageDirectory() + "/Light Keyboards/Temp");
				if(!dir_temp.exists())
					dir_temp.mkdirs();
				// The same fixed path is rebuilt in onActivityResult, so both places must change
				// together; each capture overwrites the previous temp.png.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Light Keyboards/Temp/temp.png")));
				startActivityForResult(intent, REQUEST_CODE_CAMERA);
			}
		});
	}

	@Override
	protected void onResume() {
		// checkIfKeyboardIsActive is inherited from ActivityBase and runs on every return to this
		// screen, including returns from the camera or gallery.
		super.onResume();
		//Check if default IME is selected
		checkIfKeyboardIsActive(m_context);
	}//end of onResume

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		
		case REQUEST_CODE_CAMERA:
				
			if (resultCode==Activity.RESULT_OK){
		        	
		            //Getting temp File
		            File f = new File(Environment.getExternalStorageDirectory() + "/Light Keyboards/Temp");
		    	
		        	// f starts as the Temp directory and is replaced by temp.png only if the
		        	// listing contains it; if not, f is still the directory when its path is
		        	// stored below.
		        	for (File ftemp : f.listFiles()) {
		        		if (ftemp.getName().equals("temp.png")) {
		        			f = ftemp;
		        			break;
		        		}
		        	}
		
		        	//notify new image added to gallery :: so that it appears in gallery straightaway
		        	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Light Keyboards/Temp/temp.png")));
		
		        	//delete duplicate image from gallery
		        	getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "='file://"
		        	    + Environment.getExternalStorageDirectory() + "/Light Keyboards/Temp/" + "temp.png".replaceAll("'", "''") + "'", null);
		      
		            // The path goes to Global rather than into the Intent, so the setter screen
		            // gets it only through Global.
		            m_global.setSelectedPicturePath(f.getAbsolutePath());
		            
		            	Intent in = new Intent(m_context, CustomBackgroundImageSetter.class);
		            	startActivity(in);
		            
		           
		        }
			
			else if (resultCode==Activity.RESULT_CANCELED){
				
				    File f = new File(Environment.getExternalStorageDirectory() + "/Light Keyboards/Temp");
			    	
		        	for (File ftemp : f.listFiles()) {
		        		if (ftemp.getName().equals("temp.png")) {
		        			f = ftemp;
		        			break;
		        		}
		        	}
		        	 // On cancel, the temp file from the listing is deleted, and only if that
		        	 // succeeds is its media store row removed, matched on the DATA column through
		        	 // a bound argument; if f is still the directory, delete returns false for a
		        	 // non-empty one.
		        	 boolean deleted = f.delete();
				      if(deleted) {
				       getContentResolver().delete(
				         MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				         MediaStore.Images.Media.DATA + "=?",
				         new String[] { f.getAbsoluteFile()
				           .toString() });
				       
				      }
				
			}
			
			break;

		case REQUEST_CODE_GALLERY:
			
			// A gallery pick can return RESULT_OK with no Intent, so data is checked before
			// getData is called.
			if ((resultCode==Activity.RESULT_OK) && (data != null)) {
				
	               		//Getting address of selected image
		                Uri selectedImage= data.getData();
		                String[] filePathColumn = { MediaStore.MediaColumns.DATA };
		                // The content Uri is turned into a file system path by querying its DATA
		                // column and reading the first row; the cursor is closed before the path
		                // is used.
		                Cursor cursor = getContentResolver().query(selectedImage,
		                        filePathColumn, null, null, null);
		                cursor.moveToFirst();
		                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		                String path = cursor.getString(columnIndex);
		                cursor.close();
		                
		                m_global.setSelectedPicturePath(path);
		                
		            	Intent in = new Intent(m_context, CustomBackgroundImageSetter.class);
						startActivity(in);

	        	}
			
			break;
		}
	}
}
