package com.welrozo.secret.chat.storage.db.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.secret.chat.storage.db.greendao.DaoMaster;
import com.welrozo.secret.chat.storage.db.greendao.DaoSession;
import com.welrozo.secret.chat.storage.db.helper.SecretChatDaoOpenHelper;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

public class SecretChatDaoManager {

   private final static String USER_SQL_KEY = "YOUR_DB_KEY_HERE";

   private Context mContext;
   private DaoMaster mDaoMaster;
   private DaoSession mDaoSession;
   private String mUserid;

   public SecretChatDaoManager(Application context) {
      this.mContext = context;
   }

   public void init(String userid) {
      try {
         DaoMaster.DevOpenHelper devOpenHelper = new SecretChatDaoOpenHelper(mContext, "ucs_secret_chat_" + userid + "_db", null);
         mUserid = userid;
         saveLastUserid(mContext, userid);
         Database database = devOpenHelper.getWritableDb();
         mDaoMaster = new DaoMaster(database);
         mDaoSession = mDaoMaster.newSession();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public AsyncSession startAsyncSession() {
      return getSession().startAsyncSession();
   }

   private static void saveLastUserid(Context context, String userid) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_MULTI_PROCESS", Context.MODE_MULTI_PROCESS);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("person_userid", userid);
      editor.commit();
   }

   private static String getLastUserid(Context context) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_MULTI_PROCESS", Context.MODE_MULTI_PROCESS);
      return sharedPreferences.getString("person_userid", "");
   }

   public String getEncrypt(String input) {
      String result = new String(encrypt((USER_SQL_KEY + input).getBytes(), USER_SQL_KEY));
      return result;
   }

   public static byte[] encrypt(byte[] input, String pass) {
      try {
         // AES-GCM under a key hashed from the whole pass; a fresh IV goes before the ciphertext
         byte[] iv = new byte[12];
         new SecureRandom().nextBytes(iv);
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         cipher.init(Cipher.ENCRYPT_MODE, getKey(pass), new GCMParameterSpec(128, iv));
         byte[] output = cipher.doFinal(input);
         byte[] result = Arrays.copyOf(iv, iv.length + output.length);
         System.arraycopy(output, 0, result, iv.length, output.length);
         return result;
      } catch (Throwable e) {
         e.printStackTrace();
      }
      return null;
   }


   public static byte[] decrypt(byte[] input, String pass) throws Exception {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, getKey(pass), new GCMParameterSpec(128, input, 0, 12));
      return cipher.doFinal(input, 12, input.length - 12);
   }

   private static SecretKey getKey(String pass) throws Exception {
      return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(pass.getBytes()), "AES");
   }

   public DaoMaster getMaster() {
      return mDaoMaster;
   }

   public DaoSession getSession() {
      if (mDaoSession == null) {
         String userid = getLastUserid(mContext);
         init(userid);
      }

      return mDaoSession;
   }

   public String getUserid() {
      if (UCSTextUtils.isEmpty(mUserid)) {
         String userid = getLastUserid(mContext);
         init(userid);
      }
      return mUserid;
   }
}
