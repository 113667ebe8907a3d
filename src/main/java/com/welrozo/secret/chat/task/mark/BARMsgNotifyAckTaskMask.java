/*
 * Task mark carrying the notify-ack request bean, whose session and time-range fields
 * SecretMessagePool fills before caching the mark. The no-arg constructor leaves the bean null
 * until setBean runs.
 */
package com.welrozo.secret.chat.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.bean.request.UCSBARMsgNotifyAckRequestBean;

public class BARMsgNotifyAckTaskMask extends UCSTaskMark {
   private UCSBARMsgNotifyAckRequestBean bean;

   public BARMsgNotifyAckTaskMask() {
   }

   public BARMsgNotifyAckTaskMask(UCSBARMsgNotifyAckRequestBean bean) {
      this.bean = bean;
   }

   public UCSBARMsgNotifyAckRequestBean getBean() {
      return this.bean;
   }

   public void setBean(UCSBARMsgNotifyAckRequestBean bean) {
      this.bean = bean;
   }
}
