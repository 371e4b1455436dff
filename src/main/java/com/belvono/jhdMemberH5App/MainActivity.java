/*
 * Hosts the shop's web page in a WebView and connects it to native WeChat login, WeChat and Alipay
 * payment, phone dialing and update prompts. On first launch an agreement dialog must be accepted
 * before loadWebView runs; the choice is stored as a boolean in private preferences, so later
 * launches load straight away. The page calls into JavaScriptObject under the name "android".
 * Native results go back to the page by loading javascript: URLs such as payCallback, getCode and
 * openApp. WeChat pay results arrive through a local broadcast, Alipay results come from a worker
 * thread through mHandler, and a stored WX_CODE is handed to the page in onResume.
 */
package com.belvono.jhdMemberH5App;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belvono.jhdMemberH5App.dialog.AgreementDialog;
import com.belvono.jhdMemberH5App.model.PayResult;
import com.belvono.jhdMemberH5App.model.UpdateModelNew;
import com.belvono.jhdMemberH5App.model.WeChatModel;
import com.belvono.jhdMemberH5App.utils.AndroidBug5497Workaround;
import com.belvono.jhdMemberH5App.utils.BitmapUtils;
import com.belvono.jhdMemberH5App.utils.CustomDensity;
import com.belvono.jhdMemberH5App.utils.IntentUtils;
import com.belvono.jhdMemberH5App.utils.LogUtils;
import com.belvono.jhdMemberH5App.utils.RxToast;
import com.belvono.jhdMemberH5App.utils.SPUtils;
import com.loveplusplus.update.UpdateDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Lifecycle callbacks, the WebView clients and the bridge methods all share these fields; bridge
 * methods run on a WebView background thread, not the main thread.
 */
public class MainActivity extends BaseActivity {

    private String TAG = "商城：";
    private WebView webView;
    /**
     * The same id is used for registerApp, for the install check and in every PayReq, so all three
     * stay in step.
     */
    private String weChatId = "YOUR_WECHAT_APP_ID";
    /**
     * Built during field initialization with a null app id; registerApp in onCreate supplies the
     * id, so it has to run before any sendReq on this instance.
     */
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private Gson gson;
    /**
     * Marks Alipay result messages so mHandler handles only messages sent by alipay().
     */
    private static final int SDK_PAY_FLAG = 1;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private boolean hasAgree;
    private TextView noIntent;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver payReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDensity.setCustomDensity(this, getApplication());
        setContentView(R.layout.activity_main);
        AndroidBug5497Workaround.assistActivity(this);

        mContext = this;

        Window window = getWindow();
        window.getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Clearing translucent status again leaves only the navigation flag set; the status bar
        // color on the next line is not applied while the status bar is translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces the value set above rather than adding to it.
        // LIGHT_STATUS_BAR gives dark icons on the white bar, and LAYOUT_FULLSCREEN lets content
        // draw beneath it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        webView = findViewById(R.id.webView);
        noIntent = findViewById(R.id.tv_nointent);
        // 微信支付注册
        msgApi.registerApp(weChatId);
        //获取gson 用于把json转换为model
        gson = new Gson();

        if (sharedPreferences == null){
            sharedPreferences = getSharedPreferences("jhd", Context.MODE_PRIVATE);
        }
        // Defaults to false, so a fresh install or cleared app data shows the agreement dialog.
        hasAgree = sharedPreferences.getBoolean("hasAgree", false);

        if (!hasAgree){
            AgreementDialog agreementDialog = new AgreementDialog(MainActivity.this);
            agreementDialog.show();
            agreementDialog.setOnClickDialogListener(new AgreementDialog.OnClickDialogListener() {
                @Override
                public void onClickSure() {
                    if (sharedPreferences == null){
                        sharedPreferences = getSharedPreferences("jhd", Context.MODE_PRIVATE);
                    }
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("hasAgree", true);
                    // commit writes synchronously, so the flag is saved before the page starts
                    // loading.
                    edit.commit();

                    loadWebView();
                }

                @Override
                public void onClickCancel() {
                    finish();
                    // Declining ends the process without saving hasAgree, so the page never loads
                    // and the dialog returns on the next launch.
                    System.exit(0);
                }
            });
        }else {
            loadWebView();
        }



