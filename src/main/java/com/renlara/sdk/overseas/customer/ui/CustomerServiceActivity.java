/*
 * Shows the customer-support page from the init config's cs_url in a full-screen WebView, launched
 * through start() with a parcelable CustomerServiceEntity. Each time a page with the same scheme,
 * host and port as cs_url finishes loading, callJs builds a JSON map of app, device, user and role
 * data, escapes it, and hands it to the page's callJS function. File inputs on the page come
 * through the chrome client callbacks. The newer path checks the image-read permission, then
 * either asks for it or shows a settings dialog before opening the picker. The chosen URIs come
 * back in onActivityResult. The pending ValueCallback fields are answered with a result or null
 * and then cleared, so the page can open its chooser again.
 */
package com.renlara.sdk.overseas.customer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlara.sdk.common.permission.Road7Permission;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.ScreenUtils;
import com.renlara.sdk.overseas.core.Road7SDK;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;
import com.renlara.sdk.overseas.init.InitManager;
import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.user.UserManager;
import com.renlara.sdk.overseas.user.entity.UserInfo;
import com.renlara.sdk.overseas.util.AlertDialogUtils;
import com.renlara.sdk.overseas.util.FlagUtils;
import com.renlara.sdk.overseas.util.LanguageUtils;
import com.renlara.sdk.overseas.util.SDKUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc: 客服界面
 */
public class CustomerServiceActivity extends Activity {

    /**
     * Set in initWebView and nulled in onDestroy, after which callJs returns early.
     */
    WebView mWebView;
    ImageView mCloseIv, mBackIv;
    /**
     * Read from the launch extras; getJsonParam takes level, VIP level and role fields from it
     * each time a page finishes.
     */
    CustomerServiceEntity mCustomerServiceEntity;
    private static final String PARAM_CUSTOMER_SERVICE = "customerServiceEntity";
    /**
     * Request code for the single-URI image picker used by the older file-chooser callback.
     */
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    /**
     * Request code for the intent built from FileChooserParams in selectPicture; onActivityResult
     * routes it to onActivityResultAboveL.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    /**
     * Kept from the latest chooser request so selectPicture can still build its intent after a
     * permission round trip; selectPicture does nothing while this is null.
     */
    private WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * Matched in onRequestPermissionsResult to pick out the image-permission request.
     */
    private static final int REQUEST_FILE_CHOOSER_PERMISSION_CODE = 103;
    //文件选择
    private ValueCallback<Uri[]> mUploadMsgs;
    //文件选择(旧接口)
    private ValueCallback<Uri> mUploadMsg;

