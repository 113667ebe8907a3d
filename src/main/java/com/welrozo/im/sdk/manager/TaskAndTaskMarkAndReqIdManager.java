/*
 * Keeps process-wide static registries in three concurrent maps: task mark to request-id callback
 * task, request id to task mark, and task mark to plain operation task. A request id finds its
 * task in two steps, id to mark and then mark to callback task. removeByReqId clears both
 * request-id entries, and cleanAllTask empties all three maps.
 */
package com.welrozo.im.sdk.manager;

import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;
import com.welrozo.im.sdk.task.AsyncOperationTask;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

import java.util.concurrent.ConcurrentHashMap;

public class TaskAndTaskMarkAndReqIdManager {

    private static ConcurrentHashMap<UCSTaskMark, AsyncOperationCallbackReqIdTask> mReqIdTaskRecordMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Long, UCSTaskMark> mReqIdTaskMarkRecordMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<UCSTaskMark, AsyncOperationTask> mTaskRecordMap = new ConcurrentHashMap<>();


    public static void removeByReqId(long reqId){
        // The mark must be read before the id entry is removed, or the link to the callback task
        // would be lost; an unknown id removes nothing.
        UCSTaskMark ucsTaskMark = getTaskMarkByReqId(reqId);
        if (ucsTaskMark != null) {
            mReqIdTaskRecordMap.remove(ucsTaskMark);
        }
        mReqIdTaskMarkRecordMap.remove(reqId);
    }

    public static UCSTaskMark getTaskMarkByReqId(long reqId){
        return mReqIdTaskMarkRecordMap.get(reqId);
    }

    public static AsyncOperationCallbackReqIdTask getRequestReqIdAsyncTask(UCSTaskMark taskMark) {
        return mReqIdTaskRecordMap.get(taskMark);
    }

    public static void removeReqIdTaskByTaskMark(UCSTaskMark taskMark){
        // Leaves any request-id entry that points at this mark in place.
        mReqIdTaskRecordMap.remove(taskMark);
    }

    public static void putReqIdAndTaskMark(long reqId, UCSTaskMark taskMark) {
        // Replaces any mark already stored for this id; ConcurrentHashMap throws
        // NullPointerException for a null mark.
        mReqIdTaskMarkRecordMap.put(reqId, taskMark);
    }

    public static void putTaskMarkAndReqIdTask(UCSTaskMark taskMark, AsyncOperationCallbackReqIdTask reqIdTask) {
        mReqIdTaskRecordMap.put(taskMark, reqIdTask);
    }

    public static void cleanReqIdAsyncTaskAll() {
        // Clears only the two request-id maps; plain tasks in mTaskRecordMap stay registered.
        mReqIdTaskRecordMap.clear();
        mReqIdTaskMarkRecordMap.clear();
    }

    public static void putTaskMarkAndTask(UCSTaskMark taskMark, AsyncOperationTask task) {
        // Replaces any task already stored under an equal mark.
        mTaskRecordMap.put(taskMark, task);
    }

    public static void removeTaskByTaskMark(UCSTaskMark taskMark){
        mTaskRecordMap.remove(taskMark);
    }

    public static AsyncOperationTask getTaskByTaskMark(UCSTaskMark taskMark){
        return mTaskRecordMap.get(taskMark);
    }


    public static void cleanTaskAll() {
        mTaskRecordMap.clear();
    }


    public static void cleanAllTask() {
        cleanReqIdAsyncTaskAll();
        cleanTaskAll();
    }

}
