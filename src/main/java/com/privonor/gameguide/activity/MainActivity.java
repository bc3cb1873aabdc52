/*
 * Runs the main screen. onCreate sets up analytics and update checks, a sliding side menu holding
 * MenuFragment, and a MainFragment in the content frame, then initializes the offer SDK. Each
 * onResume consults remotely fetched config flags and a persisted unlock flag. Once the app is
 * unlocked a screen ad may appear; before that, the offer balance is queried asynchronously, and
 * the GetTotalMoneyListener callbacks either store the unlock flag or show a dialog leading to the
 * offer wall. Key and menu handling toggle the side menu, open search and require a second back
 * press to leave.
 */
package com.privonor.gameguide.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellebex.app.SlidingFragmentActivity;
import com.bellebex.core.entity.GameGuide;
import com.bellebex.core.util.StringUtil;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.privonor.appoffer.GetTotalMoneyListener;
import com.privonor.appoffer.YoucAppOffer;
import com.privonor.gameguide.common.Util;

import java.util.Date;

/**
 * 主页面Activity
 * 
 * @description 主页面Activity
 */
public class MainActivity extends SlidingFragmentActivity implements GetTotalMoneyListener {

    /**
     * A balance at or above this unlocks; onGetTotalMoneySuccess compares against it.
     */
    private static final int MIN_MONEY_AMOUNT = 50;

    private static final String PREFERENCE_NAME = "MyPref";
    /**
     * Boolean kept in the private "MyPref" preferences; this code only ever sets it to true, so an
     * unlock persists across launches.
     */
    private static final String PREFERENCE_KEY_HAS_UNLOCK = "PrefHasUnlock";

	/**
	 * Time of the first back press of the current exit attempt; null until the first press.
	 */
	Date lastBackKeyPressedAt = null;

	/* 游戏攻略资讯 */
	private GameGuide mGameGuide = null;

    /**
     * Flipped by every toggleShowScreen call; it is not persisted, so it starts false again when
     * the activity is recreated.
     */
    private boolean isShowingScreen;

	/**
	 * Activity首先被执行的onCreate方法，一般用来初始化界面等,与其他事件相比，在整个生命周期中只执行一次！
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.setDebugMode(false);
		
		// Allows the update check on any network type, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		
		// Fetches the online config params that showGame123 reads on each resume.
		MobclickAgent.updateOnlineConfig(this); 

		MobclickAgent.onError(this); 
		
        // Set the behind view
        setBehindContentView(ResUtil.getLayoutResId(this, "frame_menu_fragment"));
        int menuId = ResUtil.getIdResId(this, "flMenu");
        // On a fresh start the menu fragment is added; after recreation the fragment manager
        // restores it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            MenuFragment mFrag = new MenuFragment();
            t.replace(menuId, mFrag);
            t.commit();
        } else {
            @SuppressWarnings("unused")
			MenuFragment mFrag = (MenuFragment)this.getSupportFragmentManager().findFragmentById(menuId);
        }
        // Customize the SlidingMenu
        Display display = getWindowManager().getDefaultDisplay();
        int scrWidth = display.getWidth();
        // Integer arithmetic: a 720-pixel-wide screen gives 720*58/100 = 417 pixels as the behind
        // offset.
        int mainFragmentWidth = scrWidth*58/100;

        SlidingMenu sm = getSlidingMenu();
        int widthId = ResUtil.getDimenResId(this, "shadow_width");
        sm.setShadowWidthRes(widthId);
        int drawableId = ResUtil.getDrawableResId(this, "shadow");
        sm.setShadowDrawable(drawableId);
        sm.setBehindOffset(mainFragmentWidth);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        
		int layoutMainId = ResUtil.getLayoutResId(this, "activity_main");
        setContentView(layoutMainId);

        int contentFrameId = ResUtil.getIdResId(this, "content_frame");
        // The content fragment is replaced on every onCreate, including after recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(contentFrameId, new MainFragment())
                .commit();
		
		initParams();
		initComponents();
		bindEvent();
        // Initialized last, after the views exist; onDestroy releases it with
        // YoucAppOffer.destroy.
        YoucAppOffer.init(this, "YOUR_APP_KEY", "game_guide");
	}

	/**
	 * 初始化业务参数
	 */
	protected void initParams() {
	}

	/**
	 * 初始化控件
	 */
	protected void initComponents() {
	}

	protected void bindEvent() {
	}

    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