        // 原生和js交互的支付回调
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_BY_WX_ACTION");
        // Registered whether or not the agreement was accepted, and only for the local
        // PAY_BY_WX_ACTION action.
        mLocalBroadcastManager.registerReceiver(payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String errCode = intent.getStringExtra("errCode");
                // Posted to the WebView so the javascript: call runs on the UI thread; the page
                // receives the raw errCode string, not the tip text.
                webView.post(new Runnable() {

                    @Override
                    public void run() {

                        webView.loadUrl("javascript:payCallback('" + errCode + "')");

                    }
                });
                String tips = null;
                // Only 0, -2 and -4 set a tip; any other code leaves tips null. The tip is only
                // logged and never shown to the user.
                switch (Integer.parseInt(errCode)) {
                    case 0:
                        tips = "支付成功";
                        break;
                    case -2:
                        tips = "支付取消";
                        break;
                    case -4:
                        tips = "支付被拒绝";
                        break;
                }
                LogUtils.d(tips);
            }
        }, filter);

    }

    /**
     * Applies the WebView settings, then shows either the page or the offline text. Runs only
     * after the agreement has been accepted, now or on an earlier launch.
     */
    private void loadWebView(){
        // 初始化webview
        initWebView(webView);

        /**判断网络**/
        if (IntentUtils.isOnline(mContext)) {
            //有网络加载url
            noIntent.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Appending the current time in milliseconds makes each load a different URL, so a
            // cached copy of the entry page is not reused.
            webView.loadUrl("https://mall.store.example/?aaa=" + System.currentTimeMillis());
        } else {
            //无网络，抛土司、设置界面
            Toast.makeText(mContext, mContext.getText(R.string.no_intent), Toast.LENGTH_LONG).show();
            webView.setVisibility(View.GONE);
            noIntent.setVisibility(View.VISIBLE);
        }

        // Tapping the offline text repeats the same online check, so the user can retry after
        // reconnecting without restarting the app.
        noIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**判断网络**/
                if (IntentUtils.isOnline(mContext)) {
                    //有网络加载url
                    noIntent.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://mall.store.example/?aaa=" + System.currentTimeMillis());
                } else {
                    //无网络，抛土司、设置界面
                    Toast.makeText(mContext, mContext.getText(R.string.no_intent), Toast.LENGTH_LONG).show();
                    webView.setVisibility(View.GONE);
                    noIntent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Configures settings, cache, the JavaScript bridge and both clients. It must run before the
     * first loadUrl, so that the bridge and link handling are in place for the first page.
     */
    private void initWebView(WebView mWebView) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        /*不支持缩放*/
        webSetting.setSupportZoom(false);
        //设置是否出现缩放工具
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        //设置此属性，可任意比例缩放。
        webSetting.setUseWideViewPort(false);
        webSetting.setDefaultTextEncodingName("utf-8");
        //扩大比例的缩放
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSaveFormData(true);
        webSetting.setSupportMultipleWindows(true);
        //缓存路径
        webSetting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //最大缓存值
        webSetting.setAppCacheMaxSize(25 * 1024 * 1024);
        webSetting.setAllowFileAccess(true);
        //启用Application缓存
        webSetting.setAppCacheEnabled(true);
        // 支持插件
        webSetting.setPluginState(WebSettings.PluginState.ON);

        // 缓存模式
        if(!IntentUtils.isOnline(this)) {
            // Chosen once, at setup: if the app starts offline, pages come from cache even when
            // stale. The mode is not changed when connectivity returns.
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else{
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The check is strictly greater than Lollipop, so API 21 itself keeps the default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 排版适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // From KitKat on, rendering is hardware-accelerated and images load automatically; older
        // versions use software rendering and do not load images automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSetting.setLoadsImagesAutomatically(false);
        }

        //JS交互桥梁
        mWebView.addJavascriptInterface(new JavaScriptObject(this), "android");
        //Webview 远程调试
        WebView.setWebContentsDebuggingEnabled(true);

        //页面支持
        mWebView.setWebViewClient(new WebViewClient() {
            @Override public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.w(TAG,url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The URL check only controls the log line; the openApp call below runs after
                // every page that finishes loading.
                if (url.startsWith("https://mall.store.example/?aaa=")) {

                    LogUtils.e("onPageFinished: 方法被调用");
                }

                // Goes through the webView field rather than the view parameter, so it always
                // targets the main WebView, even for pages in a child window.
                webView.loadUrl("javascript:openApp('android','201')");

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel stops the load on any certificate error, so the page never shows content
                // over a failed TLS check.
                handler.cancel();
            }

            // Every branch returns true, so the WebView never loads a URL on its own. Detail links
            // are dropped after logging, https links on hosts ending in the shop suffix reload in
            // this view, and anything else, such as http or tel: links, goes to an external
            // activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 拦截商品详情链接，商城自己的https链接在当前WebView中打开，其余交给系统浏览器
                Uri uri = request.getUrl();
                if (uri.toString().contains("https://app.store.example/item/v1/goods/detail")) {
                    Log.e(TAG,"拦截到了baidu");
                } else if ("https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().endsWith(".store.example")) {
                    view.loadUrl(uri.toString());
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                return true;
            }
        });

        //页面响应事件支持
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Handles window.open, which setSupportMultipleWindows and
            // JavaScriptCanOpenWindowsAutomatically allow. A child WebView is nested inside the
            // current one and handed back through the transport, and sendToTarget must follow
            // setWebView.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
                WebView newWebView = new WebView(MainActivity.this);
                view.addView(newWebView);
                final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                // The child has no host check: every link except detail links loads inside the
                // child itself.
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view1, String url) {
                        // 拦截商品详情链接，其余链接在当前WebView中打开
                        if (url.contains("https://app.store.example/item/v1/goods/detail")) {
                            Log.e(TAG, "拦截到了" + url);
                        } else {
                            view1.loadUrl(url);
                        }
                        return true;
                    }
                });
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        String wxCode = SPUtils.get(this, "WX_CODE", "");
        String is_first = SPUtils.get(this, "IS_FIRST", "");

        // Sends the code only once: IS_FIRST must be "1" and the code non-empty, and IS_FIRST is
        // then set to "0" so later resumes do not send it again.
        if ("1".equals(is_first) && !"".equals(wxCode)) {
            SPUtils.put(this, "IS_FIRST", "0");
            webView.loadUrl("javascript:getCode('" + wxCode + "')");
        }
    }

    public class JavaScriptObject {
        public JavaScriptObject(Activity activity) {

        }

        /**
         * android  java 交互代码 (微信授权登录)
         */
        @JavascriptInterface
        public void setToken(String token) {
            // Starts WeChat authorization only when the app is installed; otherwise the user is
            // asked to install it.
            if (isWXAppInstalledAndSupported() == true) {
                weChatAuth();
            } else {
                Toast.makeText(MainActivity.this, "请先安装微信!!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void phone(String phoneNumber) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself. The number is appended after "tel:" as given.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }


        /**
         * 微信支付
         */
        @JavascriptInterface
        public void wechartPay(String weChatModelJson) {
            // Gson maps the JSON keys onto WeChatModel fields by name, and the signed values from
            // the page are copied unchanged into the PayReq.
            final WeChatModel weChatModel = gson.fromJson(weChatModelJson, WeChatModel.class);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = weChatId;
                    request.partnerId = weChatModel.getPartnerId();
                    request.prepayId = weChatModel.getPrepayId();
                    request.packageValue = weChatModel.getPackageValue();
                    request.nonceStr = weChatModel.getNonceStr();
                    request.timeStamp = weChatModel.getTimeStamp();
                    request.sign = weChatModel.getSign();
                    msgApi.sendReq(request);
                }
            };
            // No result is returned here; the outcome comes back through the PAY_BY_WX_ACTION
            // receiver registered in onCreate.
            new Thread(payRunnable).start();
        }

        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void aliPay(String orderInfo) {
            alipay(orderInfo);
        }

        /**
         * 应用更新 ---android 更新调用
         */
        @JavascriptInterface
        public void versionResponse(String json) {
            Log.e("DZ", json);
            UpdateModelNew model = gson.fromJson(json, UpdateModelNew.class);
            int type = 1;
            // A flagMust of 0 gives dialog type 2, 1 gives type 3, and any other value keeps type
            // 1. What each type means is decided inside UpdateDialog.
            switch (model.getFlagMust()) {
                case 0:
                    type = 2;
                    break;

                case 1:
                    type = 3;
                    break;
            }

            // A null or empty message is replaced by the default prompt.
            String message = TextUtils.isEmpty(model.getMessage()) ? "有新版本请及时更新！" : model.getMessage();
            UpdateDialog.show(MainActivity.this, message
                    , type, model.getDownloadUrl());
        }

        /**
         * 应用更新 ---返回当前版本号
         */
        @JavascriptInterface
        public String versionUpdate() {
            // A fixed literal, so it does not follow the package's versionName and has to be
            // edited for each release.
            return "2.0.1";
        }
    }


    private void weChatAuth() {
        if (null == msgApi) {
            // msgApi is created during field initialization, so this branch runs only if the field
            // was set to null somewhere.
            msgApi = WXAPIFactory.createWXAPI(this, weChatId, true);
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the reply arrives outside this method, and onResume passes
        // any stored WX_CODE to the page.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        msgApi.sendReq(req);
    }

    /**
     * 支付宝支付业务
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MainActivity.this);
                // payV2 blocks until the payment flow ends, which is why it runs on a worker
                // thread. Its result map goes back through mHandler tagged with SDK_PAY_FLAG.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor during field initialization on the main thread, so
     * it binds to the main looper and handleMessage can touch the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The cast holds because alipay() is the only sender of SDK_PAY_FLAG and always
                // puts its result map in obj.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                LogUtils.d("状态码："+resultStatus);
                // Status 9000 shows success and 6001 shows cancelled; every other status,
                // including null, shows failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    RxToast.showToastShort(MainActivity.this, "支付成功");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    RxToast.showToastShort(MainActivity.this, "您取消了支付");
                } else {
                    RxToast.showToastShort(MainActivity.this, "支付失败");
                }
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                webView.post(new Runnable() {

                    @Override
                    public void run() {

                        // The page receives the raw resultStatus, such as "9000", not the toast
                        // text.
                        webView.loadUrl("javascript:payCallback('" + resultStatus + "')");

                    }
                });

            }
        }
    };


    //判断微信是否安装
    private boolean isWXAppInstalledAndSupported() {
        // Builds a separate local instance that hides the msgApi field, registers it, then asks
        // whether the app is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(weChatId);

        return msgApi.isWXAppInstalled();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //返回上个页面
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate so no broadcast reaches a destroyed WebView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        // Loading stops and JavaScript is turned off before history is cleared and children
        // removed. destroy comes last because the WebView cannot be used after it.
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * wx分享
     */
    private void wxShare(Bitmap bitmap) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "pages/member/member";            //小程序页面路径
        // Scaled to exactly 400×500 pixels whatever the source proportions, then turned into bytes
        // by BitmapUtils for the card image.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 400, 500, true);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "标题";                    // 小程序消息title
        msg.description = "描述";               // 小程序消息desc
        msg.thumbData = BitmapUtils.image2byte(thumbBmp, true);      // 小程序消息封面图片


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction();
        req.message = msg;
        // WXSceneSession sends the card to a chat, not to a timeline post.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(req);
    }

    private String buildTransaction() {
        // Made unique by the millisecond clock, so two calls within the same millisecond produce
        // the same transaction id.
        return "miniProgram" + System.currentTimeMillis();
    }


}
