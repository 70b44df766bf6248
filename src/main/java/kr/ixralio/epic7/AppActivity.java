/*
 * Main game activity built on BaseAppActivity. onCreate first runs the base setup, then does the
 * rest in order: publishes the network's country code, starts the Play Games, analytics,
 * SuperStove and tracker SDKs, registers input mapping on devices with the HPE feature, and may
 * ask for notification permission. After that it forwards touches, activity results, new intents
 * and pause/resume to those SDKs. The stove field is only assigned in onCreate, so the touch,
 * intent and pause/resume overrides rely on onCreate having run first.
 */
package kr.ixralio.epic7;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import input.mapping.InputMappingHost;
import inputmapping.InputMappingManager;

import kr.ixralio.stovesdk.SuperStove;

import com.fenvozo.view.ViewUI;

import org.cocos2dx.lib.Cocos2dxActivity;

import tracker.Sdk;
import tracker.SdkConfig;

public class AppActivity extends BaseAppActivity
{
	SuperGooglePlayGameServices gpgs = new SuperGooglePlayGameServices();
	SuperAnalytics analytics = new SuperAnalytics();

	SuperStove stove;

    /**
     * Static, so it hides rather than overrides the base class version, which always returns an
     * empty string; callers get a real ID only through AppActivity. Any failure, including the
     * context not being a BaseAppActivity, is swallowed. An empty string is also returned when the
     * user has limited ad tracking.
     */
    @Keep
    public static String getAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            BaseAppActivity activity = (BaseAppActivity)Cocos2dxActivity.getContext();
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        } catch (Exception ignore) {
        }
        return adInfo != null ? (adInfo.isLimitAdTrackingEnabled() ? "" : adInfo.getId()) : "";
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// SuperStove sees every touch before normal dispatch; its result is ignored, so it cannot
		// stop the event from reaching the view tree.
		stove.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ViewUI.handleIntent(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("AppActivity", "onCreate() !");
		super.onCreate(savedInstanceState);

		stove = new SuperStove();

 		// The network operator string starts with the three-digit mobile country code, e.g.
 		// "310260" gives 310. When no operator is reported or the prefix is not numeric, 0 is
 		// published instead.
 		int mcc = 0;
		String networkOperator =((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
		if(networkOperator != null && !networkOperator.isEmpty()) {
			try {
				mcc = Integer.parseInt(networkOperator.substring(0, 3));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		setenv("mcc", String.valueOf(mcc));

		gpgs.onCreate(this);
		analytics.onCreate(this);
		{
			// Flags are true only for the exact lowercase string "true"; a value such as "TRUE"
			// counts as false.
			boolean isDebugMode 	= (getPackageEnvironment("stove.enable", "false").equals("true") == true);
			boolean isUseSandbox 	= (getPackageEnvironment("stove.rhcore.enable", "false").equals("true") == true);
			String iap				= getPackageEnvironment("stove.iap", "google");

			stove.onCreate(this, isDebugMode, iap, isUseSandbox);
		}

        SdkConfig sdkConfig = new SdkConfig("YOUR_APP_ID", "YOUR_APP_SECRET").build();
        Sdk.initialize(getContext(), sdkConfig);
        Sdk.setLogEnabled(false);

		// On devices reporting this system feature, android.pc is set and the input mapping host
		// gets a provider and a remapping listener.
		if (getPackageManager()
				.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
			setenv("android.pc", "true");
			InputMappingHost host = InputMappingManager.getHost(AppActivity.this);
			host.setMappingProvider(new InputSDKProvider());
			host.setRemappingListener(new InputSDKRemappingListener());
		}


		// The runtime notification permission exists from API 33 on; the launcher's result goes to
		// BaseAppActivity.onPermissionResult.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
					// 권한 요청을 거부한 적이 있으면 true를 리턴
				} else {
					// 사용자 확인이 필요 없으면 이쪽을 태움
					// 그 외인 경우는 거부한  적이 있어 승인을 얻어야하는 상태
					reqeustPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		Log.d("AppActivity", "onDestroy()");
		super.onDestroy();

		if (getPackageManager()
				.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) {
			InputMappingManager.getHost(AppActivity.this).init();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls see this one; super has already read
		// its push_local_data extra.
		setIntent(intent);

		{
			boolean isDebugMode = (getPackageEnvironment("stove.enable", "false").equals("true") == true);
			stove.onNewIntent(this, intent, isDebugMode);
		}
	}

	@Override
	protected void onPause()
	{
		Log.d("AppActivity", "onPause()");
		super.onPause();

		stove.pause();
	}

	@Override
	protected void onResume()
	{
		Log.d("AppActivity", "onResume()");
		super.onResume();

		stove.resume();
	}

	@Override
	protected void onStart()
	{
		Log.d("AppActivity", "onStart()");
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Log.d("AppActivity", "onStop()");
		super.onStop();
	}
}
