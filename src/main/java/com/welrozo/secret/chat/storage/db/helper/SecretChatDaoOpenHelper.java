/*
 * Opens the secret-chat greenDAO database and handles schema upgrades by overriding the inherited
 * upgrade step instead of calling it.
 */
package com.welrozo.secret.chat.storage.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrozo.im.sdk.storage.GreenDaoMigrationHelper;
import com.welrozo.secret.chat.storage.db.greendao.DaoMaster;
import com.welrozo.secret.chat.storage.db.greendao.SecretChatSessionEntityDao;
import com.welrozo.secret.chat.storage.db.greendao.SecretMessageEntityDao;

import org.greenrobot.greendao.database.Database;

public class SecretChatDaoOpenHelper extends DaoMaster.DevOpenHelper {

   public SecretChatDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
   }

   @Override
   public void onUpgrade(Database db, int oldVersion, int newVersion) {
      // Only upgrades from a version at or below this threshold run the migration, sessions before
      // messages; any newer old version is left untouched.
      if (oldVersion <= 20190929) {
         GreenDaoMigrationHelper.migrate(db, SecretChatSessionEntityDao.class);
         GreenDaoMigrationHelper.migrate(db, SecretMessageEntityDao.class);
      }
   }
}
