/*
 * Shows one guide article in a WebView. initParams reads the Article from the "GUIDE_ARTICLE"
 * extra, initComponents configures the WebView and loads either a bundled asset page or the
 * article's remote URL, and bindEvent wires the back, forward and refresh buttons.
 * onCreateOptionsMenu adds a share action whose intent text is built from the same article, and
 * enableBackBtn ties that share item's visibility to the back button state. Loading and sharing
 * both use the article field, so the extra is required before either runs. setBar, the enable
 * methods and the lifecycle forwarding behave as in ChromeActivity.
 */
package com.privonor.gameguide.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.bellebex.app.BaseActivity;
import com.bellebex.core.entity.Article;
import com.bellebex.core.util.StringUtil;
import com.bellebex.util.ResUtil;
import com.privonor.gameguide.service.listener.GuideWebChromeClient;
import com.privonor.gameguide.service.listener.GuideWebViewClient;

public class GuideDetailActivity extends BaseActivity {
    private static final int BAR_MAX = 100;
    private static final String USER_AGENT = "Android; Example Browser";
    /**
     * Set once from the intent; initComponents and getShareIntent use it without a null check, so
     * this screen needs the extra to start.
     */
    private Article article;
    private WebView mWebView;
    private ImageView mTitle;
    private ImageView mBar;
    private ImageView mBackBtn;
    private ImageView mForwardBtn;
    private ImageView mRefreshBtn;
    /**
     * Kept so enableBackBtn can show or hide sharing; it stays null until the options menu is
     * created.
     */
    private MenuItem shareItem;
    private ShareActionProvider mShareActionProvider;

	/**
	 * Activity首先被执行的onCreate方法，一般用来初始化界面等,与其他事件相比，在整个生命周期中只执行一次！
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        
        int layoutId = ResUtil.getLayoutResId(this, "activity_guide_detail");
		setContentView(layoutId);
		
		// 应用程序图标一侧添加返回按钮
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initParams();
		initComponents();
		bindEvent();
	}
	
	/**
	 * 初始化业务参数
	 */
	@Override
	protected void initParams() {
        Intent intent = getIntent();
        // The extra must hold a serialized Article; if it is missing, article is left null.
        article = (Article) intent.getSerializableExtra("GUIDE_ARTICLE");
	}

	/**
	 * 初始化控件；<br/>
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.FROYO)
    @Override
	protected void initComponents() {
        int backId = ResUtil.getIdResId(this, "ivBack");
		mBackBtn = (ImageView)findViewById(backId);
        int forwardId = ResUtil.getIdResId(this, "ivForward");
		mForwardBtn = (ImageView)findViewById(forwardId);
        int refreshId = ResUtil.getIdResId(this, "ivRefresh");
		mRefreshBtn = (ImageView)findViewById(refreshId);
        int titleId = ResUtil.getIdResId(this, "titleBar");
		mTitle = (ImageView)findViewById(titleId);
        int barId = ResUtil.getIdResId(this, "ivBar");
		mBar = (ImageView)findViewById(barId);
        int wvId = ResUtil.getIdResId(this, "webView");
		mWebView = (WebView)findViewById(wvId);
        WebSettings settings = mWebView.getSettings();
        settings.setUserAgentString(USER_AGENT);
        settings.setSupportZoom(false);
        // Unlike ChromeActivity, this screen also enables the application cache and plugins.
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        // setPluginsEnabled is the deprecated call covered by the warning suppression; on newer
        // devices the plugin state below applies.
        settings.setPluginsEnabled(true);
        
        // setPluginState exists only from API 8 (FROYO), so it sits behind a run-time version
        // check, which @TargetApi acknowledges for lint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        
        mWebView.setWebChromeClient(new GuideWebChromeClient(this));
        mWebView.setWebViewClient(new GuideWebViewClient(this));

        // An article with a local HTML file name is loaded from the app's assets/local folder;
        // only when that name is empty is article.getUrl() fetched instead.
        if (StringUtil.isEmpty(article.getHtml())) {
            mWebView.loadUrl(article.getUrl());
        } else {
            mWebView.loadUrl("file:///android_asset/local/" + article.getHtml());
        }
		
	}

	/**
	 * 为控件绑定事件响应函数
	 */
    @Override
	protected void bindEvent() {
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                    }
                }
                
            });
        }

        if (mForwardBtn != null) {
            mForwardBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        if (mWebView.canGoForward()) {
                            mWebView.goForward();
                        }
                    }
                }
                
            });
        }

        if (mRefreshBtn != null) {
            mRefreshBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
                
            });
        }
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Menu and item ids are resolved by name; the found item must carry a ShareActionProvider
		// or the cast fails.
		int menuId = ResUtil.getResIdByName(this, "menu", "share_menu");
		getSupportMenuInflater().inflate(menuId, menu);
		int shareId = ResUtil.getIdResId(this, "btn_menu_share");
		shareItem = menu.findItem(shareId);
		mShareActionProvider = (ShareActionProvider)(shareItem.getActionProvider());
		// The share intent is set once, when the menu is created, from the article as it is at
		// that moment.
		mShareActionProvider.setShareIntent(getShareIntent());
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// 点击返回按钮触发的方法
		case android.R.id.home:
            finish();
            break;
        default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * 加载进度条
	 * 
	 * @param pValue
	 */
	public void setBar(int pValue) {
		if (pValue >= GuideDetailActivity.BAR_MAX) {
			mBar.setVisibility(View.GONE);
		} else {
			mBar.setVisibility(View.VISIBLE);
		}

		// Same percent-of-title-width rule: pValue 25 with a 400-pixel title bar gives
		// 25*100*0.0001*400 = 100 pixels.
		int curWidth = (int) (pValue
				* GuideDetailActivity.BAR_MAX * 0.0001 * mTitle.getWidth());
    	ViewGroup.LayoutParams para = mBar.getLayoutParams();
		
		para.width = curWidth;
		mBar.setLayoutParams(para);
	}

    /**
     * 后退按钮是否可用
     * 
     * @param enable
     * void
     */
    public void enableBackBtn(boolean enable) {
        if (mBackBtn != null) {
            mBackBtn.setClickable(enable);
            mBackBtn.setEnabled(enable);   
        }
        // Share is visible exactly when back is disabled: enableBackBtn(false) shows it and
        // enableBackBtn(true) hides it; before the menu exists the toggle is skipped.
        if (shareItem != null) {
        	shareItem.setVisible(!enable);
        }
    }
    
    /**
     * 前进按钮是否可用
     * 
     * @param enable
     * void
     */
    public void enableForwardBtn(boolean enable) {
        if (mForwardBtn != null) {
            mForwardBtn.setClickable(enable);
            mForwardBtn.setEnabled(enable);   
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
		
	}
	
	/**
	 * Builds the plain-text ACTION_SEND intent handed to the ShareActionProvider.
	 */
	private Intent getShareIntent(){
		Intent shareIntent=new Intent(Intent.ACTION_SEND); 
		shareIntent.setType("text/plain");
		int shareTxtId = ResUtil.getStringResId(this, "msg_share_txt");
		// The text is the title, " - ", the article URL and the msg_share_txt string, with no
		// separator after the URL. It uses the remote URL even when the page came from local
		// assets.
		String shareText = article.getTitle() + " - " + article.getUrl() + this.getString(shareTxtId);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		return shareIntent;
	}

}
