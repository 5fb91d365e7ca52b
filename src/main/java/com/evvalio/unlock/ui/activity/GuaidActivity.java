package com.evvalio.unlock.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvalio.constants.Config;
import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;
import com.evvalio.unlock.diy.CutOutUtils;
import com.evvalio.unlock.diy.MyJsonUtils;
import com.evvalio.unlock.enumobj.LogType;
import com.evvalio.unlock.logic.DownLoadLogic;
import com.evvalio.unlock.logic.MakeMoneyShowLogic;
import com.evvalio.unlock.obj.JsonBean;
import com.evvalio.unlock.service.TodoService;
import com.evvalio.unlock.ui.widget.view.GuideViewPagerAdapter;
import com.evvalio.unlock.utils.AnyscParamsUtils;
import com.evvalio.unlock.utils.CopyAssetsFilesUtils;
import com.evvalio.unlock.utils.FileHelper;
import com.evvalio.unlock.utils.FileSpUtils;
import com.evvalio.unlock.utils.LogUtils;
import com.evvalio.unlock.utils.Utils;
import com.tpad.common.model.download.downloadmanager.DownloadConfig;
import com.tpad.common.utils.CacheUtils;
import com.tpad.common.utils.FileUtils;
import com.tpad.common.utils.GsonUtils;
import com.tpad.common.utils.PhoneUtils;
import com.tpad.common.utils.TimeUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing UmengOnlineConfigureListener lets onCreate register this instance, so the agent
 * delivers config to onDataReceived.
 */
public class GuaidActivity extends Activity implements UmengOnlineConfigureListener{

