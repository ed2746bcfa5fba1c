/*
 * Runs APK downloads one at a time on a single-thread pool and tracks each live task in a static
 * map keyed by its Download. startTask wraps a Download in a TaskRunnable that shares the current
 * Handler. Pause, remove and stop clear a task's running flag so its copy loop exits. The static
 * helpers build the local file name from the URL and the remote size and check the download
 * directory, and TaskRunnable calls them before writing.
 */
package cn.dalrovo.sdk.internal.download;

import android.content.Context;
import android.os.Handler;

import cn.dalrovo.sdk.internal.utils.AppUtils;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.internal.utils.StringUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApkDownload {
    public static final String apk_postfix = ".apk";
    public final static int BYTE_SIZE = 8192;   // 8K
    public static final int WHAT_REFRESH_DOWNLOADING = 49;
    public static final int WHAT_FINISH_DOWNLOAD = 50;
    public static final int WHAT_STOP_DOWNLOAD = 54;
    public static final int WHAT_WAIT_DOWNLOAD = 55;
    private final static String TAG = ApkDownload.class
            .getSimpleName();
    private static ApkDownload instance;

    private Handler handler;

    protected ThreadPoolExecutor threadPools;
    // 正在运行的任务列表
    private static Map<Download, TaskRunnable> runTaskMap;


    private ApkDownload() {
        // One worker and a queue of five means one download runs while up to five wait; with
        // DiscardPolicy any further execute is dropped without an exception.
        threadPools = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));
        threadPools.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        runTaskMap = new HashMap<>();

    }

    public synchronized static ApkDownload getInstance() {
        if (instance == null) {
            instance = new ApkDownload();
        }
        return instance;
    }


    /**
     * Also swaps the handler on every task already in the map, so downloads started earlier report
     * to the newly registered handler.
     */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        if (runTaskMap.isEmpty()) {
            return;
        }
        for (Map.Entry<Download, TaskRunnable> next : runTaskMap.entrySet()) {
            next.getValue().setHandler(handler);
        }

    }

    public synchronized void startTask(Download info, Context context) {
        LogUtil.info(TAG, "开启新任务");
        // stopTask shuts the pool down for good, so the next start builds a fresh pool with the
        // same limits.
        if (threadPools.isShutdown()) {
            LogUtil.info(TAG, "上一次终止任务，重新开启线程池");
            threadPools = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));
            threadPools.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }

        TaskRunnable runnable = new TaskRunnable(info, context, handler, true);
        // Download defines no equals or hashCode, so the map matches by object identity; pause and
        // remove need the same instance that was started.
        runTaskMap.put(info, runnable);
        threadPools.execute(runnable);
    }

    public synchronized void removeTask(Download info) {
        if (runTaskMap.isEmpty()) {
            return;
        }
        TaskRunnable remove = runTaskMap.remove(info);
        if (remove != null) {
            LogUtil.error(TAG, "任务已移除:appName" + info.getName() + "任务数：" + runTaskMap.size());
            // Clearing the flag ends a running copy loop after its current buffer;
            // threadPools.remove only drops a task still waiting in the queue.
            remove.setRunning(false);
            runTaskMap.remove(remove);
            threadPools.remove(remove);
        }
    }

    public synchronized void pauseTask(Download info) {
        if (info == null) {
            LogUtil.info(TAG, "pauseTask 任务为空");
            return;
        }
        TaskRunnable remove = runTaskMap.remove(info);
        if (remove != null) {
            LogUtil.info(TAG, "pauseTask 进入");
            remove.setRunning(false);
            threadPools.remove(remove);
        }
    }

    public synchronized List<Runnable> stopTask(Download info) {
        // Pauses the given task, flags every other task to stop, then waits up to one second for
        // the pool to finish; runnables still queued are returned, not run.
        pauseTask(info);
        for (TaskRunnable next : runTaskMap.values()
        ) {
            LogUtil.info(TAG, "stopTask 遍历" + next.isRunning());
            next.setRunning(false);
        }
        threadPools.shutdown();
        try {
            threadPools.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            threadPools.shutdownNow();
            e.printStackTrace();
        }
        if (runTaskMap != null) {
            runTaskMap.clear();
        }
        List<Runnable> runnables = threadPools.shutdownNow();
        return runnables;
    }

    /**
     * The name is the last URL segment without ".apk", then the remote size, then ".apk"; e.g.
     * .../game.apk of 1048576 bytes gives game1048576.apk. The size is also stored as totalSize,
     * so -1 or -2 ends up in both.
     */
    public static Download matchFileName(Download info) {
        String downUrl = info.getDownUrl();
        String formatUrl;
        String finalName;
        String fileSize;
        String fileNameFinal;
        long totalFileSize;
        if (StringUtil.isEmpty(downUrl)) {//首先判断下载地址是否有效
            LogUtil.warn(TAG, "下载地址为空");
            return info;
        }
        //取下载链接最后一个"/"之后的名称
        formatUrl = downUrl.substring(downUrl.lastIndexOf("/") + 1);//最后一个"/"后一位开始到结束
        if (formatUrl.endsWith(apk_postfix)) {
            //判断是否是apk拓展名结尾,是需要截取掉,其他都正常拼接
            formatUrl = formatUrl.substring(0, formatUrl.length() - 4);
            LogUtil.info(TAG, "截取名字=" + formatUrl);
        }
        totalFileSize = getUrlSize(downUrl);
        fileSize = totalFileSize + "";

        fileNameFinal = formatUrl + fileSize;//拼接后第一步产物
        finalName = fileNameFinal + ApkDownload.apk_postfix;//名称拼接后缀第二步产物
        LogUtil.info(TAG, "最终文件名=" + finalName);
        info.setTotalSize(totalFileSize);
        info.setName(finalName);
        return info;
    }

    /**
     * False when no SD storage exists or the directory cannot be created.
     */
    public static boolean checkDownloadPath() {// 检查下载地址是否可用
        if (AppUtils.existSD()) {
            File file = new File(Constant.apk_download_path);
            if (!file.exists()) {
                return file.mkdirs();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * -2 for a malformed URL, otherwise the result of getFileSizeAtURL.
     */
    public static long getUrlSize(String downUrl) {//获取远程文件大小
        URL url;
        long size = 0;
        try {
            url = new URL(downUrl);
            size = getFileSizeAtURL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            size = -2;

        }
        return size;
    }


    /**
     * HttpURLConnection gives -1 when Content-Length is unknown, and any exception also leaves -1.
     */
    public static long getFileSizeAtURL(URL url) {
        long size = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            size = conn.getContentLength();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

}
