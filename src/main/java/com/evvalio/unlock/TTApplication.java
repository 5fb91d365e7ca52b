/*
 * Application subclass that, on creation, sets up crash logging, feedback and push, and builds
 * shared helpers (phone metrics, text, preferences, file preferences, bitmap and image loaders,
 * themes) which it then hands out through static getters. Every getter except getPhoneUtils just
 * returns what onCreate stored, so a caller that runs before onCreate gets null. A static Handler
 * carries UI work: showToast and showUnLineDialog post messages, and handleMessage turns them into
 * a Toast or the relogin dialog. It also gives the CommonWithProcessDataApp base its process-data
 * URIs and ORMLite connection source.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.evvalio.constants.Config;
import com.evvalio.unlock.model.ormLite.DailyLockerOrmLiteHelper;
import com.evvalio.unlock.model.processData.ProcessDataContentProvider;
import com.evvalio.unlock.utils.AppThemeUtil;
import com.evvalio.unlock.utils.DialogManager;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.ShowShare;
import com.evvalio.unlock.utils.UniversalImageLoader;
import com.evvalio.unlock.utils.UserUtil;
import com.evvalio.unlock.utils.Utils;
import com.evvalio.unlock.youmeng.UmengPushUtils;
import com.j256.ormlite.support.ConnectionSource;
import com.tpad.common.application.CommonWithProcessDataApp;
import com.tpad.common.model.processData.entities.ProcessDataConfig;
import com.tpad.common.utils.PhoneUtils;
import com.tpad.common.utils.TextUtils;
import com.tpad.common.utils.logPrint.CrashHandler;
import com.umeng.fb.push.FeedbackPush;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

public class TTApplication extends CommonWithProcessDataApp {
    /**
     * Message codes for the static handler; showToast and showUnLineDialog send them and
     * handleMessage branches on them.
     */
    public static final int WHAT_SHOW_TOAST = 1010101;
    public static final int WHAT_SHOW_UNLINE_DIALOG = 1010102;
    private static TTApplication ttApplication;
    private static PhoneUtils phoneUtils;
    private static TextUtils textUtil;
    private static SharedPreferences sharedPreferences;
    private static FileSpUtils mFileSpUtils;
    private static FinalBitmap mFinalBitmap;
    private static String mainloadUrlPath;
    private static UniversalImageLoader imageLoader;
    
    //皮肤切换功能
    private static AppThemeUtil appThemeUtil;
    
    /**
     * One handler is shared by every caller through getHandler, and handleMessage reads
     * ttApplication, so messages depend on onCreate having run.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SHOW_TOAST:
                    if (msg.obj != null) {
                        String info = msg.obj.toString();
                        // arg1 carries the duration passed to showToast: 0, the value of
                        // Toast.LENGTH_SHORT, gives a short toast, and any other value gives a
                        // long one.
                        if (msg.arg1 == 0) {
                            Toast.makeText(ttApplication, info, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ttApplication, info, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case WHAT_SHOW_UNLINE_DIALOG:
                    if (msg.obj != null) {
                        // Only an Activity can host the relogin dialog; any other non-null object
                        // gets the reload text as a short toast, and a null obj is ignored.
                        if (msg.obj instanceof Activity) {
                            showReLoginDialog((Activity) msg.obj);
                        } else {
                            Toast.makeText(ttApplication,
                                    ttApplication.getString(R.string.reload),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, because the handler, showReLoginDialog and getPhoneUtils all read this
        // static field.
        ttApplication = this;

        // Given the local crash-log location before init registers it with this context.
        CrashHandler crashHandler = CrashHandler.getInstance();// 异常处理
        crashHandler.initLocalFiles(Constant.FILE_UXLOCK_CRASH_LOG);
        crashHandler.init(this);
        
        //Umeng Feedback
        FeedbackPush.getInstance(this).init(true);
        
        phoneUtils = PhoneUtils.getInstance(this);
        textUtil = new TextUtils();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mFileSpUtils = new FileSpUtils(this);
        mFinalBitmap = FinalBitmap.create(ttApplication);
        //imageLoad
        imageLoader = UniversalImageLoader.getInstance().init(getApplicationContext());
        appThemeUtil = AppThemeUtil.getInstance().init(PhoneUtils.getInstance(this));
        
        if (Config.__DEBUG_3_5_8__) {
            Log.e("TTApplication", Utils.getCurrentProcessName(ttApplication));
        }
        // Logging follows the build flag, which is false in this build, so LogUtils output stays
        // off.
        LogUtils.setLogSwitch(BuildConfig.LOG_3_5_18);
        
        UmengPushUtils.getInstance().init(this);
    }

    public static TTApplication getTTApplication() {
        return ttApplication;
    }

    public static PhoneUtils getPhoneUtils() {
        // Falls back to creating the instance lazily if called before onCreate assigned it; that
        // fallback still needs ttApplication to be set.
        if (phoneUtils == null) {
            phoneUtils = PhoneUtils.getInstance(ttApplication);
        }
        return phoneUtils;
    }

    public static TextUtils getTextUtil() {
        return textUtil;
    }

    public static FileSpUtils getFileSpUtils() {
        return mFileSpUtils;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * 显示再次登录对话框
     */
    public static void showReLoginDialog(final Activity activity) {
        UserUtil.HandleHandyRegister(activity);
        // The flag file is a guard so that only one relogin dialog shows at a time: it is created
        // just before the dialog appears and deleted when a button is pressed or when showing it
        // fails.
        final File file = new File(Constant.FILE_FOR_RELOGIN_FLAG_PATH);
        if (!file.exists()) {
            try {
                file.createNewFile();
                new DialogManager(activity, true,
                        new DialogManager.setOnButtonClick() {
                            @Override
                            public void onButtonClick(AlertDialog dialog, int which, ShowShare show) {
                                // Only which == 2 opens the login screen; every press removes the
                                // flag file and closes the dialog.
                                if (which == 2) {
                                    UserUtil.startUserLoginActivity(activity);
                                }
                                file.delete();
                                dialog.dismiss();
                            }
                        })
                        .setToastRes(
                                ttApplication.getString(R.string.offline_noti),
                                ttApplication.getString(R.string.reload))
                        .setButtonRes(
                                ttApplication.getString(R.string.menu_exit),
                                ttApplication.getString(R.string.reloading))
                        .showDialog();
            } catch (Exception e) {
                // Removing the flag here keeps one failed attempt from blocking every later
                // dialog.
                file.delete();
                e.printStackTrace();
            }
        }
    }

    public static FinalBitmap getFinalBitmap() {
        return mFinalBitmap;
    }


    public static Handler getHandler() {
        return handler;
    }

    /**
     * Holds whatever setMainloadUrlPath last stored; it is null until then and lives only in this
     * static field.
     */
    public static String getMainloadUrlPath() {
        return mainloadUrlPath;
    }

    public static void setMainloadUrlPath(String mainloadUrlPath) {
        TTApplication.mainloadUrlPath = mainloadUrlPath;
    }
    
    /***
     * 默认short Toast
     * @param info
     */
    public static void showToast(String info) {
        showToast(info, Toast.LENGTH_SHORT);
    }

    public static void showToast(String info, int toastTime) {
        // Posts rather than showing directly, so a toast can be requested from any thread;
        // toastTime goes into arg1 and info into obj.
        handler.sendMessage(handler.obtainMessage(WHAT_SHOW_TOAST, toastTime, 0, info));
    }

    public static void showUnLineDialog(Object obj) {
        // obj must be the current Activity for the dialog to appear; the handler shows what other
        // values do.
        handler.sendMessage(handler.obtainMessage(WHAT_SHOW_UNLINE_DIALOG, obj));
    }

    public static int getScale(int scale) { // 屏幕宽度720为基准
        // Scales a size designed for a 720-wide screen by the device ratio from getWScale(720); if
        // that ratio is 1.5, a value of 100 becomes 150, truncated to int.
        return (int) (getPhoneUtils().getWScale(720) * scale);
    }

    public static int get480Scale(int scale) { // 屏幕宽度480为基准
        // Same idea for a 480-wide layout, but the scaling and rounding happen inside
        // get480WScale.
        return getPhoneUtils().get480WScale(scale);
    }

    @Override
    public ProcessDataConfig getProcessDataConfig() {
        // Gives the base class the preference and database URIs of ProcessDataContentProvider for
        // process-data access.
        return new ProcessDataConfig(
                ProcessDataContentProvider.STRING_SP_URI,
                ProcessDataContentProvider.STRING_DB_URI);
    }

    @Override
    public ConnectionSource getConnectionSource() {
        // Supplies the base class with the connection source of the single
        // DailyLockerOrmLiteHelper.
        return DailyLockerOrmLiteHelper.getInstance(this).getConnectionSource();
    }

    /** 皮肤切换相关  */
	public static UniversalImageLoader getImageLoader() {
		return imageLoader;
	}

	public static AppThemeUtil getAppThemeUtil() {
		return appThemeUtil;
	}

}
