/*
 * Describes one download: its URL, the local file name and total size that
 * ApkDownload.matchFileName fills in, the bytes written so far, and a state that TaskRunnable
 * updates as it goes.
 */
package cn.dalrovo.sdk.internal.download;

public class Download {
    private long id;
    private String name;//文件名称
    private String downUrl;//下载链接
    /**
     * Negative when the remote size could not be read.
     */
    private long totalSize;//文件总大小
    private long curDown;//当前下载大小

    public DownType getDownType() {
        return downType;
    }

    public void setDownType(DownType downType) {
        this.downType = downType;
    }

    private Download.DownType downType;


    /**
     * 下载状态
     */
    public enum DownType {
        /**
         * Only stop, wait and failed carry a display label; the others show an empty string.
         */
        none(""), finish(""), start(""), stop("已停止"), wait("等待中"), failed("失败");
        private String show;

        DownType(String show) {
            this.show = show;
        }

        public String getShow() {
            return show;
        }

        /**
         * Maps a stored name back to a state; any unknown name, and null, falls back to none
         * instead of throwing.
         */
        public static Download.DownType fromString(String property) {
            try {
                return valueOf(property);
            } catch (Exception e) {
                return none;
            }
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurDown() {
        return curDown;
    }

    public void setCurDown(long curDown) {
        this.curDown = curDown;
    }
}
