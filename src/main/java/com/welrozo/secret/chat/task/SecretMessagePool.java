/*
 * Builds task marks for the secret-message operations, each wrapping a request bean filled from
 * the arguments. Notify-ack, read and recall marks are cached in a map under a tag string, so
 * repeated calls with the same tag return the same mark and bean; query marks are built fresh
 * every time. reset empties the cache, after which new marks are built.
 */
package com.welrozo.secret.chat.task;

import com.welrozo.im.sdk.task.ATaskMarkPool;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.secret.chat.bean.request.UCSBARMsgNotifyAckRequestBean;
import com.welrozo.secret.chat.bean.request.UCSBARMsgQueryRequestBean;
import com.welrozo.secret.chat.bean.request.UCSBARMsgReadRequestBean;
import com.welrozo.secret.chat.bean.request.UCSRecallBARMessageRequestBean;
import com.welrozo.secret.chat.task.mark.BARMsgNotifyAckTaskMask;
import com.welrozo.secret.chat.task.mark.BARMsgQueryTaskMask;
import com.welrozo.secret.chat.task.mark.BARMsgReadRequestTaskMask;
import com.welrozo.secret.chat.task.mark.RecallBARMessageTaskMask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecretMessagePool extends ATaskMarkPool {
   /**
    * Keys are the mark class name joined with call arguments by underscores; entries stay until
    * reset.
    */
   private Map<String, UCSTaskMark> mTaskMarkRecordMap = new HashMap();

   public SecretMessagePool() {
   }

   protected void reset() {
      this.mTaskMarkRecordMap.clear();
   }

   public BARMsgNotifyAckTaskMask getBARMsgNotifyAckTaskMask(int sessionId, int sessionType, long beginTime, long endTime) {
      // sessionType is not in the tag; for session 7 from 100 to 200 the tag ends in _7_100_200,
      // and a later call differing only in sessionType returns the first mark.
      String tag = BARMsgNotifyAckTaskMask.class.getName() + "_" + sessionId + "_" + beginTime + "_" + endTime;
      BARMsgNotifyAckTaskMask mark = (BARMsgNotifyAckTaskMask)this.mTaskMarkRecordMap.get(tag);
      if (null == mark) {
         mark = new BARMsgNotifyAckTaskMask();
         UCSBARMsgNotifyAckRequestBean bean = new UCSBARMsgNotifyAckRequestBean();
         bean.setSessionId(sessionId);
         bean.setSessionType(sessionType);
         bean.setBeginTime(beginTime);
         bean.setEndTime(endTime);
         mark.setBean(bean);
         this.mTaskMarkRecordMap.put(tag, mark);
      }

      return mark;
   }

   public BARMsgQueryTaskMask getBARMsgQueryTaskMask(int sessionId, int sessionType, ArrayList<String> listMsgId) {
      // No caching here: every call returns a new mark and bean.
      BARMsgQueryTaskMask mark = new BARMsgQueryTaskMask();
      UCSBARMsgQueryRequestBean bean = new UCSBARMsgQueryRequestBean();
      bean.setSessionId(sessionId);
      bean.setSessionType(sessionType);
      bean.setMsgIds(listMsgId);
      mark.setBean(bean);
      return mark;
   }

   public BARMsgReadRequestTaskMask getBARMsgReadRequestTaskMask(int sessionId, int sessionType, ArrayList<String> listMsgId, ArrayList<Long> listTm) {
      // The message ids are joined without separators, so ids m1 and m2 in session 5 give a tag
      // ending _5_m1m2; listMsgId must be non-null, and sessionType and listTm are not in the tag.
      StringBuilder stbMsgId = new StringBuilder();

      for(int i = 0; i < listMsgId.size(); ++i) {
         stbMsgId.append(listMsgId.get(i));
      }

      String tag = BARMsgReadRequestTaskMask.class.getName() + "_" + sessionId + "_" + stbMsgId;
      BARMsgReadRequestTaskMask mark = (BARMsgReadRequestTaskMask)this.mTaskMarkRecordMap.get(tag);
      if (null == mark) {
         mark = new BARMsgReadRequestTaskMask();
         UCSBARMsgReadRequestBean bean = new UCSBARMsgReadRequestBean();
         bean.setSessionId(sessionId);
         bean.setSessionType(sessionType);
         bean.setMsgIds(listMsgId);
         bean.setListTm(listTm);
         mark.setBean(bean);
         this.mTaskMarkRecordMap.put(tag, mark);
      }

      return mark;
   }

   public RecallBARMessageTaskMask getRecallBARMessageTaskMask(int sessionId, int sessionType, String msgId) {
      // The tag is per session and message id, so one recall mark exists per message until reset.
      String tag = RecallBARMessageTaskMask.class.getName() + "_" + sessionId + "_" + msgId;
      RecallBARMessageTaskMask mark = (RecallBARMessageTaskMask)this.mTaskMarkRecordMap.get(tag);
      if (null == mark) {
         mark = new RecallBARMessageTaskMask();
         UCSRecallBARMessageRequestBean bean = new UCSRecallBARMessageRequestBean();
         bean.setSessionId(sessionId);
         bean.setSessionType(sessionType);
         bean.setMsgId(msgId);
         mark.setBean(bean);
         this.mTaskMarkRecordMap.put(tag, mark);
      }

      return mark;
   }
}