	private static final String TAG = GuaidActivity.class.getSimpleName();
	private ViewPager guideViewPager;
	private GuideViewPagerAdapter guideViewPagerAdapter;
	private List<View> views;
	private PhoneUtils mPhoneUtils;
	private Utils mUtils;
	/**
	 * currentIndex is the page whose dot is currently disabled; versioncode is re-read from
	 * PhoneUtils each time showcheckbox runs.
	 */
	private int currentIndex,versioncode;
	private CutOutUtils cutImage;
	/**
	 * Holds one entry per page, in the same order as views, so dots[i] marks page i.
	 */
	private ImageView[] dots;
	private ImageView img_bg_loading0,img_bg_loading1,img_bg_loading2,img_bg_loading3;
	/**
	 * The processed page backgrounds are kept in fields so that ReleaseBitmapRes can recycle them
	 * in onDestroy.
	 */
	private Bitmap bmp_loading0,bmp_loading1,bmp_loading2,bmp_loading3;
	private FileSpUtils mFileSpUtils;
	private FileHelper mFileHelper;
	// Guards the finish button against repeated clicks.
	private boolean isOnClickButon=false;
	private String hotpage_hide_id="";
	/**
	 * Replaced as a whole on every onDataReceived call rather than appended to.
	 */
	private List<String> HideIdList=new ArrayList<String>();
	private LinearLayout ll;
	private DownloadConfig downloadConfig;
	private List<JsonBean> jsonlists=new ArrayList<JsonBean>();
	private CheckBox install_guid_checkbox;
	private RelativeLayout rr_bottom;
	private Button install_guid_success;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fir_install_loading);
		OnlineConfigAgent.getInstance().updateOnlineConfig(GuaidActivity.this);
		OnlineConfigAgent.getInstance().setOnlineConfigListener(GuaidActivity.this);
		mPhoneUtils = PhoneUtils.getInstance(this);
		mUtils = new Utils(this);
		mFileSpUtils=new FileSpUtils(this);
		mFileHelper=new FileHelper(this);
		// initGuideViews must run first: initGuideDots sizes its dots array from views.size().
		// Both also need mPhoneUtils and mUtils, which are set just above.
		initGuideViews();
		initGuideDots();
		
		MakeMoneyShowLogic.getInstance().init();
	}
	/**
	 * Stores the comma-separated list of lock screen titles to hide.
	 */
	public void initHideParams(String ids){
		// Clearing first means each call replaces the earlier list instead of adding to it.
		if(HideIdList!=null){
			HideIdList.clear();
		}else{
			HideIdList=new ArrayList<String>();
			HideIdList.clear();
		}
		// For example, "a,b" yields ["a","b"] and "a" yields ["a"]. ids must be non-null, because
		// contains is called on it.
		if(ids.contains(",")){
			String[] str=ids.split(",");
			for(int i=0;i<str.length;i++){
				HideIdList.add(str[i]);
			}
		}else{
			HideIdList.add(ids);
		}
		// The list is written as JSON to the process DB under "db_key_hide_title_unlock", so the
		// stored value reflects only the latest call.
		TTApplication.getProcessDataDBOperator().putValue("db_key_hide_title_unlock", GsonUtils.toJson(HideIdList));
	}
	 @Override
			public void onDataReceived(JSONObject jsonObject) {
		 // The value comes from the agent by the key "hide_title" and not from the passed
		 // JSONObject. The debug log is printed only when its build flag is set.
		 hotpage_hide_id = OnlineConfigAgent.getInstance().getConfigParams(GuaidActivity.this,"hide_title");	
		            if(Config.__DEBUG_3_5_8__){
		            	Log.e(TAG, "\u53cb\u76df\u540e\u53f0\u9700\u8981\u9690\u85cf\u7684\u9501\u5c4f\u540d\u79f0 \uff1a " + hotpage_hide_id);              	
		            }
		            initHideParams(hotpage_hide_id);
		 	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	    	// The back key is ignored on the guide.
	    	if(keyCode == KeyEvent.KEYCODE_BACK){
		    	// Returning before super.onKeyDown means the Activity's own back handling never
		    	// runs, so the guide can only be left through the finish button.
		    	return false;
		    }
	    	return super.onKeyDown(keyCode, event);
	    }
	
	/**
	 * Copies the preset lock screen from the assets to storage.
	 */
	public void HandlePresetUnlockInfo(){
		long copyUpTime = System.currentTimeMillis();
		if(Config.__DEBUG_3_5_1__){
	    	Log.e(TAG, "\u51c6\u5907\u62f7\u8d1d\u89e3\u538b...");              	
	    }
		// Copies the asset folder "CHANGEUnlock" to Constant.FILE_UXLOCK_PATH; what
		// checkIfCopyDefaultToTcard decides is up to CopyAssetsFilesUtils.
		CopyAssetsFilesUtils mCopyAssetsFilesUtils = new CopyAssetsFilesUtils(this, "CHANGEUnlock", Constant.FILE_UXLOCK_PATH);
		mCopyAssetsFilesUtils.checkIfCopyDefaultToTcard();
    	
		if(Config.__DEBUG_3_5_1__){
	    	// The elapsed time uses integer division, so 2500 ms is logged as 2s.
	    	Log.e(TAG, "\u62f7\u8d1d\u89e3\u538b\u5b8c\u6210,\u82b1\u8d39:  " + (System.currentTimeMillis() - copyUpTime) / 1000 +"s");              	
	    }
	}
	
	/**
	 * Writes the default settings on first install.
	 */
	private void initSpData() {
		String needInit = TTApplication.getProcessDataSPOperator().getValueByKey("sqlite_key_fir_install_min_sec", "");
		// An empty marker means first install. onResume writes the marker right after calling this
		// method, so the call must stay before that write, or no run would ever be treated as the
		// first.
		if(needInit == null || needInit.equals("")) {
			// The notification and behaviour defaults go to the SP store; the open counter and the
			// first-open flags go to the DB store below.
			ContentValues mContentValues = new ContentValues();
        	mContentValues.put("upline_notice", true);
        	mContentValues.put("vibrate", true);
        	mContentValues.put("ring", true);
        	mContentValues.put("is_unlock_Emergency", true);
        	mContentValues.put("is_onStartCommand", true);
        	TTApplication.getProcessDataSPOperator().batchPutValue(mContentValues);
        	
        	ContentValues mDBContentValues = new ContentValues();
        	mDBContentValues.put("record_open_client_nums", String.valueOf(0));
        	mDBContentValues.put("fir_install_client_open", true);
        	mDBContentValues.put("sp_local_lockscreen_task_update_state", false);
        	TTApplication.getProcessDataDBOperator().batchPutValue(mDBContentValues);
        	
        	// The launcher shortcut is created only for this application id.
        	if(BuildConfig.APPLICATION_ID.equals("com.evvalio.unlock")) {
        		PhoneUtils.shortCut(this, DailyLockerMainActivity.TAG, getString(R.string.app_name), R.drawable.ic_launcher);
        	}
		}else {
			Log.e(TAG, "\u975e\u9996\u6b21\u5b89\u88c5\uff0c\u6ca1\u6709\u521d\u59cb\u5316sp");
			// On later installs, anyone already using the make-money locker is marked as having
			// seen the middle-page guide.
			boolean isUsingMakeMoneyLocker = TTApplication.getProcessDataSPOperator().getValueByKey("is_using_unlock_make_money", false);
			if(isUsingMakeMoneyLocker) {
				TTApplication.getProcessDataSPOperator().putValue("showed_middle_page_guide", true);
			}
		}
	}
    
    private void initGuideViews() {
    	views = new ArrayList<View>();
    	
    	HandleLoadingView();

        guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
        guideViewPagerAdapter = new GuideViewPagerAdapter(views, this);
        guideViewPager.setAdapter(guideViewPagerAdapter);
        // Page selection drives the dot state; reaching index 2 also settles the checkbox, which
        // sits on page 3, before the user swipes there.
        guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setCurrentDot(position);
				if(position == 2){
					showcheckbox();
				}
			}
		});
               
	}
	
	
	/**
	 * Shows or hides the download checkbox according to the config entry for this version.
	 */
	private void showcheckbox(){
		 // Scans for the first entry with this build's version code whose show value is 1 (check
		 // and show the row) or 0 (uncheck and hide it). Entries with other show values are passed
		 // over. If nothing matches, the row keeps its layout default. Example: with version 10
		 // and entries {10, show 2}, {10, show 0}, the second entry hides the row.
		 jsonlists=MyJsonUtils.getInstance(GuaidActivity.this).getLists();
		 versioncode = mPhoneUtils.getVersioncode();
		  if(jsonlists!= null && jsonlists.size()>0){
			  for(int j = 0; j<jsonlists.size();j++){
				if(jsonlists.get(j).getVersionCode() == versioncode){
					if(jsonlists.get(j).getShow()==1){
						if(install_guid_checkbox != null){
							install_guid_checkbox.setChecked(true);
						}
						if(rr_bottom != null){
							rr_bottom.setVisibility(View.VISIBLE);
						}
						Log.i("dddd---", "dddd");
						break;
					}else if(jsonlists.get(j).getShow()==0){
						if(install_guid_checkbox != null){
							install_guid_checkbox.setChecked(false);
						}
						if(rr_bottom != null){
							rr_bottom.setVisibility(View.GONE);
						}
						break;
					}
				}
			}
		}
			
	}
	
	/**
     * Lays out the page indicator dots.
     */
    private void initGuideDots() {
    	ll = (LinearLayout) findViewById(R.id.ll);
    	// The width is 160 px on a 480-wide base, scaled to the screen width.
    	int dot_width_new=(int) (160*mPhoneUtils.getWScale(480));
		int dot_height_new=RelativeLayout.LayoutParams.WRAP_CONTENT;
    	RelativeLayout.LayoutParams params_llnew = new RelativeLayout.LayoutParams(dot_width_new,dot_height_new);
    	// The bottom margin uses the same scale as the width: at a scale of 1.5, the width is 240
    	// px and the margin is 165 px.
    	int intbottom=(int) (110*mPhoneUtils.getWScale(480));
    	params_llnew.bottomMargin =intbottom;
    	params_llnew.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params_llnew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	ll.setLayoutParams(params_llnew);
    	// Requires the layout's ll to have at least views.size() (four) ImageView children,
    	// because getChildAt fills dots by index.
    	dots = new ImageView[views.size()];
         
        for (int i = 0; i < views.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].getLayoutParams().width = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_fir_install_dot_width);
            dots[i].getLayoutParams().height = TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_fir_install_dot_height);
            dots[i].setEnabled(true);
        }
 
        currentIndex = 0;
        // The disabled dot marks the current page.
        dots[currentIndex].setEnabled(false);
    }

	/**
	 * Marks the dot of the selected page; the dots are hidden on the last page.
	 * @param position
	 */
	private void setCurrentDot(int position) {
		// The last page (index 3) hides the dots. Every other page first resets every dot's image
		// to guide_dot0.
		if (position == views.size() - 1) {
			ll.setVisibility(View.INVISIBLE);
		} else {
			ll.setVisibility(View.VISIBLE);
		 for (int i = 0; i < views.size(); i++) {
			 Drawable dot = getResources().getDrawable(R.drawable.guide_dot0);
			 dots[i].setImageDrawable(dot);
			 }
		}
		 // Out-of-range positions and reselecting the current page leave the enabled states
		 // untouched. Otherwise the new dot is disabled, the old one re-enabled, and currentIndex
		 // moves on, including to the last page.
		 if (position < 0 || position > views.size() - 1
		 || currentIndex == position) {
		 return;
		 } 
		 dots[position].setEnabled(false);
		 dots[currentIndex].setEnabled(true);
		 currentIndex = position;	 
    }
	
	/**
	 * Builds the four guide pages with their scaled backgrounds.
	 */
	public void HandleLoadingView(){
		// Pages are added in loop order, so the index in views equals the ViewPager position used
		// by setCurrentDot and showcheckbox.
		for(int i = 0 ; i < 4; i++){
    		View v = null;
    		if(i == 0){
    			v = LayoutInflater.from(this).inflate(R.layout.fir_install_loading0, null);
    			img_bg_loading0 = (ImageView) v.findViewById(R.id.loading0_bg);
    			
        		cutImage = new CutOutUtils(this);
        		Bitmap bmp_img_bg_loading0 = BitmapFactory.decodeResource(getResources(), R.drawable.fir_install_loading0);
        		// A new CutOutUtils is set up from each source bitmap's own size before
        		// getMoudleBitmap builds the background that is displayed.
        		cutImage.calcCutMode(bmp_img_bg_loading0.getWidth(), bmp_img_bg_loading0.getHeight());
        		
        		bmp_loading0 = mUtils.getMoudleBitmap(cutImage, bmp_img_bg_loading0);
        		img_bg_loading0.setBackgroundDrawable(new BitmapDrawable(bmp_loading0));
        		cutImage = null;	
    		}else if(i == 1){
    			v = LayoutInflater.from(this).inflate(R.layout.fir_install_loading1, null);
    			img_bg_loading1 = (ImageView) v.findViewById(R.id.loading1_bg);
        		
        		cutImage = new CutOutUtils(this);
        		Bitmap bmp_img_bg_loading1 = BitmapFactory.decodeResource(getResources(), R.drawable.fir_install_loading1);
        		cutImage.calcCutMode(bmp_img_bg_loading1.getWidth(), bmp_img_bg_loading1.getHeight());
        		
        		bmp_loading1 = mUtils.getMoudleBitmap(cutImage, bmp_img_bg_loading1);
        		img_bg_loading1.setBackgroundDrawable(new BitmapDrawable(bmp_loading1));
        		cutImage = null;	
    		}else if(i == 2){
    			v = LayoutInflater.from(this).inflate(R.layout.fir_install_loading2, null);
    			img_bg_loading2 = (ImageView) v.findViewById(R.id.loading2_bg);
        		
        		cutImage = new CutOutUtils(this);
        		Bitmap bmp_img_bg_loading2 = BitmapFactory.decodeResource(getResources(), R.drawable.fir_install_loading2);
        		cutImage.calcCutMode(bmp_img_bg_loading2.getWidth(), bmp_img_bg_loading2.getHeight());
        		
        		bmp_loading2 = mUtils.getMoudleBitmap(cutImage, bmp_img_bg_loading2);
        		img_bg_loading2.setBackgroundDrawable(new BitmapDrawable(bmp_loading2));
        		cutImage = null;	
        		
    		}else if(i == 3){
    			v = LayoutInflater.from(this).inflate(R.layout.fir_install_loading3, null);
    			img_bg_loading3 = (ImageView) v.findViewById(R.id.loading3_bg);
        		
        		cutImage = new CutOutUtils(this);
        		Bitmap bmp_img_bg_loading3 = BitmapFactory.decodeResource(getResources(), R.drawable.fir_install_loading3);
        		cutImage.calcCutMode(bmp_img_bg_loading3.getWidth(), bmp_img_bg_loading3.getHeight());
        		
        		bmp_loading3 = mUtils.getMoudleBitmap(cutImage, bmp_img_bg_loading3);
        		img_bg_loading3.setBackgroundDrawable(new BitmapDrawable(bmp_loading3));
        		// Only the last page has the finish button and the checkbox row. Their sizes are
        		// scaled from integer resources, and the bottom margins from a 480-wide base.
        		install_guid_success=(Button) v.findViewById(R.id.install_guid_success);
        		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) install_guid_success.getLayoutParams();
        		params2.width=TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_fir_install_btn_width);
        		params2.height=TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_fir_install_btn_height);
        		int intbottom=(int) (90*mPhoneUtils.getWScale(480));
        		params2.bottomMargin =intbottom;
        		
        		rr_bottom=(RelativeLayout) v.findViewById(R.id.bottom_rr_check);
        		install_guid_checkbox=(CheckBox) v.findViewById(R.id.install_guid_check);
        		
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) install_guid_checkbox.getLayoutParams();
        		params.width=TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_fir_install_check_width);
        		params.height=TTApplication.getAppThemeUtil().get720WScale(this, R.integer.app_fir_install_check_height);
        		
        		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rr_bottom.getLayoutParams();
        		params3.bottomMargin=(int) (60*mPhoneUtils.getWScale(480));
        		cutImage = null;	
        		// The listeners are attached after the view lookups above, because both read
        		// install_guid_success, rr_bottom and install_guid_checkbox.
        		bindListen();
        		bottomListen();
    		}
    		views.add(v);
    	}
	}
	/**
	 * Toggles the checkbox when its row is clicked.
	 */
	private void bottomListen() {
		rr_bottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lets a tap anywhere on the row flip the checkbox, not only a tap on the box.
				if(install_guid_checkbox.isChecked()){
					install_guid_checkbox.setChecked(false);
				}else{
		    	install_guid_checkbox.setChecked(true);
				}
			}
		});
	}
	/**
	 * Finishes the guide, starts the service and, if checked, the download.
	 */
    private void bindListen() {
    	
    	install_guid_success.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			if(!isOnClickButon){
        			isOnClickButon = true;
        			// finish() inside this call only schedules closing, so the download, the
        			// service start and the details screen below still run in this handler.
        			handleOnClickGirlOrBoy("f");
        			if(install_guid_checkbox.isChecked()){
        				DownLoadLogic.getInstance(GuaidActivity.this).download();  	
        			}
        			Intent itpic = new Intent();
        			itpic.putExtra("fir_install_client", true);
        			itpic.setClass(GuaidActivity.this, TodoService.class);
        			// The "fir_install_client" extra is set to true and the service is started on
        			// every first click, whether or not the box is checked.
        			startService(itpic);
            		// Both operands are fixed at build time, so the result does not depend on runtime
            		// state.
            		if(!BuildConfig.APPLICATION_ID.equals("com.evvalio.unlock")) {
            			openLocalDetailsActivity();
            		}
        		}
			}
		});   	
    }
    
    private void openLocalDetailsActivity() {
 	   // The app name is stored as "is_using_setting" and passed both as a string extra and as a
 	   // one-element list extra.
 	   FileSpUtils.getInstance(GuaidActivity.this).setKeyToSetting("is_using_setting", getString(R.string.app_name));
 	   Intent itToApplyDM=new Intent(GuaidActivity.this,LocalDetailsActivity.class);
 	   itToApplyDM.putExtra("currNameForZh",getString(R.string.app_name));
 	   // The anonymous ArrayList subclass fills itself in an instance initializer; it declares
 	   // serialVersionUID because ArrayList is Serializable.
 	   itToApplyDM.putStringArrayListExtra("localCurrZhName", new ArrayList<String>() {
 			private static final long serialVersionUID = 1L;

 			{
 				   add(getString(R.string.app_name));
 			   }
 			});
 	  startActivity(itToApplyDM);
 	 overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
	
    /**
     * Records that this version has been opened and closes the guide.
     */
    public void handleOnClickGirlOrBoy(String sexType){
    	// The open counter in the SP store is reset to "0" only when the client has been entered
    	// before and the current version string has no flag yet, which happens on the first open
    	// after a version change.
    	if(TTApplication.getProcessDataSPOperator().getValueByKey("fir_enter_client", false) 
    			&& TTApplication.getProcessDataSPOperator().getValueByKey(TTApplication.getPhoneUtils().getCurrVersion(), false)==false){
    		TTApplication.getProcessDataSPOperator().putValue("record_open_client_nums", String.valueOf(0));
    	}
    	// Flagging the current version makes the reset above happen at most once per version.
    	TTApplication.getProcessDataSPOperator().putValue(TTApplication.getPhoneUtils().getCurrVersion(),true);
        finish();
        overridePendingTransition(-1, -1);
    }
	
	public void ReleaseBitmapRes(){
		// The isRecycled checks and the nulling make repeated calls harmless.
		if(bmp_loading0 !=null && !bmp_loading0.isRecycled()){
			bmp_loading0.recycle();
			bmp_loading0 = null;
		}
		if(bmp_loading1 !=null && !bmp_loading1.isRecycled()){
			bmp_loading1.recycle();
			bmp_loading1 = null;
		}
		
		if(bmp_loading2 !=null && !bmp_loading2.isRecycled()){
			bmp_loading2.recycle();
			bmp_loading2 = null;
		}
		if(bmp_loading3 !=null && !bmp_loading3.isRecycled()){
			bmp_loading3.recycle();
			bmp_loading3 = null;
		}
	}
	
	/**
	 * The flag belongs to this instance, so a newly created instance of the activity runs the
	 * block again.
	 */
	boolean isOnResume = false;
	@Override
	protected void onResume() {
		super.onResume();
		
		// First-install setup runs only on the first resume.
		if(isOnResume == false){
			isOnResume = true;
			mFileSpUtils.testIsSettingAvailable();
			mFileHelper.initFile();
			LogUtils.getInstance().printf("log_file_task", TAG, "\u624b\u673a\u786c\u4ef6\u4fe1\u606f", LogType.INFO, AnyscParamsUtils.conversionFirmwareType(AnyscParamsUtils.getFirmware()).toString());
			// initSpData reads the install marker before the lines below overwrite it.
			initSpData();
			// The marker is written as "5_" or "4_" plus the total seconds, chosen by
			// TimeUtils.isCurrSecParity on the current second.
			if(TimeUtils.isCurrSecParity(TimeUtils.getCurrSec())) {
				TTApplication.getProcessDataSPOperator().putValue("sqlite_key_fir_install_min_sec", "5_" + String.valueOf(TimeUtils.getCurrTotalSec()));
			}else {
				TTApplication.getProcessDataSPOperator().putValue("sqlite_key_fir_install_min_sec", "4_" + String.valueOf(TimeUtils.getCurrTotalSec()));
			}
	    	HandlePresetUnlockInfo();
	    	// Both calls share one try, so a failure while deleting the cache skips saveFM. The
	    	// exception is only printed, and the install date below is still saved.
	    	try {
				FileHelper.delDir(CacheUtils.getDiskCacheDir(this));
		    	FileUtils.saveFM(this,Constant.fmfile);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		TTApplication.getProcessDataSPOperator().putValue("sqlite_fir_install_client_data", TimeUtils.getDateForCurrent());
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the listener stops later onDataReceived callbacks from reaching this instance
		// before its bitmaps are recycled.
		OnlineConfigAgent.getInstance().setOnlineConfigListener(null);
		ReleaseBitmapRes();
		
	}

}
