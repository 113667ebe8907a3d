/*
 * Task mark carrying the recall request bean for one message id, cached by SecretMessagePool per
 * session and message. Built with the no-arg constructor, its bean stays null until setBean.
 */
package com.welrozo.secret.chat.task.mark;

import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.bean.request.UCSRecallBARMessageRequestBean;

public class RecallBARMessageTaskMask extends UCSTaskMark {
   private UCSRecallBARMessageRequestBean bean;

   public RecallBARMessageTaskMask() {
   }

   public RecallBARMessageTaskMask(UCSRecallBARMessageRequestBean bean) {
      this.bean = bean;
   }

   public UCSRecallBARMessageRequestBean getBean() {
      return this.bean;
   }

   public void setBean(UCSRecallBARMessageRequestBean bean) {
      this.bean = bean;
   }
}
