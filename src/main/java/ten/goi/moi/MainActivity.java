/*
 * Runs the libGDX game surface inside an Android layout, adds a banner ad beside it, and answers
 * the game's IContact calls for exit, dialogs, sharing, vibration and ad visibility. Methods that
 * touch views post their work with runOnUiThread, so they can be called from the libGDX render
 * thread. Dialog choices come back through an IRequest callback. exit() uses it to decide whether
 * to open a link before the application closes.
 */
package ten.goi.moi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ppwlib.atools.RunLib;

import vn.clevernet.android.sdk.ClevernetView;

public class MainActivity extends AndroidApplication implements IContact{
	
	private View adqc;
	private AdView mAdView;
	
    @Override
	public void exit() {
		// No neutral label is passed, so showDialog adds no neutral button and neutral() is never
		// reached. Yes opens the RunLib.getExitLink() URI and then closes, and no just closes.
		showDialog("More game", RunLib.getExitMsg(), "yes", "no", null, new IRequest() {
			
			@Override
			public void positive() {
				callUrl();
				thoat();
			}
			
			@Override
			public void neutral() {
				
			}
			
			@Override
			public void negative() {
				thoat();
			}
		});
	}
	
	private void thoat() {
		// super.exit() is the AndroidApplication shutdown. exit() itself is overridden to show the
		// dialog, so calling it here would open the dialog again.
		super.exit();
	}
	
	private void callUrl() {
		Uri uri = Uri.parse(RunLib.getExitLink());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	
	private boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo() returns null when there is no active network, so null counts as
		// offline.
		NetworkInfo ni = manager.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}
	
	@Override
	public void hideAdView() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// R.id.adView is the container that onCreate fills with whichever banner it built,
				// so hiding it hides that banner.
				findViewById(R.id.adView).setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onAdViewClose() {
		
	}

	public void onAdViewLoaded() {
		
	}

	@SuppressWarnings("deprecation")
	@Override
    public void onCreate (Bundle savedInstanceState) {
		RunLib.setup(getBaseContext(), "YOUR_APP_ID", "ic_pokemon", "googleplay", "pp");
        super.onCreate (savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = true;
        // Window features must be requested before content is set, which is why
        // requestWindowFeature comes before this call.
        setContentView(R.layout.main);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.glView);
        // initializeForView builds the libGDX view for a PikachuMini that receives this activity,
        // and the view is placed in the glView layout.
        layout.addView(initializeForView(new PikachuMini(this), cfg));
              
        // A status of 1 adds a ClevernetView at 0.6 alpha. Any other value builds a Google Mobile
        // Ads banner at 0.7 alpha.
        switch(RunLib.getAdStatus()) {
        case 1:
        	ClevernetView.setAge("20-26");
    		ClevernetView.setGender("F");
    		adqc = new ClevernetView(this);
    		((RelativeLayout) findViewById(R.id.adView)).addView(adqc);
            setAlpha(adqc, 0.6f);
            break;
        default:
    		mAdView = new AdView(this);
    		mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    		mAdView.setAdSize(AdSize.BANNER);
    		// The banner starts hidden, and the listener below makes it visible on the UI thread
    		// only after an ad has loaded.
    		mAdView.setVisibility(AdView.GONE);
    		mAdView.setBackgroundColor(Color.TRANSPARENT);
    		mAdView.setAdListener(new AdListener () {
    			@Override
    			public void onAdLoaded() {
    				super.onAdLoaded();
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						mAdView.setVisibility(AdView.VISIBLE);
    					}
    				});
    			}
    		});
		
    		mAdView.refreshDrawableState();
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
            
    		// setLayerType exists from API 11 on, so SDK_INT > 10 guards the call on older
    		// devices.
    		if(android.os.Build.VERSION.SDK_INT > 10) {
    			mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    		}
    		
    		((RelativeLayout) findViewById(R.id.adView)).addView(mAdView);
            
    		AdRequest request = new AdRequest.Builder().build();
    		mAdView.loadAd(request);
    		setAlpha(mAdView, 0.7f);
    		break;
        }
      
        
    }
	
	/**
	 * View.setAlpha is missing before API 11. There, a zero-length AlphaAnimation with fillAfter
	 * holds the view at the given alpha. From 11 on, the property is set directly.
	 */
	@SuppressLint("NewApi") public static void setAlpha(View v,float alpha){
		  if (android.os.Build.VERSION.SDK_INT < 11) {
		    AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
		    animation.setDuration(0);
		    animation.setFillAfter(true);
		    v.startAnimation(animation);
		  } else{
			  v.setAlpha(alpha);
		  }
	 }

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	public void shareFacebook(int value) {
		// When offline, the dialog's yes and no handlers are empty, so pressing either one only
		// dismisses it.
		if(!isOnline()) {
			showDialog("Exit", "Do you want to exit?", "yes", "no", null, new IRequest() {
				
				@Override
				public void positive() {
					
				}
				
				@Override
				public void neutral() {
					
				}
				
				@Override
				public void negative() {
					
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// No Facebook SDK is named, so the score goes to Android's share sheet.
					Intent it = new Intent(Intent.ACTION_SEND);
					it.setType("text/plain");
					it.putExtra(Intent.EXTRA_TEXT, "My score: " + value);
					// createChooser makes Android show the app picker for the text share, e.g. "My
					// score: 1250" for value 1250.
					startActivity(Intent.createChooser(it, "Share"));
				}
			});
		}
	}

	@Override
	public void showAdView() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				findViewById(R.id.adView).setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void showDialog(final String title, final String message, final String btnPositive, final String btnNegative, final String btnNeutral, final IRequest request) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setIcon(R.drawable.ic_pokemon);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				builder.setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.positive();
					}
				});
				if(btnNegative != null) {
					builder.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request.negative();
						}
					});
				}
				if(btnNeutral != null) {
					builder.setNeutralButton(btnNeutral, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request.neutral();
						}
					});
				}
				builder.show();
			}
		});
	}
	
	@Override
	public void showPopupView() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
	}
	
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void vibrate() {
		// Gdx.input.vibrate takes milliseconds, so this is a 200 ms vibration.
		Gdx.input.vibrate(200);
	}
}
