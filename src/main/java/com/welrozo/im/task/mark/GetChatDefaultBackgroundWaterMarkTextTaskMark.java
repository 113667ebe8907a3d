/*
 * Request mark with no fields; only its identity tells requests apart.
 */
package com.welrozo.im.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class GetChatDefaultBackgroundWaterMarkTextTaskMark extends UCSTaskMark {


}
