/*
 * Shows a full-screen slideshow of splash images from the SDK's asset listing, then opens the
 * activity class named by the SZ_MAIN_ACTIVITY meta-data. splash builds the view and decodes each
 * file whose name starts with szsdk_splash_image into splashList, keyed by its index text.
 * loopSplash then shows one image per delay, chaining itself through the shared handler until the
 * last index, and then calls start. start is also reached at once when no image loads. If the main
 * activity can't be opened, onSplashStop runs and this activity stays on screen.
 */
package com.sysaria.sdk.external.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.internal.SZSDKHelper;
import com.sysaria.sdk.utils.DeviceUtils;

import java.io.InputStream;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("all")
public class SplashActivity extends Activity
{
	private final String TAG = SplashActivity.class.getSimpleName();
	private ImageView imageView;
	private Map<String, Bitmap> splashList;

	/**
	 * Time in milliseconds that each image stays on screen before the next image or start.
	 */
	private long delay = 2000;
	private final Handler handler = new Handler();
	/**
	 * count is the index of the image on screen and size the number of decoded images; splash sets
	 * both before the first loopSplash call.
	 */
	int count = 0;
	int size = 0;

	private void loopSplash()
	{
		try
		{
			// Lookup is by the decimal text of count, so images show for keys "0", "1" and so on
			// up to size - 1.
			imageView.setImageBitmap(splashList.get(count + ""));
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// With three images the loop shows keys 0, 1 and 2, and start runs one delay
					// after key 2 appears.
					if (count == size - 1)
					{
						start();
					} else
					{
						count++;
						loopSplash();
					}
				}
			}, delay);
		} catch (Exception e)
		{
			SGameLog.e(TAG, "[SysaRia]-splash loopSplash exception " + e.getMessage());
			start();
		}
	}

	private void start()
	{
		// The meta-data value must be a fully qualified class name string; a missing value skips
		// straight to onSplashStop.
		Object mainActivity = DeviceUtils.getMetaData(
				SplashActivity.this, "SZ_MAIN_ACTIVITY");

		if (mainActivity != null)
		{
			try
			{
				String name = (String) mainActivity;

				Class clazz = Class.forName(name);

				Intent intent = new Intent(SplashActivity.this, clazz);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from the main activity
				// doesn't return here.
				finish();

				return;
			} catch (Exception e)
			{
				e.printStackTrace();
				Log.e(TAG, "[SysaRia]-splash start MAIN CLASS exception " + e.getMessage());
			}
		}

		onSplashStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature must be requested before content is added, so this comes before
		// setContentView in splash.
		this.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// This flag is set when an existing task is brought forward; finishing here avoids
		// replaying the splash over it.
		if ((intent.getFlags()
				& Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
		{
			SGameLog.e(TAG, "重新创建launcher");
			finish();
			return;
		} else
		{
			SGameLog.e(TAG, "不是重新创建launcher");
		}

		splash();
	}

	protected void splash()
	{
		Log.e(TAG, "[SysaRia]-splash " + System.currentTimeMillis());
		FrameLayout frameLayout = new FrameLayout(SplashActivity.this);

		imageView = new ImageView(SplashActivity.this);
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(imageParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frameLayout.addView(imageView);

		setContentView(frameLayout);

		String[] files = SZSDKHelper.listFile(SplashActivity.this, "");
		if (files == null)
		{
			Log.e(TAG, "[SysaRia]-splash assets lists null");
			start();
			return;
		} else
		{
			splashList = new TreeMap<String, Bitmap>(new Comparator<String>()
			{
				public int compare(String obj1, String obj2)
				{
					//升序排序
					return obj1.compareTo(obj2);
				}
			});

			for (String file : files)
			{
				Log.e(TAG, "[SysaRia]-splash " + file);
				if (!TextUtils.isEmpty(file)
						&& file.startsWith("szsdk_splash_image"))
				{
					try
					{
						// Takes the text between the last underscore and the last dot, so
						// szsdk_splash_image_2.png gives the key 2.
						String index = file.substring(file
								.lastIndexOf("_") + 1,
								file.lastIndexOf("."));
						InputStream is = SZSDKHelper
								.openFile(SplashActivity.this, file);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
						splashList.put(index, bitmap);
						is.close();
					} catch (Exception e)
					{
						Log.e(TAG, "[SysaRia]-splash index exception " + e.getMessage());
						// A file that fails to open or decode is skipped, and the remaining files
						// are still loaded.
						continue;
					}
				}
			}
		}

		if (splashList != null && !splashList.isEmpty())
		{
			count = 0;
			size = splashList.size();
			Log.e(TAG, "[SysaRia]-splash " + System.currentTimeMillis());
			loopSplash();
		} else
		{
			start();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Drops any pending loop step, so start doesn't launch the main activity after this one is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void onSplashStop()
	{
		Log.e(TAG, "[SysaRia]-splash onSplashStop");
	}
}
