/*
 * Shows a store page in a ProgressWebView with JavaScript on and caching off. onCreate reads the
 * "sn" extra before initView. Each time a page finishes loading, the page-finished hook copies
 * that value, escaped, into the page's uniqueCode1 and password fields. Downloads started in the
 * page are handed to an outside viewer only for http and https links.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ProgressWebView;

/**
 * 商店界面
 */
public class ShopActivity extends Activity {
    private static final String TAG = ShopActivity.class.getSimpleName();

    @BindView(R.id.webview)
    ProgressWebView webview;

    private String url = "https://shop.example/store/";

    private String sn;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop);
        // May be null; String.valueOf then turns it into the text "null" before escaping.
        sn = getIntent().getStringExtra("sn");
        initView();
    }

    protected  void initView(){
        ButterKnife.bind(this);
        //支持js
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webview.getSettings().setSavePassword(false);// 不保存密码
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Other schemes are ignored, so such a download is dropped without any message.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        webview.loadUrl(url);
        //设置滚动状态
        webview.setVerticalScrollBarEnabled(false);

        // Runs on every finished page, not only the first, so the two fields are filled again
        // after each navigation.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                String value = escapeJs(String.valueOf(sn));
                view.loadUrl("javascript:document.getElementById('uniqueCode1').value = '"+value+"';"+"document.getElementById('password').value='"+value+"';");
            }
        });

        // Only on API levels 11 through 16 are these three names removed from the WebView's
        // JavaScript interfaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    // 转义后才能放进单引号包裹的js字符串
    private static String escapeJs(String value) {
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%' || c < 0x20) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