    /**
     * The layout is set before any findViewById, and full-screen mode is applied before the header
     * padding is measured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("r7_activity_customer_service"));
        ScreenUtils.fullScreen(getWindow());
        // In portrait the header is pushed below the status bar by padding it with the status bar
        // height.
        if (!FlagUtils.isLandscape()) {
            LinearLayout headLayout = findViewById(ResourceUtils.getId("header_layout"));
            headLayout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        Intent it = getIntent();
        Bundle extras = it.getExtras();
        // Without extras there is no entity, so the activity closes before any WebView setup or
        // click wiring.
        if (extras == null) {
            finish();
            return;
        }
        mCustomerServiceEntity = extras.getParcelable(PARAM_CUSTOMER_SERVICE);
        // initWebView runs before setOnClick, so mWebView is already assigned when the back
        // listener calls canGoBack.
        initWebView();
        setOnClick();
    }

    /**
     * Back steps through the WebView history and closes the screen only when no earlier page is
     * left; close finishes at once.
     */
    private void setOnClick() {
        mBackIv = findViewById(ResourceUtils.getId("iv_back"));
        mCloseIv = findViewById(ResourceUtils.getId("ic_close"));
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        mWebView = findViewById(ResourceUtils.getId("web_customer_service"));
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for callJs's evaluateJavascript to reach the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with overview mode, a wide viewport lets pages wider than the screen be scaled
        // to fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        InitManager initManager = Road7SDK.getInstance().getInitManager();
        ConfigEntity configEntity = initManager.getConfigEntity();
        if (configEntity == null) {
            LogUtils.e("cs_url is null");
            return;
        }
        LogUtils.d("cs_url:" + configEntity.getPublics().getCs_url());
        // cs_url is also the reference origin that onPageFinished compares each finished URL
        // against.
        mWebView.loadUrl(configEntity.getPublics().getCs_url());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading: " + url);
                // Returning true cancels the load. A URL that does not start with "http" is
                // dropped, so a mailto: link does nothing. Both http and https URLs start with
                // "http" and load inside this WebView.
                return !url.startsWith("http");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every page finish, including back navigation, so the parameters are
                // pushed again each time a page from the support page's origin finishes.
                if (isSameOrigin(url, configEntity.getPublics().getCs_url())) {
                    callJs();
                }
            }
        });
        // The callbacks set below receive file-chooser requests: the older one with a single-URI
        // callback and an accept type, the newer one with a Uri-array callback and chooser params.
        Road7WebChromeClient chromeClient = new Road7WebChromeClient();
        chromeClient.setOpenFileChooserCallBack(new Road7WebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtils.d("openFileChooserCallBack()----" + acceptType);
                // The accept type is only logged; the picker always asks for any image, and
                // onActivityResult answers this callback under REQUEST_FILE_CHOOSER_CODE.
                mUploadMsg = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_FILE_CHOOSER_CODE);
            }

            @Override
            public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                LogUtils.d("showFileChooserCallBack()----" + filePathCallback.getClass().getName());
                // A still-pending earlier callback is answered with null before it is replaced, so
                // the page is not left waiting on it.
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                }
                mUploadMsgs = filePathCallback;
                mFileChooserParams = fileChooserParams;
                int sdkVersion = Build.VERSION.SDK_INT;
                // Runtime permissions start at API 23, so older devices go straight to the picker.
                if (sdkVersion < Build.VERSION_CODES.M) {
                    // 如果SDK版本小于23，直接跳转到相册
                    selectPicture();
                    return;
                }
                try {
                    // 检查该权限是否已经获取
                    String permission;
                    // Image reads need READ_MEDIA_IMAGES from API 33 (TIRAMISU) on, and
                    // READ_EXTERNAL_STORAGE before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13及以上
                        permission = android.Manifest.permission.READ_MEDIA_IMAGES;
                    } else {
                        permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                    }
                    int i = checkSelfPermission(permission);
                    // 权限granted
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        // 打开相册
                        LogUtils.d("权限已经申请，可以直接使用");
                        selectPicture();
                    } else {
                        // 检查是否已经拒绝该权限
                        boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permission);
                        // True after an earlier denial. The request is not repeated here; the
                        // pending callback is cancelled and the dialog points to the settings
                        // screen instead.
                        if (shouldShowRequestPermissionRationale) {
                            LogUtils.d("用户已拒绝该权限，需要自定义弹窗引导用户去设置页授权");
                            //根据ValueCallback.onReceiveValue()的说明，如果之前有设置过该值，请在下次使用前重置该值为null，否则webview可能不会响应后续点击事件。
                            if (mUploadMsgs != null) {
                                mUploadMsgs.onReceiveValue(null);
                                mUploadMsgs = null;
                            }
                            showInContextUI();
                        } else {
                            // 动态申请存放卡权限
                            LogUtils.d("未获取权限,需要申请权限");
                            // The callback stays pending until onRequestPermissionsResult answers
                            // or cancels it.
                            requestPermissions(new String[]{permission}, REQUEST_FILE_CHOOSER_PERMISSION_CODE);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    // This covers a picker launch from selectPicture that finds no handling
                    // activity; the page's callback is released with null.
                    if (mUploadMsgs != null) {
                        mUploadMsgs.onReceiveValue(null);
                        mUploadMsgs = null;
                    }
                }
            }
        });
        mWebView.setWebChromeClient(chromeClient);
    }

    /**
     * Builds the picker from the page's own FileChooserParams and allows several picks; results
     * come back under REQUEST_SELECT_FILE_CODE.
     */
    private void selectPicture() {
        if (mFileChooserParams == null) {
            return;
        }
        // FileChooserParams.createIntent exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = mFileChooserParams.createIntent();
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // 打开相册
            startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
        }
    }

    private void showInContextUI() {
        // The negative action is null and the positive action opens the app's permission settings;
        // the lambda returns null to satisfy its result type.
        AlertDialogUtils.createAndShowDoubleBtnDialog(this, ResourceUtils.getString("road7_text_user_permission_alert_title"),
                ResourceUtils.getString("road7_text_permission_alert_message"), ResourceUtils.getString("road7_text_permission_alert_cancel"),
                ResourceUtils.getString("road7_text_permission_alert_confirm"), null, () -> {
                    Road7Permission.openPermissionSettings(this);
                    return null;
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_FILE_CHOOSER_PERMISSION_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            LogUtils.d(hasPermission ? "用户同意了权限" : "用户拒绝了权限");
            // 如果用户同意了权限，就可以选择图片了
            if (hasPermission) {
                // selectPicture reuses the FileChooserParams saved by the request that triggered
                // the prompt.
                selectPicture();
            } else {
                //根据ValueCallback.onReceiveValue()的说明，如果之前有设置过该值，请在下次使用前重置该值为null，否则webview可能不会响应后续点击事件。
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
                // 打开自定义的提醒框，引导用户打开设置页手动授权
                showInContextUI();
            }
        }
    }

    private void callJs() {
        // The escaped JSON goes inside a single-quoted JS literal. For example,
        // {"roleName":"O'Neil"} is sent as {\"roleName\":\"O\'Neil\"}, which the page reads back
        // as the original JSON text.
        String js = "javascript:callJS('" + escapeJsString(getJsonParam()) + "')";
        int sdkVersion = Build.VERSION.SDK_INT;
        //Android4.4及以上，应使用此方法;否则抛异常
        if (mWebView == null) {
            return;
        }
        LogUtils.e(js);
        // The script's return value is not used.
        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(baseUrl);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    /**
     * Makes the text safe inside a JS string literal in either quote style. Backslash and both
     * quotes get a backslash in front, and CR and LF become short escapes. Other characters below
     * 0x20, and U+2028 and U+2029, which end a JS line, become a backslash, u and four hex digits;
     * tab (0x09) becomes backslash, u, 0009. Null yields an empty string.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Collects app, device, network, user and role fields into a map and serialises it with
     * JsonUtils. source is fixed at 1, and network is 0 on Wi-Fi and 1 otherwise.
     */
    private String getJsonParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", Road7SDK.getInstance().getInitializeEntity().appId);
        params.put("source", 1);
        params.put("packageId", Road7SDK.getInstance().getInitializeEntity().packageId);
        params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        params.put("model", Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtils.getDeviceNo());
        params.put("device", JsonUtils.getMap(DeviceUtils.getDeviceInfo()));
        params.put("packageName", AppUtils.getPackageName());
        params.put("version", AppUtils.getVersionName());
        params.put("sdkVersion", SDKUtils.getSdkVersion());
        params.put("clientTime", DateUtils.getCurrentTime());
        params.put("isp", NetWorkUtils.getNetOperator());
        params.put("language", LanguageUtils.geLanguage());
        UserManager userManager = Road7SDK.getInstance().getUserManager();
        UserInfo userInfo = userManager.getUserInfo();
        // With no logged-in user the three user keys are still sent as empty strings. Otherwise
        // userId keeps its numeric value, and null gameUserId or email become "".
        if (userInfo == null) {
            params.put("userId", "");
            params.put("gameUserId", "");
            params.put("email", "");
        } else {
            params.put("userId", userInfo.getUserId());
            params.put("gameUserId", userInfo.getGameUserId() == null ? "" : userInfo.getGameUserId());
            params.put("email", userInfo.getEmail() == null ? "" : userInfo.getEmail());
        }
        // level and vipLevel are sent as strings, so 12 becomes "12".
        params.put("level", mCustomerServiceEntity.level + "");
        params.put("vipLevel", mCustomerServiceEntity.vipLevel + "");
        // 区分null还是空字符串
        String roleId = mCustomerServiceEntity.roleId;
        String roleName = mCustomerServiceEntity.roleName;
        String gamezoneId = mCustomerServiceEntity.gameZoneId;
        // Missing role fields are only logged; each null is then sent as "" so every key is
        // present for the page.
        if (roleId == null || roleName == null || gamezoneId == null) {
            LogUtils.i("角色信息不齐全");
        }
        params.put("roleId", roleId == null ? "" : roleId);
        params.put("roleName", roleName == null ? "" : roleName);
        params.put("gamezoneId", gamezoneId == null ? "" : gamezoneId);
        return JsonUtils.toJson(params);
    }

    /**
     * Blanks the page and clears its history, then takes the view out of its parent before
     * destroying it. Nulling the field makes any later callJs return early.
     */
    @Override
    protected void onDestroy() {
        LogUtils.e("webView onDestroy");
        if (mWebView != null) {
            // Loading empty content replaces whatever page was showing before the view is torn
            // down.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first and leaves the activity only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0, whichever callback is pending is answered with null, checking the
        // older single-URI one first.
        if (requestCode == 0) {
            //取消则要释放，否则下次无法再调用file choose
            if (null != mUploadMsg) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            } else if (null != mUploadMsgs) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
            }
        }
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER_CODE:
                if (null == mUploadMsg) {
                    return;
                }
                // sdk5.0以下用这个file
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                break;
            case REQUEST_SELECT_FILE_CODE:
                // The Uri-array path exists only from API 21; with no pending callback the result
                // is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    onActivityResultAboveL(data);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadMsgs.onReceiveValue(results);
        mUploadMsgs = null;
    }

    /**
     * The entity travels as a Parcelable extra under PARAM_CUSTOMER_SERVICE and is read back in
     * onCreate.
     */
    public static void start(Context context, CustomerServiceEntity customerServiceEntity) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        intent.putExtra(PARAM_CUSTOMER_SERVICE, customerServiceEntity);
        context.startActivity(intent);
    }

    /**
     * get statusBar height
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform status_bar_height dimension by name and converts it to whole
        // pixels for the header's top padding.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }
}
