/*
 * Runs three independent jobs, picked by the action of each start intent: a notification toolbar
 * whose slot taps come back here as operation codes, a sidebar overlay driven by SidebarManager,
 * and a keep-alive foreground mode. The toolbar path builds ToolInfo slots from the saved
 * semicolon list in initToolInfoList, binds them in initRemoteView and posts them through
 * updataNotification. updataNotification repaints the Wi-Fi, data and torch icons from fields that
 * NetworkStateReceiver also writes. notiRunning, switchRunning and liveRunning track which jobs
 * are on, and once all three are off the service stops itself.
 */
package com.alroto.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s8.sidebar.keepalive.KeepAliveHandler;
import com.s8.sidebar.SidebarConfiguration;
import com.s8.sidebar.SidebarManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class LauncherService extends Service {
    public static int count = 49;
	private static boolean mIsRunning;

	/**
	 * Notification id used both when posting in updataNotification and when cancelling in
	 * operation 101.
	 */
	private static int NOTIFI_ID = 110;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mNotifyBuilder;
	private RemoteViews mRemoteView;
	/**
	 * These three flags record which jobs are active; onStartCommand stops the service when none
	 * is.
	 */
	private boolean notiRunning = false;
	private boolean switchRunning = false;
	private boolean liveRunning = false;
	/**
	 * Cached Wi-Fi and mobile-data states. Toggles flip them, NetworkStateReceiver overwrites them
	 * from the system, and updataNotification paints icons from them.
	 */
	boolean mIsConnectWiFi;
	boolean mIsConnectMoblie;
	/**
	 * Image view ids of the slots showing Wi-Fi, data and torch, filled by initToolInfoList so
	 * updataNotification knows which icons to swap.
	 */
	private ArrayList mWifiImageViewIdList = new ArrayList();
	private ArrayList mDataImageViewIdList = new ArrayList();
	private ArrayList mTorchImageViewIdList = new ArrayList();
	/**
	 * Opened while the torch is lit by this service and released when it is turned off.
	 */
	private Camera camera;
	private boolean isOpenFlashLight;
	/**
	 * A single receiver instance, so operation 101 can unregister the same object that operation
	 * 100 registered.
	 */
	private BroadcastReceiver wifiAndDataObserver = new NetworkStateReceiver(this);
	
	static boolean DEBUG = false;
	private SharedPreferences mPrefs;
	private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;
	private RecentsReceiver mReceiver;
	SidebarConfiguration mConfiguration;
	SidebarManager mManager;
    private KeepAliveHandler mKeephandler;
    /**
     * Set by RecentsReceiver when handle show or hide broadcasts arrive.
     */
    public boolean isShowHandle = true;
    
    /**
     * Collapses the notification shade through the hidden StatusBarManager via reflection. It
     * tries collapsePanels first and, on any exception, retries with collapse; a second failure is
     * only printed. Toolbar operations call it before opening a screen.
     */
    private static void closeSatusBar(Context context)
    {
      try
      {
        Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
        Object service = context.getSystemService("statusbar");
        int i = Build.VERSION.SDK_INT;
        Method collapse;
        collapse = statusBarManager.getMethod("collapsePanels");
        collapse.setAccessible(true);
        collapse.invoke(service);
      }
      catch (Exception e)
      {
        try
        {
          Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
          Object service = context.getSystemService("statusbar");
          statusBarManager.getMethod("collapse").invoke(service);
          return;
        }
        catch (Exception e1)
        {
          e1.printStackTrace();
          return;
        }
      }
    }

    /**
     * Binds each ToolInfo to its slot views and points every tap at this service with the slot's
     * operation code. Each slot uses its parentId as request code, because PendingIntents whose
     * intents differ only in extras count as the same one. FLAG_UPDATE_CURRENT would then
     * overwrite the earlier slot's extras.
     */
    private void initRemoteView(ArrayList list) {
		 // Slot 5 is always the more button with operation 1, whatever the configured list holds.
		 mRemoteView.setOnClickPendingIntent(
				 R.id.tools_notify_parent5, 
				 PendingIntent.getService(
						 getApplicationContext(), 
						 1, 
						 new Intent("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra(
								 "extra_tools_notify_operation", 1), 
								 PendingIntent.FLAG_UPDATE_CURRENT));
		 Iterator iterator = list.iterator();
		 while (iterator.hasNext()) {
			 ToolInfo toolInfo = (ToolInfo)iterator.next();
			 mRemoteView.setImageViewBitmap(toolInfo.imageId, toolInfo.bitmap);
			 mRemoteView.setTextViewText(toolInfo.textId, toolInfo.title);
			 // App shortcuts also carry the component to launch
			 if (toolInfo.notify == 10) 
			    	mRemoteView.setOnClickPendingIntent(toolInfo.parentId, PendingIntent.getService(getApplicationContext(), toolInfo.parentId, 
					new Intent("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
					.putExtra("extra_tools_notify_operation", toolInfo.notify)
					.putExtra("extra_tools_notify_com", toolInfo.tabStr), PendingIntent.FLAG_UPDATE_CURRENT));
			 else {
				 mRemoteView.setOnClickPendingIntent(toolInfo.parentId, PendingIntent.getService(getApplicationContext(), toolInfo.parentId,
						 new Intent("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolInfo.notify), 
						 PendingIntent.FLAG_UPDATE_CURRENT));
			 }
	   }
    }
    
  /**
   * Parses the semicolon-separated tool list into ToolInfo slots after resetting the three icon id
   * lists. Known tool keys map to built-in tools with operation codes 5, 2, 3, 4 and 0. Any other
   * entry is read as a flattened component name for an app shortcut with code 10. These codes
   * match the cases handled in onStartCommand.
   */
  private void initToolInfoList(String param, ArrayList<ToolInfo> list) {
      String[] tools = param.split(";");
      
      if (this.mWifiImageViewIdList == null) this.mWifiImageViewIdList = new ArrayList();          
          else this.mWifiImageViewIdList.clear();
      
      if (this.mDataImageViewIdList == null)
        this.mDataImageViewIdList = new ArrayList();
      else
    	  this.mDataImageViewIdList.clear();
      
      if (this.mTorchImageViewIdList == null)
        this.mTorchImageViewIdList = new ArrayList();
      else this.mTorchImageViewIdList.clear();
      
      Resources localResources = getApplicationContext().getResources();
      LauncherModel localLauncherModel = LauncherAppState.getInstance().getModel();
      PackageManager localPackageManager = getApplicationContext().getPackageManager();
      
      // Positions 0 to 4 fill layout slots 1, 2, 3, 4 and 6; slot 5 is left to the more button.
      for (int i = 0; i < tools.length; i++) {
        int j = 0;
        int k = 0;
        int m = 0;
        if (i == 0) {
          j = R.id.tools_notify_parent1;
          k = R.id.tools_notify_image1;
          m = R.id.tools_notify_text1;
         
        }
       else if (i == 1) {
         j = R.id.tools_notify_parent2;
         k = R.id.tools_notify_image2;
         m = R.id.tools_notify_text2;
        }
       else if (i == 2) {
           j = R.id.tools_notify_parent3;
           k = R.id.tools_notify_image3;
           m = R.id.tools_notify_text3;
       } else if (i == 3) {
              j = R.id.tools_notify_parent4;
              k = R.id.tools_notify_image4;
              m = R.id.tools_notify_text4;
    	  
       } else if (i == 4) {
              j = R.id.tools_notify_parent6;
              k = R.id.tools_notify_image6;
              m = R.id.tools_notify_text6;
       }
    
      ToolInfo toolInfo;
      if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_ALL_APPS)) 
    	  toolInfo = new ToolInfo(this, ((BitmapDrawable)localResources.getDrawable(R.drawable.tool_app))
        .getBitmap(), localResources.getString(R.string.switch_all_apps), 
        5, tools[i], j, k, m);
      
      else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_WIFI)) {
    	  toolInfo = new ToolInfo(this, ((BitmapDrawable)localResources.getDrawable(R.drawable.switch_wifi_off))
        .getBitmap(), localResources.getString(R.string.switcher_wifi), 
        2, tools[i], j, k, m);
        // Recording the image id lets updataNotification later switch this slot between its on and
        // off icons.
        this.mWifiImageViewIdList.add(Integer.valueOf(k));
      }
        
      else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_DATA)) {
    	  toolInfo = new ToolInfo(this, ((BitmapDrawable)localResources.getDrawable(R.drawable.switch_network_off))
        .getBitmap(), localResources.getString(R.string.switch_apnswitch), 
        3, tools[i], j, k, m);
        this.mDataImageViewIdList.add(Integer.valueOf(k));
      }
        
      else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_TORCH)) {
    	  toolInfo = new ToolInfo(this, ((BitmapDrawable)localResources.getDrawable(R.drawable.switch_flash_light_state_off))
        .getBitmap(), localResources.getString(R.string.switch_torch), 
        4, tools[i], j, k, m);
        // The torch icon starts as off; operation 100 then reads the real state through
        // isOpenLight and repaints.
        this.mTorchImageViewIdList.add(Integer.valueOf(k));
      }
        
      else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_BOOST)) 
    	  toolInfo = new ToolInfo(this, ((BitmapDrawable)localResources.getDrawable(R.drawable.notification_toolbar_clean_large_icon))
        .getBitmap(), localResources.getString(R.string.switch_boost), 
        0, tools[i], j, k, m);
      else {
        // Any exception while resolving the entry leaves toolInfo null, and the entry is then
        // skipped.
        toolInfo = null;
        try {
          ComponentName component = ComponentName.unflattenFromString(tools[i]);
          Intent intent = new Intent();
          intent.setComponent(component);
          ResolveInfo resolveInfo = localPackageManager.resolveActivity(intent, 0);
          AppInfo localInfo = new AppInfo(resolveInfo, localLauncherModel.mIconCache);
          toolInfo = new ToolInfo(this, localInfo.iconBitmap, localInfo.title.toString(), 10, tools[i], j, k, m);
        } catch (Exception e) {
        }
      }
      
      if (toolInfo != null) {
          list.add(toolInfo);
     }
    }
  }

	/**
	 * Reports the torch as on only when the device has a flash, this service holds an open camera,
	 * and that camera's flash mode is torch. A failure reading the parameters counts as off, so a
	 * torch lit by another app reads as off.
	 */
	private boolean isOpenLight() {
		boolean bool = false;
		if (getPackageManager().hasSystemFeature("android.hardware.camera.flash") && this.camera != null) {
			try {
				Camera.Parameters localParameters = camera.getParameters();
				if (localParameters != null) {
					if ("torch".equals(localParameters.getFlashMode())) bool = true;
					else bool = false;
				}
			}catch (Exception e) {
				bool = false;
			}
		}
	        return bool;
	}

	/**
	 * Toggles the torch based on isOpenFlashLight, opening the camera lazily. Turning off stops
	 * the preview and releases the camera; turning on sets torch mode and starts a preview. On any
	 * failure the camera is released. For a RuntimeException, such as one thrown by Camera.open,
	 * the shade is also collapsed and Launcher is opened with the check-camera action.
	 */
	private void openOrCloseLight() {
    	if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				if (camera == null) {
					camera = Camera.open();
				}
				if (isOpenFlashLight == true) {
					camera.stopPreview();
					camera.release();
					camera = null;
					isOpenFlashLight = false;
				} else {
					Camera.Parameters parm = camera.getParameters();
					parm.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parm);
					// Gives the preview a target surface so startPreview can run without any
					// visible view.
					camera.setPreviewTexture(new SurfaceTexture(0));
					camera.startPreview();
					isOpenFlashLight = true;
				}
				this.updataNotification();
			} catch (Exception pe) {
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
					isOpenFlashLight = false;
				}
				if (pe instanceof RuntimeException){
					closeSatusBar(this.getApplicationContext());
					Intent intent = new Intent("com.alroto.launcher.CHECK_ACMERA_ACTION");
					intent.setComponent(new ComponentName(this.getApplicationContext(),Launcher.class));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startActivity(intent);
				}
				
			}

		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	 /**
	  * Hides a shown overlay and relays out the sidebar for the new configuration. The try also
	  * absorbs the exception raised when the sidebar was never started and mManager or mReceiver
	  * is null.
	  */
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
		  super.onConfigurationChanged(newConfig);
		  try {
			  boolean isShown = this.mManager.isOverlayShown();
			  if(isShown) {
				  this.mReceiver.hide();
			  }
		  } catch(Exception e){
		  }
		  // Relayout happens only after a sidebar start has set mIsRunning and created the
		  // manager.
		  if(mIsRunning && this.mManager != null){
			  this.mManager.updateLayout();
		  }
		  
	  }

	/**
	 * Creates the keep-alive handler once; later commands recreate it only if it is missing.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if (this.mKeephandler == null) {
		this.mKeephandler = new KeepAliveHandler(this);
		this.mKeephandler.keepAlive(this);
		}
	}

	/**
	 * Dispatches on the intent action. Toolbar intents carry an operation code extra, while
	 * sidebar and keep-alive intents carry their command in the intent's flags field. A null
	 * intent skips dispatch and goes straight to the superclass return. After dispatch the service
	 * stops itself when no job is active.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
		int flag = intent.getFlags();
		String action = intent.getAction();
		if ("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
			 switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
			   // Operation 1 comes from the fixed more button in slot 5.
			   case 1:
				   umengMobclickAgent("MORE");
			      closeSatusBar(getApplicationContext());
			      NotificationToolbarMoreActivity.start(getApplicationContext());
			      break;
			     case 2:
			    	 
			      umengMobclickAgent("WIFI");
			      // Flips the cached state instead of reading the radio; NetworkStateReceiver
			      // later overwrites it from the system.
			      boolean bool = !this.mIsConnectWiFi;
			      this.mIsConnectWiFi = bool;
			      ((WifiManager)getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(this.mIsConnectWiFi);
			      updataNotification();
			      break;
				
			     case 3:
			      umengMobclickAgent("DATA");
			      // Same pattern for mobile data: the cached flag is flipped and then applied
			      // through AppUtil.
			      boolean i = !mIsConnectMoblie;
			      mIsConnectMoblie = i;
			      AppUtil.setMobileConnected(getApplicationContext(), mIsConnectMoblie);
			      updataNotification();
			      break;
				
			     case 4:
			      umengMobclickAgent("TORCH");
			      openOrCloseLight();
			      updataNotification();
			      break;
				
			     case 5:
			      umengMobclickAgent("ALL_APPS");
			      // Opens Launcher with an extra asking it to show all apps, and also broadcasts
			      // the all-apps action.
			      Intent localIntent2 = new Intent(this.getApplicationContext(), Launcher.class);
			      localIntent2.addFlags(268435456);
			      localIntent2.putExtra("EXTRA_IS_START_ALL_APPS", true);
			      this.startActivity(localIntent2);
			      Intent mIntent = new Intent("com.alroto.launcher.ACTION_ALL_APPS");
				  sendBroadcast(mIntent);
			      closeSatusBar(getApplicationContext());
			      break;
			     case 0:
			    	umengMobclickAgent("CLEAN");
			      closeSatusBar(getApplicationContext());
			      // CleanTask reports its result through its own dialog activity, so nothing is
			      // repainted here.
			      new CleanTask(this).execute(new Integer[0]);
			      break;
			     case 10:
			      umengMobclickAgent("APP");
			      closeSatusBar(getApplicationContext());
			      // The flattened component string stored by initRemoteView for app slots; a
			      // failure to start the activity is ignored.
			      String comp = intent.getStringExtra("extra_tools_notify_com");
			      Intent localIntent1 = new Intent("android.intent.action.MAIN");
			      localIntent1.addCategory("android.intent.category.LAUNCHER");
			      localIntent1.addFlags(270532608);
			      localIntent1.setComponent(ComponentName.unflattenFromString(comp));
			      try {
			       getApplicationContext().startActivity(localIntent1);
			      } catch (Exception e) {
			      }
			      break;
			     case 100:
			     	
			      // Builds and posts the toolbar: slots from the saved list first, then the
			      // current torch and data states, then the first post through updataNotification.
			      // Icon updates from other operations show only after this runs, because
			      // updataNotification returns early while mRemoteView is null.
			      mNotificationManager = ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
			      mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext());
			      mNotifyBuilder.setAutoCancel(true);
			      mNotifyBuilder.setOngoing(true);
			      mNotifyBuilder.setContentText("Hello");
			      mNotifyBuilder.setContentTitle("Notification");
			      mNotifyBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
			      mNotifyBuilder.setWhen(System.currentTimeMillis());
			      String mString = SettingData.getNotificationToolbarMore(getApplicationContext());
			      mRemoteView = new RemoteViews(getPackageName(), R.layout.notify_tools);
			      ArrayList<ToolInfo> list = new ArrayList<ToolInfo>();
			      initToolInfoList(mString, list);
			      initRemoteView(list);
			      mNotifyBuilder.setContent(mRemoteView);
			      // The receiver is registered only when a Wi-Fi slot exists; it then listens for
			      // both connectivity changes and ACTION_MOBILE_STATE.
			      if (mWifiImageViewIdList.size() > 0) {
			       try {
			        registerReceiver(wifiAndDataObserver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
			       } catch (Exception e) {
			       }
			       try {
			        registerReceiver(wifiAndDataObserver, new IntentFilter(NetworkStateReceiver.ACTION_MOBILE_STATE));
			       } catch (Exception e) {
			       }
			      }
			      if (mTorchImageViewIdList.size() > 0) {//闪光灯是否打开
			       isOpenFlashLight = isOpenLight();
			      }
			      if (mDataImageViewIdList.size() > 0) {//数据是否打开
			       mIsConnectMoblie = isConnectMobile();
			      }
			      updataNotification();
			      notiRunning = true;
			      // Every toolbar and sidebar start or stop command refreshes the keep-alive
			      // handler.
			      if(this.mKeephandler == null){
			    	  this.mKeephandler = new KeepAliveHandler(this);
			      }
			      this.mKeephandler.keepAlive(this);
			      break;
			     case 101:
			      // Tears the toolbar down: turns off a torch this service holds, cancels the
			      // notification, drops the receiver, and clears the slot ids.
			      // The torch goes off first: switching it reposts the notification.
			      if (isOpenFlashLight) openOrCloseLight();
			      if (mNotificationManager != null) mNotificationManager.cancel(NOTIFI_ID);
			      if (wifiAndDataObserver != null) {
			       try {
			        unregisterReceiver(wifiAndDataObserver);
			       } catch (Exception e) {}
			      }
			      if (mWifiImageViewIdList != null) {
			       mWifiImageViewIdList.clear();
			       mDataImageViewIdList.clear();
			       mTorchImageViewIdList.clear();
			      }
			      // With notiRunning cleared, the check at the end of this method stops the
			      // service if the sidebar and keep-alive mode are off too.
			      notiRunning = false;
			      if(this.mKeephandler == null)this.mKeephandler = new KeepAliveHandler(this);
			      this.mKeephandler.keepAlive(this);
			     default:
			      break;
			    }
		
		} else if (action.equals("com.alroto.launcher.LauncherService.ACTION_SIDEBAR")) {
			switch (flag) {
			case 300:
				// The guard keeps a second start from registering the receiver and the preference
				// listener again.
				if (!switchRunning) {
				this.mConfiguration = SidebarConfiguration.getInstance(this);
				this.mManager = new SidebarManager(this);
				this.mReceiver = new RecentsReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.alroto.launcher.toucher.ACTION_SHOW_OVERLAY");
				filter.addAction("com.alroto.launcher.toucher.ACTION_HIDE_OVERLAY");
				filter.addAction("com.alroto.launcher.toucher.ACTION_HANDLE_HIDE");
				filter.addAction("com.alroto.launcher.toucher.ACTION_HANDLE_SHOW");
				filter.addAction("com.alroto.launcher.toucher.ACTION_TOGGLE_OVERLAY");
				filter.addAction("android.intent.action.ACTION_SHUTDOWN");
				registerReceiver(this.mReceiver, filter);
				this.mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				// Must follow creating mConfiguration and mManager, which updatePrefs uses; this
				// initial call passes a null key.
				this.updatePrefs(this, this.mPrefs, null);
				// The listener is attached after the first apply, so later changes arrive one key
				// at a time.
				this.mPrefsListener = new PrefsChangeListener(this);
				this.mPrefs.registerOnSharedPreferenceChangeListener(this.mPrefsListener);
				 this.mIsRunning = true;
				 this.switchRunning = true;
				}
				if(this.mKeephandler == null)this.mKeephandler = new KeepAliveHandler(this);
			    this.mKeephandler.keepAlive(this);
				break;
			case 301:
				// Only undoes a sidebar that was started. The unregister is wrapped because
				// unregisterReceiver throws for a receiver that is not registered.
				if (this.switchRunning) {
					if (this.mReceiver != null) {
						try {
							this.unregisterReceiver(this.mReceiver);
						} catch (Exception e) {
						}
					}
					if (this.mManager != null) {
						this.mManager.hideOverlay();
						this.mManager.destroy();
						this.mPrefs.unregisterOnSharedPreferenceChangeListener(this.mPrefsListener);
					}
					this.switchRunning = false;
				}
				if(this.mKeephandler == null)this.mKeephandler = new KeepAliveHandler(this);
			    this.mKeephandler.keepAlive(this);
			default:
				break;
			}
			
			} else if (action.equals("com.alroto.launcher.LauncherService.ACTION_NOT_BE_KILL")) {
				switch (flag) {
				case 200:
					// Below SDK 18 a bare Notification makes the service foreground; newer
					// versions only set liveRunning.
					if (Build.VERSION.SDK_INT < 18)
					startForeground(42, new Notification());
					liveRunning = true;
					// Returns directly, skipping both the stop check below and the superclass
					// return.
					return 1;
				case 201:
					stopForeground(true);
					liveRunning = false;
					break;
				default:
					break;
				}
				
			}
		Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数"+notiRunning+""+switchRunning+liveRunning);
		// Once no job is active, the service ends itself here.
		if(!notiRunning && !switchRunning && !liveRunning){
			stopSelf();
		}
	}
			return super.onStartCommand(intent, flags, startId);
		
	}
	

	/**
	 * Paints every torch slot, then every data slot, then every Wi-Fi slot with the on or off icon
	 * from the cached flags, and reposts the notification. Each endless loop hands over to the
	 * next once its index passes its list size. Example: torch ids [a], no data ids, Wi-Fi ids
	 * [b]. Then i=0 paints a, i=1 enters the data loop, i1=0 enters the Wi-Fi loop, i2=0 paints b,
	 * and i2=1 posts and returns.
	 */
	public final void updataNotification() {
	   if (mRemoteView == null) return;
	   for (int i = 0;; i++) {
	    if (mTorchImageViewIdList.size() <= i) {
	     for (int i1 = 0;; i1++) {
	      if (mDataImageViewIdList.size() <= i1) {
	       for (int i2 = 0;; i2++) {
	        if (mWifiImageViewIdList.size() <= i2) {
	         try {
	          mNotificationManager.notify(NOTIFI_ID, mNotifyBuilder.build());
	         } catch (Exception e) {}
	         return;
	        }
	        if (mIsConnectWiFi)
	         mRemoteView.setImageViewResource(((Integer)mWifiImageViewIdList.get(i2)).intValue(), R.drawable.switch_wifi_on);
	        else
	         mRemoteView.setImageViewResource(((Integer)mWifiImageViewIdList.get(i2)).intValue(), R.drawable.switch_wifi_off);
	       }
	      } else {
	       if (mIsConnectMoblie)
	        mRemoteView.setImageViewResource(((Integer)mDataImageViewIdList.get(i1)).intValue(), R.drawable.switch_network_on);
	       else
	        mRemoteView.setImageViewResource(((Integer)mDataImageViewIdList.get(i1)).intValue(), R.drawable.switch_network_off);
	      }
	     }
	    } else {
	     if (isOpenFlashLight)
	      mRemoteView.setImageViewResource(((Integer)mTorchImageViewIdList.get(i)).intValue(), R.drawable.switch_flash_light_state_on);
	     else
	      mRemoteView.setImageViewResource(((Integer)mTorchImageViewIdList.get(i)).intValue(), R.drawable.switch_flash_light_state_off);
	    }
	   }
	  }
    
    private void umengMobclickAgent(String event){
    }
    
    /**
     * Returns the mobile data switch state, read only when an operator name is present and the SDK
     * is 9 or newer; otherwise it returns false. The reflected result is parsed through its string
     * form, and any exception yields false.
     */
    public final boolean isConnectMobile(){
    	boolean flag = false;
    	TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
    	String operatorname = tm.getNetworkOperatorName();
    	if (operatorname != null && operatorname.length() != 0 && Build.VERSION.SDK_INT >= 9) {
    		ConnectivityManager CMgr = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
    		try {
    			// Hidden API, only reachable through reflection
    			Object mobile = CMgr.getClass().getMethod("getMobileDataEnabled").invoke(CMgr);
    			flag = mobile != null ? Boolean.valueOf(mobile.toString()).booleanValue() : false;
    		} catch (Exception e) {
    			e.printStackTrace();
    			flag = false;
    		}
    	}
    	return flag;
    }
    
    /**
     * Applies shared preferences to the sidebar configuration first, then lets the manager apply
     * them with the changed key, or null from the initial call. Both mConfiguration and mManager
     * must already exist, so this runs only after a sidebar start.
     */
    public final void updatePrefs(Context paramContext, SharedPreferences paramSharedPreferences, String paramString) {
    	this.mConfiguration.updatePrefs(paramContext, paramSharedPreferences);
    	this.mManager.applyPrefs(paramString);
    }
}
