/*
 * Static entry point for the app's HTTP calls: every send method first checks connectivity, then
 * builds a signed parameter map and passes it with the current root URL to HttpUtil, and every
 * upload method checks connectivity and, for a non-empty map, adds the tenant code before calling
 * UploadFileUtil. Callback-style overloads report a lost network through
 * CommonServiceCallback.onFailure, while Handler-style overloads post a Message and wrap the
 * caller's Handler in CommonRequestHandler so replies pass through it first. When a reply shows
 * the server unreachable or an HTTP 4xx/5xx status, CommonRequestHandler asks for fresh interface
 * addresses, and CommonResponseHandler stores them in preferences and HttpRootUrlManager, so later
 * calls through getAppRootUrl use the new root. Shorter overloads pass a null ignore list to their
 * longer twins.
 */
package net.ralrivel.project.wisdom.function.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.easemob.chatuidemo.domain.User;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.network.http.CommonServiceCallback;
import net.ralrivel.project.corelib.network.http.HttpMessage;
import net.ralrivel.project.corelib.network.http.HttpUtil;
import net.ralrivel.project.corelib.utils.AndroidUtils;
import net.ralrivel.project.corelib.utils.NetWorkUtils;
import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.InterfaceAddressEntity;
import net.ralrivel.project.wisdom.global.Configs;
import net.ralrivel.project.wisdom.global.HttpRootUrlManager;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.global.UserManager;
import net.ralrivel.project.wisdom.global.WisdomApplication;
import net.ralrivel.project.wisdom.tenantmanager.TenantManager;
import net.ralrivel.project.wisdom.utils.PreferenceService;
import net.ralrivel.project.wisdom.utils.SignUtils;
import net.ralrivel.project.wisdom.utils.upload.UploadFileUtil;

