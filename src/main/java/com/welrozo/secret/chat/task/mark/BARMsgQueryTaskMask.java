/*
 * Task mark carrying the query request bean; SecretMessagePool builds one per query call. With the
 * no-arg constructor the bean stays null until setBean.
 */
package com.welrozo.secret.chat.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.bean.request.UCSBARMsgQueryRequestBean;

public class BARMsgQueryTaskMask extends UCSTaskMark {
   private UCSBARMsgQueryRequestBean bean;

   public BARMsgQueryTaskMask() {
   }

   public BARMsgQueryTaskMask(UCSBARMsgQueryRequestBean bean) {
      this.bean = bean;
   }

   public UCSBARMsgQueryRequestBean getBean() {
      return this.bean;
   }

   public void setBean(UCSBARMsgQueryRequestBean bean) {
      this.bean = bean;
   }
}
