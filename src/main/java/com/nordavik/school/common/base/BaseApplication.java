/*
 * Sets up process-wide services at startup and keeps app-level state reached through static
 * members. Android calls attachBaseContext before onCreate, so MultiDex is installed first.
 * onCreate then configures NoHttp, creates the shared request and download queues, starts JPush,
 * registers MyCrashHandler and resets the resource configuration. The static queues and
 * getInstance return null until onCreate has run. Activities can be tracked in a list and finished
 * singly or all together, and a nested handler can write a crash trace to external storage before
 * ending the process.
 */
package com.nordavik.school.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nordavik.school.common.manage.MyCrashHandler;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* 默认安装CrashHandler
*/
public class BaseApplication extends Application{

	/**
	 * Tracked activities in insertion order; addActivity_ keeps each activity in it at most once.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();
   public static RequestQueue queue;
	public static DownloadQueue downloadQueue;
	//单例模式
	private static BaseApplication mApplication;
	public long mLoginTime;
	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		//NoHttp初始化
        Logger.setDebug(true);// 开启NoHttp调试模式。
      	Logger.setTag("---cykj---NoHttpSample---");// 设置NoHttp打印Log的TAG。
      	mLoginTime=System.currentTimeMillis();
      	// NoHttp has to be initialized before newRequestQueue and newDownloadQueue are called on
      	// the next lines.
      	initNoHttp();
      	queue = NoHttp.newRequestQueue();
      	downloadQueue = NoHttp.newDownloadQueue();
		// 初始化极光推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// 初始化全局异常
		MyCrashHandler.getInstance().init(getApplicationContext());
		//禁用系统字体大小的影响
		Resources res = super.getResources();
		Configuration config = new Configuration();
		// setToDefaults resets every field, including fontScale to 1.0, so updateConfiguration
		// applies default text scaling whatever the user chose in system settings.
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
	}

	/**
     * 初始化NoHttp
     */
    private void initNoHttp() {
        // Timeouts are in milliseconds: 20*1000 allows 20 seconds to connect and 60*1000 allows 60
        // seconds to read.
        InitializationConfig config = InitializationConfig.newBuilder(this)
                .connectionTimeout(20*1000)
                .readTimeout(60*1000)
                .build();
        NoHttp.initialize(config);
    }
    /**
     * 获取请求队列
     */
    public static RequestQueue getNohttpQueue(){
        return queue;
    }
    public static DownloadQueue getDownloadQueue() {
    	return downloadQueue;
      }
    /**
     * 必须加
     * @param base
     */
    @Override
	public void attachBaseContext(Context base) {
		// super must run first because MultiDex.install reads application info through the
		// attached base context.
		super.attachBaseContext(base);
		// multiDex分包方法 必须最先初始化
		MultiDex.install(this);
	}
    
	/**
	 * 添加Activity
	 * @param activity
	 */
	public void addActivity_(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 移除Activity
	 * @param activity
	 */
	public void removeActivity_(Activity activity) {
		// An activity that is not in the list is left running; a tracked one is dropped from the
		// list and then finished.
		if (activityList.contains(activity)) {
			activityList.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 移除所有Activity
	 */
	public void removeALLActivity_() {
		// Finishes every tracked activity but leaves them all in activityList.
		for (Activity activity : activityList) {
			activity.finish();
		}

	}

	public static BaseApplication getInstance() {
		return mApplication;
	}
	
	/**
	 * 全局异常捕获，找问题
	 */
   public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	       @Override
	       public void uncaughtException(Thread thread, Throwable ex) {
	        	
	        	StringWriter stackTrace = new StringWriter();
	            ex.printStackTrace(new PrintWriter(stackTrace));
	            Log.e("TAG", "异常被我捕获了");
	            /**
	             * 拿到了异常信息stackTrace.toString()
	             */
	            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	            	// With no mounted external storage the method returns here, so this handler
	            	// does not kill the process.
	            	Log.e("TAG", "内存卡不可以用");
	            	return;
	            }
	            File file=new File(Environment.getExternalStorageDirectory(),"exception.log");
	            if(!file.exists())
					try {
						file.createNewFile();
					} catch (IOException e) {
						Log.e("TAG", "eeee==="+e.toString());
					}
	            //写入异常到 file
	            try {
					FileOutputStream fos;
					// Opened without append mode, so each crash replaces the previous contents of
					// exception.log.
					fos = new FileOutputStream(file);
					long nowTimeStramp=System.currentTimeMillis();
					SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss");
					String timeStr=dataFormat.format(new Date());
					// Writes the timestamp (yyyy-MM-dd--HH-mm-ss) directly followed by the trace,
					// with no separator.
					fos.write((timeStr+stackTrace.toString()).getBytes());
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
	            //结束进程
	            int pid=android.os.Process.myPid();
	            // Ends the process after the write attempt, whether it succeeded or not.
	            android.os.Process.killProcess(pid);
	            System.exit(0);
	        }
	    }
}
