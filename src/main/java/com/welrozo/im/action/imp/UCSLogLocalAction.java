/*
 * Clears local logs in two steps, removing old log files before compressing the remaining ones.
 */
package com.welrozo.im.action.imp;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.action.IAction;

/**
 * <pre>日志文件的本地处理
 * </pre>
 */
public class UCSLogLocalAction implements IAction {


    /**
     * 删除旧日志文件并压缩日志文件
     */
    public void delLogFile() {
        UCSLogUtils.delOldLogFile();
        UCSLogUtils.zipLogFile();
    }

}
