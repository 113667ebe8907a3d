/*
 * Runs downloads through a queue that starts at most three AsyncDownloadTasks at once and holds
 * the rest in a first-in, first-out waiting list. Before a task starts, duplicates are rejected by
 * id, which falls back to the remote URL, and storage must cover the file sizes of all running
 * tasks plus the new one. The task monitor passes events to the abstract hooks; when a task
 * completes or fails, it leaves the running list and the next waiting task that fits in storage
 * starts. Stop and cancel find a task by remote URL, set status 6 or 7, and report it as complete.
 */
package com.welrozo.im.sdk.manager;

import android.app.Application;

import com.simba.base.utils.SDFileUtils;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.action.error.UCSDownloadException;
import com.welrozo.im.sdk.bean.ADownloadable;
import com.welrozo.im.sdk.task.AsyncDownloadTask;
import com.welrozo.im.sdk.utils.UCSTextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class ADownloadManager<T extends ADownloadable> {

    /**
     * Upper bound on the running list when tasks are added; scheduleNextTask starts at most one
     * waiting task per finished one.
     */
    private static final int MAX_RUNNING_TASK_SIZE = 3;

    private List<AsyncDownloadTask> runningTaskList = new Vector<AsyncDownloadTask>();

    /**
     * Waiting tasks are taken from index 0, so they start in the order they were added.
     */
    private List<AsyncDownloadTask> waitTaskList = new Vector<AsyncDownloadTask>();


    private Application mApplication;

    public ADownloadManager(Application application) {
        mApplication = application;
    }


    /**
     * 下载任务添加<br>
     * 正在下载队列已满时加入等待队列<br>
     */
    protected void handlerAddDownloadTask(T downloadable) {
        if (isTaskExist(downloadable)) {
            // A duplicate is reported through handlerDownloadError with code -10005 and no new
            // task is created.
            handlerTaskExist(downloadable);
            UCSLogUtils.d("下载任务已存在");
            return;
        }
        AsyncDownloadTask downloadTask = new AsyncDownloadTask(downloadable, mIDownloadMonitor);
        if (runningTaskList.size() < MAX_RUNNING_TASK_SIZE) {
            if (isDownloadStorageEnough(downloadTask)) {
                runningTaskList.add(downloadTask);
                UCSLogUtils.d("执行下载任务");
                downloadTask.execute();
            } else {
                UCSLogUtils.d("SD卡空间不足");
                // When storage is short the task is reported with -10004 and dropped, not put in
                // the waiting list.
                handlerSDFullError(downloadable);
            }
        } else {
            UCSLogUtils.d("加入下载任务等待队列");
            // Waiting tasks get status 1 and the before-hook at once; running tasks reach that
            // hook through the monitor instead.
            downloadTask.getDownloadable().setStatue(1);
            handlerDownloadBefore(downloadable);
            waitTaskList.add(downloadTask);
        }
    }

    private boolean isDownloadStorageEnough(AsyncDownloadTask downloadTask) {
        long sdSize = 0;
        // Counts full file sizes, not bytes left: running tasks of 10 MB and 20 MB plus a new 5 MB
        // file need 35 MB free.
        for (AsyncDownloadTask task : runningTaskList) {
            sdSize += getTaskNeedSize(task.getDownloadable());
        }
        sdSize += getTaskNeedSize(downloadTask.getDownloadable());
        return SDFileUtils.isCurrentStorageEnough(mApplication, sdSize);
    }

    private long getTaskNeedSize(ADownloadable downloadable) {
        return downloadable.getFileSize();
    }

    /**
     * 检查下载任务是否存在
     */
    private boolean isTaskExist(T downloadable) {
        // 没有id,使用url作为唯一标识
        if (UCSTextUtils.isEmpty(downloadable.getId())) {
            // Writes the URL into the downloadable's id, so later duplicate checks and lookups
            // compare the same value.
            downloadable.setId(downloadable.getRemoteUrl());
        }
        // 先判断正在下载队列
        boolean result = isExistByList(runningTaskList, downloadable);
        if (result) {
            return true;
        }
        // 再判断等待下载队列
        return isExistByList(waitTaskList, downloadable);
    }

    /*
     * 判断队列是否存在
     */
    private boolean isExistByList(List<AsyncDownloadTask> taskList, T downloadable) {
        // An empty list, or an id that is still empty, counts as not found.
        if (UCSTextUtils.isEmptyList(taskList) || UCSTextUtils.isEmpty(downloadable.getId())) {
            return false;
        }
        boolean result = false;
        for (AsyncDownloadTask task : taskList) { // 通过id判断
            if (task.getDownloadable().getId().equals(downloadable.getId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 执行下一个任务
     */
    private void scheduleNextTask(AsyncDownloadTask task) {
        // A null task only tries to start a waiting task, without freeing a running slot.
        if (task != null) {
            runningTaskList.remove(task);
        }
        if (waitTaskList.size() > 0) { // 调度下一个等待任务(next)
            // The size is read once, so each waiting task is examined at most once per call. With
            // a waiting list of a file too big for storage followed by B, the big one is reported
            // with -10004 and dropped, then B starts.
            int waitTaskSize = waitTaskList.size();
            for (int i = 0; i < waitTaskSize; i++) {
                AsyncDownloadTask waitTask = waitTaskList.remove(0);
                if (isDownloadStorageEnough(waitTask)) {
                    runningTaskList.add(waitTask);
                    waitTask.execute();
                    // 执行下一个任务，终止循环
                    break;
                } else {
                    handlerSDFullError(waitTask.getDownloadable());
                }
            }
        }
    }

    // =======================================  error  ====================================
    private void handlerTaskExist(T downloadable) {
        handlerError(downloadable, -10005, "已在队列中~");
    }

    private void handlerSDFullError(T downloadable) {
        handlerError(downloadable, -10004, "存储空间不足~");
    }

    private void handlerError(T downloadable, int errorCode, String errorMsg) {
        Throwable throwable = new UCSDownloadException(errorCode, errorMsg);
        handlerDownloadError(downloadable, throwable);
    }


    /*
     * ===================================================================================================
     * ======================================= 停止任务 ======================================
     * ===================================================================================================
     */
    protected void handlerStopTask(T downloadable) {
        boolean find = false;
        // When the task is found, handlerDownloadTaskComplete removes it from runningTaskList
        // during this loop; the break right after stops the loop from iterating the changed list.
        for (AsyncDownloadTask task : runningTaskList) {
            if (task.getDownloadable().getRemoteUrl().equals(downloadable.getRemoteUrl())) {
                task.stopDownload();
                task.getDownloadable().setStatue(6);
                handlerDownloadTaskComplete(task.getDownloadable(), task);
                find = true;
                break;
            }
        }
        if (!find) { // 判断待执行队列
            Iterator<AsyncDownloadTask> iterator = waitTaskList.iterator();
            while (iterator.hasNext()) {
                AsyncDownloadTask task = iterator.next();
                if (task.getDownloadable().getRemoteUrl().equals(downloadable.getRemoteUrl())) {
                    // Removed through the list rather than the iterator, then the loop breaks at
                    // once, so the iterator is not used again after the change. No slot was held,
                    // so nothing needs scheduling.
                    waitTaskList.remove(task);
                    task.getDownloadable().setStatue(6);
                    handlerDownloadComplete(task.getDownloadable());
                    break;
                }
            }
        }
    }

    private void handlerDownloadTaskComplete(T downloadable, AsyncDownloadTask task) {
        handlerDownloadComplete(downloadable);
        scheduleNextTask(task);
    }

    /**
     * 取消下载<br>
     */
    protected void handlerCancelTask(String downloadUrl) {
        boolean find = false;
        // Same flow as stop, but calls cancelDownload and sets status 7; the match is by URL
        // string, not by id.
        for (AsyncDownloadTask task : runningTaskList) {
            if (task.getDownloadable().getRemoteUrl().equals(downloadUrl)) {
                task.cancelDownload();
                task.getDownloadable().setStatue(7);
                handlerDownloadTaskComplete(task.getDownloadable(), task);
                find = true;
                break;
            }
        }
        if (!find) { // 判断待执行任务队列
            Iterator<AsyncDownloadTask> iterator = waitTaskList.iterator();
            while (iterator.hasNext()) {
                AsyncDownloadTask task = iterator.next();
                if (task.getDownloadable().getRemoteUrl().equals(downloadUrl)) {
                    waitTaskList.remove(task);
                    task.getDownloadable().setStatue(7);
                    handlerDownloadComplete(task.getDownloadable());
                    break;
                }
            }
        }
    }

    protected void removeWaitTaskList() {
        // Drops waiting tasks without calling any hook, so their status stays 1.
        waitTaskList.clear();
    }

    /**
     * 下载监听
     */
    private AsyncDownloadTask.IDownloadMonitor mIDownloadMonitor = new AsyncDownloadTask.IDownloadMonitor<T>() {

        @Override
        public void handlerDownloadTaskBefore(T downloadable) {
            handlerDownloadBefore(downloadable);
        }

        @Override
        public void handlerDownloadTaskProgress(T downloadable) {
            handlerDownloadProgress(downloadable);
        }

        @Override
        public void handlerDownloadTaskAfter(T downloadable) throws Exception {
            handlerDownloadAfter(downloadable);
        }

        @Override
        public void handlerDownloadTaskComplete(T downloadable, AsyncDownloadTask downloadTask) {
            // Completion and error both release the task's slot and start the next waiting task.
            handlerDownloadComplete(downloadable);
            scheduleNextTask(downloadTask);
        }

        @Override
        public void handlerDownloadTaskError(T downloadable, Throwable error, AsyncDownloadTask downloadTask) {
            handlerDownloadError(downloadable, error);
            scheduleNextTask(downloadTask);
        }
    };

    // ============================================ 下载监听事件处理 ======================================

    /**
     * 下载之前
     */
    protected abstract void handlerDownloadBefore(T downloadable);

    /**
     * 下载progress处理
     */
    protected abstract void handlerDownloadProgress(T downloadable);

    /**
     * 下载之后
     */
    protected abstract void handlerDownloadAfter(T downloadable) throws Exception;

    /**
     * 下载任务完成
     */
    protected abstract void handlerDownloadComplete(T downloadable);

    /**
     * 下载失败
     */
    protected abstract void handlerDownloadError(T downloadable, Throwable error);
}
