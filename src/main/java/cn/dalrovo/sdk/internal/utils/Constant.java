/*
 * Holds process-wide SDK settings. The signing and encryption keys, service URLs and device id are
 * non-final statics that can be reassigned at runtime and are shared by every reader. The version,
 * device-id tag and storage paths are fixed.
 */
package cn.dalrovo.sdk.internal.utils;

import android.os.Environment;

public class Constant {

    public static String SIGN_KEY = "";
    public static String ACCOUNT_URL = "";
    public static String PAY_URL = "";
    public static String AES_KEY = "";
    public static String DEVICE_ID = "";
    public static final String SDK_VERSION = "1.0.0";
    public static String INIT_REQUEST_URL = "http://203.0.113.10:6688/api/init";
    public static final String TAG_DEVICE_ID = "TAG_DEVICE_ID";

    //默认外部存储路径
    public static final String default_external = Environment.getExternalStorageDirectory().getPath()+"/wxkgame";

    //下载apk存储路径
    public static final String apk_download_path = default_external + "/down";
}