        int interval = 100 * 3 * 100;
        // The ad decision runs on every resume, including the return from a screen ad or the offer
        // wall.
        showGame123(interval + 1);

	}

    private void showGame123(int i) {
        // The channel name from the manifest meta-data is itself used as a config key, and its
        // value gates both ad types.
        String channel = Util.getApplicationMetaData(this, "UMENG_CHANNEL");
        String showAdOnChannel = MobclickAgent.getConfigParams(this, channel);
        String showAdWall = MobclickAgent.getConfigParams(this, "ShowAdWall");
        String showAdScreen = MobclickAgent.getConfigParams(this, "ShowAdScreen");
        // Show Screen
        if ("true".equals(showAdScreen) && getHasUnlocked() && (StringUtil.isEmpty(showAdOnChannel) || "true".equals(showAdOnChannel))) {
            toggleShowScreen();
        }
        // Show Wall
        if ("true".equals(showAdWall) && (StringUtil.isEmpty(showAdOnChannel) || "true".equals(showAdOnChannel)) && !getHasUnlocked()) {
            // Asynchronous; the answer arrives through onGetTotalMoneySuccess or
            // onGetTotalMoneyFailed on this activity.
            YoucAppOffer.getTotalMoney(this, this);
        }
    }
    
    private void toggleShowScreen() {
        // With the flag clear the ad shows and the flag is set; the next call only clears it.
        // Across successive qualifying resumes, the ad appears on the first, third, fifth and so
        // on.
        if (isShowingScreen) {
            isShowingScreen = false;
        } else {
            YoucAppOffer.showScreen(this);
            isShowingScreen = true;
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		YoucAppOffer.destroy(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int menuId = ResUtil.getResIdByName(this, "menu", "main");
		getSupportMenuInflater().inflate(menuId, menu);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// 点击返回按钮触发的方法
		case android.R.id.home:
            // Home toggles the sliding menu instead of finishing.
            toggle();
            break;
        default:
            // The search id is resolved by name at run time, so it cannot be a case label and is
            // checked in default.
            int menuSearchId = ResUtil.getIdResId(this, "menu_search");
            if (menuSearchId == item.getItemId()) {
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);

            } else {
                result = super.onOptionsItemSelected(item);
            }
			break;
		}
		return result;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // 监控/拦截/屏蔽menu键
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggle();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 监控/拦截/屏蔽返回键
            long currentTime = System.currentTimeMillis();
            // Two presses within 5000 ms leave. A first press at t=0 stores the time and shows a
            // toast; a second at t=3000 ms goes to super and closes the screen; a second at t=6000
            // ms instead restarts the window with a new toast.
            if (lastBackKeyPressedAt == null || currentTime - lastBackKeyPressedAt.getTime() > 5000) {
                lastBackKeyPressedAt = new Date();

                int strId = ResUtil.getStringResId(this, "msg_keycode_back");
                Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            // 其他按键
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    
	public GameGuide getGameGuideInfo() {
		return mGameGuide;
	}
	
	public void setGameGuideInfo(GameGuide mGameGuideInfo) {
		this.mGameGuide = mGameGuideInfo;
	}

    @Override
    public void onGetTotalMoneySuccess(String currencyName, long amount) {
        // For example, an amount of 50 unlocks and 49 shows the dialog.
        if (amount >= MIN_MONEY_AMOUNT) {
            // 可以解锁
            setHasUnlocked();
        } else {
            showGetMoneyDialog();
        }
    }

    @Override
    public void onGetTotalMoneyFailed(String error) {
        // A failed query is treated the same as a low balance.
        showGetMoneyDialog();
    }

    private void showGetMoneyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int strTitleId = ResUtil.getStringResId(this, "app_name");
        builder.setTitle(strTitleId);
        int strMsgId = ResUtil.getStringResId(this, "str_not_enough_dianle_money");
        builder.setMessage(strMsgId);

        int strGetId = ResUtil.getStringResId(this, "str_get_dianle_money");
        builder.setPositiveButton(strGetId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YoucAppOffer.showOffer(MainActivity.this);
            }
        });

        // Not cancelable and with only a positive button, so the dialog closes only by going to
        // the offer wall.
        builder.setCancelable(false);
        builder.show();
    }
	
    private boolean getHasUnlocked() {
        boolean result = false;
        // Returns false when the key is absent.
        SharedPreferences sp = getSharedPreferences(MainActivity.PREFERENCE_NAME, MODE_PRIVATE);
        if (sp != null) {
            result = sp.getBoolean(MainActivity.PREFERENCE_KEY_HAS_UNLOCK, false);
        }
        return result;
    }

    private void setHasUnlocked() {
        SharedPreferences sp = getSharedPreferences(MainActivity.PREFERENCE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(MainActivity.PREFERENCE_KEY_HAS_UNLOCK, true);
        // commit writes synchronously, so the next getHasUnlocked call sees true.
        editor.commit();
    }
}
