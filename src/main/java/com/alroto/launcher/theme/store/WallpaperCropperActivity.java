/*
 * Lets the user crop an image to the screen's proportions and set it as the system wallpaper.
 * onCreate takes the image from the intent's data Uri, decoding it smaller when Config.memory is
 * low. If a "wallpaper_data" bean is present, it also downloads the bean's remote image into the
 * crop view through LoadOnlineImageTask. The radio group switches the crop frame between one and
 * two screen widths. The set button starts a background thread that crops, records the suggested
 * dimensions, scales to screen height, sets the wallpaper, stores copies and returns an
 * "order"="finish" result. Failures reach the main thread through mHandler as message 1001.
 */
package com.alroto.launcher.theme.store;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.stats.agent.StatsAgent;
import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.alroto.launcher.theme.store.config.Config;
import com.alroto.launcher.theme.store.util.WallpaperUtil;
import com.alroto.launcher.util.UIUtil;
import com.alroto.launcher.util.WallpaperUtils;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cropper.CropImageView;
import com.s8.request.AnalyticsTracker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperCropperActivity extends Activity {

	CropImageView image;
	/**
	 * Bitmap decoded from the intent Uri in onCreate; the refresh button puts it back into the
	 * crop view, and it stays null when only an online image is shown.
	 */
	Bitmap bm = null;
	WallpaperManager manager;
	RadioGroup group;
	Uri uri;
	WallpaperDataBeans dataBean;
	private String filePath;
	/**
	 * 处理图片裁剪逻辑
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The ratio is changed only once both screen dimensions are known to be positive,
			// retrying Config.init first, so the crop view never gets a zero ratio.
			boolean flag = false;
			if (Config.widthPixels <= 0 || Config.heightPixels <= 0) {
				Config.init(WallpaperCropperActivity.this);
				if (Config.widthPixels > 0 && Config.heightPixels > 0)
					flag = true;
			} else {
				flag = true;
			}
			if (flag) {
				if (checkedId == R.id.static_type)
					image.setAspectRatio(Config.widthPixels, Config.heightPixels);
				else if (checkedId == R.id.scroll_type) {
					// Scrolling wallpapers span two screen widths, so the frame is twice as wide
					// as the screen.
					image.setAspectRatio(Config.widthPixels * 2, Config.heightPixels);
				}
			}
		}

	};
	/**
	 * 设置壁纸
	 */
	private View.OnClickListener setWallpaperListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			findViewById(R.id.watting).setVisibility(View.VISIBLE);
			// Runs off the UI thread; any failure is sent to mHandler as 1001 so the toast and
			// view change happen on the main thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						Bitmap bitmap = image.getCroppedImage();
						// If neither button is checked, no dimensions are suggested or saved, but
						// the wallpaper is still set.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.static_type:
							manager.suggestDesiredDimensions(
									Config.widthPixels, Config.heightPixels);
							WallpaperUtils.saveSuggestWallpaperDimension(
									getApplicationContext(), new PointF(
											Config.widthPixels,
											Config.heightPixels));
							break;
						case R.id.scroll_type:
							manager.suggestDesiredDimensions(
									Config.widthPixels * 2, Config.heightPixels);
							WallpaperUtils.saveSuggestWallpaperDimension(
									getApplicationContext(), new PointF(
											Config.widthPixels * 2,
											Config.heightPixels));
							break;
						}
						// The crop is rescaled to screen height before setBitmap, so its size does
						// not depend on the source resolution.
						bitmap = adjust(bitmap);
						manager.setBitmap(bitmap);
						// A wallpaper picked from a local Uri is copied into the app's wallpaper
						// store; saveWallpaper's result is ignored here.
						if (uri != null) {
							saveWallpaper(WallpaperCropperActivity.this, uri, false);
						}
						if (dataBean != null) {
							// The thumbnail is fetched through Picasso before the full image is
							// downloaded and written to disk by saveImage.
							Picasso.with(WallpaperCropperActivity.this).load(dataBean.WallpaperThumbUri).get();
							saveImage(Picasso.with(WallpaperCropperActivity.this).load(dataBean.WallpaperUri).get(),
									dataBean);
						}
						Intent intent = new Intent();
						intent.putExtra("order", "finish");
						setResult(RESULT_OK, intent);
						finish();
					} catch (IOException e) {
						e.printStackTrace();
						if(mHandler != null)
							mHandler.sendEmptyMessage(1001);
					} catch (Exception e) {
						if(mHandler != null)
							mHandler.sendEmptyMessage(1001);
					}
					
					// Logged after both success and failure.
					AnalyticsTracker.logEvent(getApplicationContext(), "KKPlay", "cropWallpaper");
				}
			}).start();

		}

	};

	/**
	 * 处理返回事件
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}

	};
	/**
	 * 刷新预览图 
	 */
	private View.OnClickListener freshListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			image.setImageBitmap(bm);
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen metrics are filled once and reused by the listeners and static helpers.
		if (Config.widthPixels <= 0) {
			Config.init(this);
		}
		setContentView(R.layout.play_wallpaper_cropper_activity);

		manager = WallpaperManager.getInstance(this);
		image = (CropImageView) findViewById(R.id.CropImageView);
		ImageView back = (ImageView) findViewById(R.id.back);
		ImageView fresh = (ImageView) findViewById(R.id.fresh);
		mHandler = new MyHandler();

		uri = getIntent().getData();
		dataBean = (WallpaperDataBeans) getIntent().getSerializableExtra("wallpaper_data");
		if (uri != null) {
			try {
				filePath = WallpaperUtil.getFilePathForUri(this,uri);
				// Below this Config.memory value the file is decoded in two passes: first bounds
				// only, then a downsampled bitmap.
				if(Config.memory < 1000000){
					// low memory: decode a downsampled bitmap no larger than the screen
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath,options);
					int w = options.outWidth;
					int h = options.outHeight;
					
					// Division is integer. Example: a 4000x3000 file on a 1080x1920 screen gives
					// max(4000/1080, 3000/1920) = max(3, 1) = 3. An image that fits the screen
					// keeps a sample size of 1.
					options.inSampleSize = (w <= Config.widthPixels && h <= Config.heightPixels)?1:
						Math.max(w/Config.widthPixels, h/Config.heightPixels);
					options.inJustDecodeBounds = false;
					bm = BitmapFactory.decodeFile(filePath,options);
				}else{
					bm = BitmapFactory.decodeFile(filePath);
				}
				
			} catch (Exception e) {
			    // finish() does not return, so the check below still runs with bm null and shows
			    // the toast.
			    finish();
			}
			if (bm == null)
				Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
			image.setImageBitmap(bm);
		}

		if (dataBean != null) {
			new LoadOnlineImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
					new Uri[] { Uri.parse(dataBean.WallpaperUri) });
		}
		image.fixAspectRatio();
		// The frame starts at the double-width scrolling ratio until a radio button changes it.
		image.setAspectRatio(Config.widthPixels * 2, Config.heightPixels);
		image.showGuidelines();

		group = (RadioGroup) findViewById(R.id.croppertype);
		group.setOnCheckedChangeListener(listener);
		Button set = (Button) findViewById(R.id.wallpaperset);
		set.setOnClickListener(setWallpaperListener);
		back.setOnClickListener(backListener);
		fresh.setOnClickListener(freshListener);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (getActionBar() != null) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), actionBar.getHeight());
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Scales the bitmap so its height equals Config.heightPixels, keeping its proportions.
	 * Example: a 1000x500 crop with a height of 1920 gives scaleY of about 0.26 and a 3840x1920
	 * result. Null input returns null.
	 */
	public static Bitmap adjust(Bitmap bitmap) {
		if (bitmap == null) return null;
		float scaleY =  (float) bitmap.getHeight() * 1.0f / Config.heightPixels;
		return Bitmap.createScaledBitmap(bitmap, 
				(int)((float)bitmap.getWidth() / scaleY), 
				(int)((float)bitmap.getHeight() / scaleY), false);
	}
	
	/**
	 * Writes the same bitmap twice as JPEG at quality 100: once as name.jpg under
	 * WallpaperUtil.Path and once as name.png under its thumb/ folder.
	 */
	public static void saveImage(Bitmap bm,WallpaperDataBeans dataBean) throws IOException {

		File filePath = new File(WallpaperUtil.Path + "thumb/");
		if (!filePath.exists())
			filePath.mkdirs();
		File filePath2 = new File(WallpaperUtil.Path);
		String fileName = dataBean.WallpaperName + ".jpg";
		String thumb_fileName = dataBean.WallpaperName + ".png";
		File file = new File(filePath2, fileName);
		File thumb_file = new File(filePath, thumb_fileName);
		// Nothing is written if WallpaperName resolves outside either folder, for example when it
		// contains "../".
		if (!isInsideDir(filePath2, file) || !isInsideDir(filePath, thumb_file))
			return;
		FileOutputStream os = null;
		FileOutputStream thumb_os = null;
		try {
			os = new FileOutputStream(file);
			thumb_os = new FileOutputStream(thumb_file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, thumb_os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (thumb_os != null) {
				thumb_os.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * Compares canonical paths. The trailing separator makes "/a/b" not match "/a/bc/x".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Copies the file behind the Uri and a .png thumbnail into the wallpaper store. Returns true
	 * only when a copy was made.
	 */
	public static boolean saveWallpaper(Context context, Uri uri, boolean overwrite) {
		if (uri != null) {
			String filePath = WallpaperUtil.getFilePathForUri(context, uri);
			if (filePath != null) {
				
				// Both names keep the leading slash: "/p/a.jpg" gives name "/a.jpg" and thumbName
				// "/a"; a name without extension ("/p/a") is its own thumbName.
				int pos = filePath.lastIndexOf("/");
				int dot = filePath.lastIndexOf(".");
				String thumbName = filePath.substring(pos, dot > pos ? dot : filePath.length());
				pos = filePath.lastIndexOf("/");
				String name = filePath.substring(pos);
				
				// With overwrite, the file is copied unless a file of that name already exists
				// with the same size. Without it, the file is copied only if the name is absent.
				if(overwrite ? !WallpaperUtil.existsAndSameSize(name) : !WallpaperUtil.exists(name)) {
					Bitmap thumbBitmap = WallpaperUtil.getBitmapThumbForFileName(filePath);
					WallpaperUtil.copyWallpapter(context, uri, name, overwrite);
					WallpaperUtil.createWallpaperThumb(thumbBitmap, thumbName + ".png", overwrite);							
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Created in onCreate on the main thread, so messages sent from the worker thread are handled
	 * there.
	 */
	MyHandler mHandler;
   
	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
	}

	/**
	 * Downloads one remote image on the thread pool and shows the waiting view while it runs. A
	 * null result closes the activity with a toast.
	 */
	final class LoadOnlineImageTask extends AsyncTask<Uri,Void,Bitmap> {

		public Context context;

		public LoadOnlineImageTask(Context context){
			this.context = context;
		}

		@Override
		protected Bitmap doInBackground(Uri... urls) {
			Bitmap bm = null;
			try {
				// An IOException leaves bm null, which onPostExecute treats as a timeout.
				bm = Picasso.with(context).load(urls[0]).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if(bitmap!=null){
				image.setImageBitmap(bitmap);
			}else{
				WallpaperCropperActivity.this.finish();
				Toast.makeText(context, "Ooops! Time Out,try agian please!", Toast.LENGTH_LONG).show();
			}
			WallpaperCropperActivity.this.findViewById(R.id.watting).setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			WallpaperCropperActivity.this.findViewById(R.id.watting).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Message 1001 hides the waiting indicator and shows the failure toast. Other message codes
	 * are passed on unchanged.
	 */
	final class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				WallpaperCropperActivity.this.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
				Toast.makeText(WallpaperCropperActivity.this.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
			}

			super.handleMessage(msg);
		}
	}
}
