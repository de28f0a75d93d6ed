/*
 * Bridges a Unity game activity to Android services. It either launches an installed app or
 * downloads its APK, installs a downloaded APK through a FileProvider URI, adds and removes ad
 * views in the activity's content root, and opens the in-app review flow. The static methods act
 * on MyUnityPlayerActivity.currentActivity or MyApplication.MyApp, so those must be set before any
 * call. UI work goes to the main thread through runOnUiThread or the instance's main-looper
 * Handler. Every activity start passes through one of two wrappers that log, drop a null intent
 * and report the intent to BrandSafetyUtils before starting it.
 */
package com.qq.e.union;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.liulishuo.okdownload.DownloadTask;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.unity3d.player.DownloadUtil;
import com.unity3d.player.MyApplication;
import com.unity3d.player.MyUnityPlayerActivity;
import com.unity3d.player.PermissionUtil;

import java.io.File;

public class UnionAdViewManager {
    /**
     * Built lazily by getInstance with double-checked locking; volatile keeps another thread from
     * seeing a partly constructed instance.
     */
    private static volatile UnionAdViewManager sInstance;
    /**
     * Bound to the main looper, so showAdView and removeAdView change views on the UI thread
     * whichever thread calls them.
     */
    private final Handler handler;
    /**
     * Cached between rate() calls and set back to null once a launched review flow completes, so
     * the next call creates a fresh manager.
     */
    public static ReviewManager reviewManager;

