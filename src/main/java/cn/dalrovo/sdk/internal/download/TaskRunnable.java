/*
 * Downloads one file into the APK directory, resuming from the bytes already on disk, and reports
 * progress to a Handler. run resolves the file name and remote size through ApkDownload and
 * compares the local length with the remote size. It then finishes at once, stops, or requests the
 * remaining range and appends it. While copying, a second thread posts the current position every
 * second, and the volatile running flag, cleared by ApkDownload, ends both the copy loop and that
 * thread. Every outcome is sent as a finish or stop message carrying the same Download object.
 */
package cn.dalrovo.sdk.internal.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.internal.utils.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class TaskRunnable implements Runnable {

    private final static String TAG = TaskRunnable.class.getSimpleName();
    private Download curDownload; //当前下载信息
    private Handler handler; //Handler
    private Thread refreshThread;
    /**
     * Written by the download thread and read by the refresh thread without a lock; it counts the
     * bytes present in the local file.
     */
    private long downLoadFilePosition;//下载文件位置，即当前下载进度
    /**
     * volatile so a stop set from another thread is seen by the copy loop and the refresh loop
     * without a lock.
     */
    private volatile boolean running;// 是否运行
    Context context;

    public TaskRunnable(Download download, Context context, Handler handler, boolean running) {
        this.curDownload = download;
        this.context = context;
        this.handler = handler;
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Lets ApkDownload.setHandler redirect the messages of a task that is already running.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        downFile();
    }

    /**
     * Each second copies the position into curDownload and posts WHAT_REFRESH_DOWNLOADING. It ends
     * when running turns false or when the download thread interrupts its sleep after the copy
     * loop exits.
     */
    private Runnable refreshUI = new Runnable() {
        @Override
        public void run() {
            while (running) {
                synchronized (curDownload) {
                    try {
                        // 睡眠一秒钟,刷新UI
                        Thread.sleep(1000);
                        if (handler != null) {
                            curDownload.setCurDown(downLoadFilePosition);
                            Message msg = handler.obtainMessage(ApkDownload.WHAT_REFRESH_DOWNLOADING);
                            msg.obj = curDownload;  //通知下载进度
                            handler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        LogUtil.debug(TAG, "InterruptedException");
                        break;
                    }
                }
            }
        }
    };

    public synchronized void downFile() {//下载文件
        InputStream inputStream = null;
        RandomAccessFile raf = null;
        int count;
        byte[] buffer;
        try {
            // matchFileName fills in name and totalSize on this same object and returns it; an
            // empty name, as with an empty URL, stops the task at once.
            curDownload = ApkDownload.matchFileName(curDownload);
            if (StringUtil.isEmpty(curDownload.getName())) {
                sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
                return;//文件为空或处理异常
            }
            //检查下载目录是否可用
            if (!ApkDownload.checkDownloadPath()) {
                LogUtil.warn(TAG, "获取下载目录出错,请检查是否存在SD卡,或是否有读写权限");
                sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
                return;
            }
            File file = new File(Constant.apk_download_path + System.getProperty("file.separator") + curDownload.getName());
            if ((file.exists() || file.createNewFile())) {//本地文件存在或创建文件成功
                // The local file length is the resume point, so a partial file from an earlier run
                // is continued rather than restarted.
                downLoadFilePosition = file.length();//下载文件本地存储大小
                long urlSize = curDownload.getTotalSize();//远程文件大小(-2 未知异常错误,-1 远程可能没有该文件)
                // A negative size means the remote length is unknown (-1) or the URL is malformed
                // (-2); with no known size the end cannot be checked, so the task stops.
                boolean isLocal = urlSize < 0; //远程文件大小未知
                if (isLocal) {
                    sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
                    return;
                }
                // Example: local 5000 and remote 5000 reports finish with no request; local 6000
                // and remote 5000 reports stop and leaves the file as it is.
                if (downLoadFilePosition >= urlSize) {//本地下载文件大小大于等于远程请求大小
                    if (downLoadFilePosition == urlSize) {//本地下载文件大小等于远程请求大小，下载完成改变下载状态
                        LogUtil.info(TAG, "文件已下载完.");
                        curDownload.setCurDown(downLoadFilePosition);
                        curDownload.setDownType(Download.DownType.finish);
                        sendHandlerMessage(ApkDownload.WHAT_FINISH_DOWNLOAD);
                    } else {//本地下载文件大小大于远程请求大小,下载异常回到开始状态
                        if (refreshThread != null && refreshThread.isAlive()) {//线程存在，停止
                            refreshThread.interrupt();
                        }
                        LogUtil.info(TAG, "下载出错了,文件大小出错");
                        curDownload.setCurDown(downLoadFilePosition);
                        curDownload.setDownType(Download.DownType.stop);
                        sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
                    }
                } else {//其他正常步骤
                    curDownload.setCurDown(downLoadFilePosition);
                    curDownload.setTotalSize(urlSize);
                    curDownload.setDownType(Download.DownType.start);
                    LogUtil.info(TAG, "本地文件大小" + downLoadFilePosition);
                    URL url = new URL(curDownload.getDownUrl());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setConnectTimeout(25000);
                    connection.setReadTimeout(25000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // Asks only for the bytes after the local length; e.g. a 300000-byte file
                    // sends bytes=300000-.
                    connection.setRequestProperty("RANGE", "bytes=" + downLoadFilePosition + "-");
                    connection.connect();
                    inputStream = connection.getInputStream();//以输入流方式获取远程文件
                    // Any code other than 206 means the server sent the whole file, so writing
                    // restarts at offset 0 over the existing bytes.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {//服务器未按RANGE续传，返回整个文件，从头写入
                        downLoadFilePosition = 0;
                    }
                    if (inputStream != null) {
                        raf = new RandomAccessFile(file, "rw");//以读写方式打开本地文件
                        raf.seek(downLoadFilePosition);//从已下载位置继续写入

                        buffer = new byte[ApkDownload.BYTE_SIZE];
                        // The refresh thread starts only once the stream is open, so no progress
                        // is posted for a failed connection.
                        refreshThread = new Thread(refreshUI);
                        refreshThread.start(); //刷新通知UI
                        while ((count = inputStream.read(buffer)) != -1) {//写到文件
                            raf.write(buffer, 0, count);
                            downLoadFilePosition += count;
                            // The flag is checked after each write, so a stop keeps the buffer
                            // already read.
                            if (!running) {
                                LogUtil.debug(TAG, "下载停止=" + curDownload.getName());
                                break;//下载停止
                            }
                        }
                        // Interrupting the refresh thread wakes it from its sleep so it leaves its
                        // loop instead of posting more progress.
                        try {
                            if (refreshThread != null && refreshThread.isAlive()) {//线程存在
                                refreshThread.interrupt();//停止
                            }
                            // Only exact equality with the remote size counts as complete; fewer
                            // bytes, from a stop or a stream that ended early, is reported as stop
                            // with the position reached.
                            if (downLoadFilePosition == urlSize) {
                                curDownload.setCurDown(downLoadFilePosition);
                                curDownload.setDownType(Download.DownType.finish);
                                sendHandlerMessage(ApkDownload.WHAT_FINISH_DOWNLOAD);
                                LogUtil.info(TAG, "下载完成===");
                                return;
                            }
                            if (downLoadFilePosition < urlSize) {
                                LogUtil.info(TAG, "下载停止了");
                                curDownload.setCurDown(downLoadFilePosition);
                                curDownload.setDownType(Download.DownType.stop);
                                sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            if (refreshThread != null && refreshThread.isAlive()) {//线程存在
                                refreshThread.interrupt();//停止
                            }
                            LogUtil.info(TAG, "下载出错了" + e.getMessage());
                            curDownload.setCurDown(downLoadFilePosition);
                            curDownload.setDownType(Download.DownType.stop);
                            sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
                        }
                    } else {//下载失败
                        LogUtil.warn(TAG, "无法与服务器创建输入流,下载失败");
                        sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a timeout, an I/O error or a bad response, ends here as a stop
            // with the bytes written so far, so a later start resumes from the file length.
            e.printStackTrace();
            if (refreshThread != null && refreshThread.isAlive()) {//线程存在
                refreshThread.interrupt();//停止
            }
            LogUtil.info(TAG, "下载出错了" + e.getMessage());
            curDownload.setCurDown(downLoadFilePosition);
            curDownload.setDownType(Download.DownType.stop);
            sendHandlerMessage(ApkDownload.WHAT_STOP_DOWNLOAD);
        } finally {
            // Streams are closed whatever the outcome, and failures to close are only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 发送消息到UIhandler
     *
     * @param what
     */
    private void sendHandlerMessage(int what) {
        // Does nothing when no handler is set. Finish sets curDown to totalSize and stop sets it
        // to the current position, each with the matching state, and both send the Download itself
        // as msg.obj; other codes go as empty messages.
        if (handler != null) {
            if (ApkDownload.WHAT_FINISH_DOWNLOAD == what) {
                curDownload.setCurDown(curDownload.getTotalSize());
                curDownload.setDownType(Download.DownType.finish);
                Message msg = handler.obtainMessage();
                msg.what = ApkDownload.WHAT_FINISH_DOWNLOAD;
                msg.obj = curDownload;  //通知下载进度
                handler.sendMessage(msg);
            } else if (ApkDownload.WHAT_STOP_DOWNLOAD == what) {
                curDownload.setCurDown(downLoadFilePosition);
                curDownload.setDownType(Download.DownType.stop);
                Message msg = handler.obtainMessage();
                msg.what = ApkDownload.WHAT_STOP_DOWNLOAD;
                msg.obj = curDownload;  //通知下载进度
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

}
