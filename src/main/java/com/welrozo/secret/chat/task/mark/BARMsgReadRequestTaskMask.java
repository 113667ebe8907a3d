/*
 * Task mark carrying the read request bean, with its message ids and listTm, cached by
 * SecretMessagePool per session and id list. Built empty, its bean stays null until setBean.
 */
package com.welrozo.secret.chat.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.bean.request.UCSBARMsgReadRequestBean;

public class BARMsgReadRequestTaskMask extends UCSTaskMark {
   private UCSBARMsgReadRequestBean bean;

   public BARMsgReadRequestTaskMask() {
   }

   public BARMsgReadRequestTaskMask(UCSBARMsgReadRequestBean bean) {
      this.bean = bean;
   }

   public UCSBARMsgReadRequestBean getBean() {
      return this.bean;
   }

   public void setBean(UCSBARMsgReadRequestBean bean) {
      this.bean = bean;
   }
}