public class WisdomHttpUtil {
    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> map, CommonServiceCallback callback, final Class<T> classType) {
        WisdomHttpUtil.sendAsyncGetRequest(method, version, map, null, callback, classType);
    }

    /**
     * The ignoreParams list is only passed on to SignUtils.sign, so it shapes the signature and
     * not which parameters are sent.
     */
    public static <T> void sendAsyncGetRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams,
            CommonServiceCallback callback, final Class<T> classType) {
        // With no network, checkNetworkStatus has already called onFailure with code -1, so
        // returning here means no request is made.
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        // The root URL is read on each call, so a root updated by CommonResponseHandler takes
        // effect on the next request.
        HttpUtil.sendAsyncGetRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, classType);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> map, CommonServiceCallback callback, final Class<T> classType) {
        WisdomHttpUtil.sendAsyncPostRequest(method, version, map, null, callback, classType);
    }

    public static <T> void sendAsyncPostRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback,
            final Class<T> classType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendAsyncPostRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, classType);
    }

    public static <T> void sendSyncGetRequest(final String method, String version, Map<String, String> map, CommonServiceCallback callback, final Class<T> classType) {
        WisdomHttpUtil.sendSyncGetRequest(method, version, map, null, callback, classType);
    }

    public static <T> void sendSyncGetRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback, final Class<T> classType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncGetRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, classType);
    }

    public static <T> void sendSyncPostRequest(final String method, String version, Map<String, String> map, CommonServiceCallback callback, final Class<T> classType) {
        WisdomHttpUtil.sendSyncPostRequest(method, version, map, null, callback, classType);
    }

    public static <T> void sendSyncPostRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback,
            final Class<T> classType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncPostRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, classType);
    }

    /**
     * These TypeToken overloads mirror the Class ones above and let Gson build generic response
     * types, such as lists, that a plain Class cannot describe.
     */
    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> map, CommonServiceCallback callback, TypeToken<T> responseType) {
        WisdomHttpUtil.sendAsyncGetRequest(method, version, map, null, callback, responseType);
    }

    public static <T> void sendAsyncGetRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback,
            TypeToken<T> responseType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendAsyncGetRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, responseType);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> map, CommonServiceCallback callback, TypeToken<T> responseType) {
        WisdomHttpUtil.sendAsyncPostRequest(method, version, map, null, callback, responseType);
    }

    public static <T> void sendAsyncPostRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback,
            TypeToken<T> responseType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendAsyncPostRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, responseType);
    }

    public static <T> void sendSyncGetRequest(final String method, String version, Map<String, String> map, CommonServiceCallback callback, TypeToken<T> responseType) {
        WisdomHttpUtil.sendSyncGetRequest(method, version, map, null, callback, responseType);
    }

    public static <T> void sendSyncGetRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback,
            TypeToken<T> responseType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncGetRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, responseType);
    }

    public static <T> void sendSyncPostRequest(final String method, String version, Map<String, String> map, CommonServiceCallback callback, TypeToken<T> responseType) {
        WisdomHttpUtil.sendSyncPostRequest(method, version, map, null, callback, responseType);
    }

    public static <T> void sendSyncPostRequest(final String method, String version, Map<String, String> map, List<String> ignoreParams, CommonServiceCallback callback,
            TypeToken<T> responseType) {
        if (!checkNetworkStatus(method, callback)) {
            return;
        }
        HttpUtil.sendSyncPostRequest(getAppRootUrl(), method, getRequestParams(method, version, map, ignoreParams), callback, responseType);
    }

    /**
     * Callback-style network check: returns true when connected; otherwise builds an HttpMessage
     * with code -1, calls onFailure with the method name so the caller can tell which request
     * failed, and returns false.
     */
    private static boolean checkNetworkStatus(String method, CommonServiceCallback callback) {
        Context context = WisdomApplication.getInstance();
        if (!NetWorkUtils.checkNetworkStatus(context)) {
            HttpMessage msg = new HttpMessage();
            msg.code = -1;
            // The text comes from a string resource, so it follows the device locale, unlike the
            // fixed texts in the handlers below.
            msg.message = context.getString(R.string.common_network_error);
            callback.onFailure(method, msg);
            return false;
        }
        return true;
    }

    /**
     * Handler-style overloads: the Class variants accept only CommonEntity subclasses, while the
     * TypeToken variants take any type; the key identifies the request in the messages the
     * caller's Handler receives.
     */
    public static <T extends CommonEntity> void sendAsyncGetRequest(String method, String version, Map<String, String> params, Handler handler, int key, Class<T> cls) {
        WisdomHttpUtil.sendAsyncGetRequest(method, version, params, null, handler, key, cls);
    }

    public static <T extends CommonEntity> void sendAsyncGetRequest(final String method, String version, Map<String, String> params, List<String> ignoreParams, Handler handler, int key,
            Class<T> cls) {
        WisdomHttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_GET, method, version, params, ignoreParams, handler, key, cls);
    }

    public static <T extends CommonEntity> void sendAsyncPostRequest(String method, String version, Map<String, String> params, Handler handler, int key, Class<T> cls) {
        WisdomHttpUtil.sendAsyncPostRequest(method, version, params, null, handler, key, cls);
    }

    public static <T extends CommonEntity> void sendAsyncPostRequest(String method, String version, Map<String, String> params, List<String> ignoreParams, Handler handler, int key,
            Class<T> cls) {
        WisdomHttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, method, version, params, ignoreParams, handler, key, cls);
    }

    public static <T> void sendAsyncGetRequest(String method, String version, Map<String, String> params, Handler handler, int key, TypeToken<T> typeToken) {
        WisdomHttpUtil.sendAsyncGetRequest(method, version, params, null, handler, key, typeToken);
    }

    public static <T> void sendAsyncGetRequest(final String method, String version, Map<String, String> params, List<String> ignoreParams, Handler handler, int key, TypeToken<T> typeToken) {
        WisdomHttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_GET, method, version, params, ignoreParams, handler, key, typeToken);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> params, Handler handler, int key, TypeToken<T> typeToken) {
        WisdomHttpUtil.sendAsyncPostRequest(method, version, params, null, handler, key, typeToken);
    }

    public static <T> void sendAsyncPostRequest(String method, String version, Map<String, String> params, List<String> ignoreParams, Handler handler, int key, TypeToken<T> typeToken) {
        WisdomHttpUtil.sendAsyncRequest(HttpUtil.REQUEST_TYPE_POST, method, version, params, ignoreParams, handler, key, typeToken);
    }

    /**
     * Uploads go to the url given here rather than to getAppRootUrl, and the params are sent
     * without the appKey, timestamp or sign fields that getRequestParams adds.
     */
    public static <T> void asyncUpload(String method, Handler handler, int key, String url, File file, Map<String, String> params, Class<T> cls) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }
        // This writes into the caller's own map; a null or empty map gets no tenantCode at all.
        if (params != null && !params.isEmpty()) {
            params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
        }
        // Wrapping in CommonRequestHandler means an unreachable or 4xx/5xx upload reply also
        // triggers the address refresh.
        UploadFileUtil.getInstance().upload(url, file, params, method, new CommonRequestHandler(handler), key, cls);
    }

    public static <T> void asyncUpload(String method, Handler handler, int key, String url, File file, Map<String, String> params, final TypeToken<T> typeToken) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }
        if (params != null && !params.isEmpty()) {
            params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
        }
        UploadFileUtil.getInstance().upload(url, file, params, method, new CommonRequestHandler(handler), key, typeToken);
    }

    public static <T> void asyncSimpleUpload(String method, Handler handler, int key, String url, File file, Map<String, String> params, Class<T> cls) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }

        if (params != null && !params.isEmpty()) {
            params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
        }
        // Same steps as asyncUpload, but the work goes to uploadForSimpleResponse.
        UploadFileUtil.getInstance().uploadForSimpleResponse(url, file, params, method, new CommonRequestHandler(handler), key, cls);
    }

    public static <T> void asyncSimpleUpload(String method, Handler handler, int key, String url, File file, Map<String, String> params, final TypeToken<T> typeToken) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }
        if (params != null && !params.isEmpty()) {
            params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
        }
        UploadFileUtil.getInstance().uploadForSimpleResponse(url, file, params, method, new CommonRequestHandler(handler), key, typeToken);
    }

    public static <T> void asyncUploadWithProgress(String method, Handler handler, int key, String url, File file, Map<String, String> params, Class<T> cls) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }
        if (params != null && !params.isEmpty()) {
            params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
        }
        // Same steps as asyncUpload, but the work goes to UploadFileUtil.AsyncUpload.
        UploadFileUtil.getInstance().AsyncUpload(url, file, params, method, new CommonRequestHandler(handler), key, cls);
    }

    /**
     * Shared by the GET and POST Handler overloads; requestType picks the HTTP verb, and the key
     * is handed to HttpUtil so replies can be matched to this request.
     */
    private static <T extends CommonEntity> void sendAsyncRequest(int requestType, String method, String version, Map<String, String> params, List<String> ignoreParams, Handler handler, int key,
            Class<T> cls) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }
        HttpUtil.sendAsyncRequest(requestType, getAppRootUrl(), key, getRequestParams(method, version, params, ignoreParams), new CommonRequestHandler(handler), cls);
    }

    private static <T> void sendAsyncRequest(int requestType, String method, String version, Map<String, String> params, List<String> ignoreParams, Handler handler, int key,
            TypeToken<T> typeToken) {
        if (!checkNetworkStatus(key, handler)) {
            return;
        }
        HttpUtil.sendAsyncRequest(requestType, getAppRootUrl(), key, getRequestParams(method, version, params, ignoreParams), new CommonRequestHandler(handler), typeToken);
    }

    /**
     * Handler-style network check: on no network it posts a Message with arg1 set to the request
     * key and arg2 set to -1 as the failure marker, then returns false.
     */
    private static boolean checkNetworkStatus(int key, Handler handler) {
        Context context = WisdomApplication.getInstance();
        if (!NetWorkUtils.checkNetworkStatus(context)) {
            Message msg = new Message();
            msg.arg1 = key;
            msg.arg2 = -1;
            msg.obj = context.getString(R.string.common_network_error);
            // A null handler is allowed; the request is still cancelled by the false result, but
            // nobody is told.
            if (handler != null)
                handler.sendMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * Public way to get the same signed map the senders use, with no ignore list, for code that
     * sends requests by other means.
     */
    public static Map<String, String> getCommonRequestParams(String method, String version, Map<String, String> map) {
        return getRequestParams(method, version, map, null);
    }

    /**
     * 根据接口方法名构造请求参数列表
     * 
     * @param method
     *            接口请求方法名
     * @param map
     *            原始请求参数列表
     * @return 业务接口请求参数列表
     */
    private static Map<String, String> getRequestParams(String method, String version, Map<String, String> map, List<String> ignoreParams) {
        // Building a new map leaves the caller's map untouched, unlike the upload methods.
        Map<String, String> params = new HashMap<String, String>();
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // Null values become empty strings so the map and the signature never hold null.
                if (value == null) {
                    value = "";
                }
                params.put(key, value);
            }
        }
        // The fixed fields are put after the caller's entries, so any caller key with the same
        // name, such as "method" or "v", is overwritten.
        params.put("appKey", Configs.APP_KEY);
        params.put("method", method);
        params.put("format", Configs.FORMAT);
        params.put("v", version);
        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("tenantCode", getCurrentTenantCode(method));
        params.put("deviceId", AndroidUtils.getDeviceId(WisdomApplication.getInstance()));
        // The anonymousId depends on the method name and on who is logged in; see getAnonymousId.
        params.put("anonymousId", getAnonymousId(method));
        // The signature must be computed last, over every field above; adding a field after this
        // line would leave it unsigned, and the sign field itself is not yet in the map when
        // signing.
        params.put("sign", SignUtils.sign(params, ignoreParams, Configs.SECRET_KEY));

        return params;
    }

    /**
     * A null or empty method gives an empty id; login and current-version methods always get a
     * fixed constant; any other method gets the current user's id, or an empty string when no user
     * is logged in.
     */
    private static String getAnonymousId(String method) {
        String anonymousUserId = "";
        if (StringUtil.isNotEmpty(method)) {
            // contains is a substring test, so any method name that includes either URI gets the
            // fixed id.
            if (method.contains(Urls.LOGIN_URI) || method.contains(Urls.APP_GETCURRENTVERSION_URI)) {
                anonymousUserId = "00000000-0000-0000-0000-000000000000";
            } else {
                User user = UserManager.getInstance().getCurrentUser();
                if (user != null) {
                    anonymousUserId = user.getUserId();
                }
            }
        }
        return anonymousUserId;
    }

    private static List<String> getIgnoreParamList() {
        List<String> params = new ArrayList<String>();
        params.add("attachments");
        params.add("title");
        params.add("author");
        params.add("location");
        params.add("content");
        params.add("keyWord");
        params.add("nickName");
        params.add("signature");
        params.add("avatar");
        params.add("contentTxt");
        params.add("comment");
        return params;
    }

    /**
     * 根据接口方法名获取请求参数中的机构编码
     * 
     * @param method
     *            接口请求方法名
     * @return 机构列表接口返回当前机构编码，其他接口返回当前机构真实编码
     */
    private static String getCurrentTenantCode(String method) {
        // A null or empty method falls to the else branch and gets the real tenant code.
        String code = "";
        if (StringUtil.isNotEmpty(method) && method.contains(Urls.TENANT_TENANTLIST_URI)) {
            code = TenantManager.getInstance().getCurrentTenantCode();
        } else {
            code = TenantManager.getInstance().getCurrentTenantRealCode();
        }
        return code;
    }

    /**
     * Reads the root each time rather than caching it, so updates made by CommonResponseHandler
     * are seen at once.
     */
    public static String getAppRootUrl() {
        return HttpRootUrlManager.getInstance().getCurrentAppRootHttpUrl();
    }

    /**
     * Sits between HttpUtil and the caller's Handler: it checks the response code in the reply's
     * Bundle, starts an address refresh on failure, and forwards a copy of the reply with what,
     * arg1 and the Bundle kept.
     */
    private static class CommonRequestHandler extends Handler {
        private Handler sHandler;

        public CommonRequestHandler(Handler handler) {
            sHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int responseCode;
            // A missing responseCode key reads as 0 from Bundle.getInt, which falls in neither
            // error range, so such replies pass straight through.
            if (data != null) {
                responseCode = data.getInt("responseCode");
            } else {
                responseCode = -1;
            }
            Message outMes = Message.obtain();
            // A response code of HttpUtil.RESPONSE_CODE_UNREACHABLE or any HTTP status from 400 to
            // 599 is handled the same way.
            // The caller never sees the original arg2 or obj here, only -1 and a fixed error text.
            if (responseCode == HttpUtil.RESPONSE_CODE_UNREACHABLE || (responseCode >= 400 && responseCode <= 599)) {
                // Server unreachable or failing: refresh the interface addresses
                Map<String, String> params = new HashMap<String, String>();
                params.put("tenantCode", TenantManager.getInstance().getCurrentTenantRealCode());
                // The refresh is a separate POST with key 0, carrying only the tenant code, to the
                // interface-address root; its reply goes to CommonResponseHandler, which holds the
                // same caller Handler.
                HttpUtil.sendCommonAsyncRequest(HttpUtil.REQUEST_TYPE_POST, HttpRootUrlManager.getInstance().getInterfaceAddressAppRootHttp(), 0, params, new CommonResponseHandler(sHandler),
                        new TypeToken<InterfaceAddressEntity>() {
                        });
                outMes.arg2 = -1;
                outMes.obj = "网络访问错误！";
            } else {

                // On any other response code the original status and payload are forwarded
                // unchanged.
                outMes.arg2 = msg.arg2;
                outMes.obj = msg.obj;
            }
            // With a null caller Handler the refresh request is still sent, but nothing is
            // forwarded.
            if (sHandler != null) {
                outMes.what = msg.what;
                outMes.arg1 = msg.arg1;
                outMes.setData(msg.getData());
                sHandler.sendMessage(outMes);
            }
        }
    }

    /**
     * Receives the interface-address reply, saves the provider and file URLs to preferences, and
     * updates HttpRootUrlManager so later requests and uploads use the new roots.
     */
    private static class CommonResponseHandler extends Handler {
        private Handler sHandler;

        public CommonResponseHandler(Handler handler) {
            sHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // If obj is not an InterfaceAddressEntity the cast throws, and the catch below
                // logs it, so a bad reply leaves the current roots in place.
                InterfaceAddressEntity entity = (InterfaceAddressEntity) msg.obj;
                if (entity != null) {
                    PreferenceService preferenceService = new PreferenceService(WisdomApplication.getInstance());

                    String providerUrl = entity.getProviderUrl();
                    String fileUrl = entity.getFileUrl();

                    // Saving to preferences keeps the new addresses beyond this process, while the
                    // two update calls change the roots used right now.
                    preferenceService.save("providerUrl", providerUrl);
                    preferenceService.save("fileUrl", fileUrl);
                    HttpRootUrlManager httpRootUrlManager = HttpRootUrlManager.getInstance();
                    // A null URL in the entity is passed on as is; nothing here checks for it.
                    httpRootUrlManager.updateAppRootHttp(providerUrl);
                    httpRootUrlManager.updateUploadHttp(fileUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether the refresh worked or failed, so the caller's Handler gets a
                // further message with arg2 -1 and the error text, with what and arg1 left at
                // their default of 0.
                if (sHandler != null) {
                    Message outMes = Message.obtain();
                    outMes.arg2 = -1;
                    outMes.obj = "网络访问错误！";
                    sHandler.sendMessage(outMes);
                }
            }
        }

    }

}
