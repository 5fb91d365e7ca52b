/*
 * Decides whether the make-money and ad features are shown, combining how long ago init recorded
 * the first open with flags from the online packing_config entry. init stores the first-open time,
 * isShowMakeMoney reads stored state, and getShowMakeMoneyFlag refreshes the flags from the online
 * config and reports them through a Callback. All stored values go through the process-data
 * preferences operator of TTApplication.
 */
package com.evvalio.unlock.logic;

import android.content.Context;
import android.util.Log;

import com.evvalio.constants.Config;
import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.obj.PackingConfig;
import com.evvalio.unlock.utils.LogUtils;
import com.tpad.common.utils.GsonUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;

/**
 * 控制赚钱和广告显示的逻辑类
 * 1.提供接口 从友盟拿打包配置
 * 2.用SharedPreferences保存是否开启赚钱还是广告
 * 3.提供接口返回当前是否开启广告
 * 4.提供接口返回当前是否开启赚钱，做如下判断：
 * a.当前时间-打开时间>=3 返回true
 * b.当前时间-打开时间<3  则看SharedPreferences 是否设置开启赚钱
 */
public class MakeMoneyShowLogic {
    /**
     * Preference keys; the two flag keys are written by getShowMakeMoneyFlag only when the online
     * config matches this build.
     */
    public static final String KEY_SHOW_MAKE_MONEY_FLAG = "key_show_make_money_flag";
    public static final String KEY_SHOW_AD_FLAG = "key_show_ad_flag";
    private static final String KEY_FIRST_OPEN_TIME = "first_open_time";

    private static MakeMoneyShowLogic instance=null;

    public static MakeMoneyShowLogic getInstance() {
        if (instance == null) {
            instance = new MakeMoneyShowLogic();
        }
        return instance;
    }

    private MakeMoneyShowLogic(){

    }

    public void init(){
        // Overwrites the start time on every call, so the three-day count restarts from the latest
        // call.
        TTApplication.getProcessDataSPOperator().putValue(KEY_FIRST_OPEN_TIME, System.currentTimeMillis());
    }

    /**
     * 使用是否超过了三天
     */
    public boolean isOpenedThreeDayOrMore(){
        // Defaulting to now means that before init has run the gap is 0 and the answer is false.
        long firstTime = TTApplication.getProcessDataSPOperator().getValueByKey(KEY_FIRST_OPEN_TIME, System.currentTimeMillis());
        // Integer division by 86,400,000 ms gives whole days; adding 0.5 and casting back leaves
        // that whole number, so 2 days and 23 hours yields 2 and the check needs a full 72 hours.
        long between_days = (long) ((System.currentTimeMillis() - firstTime)/(1000*3600*24) + 0.5);
        Log.e("MakeMoneyShowLogic", "betweenDays: " + between_days);

        return between_days >=3L;
    }

    /**
     * 是否显示广告
     * @return
     */
    public boolean isShowAd(){
        return false;
    }

    /**
     * 是否显示赚钱
     * @return
     */
    public boolean isShowMakeMoney(){
        // After three days this is always true; before that it depends on the stored flag, which
        // stays false until getShowMakeMoneyFlag has saved a matching config.
        boolean b = isOpenedThreeDayOrMore();
        if(!b) {//如果没过3天 则看SP标记当前是否开启赚钱
            b = TTApplication.getProcessDataSPOperator().getValueByKey(KEY_SHOW_MAKE_MONEY_FLAG, false);
        }

        return b;
    }

    /**
     * 是否显示广告或赚钱
     */
    public void getShowMakeMoneyFlag(Context context,Callback callback){

        // Because isShowAd always returns false, the else branch below always runs and the online
        // config is read on every call.
        boolean isShowMakeMoney = isShowMakeMoney();
        boolean isShowAd = isShowAd();
        Log.e("MakeMoneyShowLogic","showMakeMoney: "+isShowMakeMoney+" , showAd: "+isShowAd);

        if(isShowMakeMoney && isShowAd){ //如果都为true，直接返回
          //nothing to do
        }else{//其中有一个为false 从友盟拿最新的打包配置
            // Both default to true, so they stay true when the config is missing, not valid JSON,
            // has no entry for this flavor or names another version code.
            isShowMakeMoney= true;
            isShowAd = true;
            String packingConfigJson = OnlineConfigAgent.getInstance().getConfigParams(context, "packing_config");
            if (LogUtils.isLogSwitch()) {
                LogUtils.getInstance().printf(
                        "log_file_task", "友盟打包配置",
                        "友盟打包配置", LogType.INFO, packingConfigJson + ""
                );
            }
            if (Config.__DEBUG_3_5_8__) {
                Log.e("友盟打包配置", "" + packingConfigJson);
            }
            if (GsonUtils.isGoodJson(packingConfigJson)) {
                try {
                    JSONObject json = new JSONObject(packingConfigJson);
                    // The config is looked up by build flavor, here goapk, and the value under
                    // that key is parsed as a PackingConfig.
                    String key = BuildConfig.FLAVOR.trim();
                    if (json.has(key)) {
                        PackingConfig packingConfig = GsonUtils.loadAs(json.getString(key), PackingConfig.class);
                        if (packingConfig != null) {
                            // Only a config for this exact VERSION_CODE is stored and used; an
                            // entry with versionCode 530 is ignored while this build is 531.
                            if (packingConfig.getVersionCode() == BuildConfig.VERSION_CODE) {
                                TTApplication.getProcessDataSPOperator().putValue(KEY_SHOW_MAKE_MONEY_FLAG, packingConfig.isSHOW_MAKE_MONEY());
                                TTApplication.getProcessDataSPOperator().putValue(KEY_SHOW_AD_FLAG, packingConfig.isSHOW_AD());
                                isShowMakeMoney = packingConfig.isSHOW_MAKE_MONEY();
                                isShowAd = packingConfig.isSHOW_AD();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The callback runs synchronously on the calling thread before this method returns; with a
        // null callback the result is dropped.
        if(callback != null){
            callback.onComplete(isShowMakeMoney,isShowAd);
        }
    }

    public interface Callback{

        public void onComplete(boolean isShowMakeMoney, boolean isShowAd);
    }
}
