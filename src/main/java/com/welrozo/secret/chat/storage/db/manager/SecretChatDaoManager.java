/*
 * Owns the per-user secret-chat database: init opens a file named from the user id, records that
 * id in multi-process shared preferences, then builds the DaoMaster and DaoSession. getSession and
 * getUserid call init with the last recorded id when nothing is open, so the database reopens
 * without being passed the id again. The static DES helpers are independent of the database.
 */
package com.welrozo.secret.chat.storage.db.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.secret.chat.storage.db.greendao.DaoMaster;
import com.welrozo.secret.chat.storage.db.greendao.DaoSession;
import com.welrozo.secret.chat.storage.db.helper.SecretChatDaoOpenHelper;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

public class SecretChatDaoManager {

   /**
    * Used both as the plaintext prefix and as the DES key text in getEncrypt; DESKeySpec reads
    * only its first eight bytes.
    */
   private final static String USER_SQL_KEY = "YOUR_DB_KEY_HERE";

   private Context mContext;
   private DaoMaster mDaoMaster;
   private DaoSession mDaoSession;
   private String mUserid;

   public SecretChatDaoManager(Application context) {
      this.mContext = context;
   }

   /**
    * The id is stored before the database is opened, so it is recorded even if opening fails;
    * exceptions are printed and swallowed, leaving the DAO fields unchanged.
    */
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
      // MODE_MULTI_PROCESS with a package-based file name lets other processes of the app read the
      // saved id.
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
      // Encrypts the key text followed by the input and decodes the ciphertext bytes with the
      // default charset.
      String result = new String(encrypt((USER_SQL_KEY + input).getBytes(), USER_SQL_KEY));
      return result;
   }

   public static byte[] encrypt(byte[] input, String pass) {
      try {
         // Any error is printed and yields null.
         SecureRandom sr = new SecureRandom();
         DESKeySpec dks = new DESKeySpec(pass.getBytes());
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         SecretKey key = keyFactory.generateSecret(dks);
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.ENCRYPT_MODE, key, sr);
         return cipher.doFinal(input);
      } catch (Throwable e) {
         e.printStackTrace();
      }
      return null;
   }


   /**
    * Inverts encrypt for the same pass, but throws instead of returning null.
    */
   public static byte[] decrypt(byte[] input, String pass) throws Exception {
      SecureRandom sr = new SecureRandom();
      DESKeySpec dks = new DESKeySpec(pass.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey key = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, key, sr);
      return cipher.doFinal(input);
   }

   public DaoMaster getMaster() {
      return mDaoMaster;
   }

   public DaoSession getSession() {
      // Retries init with the last saved id; the session is still null if that retry fails.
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
