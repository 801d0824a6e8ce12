/*
 * Puts a Google Mobile Ads banner and interstitial into a full-screen RelativeLayout overlay on
 * the activity's content root, and controls both through one lazily created instance. init must
 * run first, from the activity's onCreate; every other method reads the fields it sets. The show,
 * hide and reload methods post their view and ad work to the UI thread through the stored
 * activity, and each one also starts an interstitial load when none is ready. One shared listener
 * logs ad events, and when an ad closes it reloads the banner and, if needed, the interstitial.
 */
package com.pelvoto.bubbleball;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {
	
	static final boolean DEBUG_ADMOD = false;
	static final String AD_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
	static final String AD_ID_INTERSTI = "ca-app-pub-0000000000000000/1111111111";
	public static final boolean USE_ADMOD = true;
	
	private static final String TAG = "Ads";
	
	/**
	 * Created on the first getInstance call; every method works through this instance's fields.
	 */
	private static AdsManager mInstance =null;
	
	public static AdsManager getInstance(){
		if(mInstance == null)
			mInstance = new AdsManager();
		return mInstance;
	}
	
	
	private RelativeLayout adsLayout = null;
	
	private Activity gameActivity = null;
	
	private AdView mBannerAds = null;
	
	private InterstitialAd mFullScreenAds = null;
	
	/**
	 * The banner and the interstitial share this single listener, so its callbacks cannot tell
	 * which ad fired them.
	 */
	private MyAdListener mAdListener = new MyAdListener();
	
	
	private class MyAdListener extends AdListener{
		
		@Override
		public void onAdLoaded() {
			Log.d(TAG, "onAdLoaded()");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			String errorReason = "";
			switch (errorCode) {
	        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	            errorReason = "Internal error";
	            break;
	        case AdRequest.ERROR_CODE_INVALID_REQUEST:
	            errorReason = "Invalid request";
	            break;
	        case AdRequest.ERROR_CODE_NETWORK_ERROR:
	            errorReason = "Network Error";
	            break;
	        case AdRequest.ERROR_CODE_NO_FILL:
	            errorReason = "No fill";
	            break;
	        }
			Log.d(TAG, String.format("onAdFailedToLoad(%s)", errorReason));
		}

		@Override
		public void onAdOpened() {
			Log.d(TAG, "onAdOpened()");
		}

		@Override
		public void onAdClosed() {
			// The reload goes through mInstance, so it depends on init having set the stored
			// activity and both ads.
			Log.d(TAG, "onAdClosed()");
			mInstance.forceReloadFullShow();
		}

		@Override
		public void onAdLeftApplication() {
			Log.d(TAG, "onAdLeftApplication()");
		}
	}
	
	
	/**
	 * Adds views to root, so it must run on the UI thread and only once; a second call would add
	 * another overlay and build new ads. The banner starts loading here but stays GONE until
	 * showBannerAds, so it can already be filled when first shown.
	 */
	public void init(FrameLayout root, Activity activity){
		
		Log.d(TAG, "Adsmanager init");
		mInstance.gameActivity = activity;
		
		mInstance.adsLayout = new RelativeLayout(activity);
		
		RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root.addView(mInstance.adsLayout, adsParams);
		
		
		mInstance.mBannerAds = new AdView(activity);
		mInstance.mBannerAds.setAdSize(AdSize.BANNER);		//set size
		
		
		mInstance.mBannerAds.setAdListener(mInstance.mAdListener);
		mInstance.mBannerAds.setAdUnitId(AD_ID_BANNER);
		
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP );
		
		mInstance.adsLayout.addView(mInstance.mBannerAds, btnParams);
		
		
		
		AdRequest bannerRequest = new AdRequest.Builder().build();
		mInstance.mBannerAds.loadAd(bannerRequest);
		mInstance.mBannerAds.setVisibility(View.GONE);
		
		
/////////////////////////Full Screen/////////////////////
		
		mInstance.mFullScreenAds = new InterstitialAd(activity);
		// The interstitial is only configured here; its first load comes from the first show, hide
		// or full-screen call.
		mInstance.mFullScreenAds.setAdUnitId(AD_ID_INTERSTI);
		mInstance.mFullScreenAds.setAdListener(mInstance.mAdListener);
	}
	
	
	/**
	 * pos picks the corner: 0 top, 1 top-left, 2 top-right, 3 bottom, 4 bottom-left, 5
	 * bottom-right, 6 top-centred. For example, pos 5 adds ALIGN_PARENT_BOTTOM and
	 * ALIGN_PARENT_RIGHT. Any other value adds no rule, so the banner sits at the overlay's
	 * top-left.
	 */
	public void showBannerAds(int pos){
		Log.d(TAG, "show banner ads: " + pos);
		RelativeLayout.LayoutParams showParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		switch (pos) {
		case 0: showParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); break;
		case 1: showParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); showParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);break;
		case 2: showParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); showParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);break;
		case 3: showParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); break;
		case 4: showParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); showParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);break;
		case 5: showParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); showParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);break;
		case 6: showParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); showParams.addRule(RelativeLayout.CENTER_HORIZONTAL);break;

		default:
		}
		
		// Callers may be on the game thread, so the layout and visibility changes are posted to
		// the UI thread.
		mInstance.gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mInstance.mBannerAds.setLayoutParams(showParams);
				mInstance.mBannerAds.setVisibility(View.VISIBLE);
				// Showing the banner is also used as a point to preload the interstitial.
				if(!mInstance.mFullScreenAds.isLoaded()){
					Log.d(TAG, "refresh full screen ads");
					mInstance.mFullScreenAds.loadAd(new AdRequest.Builder().build());
				}
			}
		});
		
	}
	
	
	/**
	 * When no interstitial is ready, nothing is shown on this call. The load is started so that a
	 * later call can show the ad.
	 */
	public void showFullScreenAds(){
		Log.d(TAG, "show full screen ads");
		mInstance.gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(mInstance.mFullScreenAds.isLoaded())
					mInstance.mFullScreenAds.show();
				else 
					mInstance.mFullScreenAds.loadAd(new AdRequest.Builder().build());
			}
		});
		
	}
	
	/**
	 * Reached only from onAdClosed. The banner gets a fresh request every time, and the
	 * interstitial only when it is not already loaded.
	 */
	private void forceReloadFullShow(){
		Log.d(TAG, "show full screen ads");
		mInstance.gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				AdRequest bannerRequest = new AdRequest.Builder().build();
				mInstance.mBannerAds.loadAd(bannerRequest);
				
				if(!mInstance.mFullScreenAds.isLoaded())
					mInstance.mFullScreenAds.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	
	
	/**
	 * Mirrors showBannerAds: the banner is hidden on the UI thread and the interstitial is
	 * preloaded if needed.
	 */
	public void hideBannerAds(){
		mInstance.gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mInstance.mBannerAds.setVisibility(View.GONE);
				if(!mInstance.mFullScreenAds.isLoaded()){
					Log.d(TAG, "refresh full screen ads");
					mInstance.mFullScreenAds.loadAd(new AdRequest.Builder().build());
				}
			}
		});
		
	}
	
	/**
	 * Unlike the other methods, these three use this object's own banner and do not post to the UI
	 * thread; they assume init has already run.
	 */
	public void onPause() {
		Log.d(TAG, "Ads pasue");		
		mBannerAds.pause();
	}

	public void onResume() {
		Log.d(TAG, "Ads resume");
		mBannerAds.resume();
	}
	
	public void onDestroy() {
		Log.d(TAG, "Ads destroy");
		mBannerAds.destroy();
	}
}
