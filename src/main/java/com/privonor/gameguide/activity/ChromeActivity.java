/*
 * Hosts a general in-app browser. onCreate sets the layout, then calls three steps in order:
 * initParams picks the start address from the "Url" intent extra, initComponents finds the toolbar
 * views, configures the WebView and loads that address, and bindEvent wires back, forward and
 * refresh clicks to the WebView history. The order matters because loading needs url, and click
 * wiring needs the views found first. The public setBar, enableBackBtn and enableForwardBtn update
 * the progress bar and button states from outside. onResume and onPause forward the activity
 * lifecycle to the WebView.
 */
package com.privonor.gameguide.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.bellebex.app.BaseActivity;
import com.bellebex.core.util.StringUtil;
import com.bellebex.util.ResUtil;
import com.privonor.gameguide.service.listener.ChromeDownloadListener;
import com.privonor.gameguide.service.listener.ChromeWebChromeClient;
import com.privonor.gameguide.service.listener.ChromeWebViewClient;

/**
 * 聊一聊随便逛逛Activity
 *
 * @description 聊一聊随便逛逛Activity
 */
public class ChromeActivity extends BaseActivity {

    /**
     * Full-scale progress value; at or above it, setBar hides the bar.
     */
    private static final int BAR_MAX = 100;
    /**
     * Replaces the WebView's default user-agent string entirely rather than appending to it.
     */
    private static final String USER_AGENT = "Android; Example Browser";

	/** 聊一聊随便逛逛webview */
	private WebView mWebView = null;
	/** 后退按钮 */
	private ImageView mIVBack = null;
	/** 前进按钮 */
	private ImageView mIVForward = null;
	/** 刷新按钮 */
	private ImageView mIVRefresh = null;

	/** 地址栏 */
	private ImageView mTitle;
	/** 进度条 */
	private ImageView mBar;
    /** Url地址 */
    private String url;

	/**
	 * Activity首先被执行的onCreate方法，一般用来初始化界面等,与其他事件相比，在整个生命周期中只执行一次！
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        // Layout and view ids are looked up by resource name at run time through ResUtil, not
        // through generated R constants.
        int layoutId = ResUtil.getLayoutResId(this, "activity_chrome");
		setContentView(layoutId);
		
		// 应用程序图标一侧添加返回按钮
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// initParams must come first because initComponents loads url.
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
        // A missing or empty extra falls back to the default portal address below.
        url = intent.getStringExtra("Url");
        if (StringUtil.isEmpty(url)) {
            url = "http://portal.example";
        }
	}

	@SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
	protected void initComponents() {
        int backId = ResUtil.getIdResId(this, "ivBack");
		mIVBack = (ImageView)findViewById(backId);
        int forwardId = ResUtil.getIdResId(this, "ivForward");
		mIVForward = (ImageView)findViewById(forwardId);
        int refreshId = ResUtil.getIdResId(this, "ivRefresh");
		mIVRefresh = (ImageView)findViewById(refreshId);
        int titleId = ResUtil.getIdResId(this, "titleBar");
		mTitle = (ImageView)findViewById(titleId);
        int barId = ResUtil.getIdResId(this, "ivBar");
		mBar = (ImageView)findViewById(barId);
        int wvId = ResUtil.getIdResId(this, "webView");
		mWebView = (WebView)findViewById(wvId);
        // Settings are applied before loadUrl so the first request already carries this user agent
        // and runs with JavaScript on.
        WebSettings settings = mWebView.getSettings();
        settings.setUserAgentString(USER_AGENT);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new ChromeWebChromeClient(this));
        mWebView.setWebViewClient(new ChromeWebViewClient(this));
		mWebView.setDownloadListener(new ChromeDownloadListener(this));
        mWebView.loadUrl(url);

	}

	/**
	 * 为控件绑定事件响应函数
	 */
    @Override
	protected void bindEvent() {
        // Each listener is attached only when its view was found; inside, back and forward do
        // nothing at the ends of the history.
        if (mIVBack != null) {
            mIVBack.setOnClickListener(new View.OnClickListener() {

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

        if (mIVForward != null) {
            mIVForward.setOnClickListener(new View.OnClickListener() {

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

        if (mIVRefresh != null) {
            mIVRefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        // Reload repeats the current page, not the start url.
                        mWebView.reload();
                    }
                }
                
            });
        }
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// 点击返回按钮触发的方法
		case android.R.id.home:
            // The action bar's home arrow closes this browser rather than stepping back in page
            // history.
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
		// Requires initComponents to have found mBar and mTitle. Values of 100 or more hide the
		// bar; lower values show it.
		if (pValue >= ChromeActivity.BAR_MAX) {
			mBar.setVisibility(View.GONE);
		} else {
			mBar.setVisibility(View.VISIBLE);
		}

		// The width is pValue percent of the title bar's width: pValue 50 with a 480-pixel title
		// bar gives 50*100*0.0001*480 = 240 pixels.
		int curWidth = (int) (pValue
				* ChromeActivity.BAR_MAX * 0.0001 * mTitle.getWidth());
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
        if (mIVBack != null) {
            // Both flags are set so the view ignores clicks and can draw its disabled state; the
            // null check allows calls before initComponents.
            mIVBack.setClickable(enable);
            mIVBack.setEnabled(enable);   
        }
    }
    
    /**
     * 前进按钮是否可用
     * 
     * @param enable
     * void
     */
    public void enableForwardBtn(boolean enable) {
        if (mIVForward != null) {
            mIVForward.setClickable(enable);
            mIVForward.setEnabled(enable);   
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
        if (mWebView != null) {
            // Pausing and resuming the WebView with the activity stops and restarts its extra
            // processing while the screen is hidden.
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

}