    private UnionAdViewManager() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * If checkInstalled(target) is true the package is launched; otherwise name becomes the APK
     * file name ("name.apk"), url is the download source, and officialUrl is opened instead when
     * storage permission is refused.
     */
    public static void jumpToApp(String name,String target, String url, String officialUrl) {

        if (checkInstalled(target)) {
            openApp(target);
        } else {
            downloadApp(name, url,officialUrl,target);
        }
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each building one.
     */
    public static UnionAdViewManager getInstance() {
        if (sInstance == null) {
            synchronized (UnionAdViewManager.class) {
                if (sInstance == null) {
                    sInstance = new UnionAdViewManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断应用程序是否已经安装
     *
     * @param packageName 包名
     * @return true Or false
     */
    public static boolean checkInstalled(String packageName) {
        PackageInfo info;
        try {
            // Flags 0 asks only for basic package info; NameNotFoundException is the only "not
            // installed" signal, and any other exception propagates to the caller.
            info = MyApplication.MyApp.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            e.printStackTrace();
        }
        Log.i("tangtang", packageName + "应用已安装:" + (info != null));
        return info != null;
    }

    /**
     * Holds the single active download; each new request cancels the previous task before starting
     * another, so at most one download runs through this class.
     */
    private static DownloadTask _downloadTask;

    public static void downloadApp(String name, String url,String officialUrl,String targetPac) {
        Log.i("tangtang", "应用未安装,启动下载...:" + name + "|" + url+"|"+officialUrl);
        String[] permissions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // When any of the three permissions is missing, the request is asynchronous and the rest
        // happens in the callback, so downloadApp returns before any download starts.
        if (!PermissionUtil.checkPermissions(MyUnityPlayerActivity.currentActivity, permissions)) {
            PermissionUtil.applyPermissions(MyUnityPlayerActivity.currentActivity, permissions, new PermissionUtil.PermissionListener() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean) {
                        // Cancelling first keeps an earlier download from writing alongside the
                        // new one.
                        if (_downloadTask != null) {
                            _downloadTask.cancel();
                        }
                        _downloadTask = DownloadUtil.downLoad(MyUnityPlayerActivity.currentActivity, name + ".apk", url,targetPac);
                    } else {
                        // On refusal the user is told to enable the permission in settings, and
                        // the official page opens in a viewer through ACTION_VIEW as a fallback.
                        Toast.makeText(MyUnityPlayerActivity.currentActivity, "权限被禁用，需要前往应用设置开启", Toast.LENGTH_LONG).show();
                        MyUnityPlayerActivity.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Uri uri = Uri.parse(officialUrl);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(MyUnityPlayerActivity.currentActivity, intent);
                            }
                        });
                    }
                }
            });
        } else {
            // Permissions are already held, so the old task is cancelled and the new one starts at
            // once, with a toast saying the download is in progress.
            if(_downloadTask!=null)
            _downloadTask.cancel();
            Toast.makeText(MyUnityPlayerActivity.currentActivity, "应用下载中...", Toast.LENGTH_LONG).show();
            _downloadTask = DownloadUtil.downLoad(MyUnityPlayerActivity.currentActivity, name + ".apk", url,targetPac);
        }
    }

    /**
     * Only reports through PermissionUtil whether phone-state and location permissions are held;
     * it requests nothing.
     */
    public static boolean CheckPermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        return PermissionUtil.checkPermissions(MyUnityPlayerActivity.currentActivity, permissions);

    }

    public static void ReqPermission() {
    }

    /**
     * The file must lie under a path configured for the "<package>.fileprovider" authority, or
     * FileProvider.getUriForFile throws IllegalArgumentException. The work is posted to the UI
     * thread.
     */
    public static void installAPK(File file) {

        MyUnityPlayerActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the package installer open the content URI it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.e("tangtang", "packageName:" + MyUnityPlayerActivity.currentActivity.getPackageName());
                Uri uri = FileProvider.getUriForFile(MyUnityPlayerActivity.currentActivity, MyUnityPlayerActivity.currentActivity.getPackageName() + ".fileprovider", file);
                // The APK MIME type makes the system route the intent to the package installer.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(MyUnityPlayerActivity.currentActivity, intent);
            }
        });


    }

    /**
     * Get application information
     *
     * @param ctx Context
     * @return PackageInfo
     */
    private static PackageInfo getPackageInfo(Context ctx) {
        // Returns the app's own PackageInfo, or null after printing the stack trace if any
        // exception is thrown.
        try {
            return ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String openApp(String packageName) {
        Log.i("tangtang","打开其他app："+packageName);
        // getLaunchIntentForPackage returns null when the package has no launcher activity; in
        // that case nothing starts. The method always returns an empty string.
        Intent intent = MyApplication.MyApp.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the start goes through the Application context, not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_MyApplication_startActivity_82d9406cf0e4d5512e6a0adc5fc46672(MyApplication.MyApp, intent);
        }
        return "";
    }

    public void showAdView(final Activity context, final View adView, final boolean isWrapContent) {
        // Null arguments are ignored quietly; otherwise the layout work is posted to the
        // main-looper handler.
        if (context == null || adView == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams;
                // Wrap-content keeps the ad at its own size, and match-parent fills the content
                // root. Either way the ad is anchored bottom-centre.
                if (isWrapContent) {
                    layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    );
                }
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                addAdView(context, adView, layoutParams);
            }
        });
    }

    private void addAdView(Activity activity, View adView, ViewGroup.LayoutParams layoutParams) {
        if (activity == null || adView == null || layoutParams == null) {
            return;
        }
        ViewGroup rootLayout = getRootLayout(activity);
        if (rootLayout == null) {
            return;
        }
        // A view that already has a parent makes addView throw IllegalStateException, so it is
        // first detached from wherever it sits. This lets showAdView move an ad between
        // activities.
        final ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }

        rootLayout.addView(adView, layoutParams);
    }

    private void removeAdView(final Activity context, final View adView) {
        if (context == null || adView == null) {
            return;
        }
        // Posted like showAdView, so a remove queued after a show runs after it; removeView does
        // nothing if the ad is not a child of the content root.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup rootLayout = getRootLayout(context);
                if (rootLayout == null) {
                    return;
                }
                rootLayout.removeView(adView);
            }
        });
    }

    public ViewGroup newFrameLayout(Activity context) {
        return new FrameLayout(context);
    }

    private ViewGroup getRootLayout(Activity context) {
        if (context == null) {
            return null;
        }
        // android.R.id.content is the activity's content container; both add and remove act only
        // on this view group.
        return (ViewGroup) context.findViewById(android.R.id.content);
    }

    public static void rate(){
        // Review objects are created and the flow is launched on the UI thread, because
        // launchReviewFlow needs the current activity.
        MyUnityPlayerActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(reviewManager==null){
                    reviewManager= ReviewManagerFactory.create(MyUnityPlayerActivity.currentActivity);
                }

                // Returns quietly when the factory yields no manager.
                if(reviewManager==null)
                    return;

                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(@NonNull Task<ReviewInfo> task) {
                        // If the request fails, nothing is launched and the cached manager stays
                        // set for the next call.
                        if (task.isSuccessful()) {
                            // We can get the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = reviewManager.launchReviewFlow(MyUnityPlayerActivity.currentActivity, reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    reviewManager=null;
                                    // The flow has finished; the manager is released whatever the result.
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Logs the call, returns on a null intent, reports the intent to
     * BrandSafetyUtils.detectAdClick under "com.qq.e", then starts it from the Application
     * context; openApp relies on this.
     */
    public static void safedk_MyApplication_startActivity_82d9406cf0e4d5512e6a0adc5fc46672(MyApplication myApplication, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/unity3d/player/MyApplication;->startActivity(Landroid/content/Intent;)V");if(intent==null)return;
        BrandSafetyUtils.detectAdClick(intent,"com.qq.e");
        myApplication.startActivity(intent);
    }

    /**
     * Same as the Application wrapper but starts from an Activity; downloadApp's fallback and
     * installAPK use it.
     */
    private static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
    	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");if(intent==null)return;
    	BrandSafetyUtils.detectAdClick(intent,"com.qq.e");activity.startActivity(intent);}
}
