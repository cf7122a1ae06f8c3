/*
 * Opens the app's SQLite database through OrmLite, creates the chat, chat user and notice tables
 * on first open, and migrates older schemas step by step up to version 5. Each of the three DAO
 * getters builds its DAO on first use and keeps it in a field, and the upgrade steps reuse one of
 * them to run raw SQL.
 */
package com.app.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.MChatB;
import com.app.model.protocol.bean.MNotice;
import com.app.util.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Passed to the super constructor, so it must hold the file name before any helper is built.
	 */
	public static String dbName = "";

	private Dao<MChatB, Integer> chatDao = null;
	private Dao<ChatUserB, Integer> chatUserDao = null;
	private Dao<MNotice, Integer> noticeDao = null;

	public DatabaseHelper(Context context) {
		super(context, dbName, null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		createTables();
	}

	/**
	 * Each table is created only if it is absent. A failure is logged and swallowed, so any tables
	 * after the failing one are not created and the caller gets no error.
	 */
	public void createTables() {
		try {
			TableUtils.createTableIfNotExists(connectionSource, MChatB.class);
			TableUtils.createTableIfNotExists(connectionSource, ChatUserB.class);
			TableUtils.createTableIfNotExists(connectionSource, MNotice.class);
			LogUtil.info(DatabaseHelper.class.getName(),
					"created new entries in onCreate: ");
		} catch (SQLException e) {
			LogUtil.error(DatabaseHelper.class.getName(),
					"Can't create database", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			// The steps run in order, so one call applies every change after its oldVersion.
			if (newVersion > oldVersion && oldVersion <= 1) {
				String sql = "ALTER TABLE 'ChatUserB' ADD COLUMN count int default 0";
				getChatUserDao().executeRaw(sql);

			}
			if (newVersion > oldVersion && oldVersion <= 2) {
				TableUtils.createTableIfNotExists(connectionSource,
						MNotice.class);
			}
			if (newVersion > oldVersion && oldVersion <= 3) {
				String sql = "ALTER TABLE 'ChatUserB' ADD COLUMN last_sync_time long default 0";
				getChatUserDao().executeRaw(sql);

			}
			// A MNotice table created by the step above already has the current columns.
			if (newVersion > oldVersion && oldVersion >= 3 && oldVersion <= 4) {
				// executeRaw runs any SQL, so the ChatUserB DAO also serves for the MNotice table.
				// Example: from version 2, the step above creates MNotice and this block is
				// skipped; from version 3, last_sync_time and these two columns are added.
				String sql = "ALTER TABLE 'MNotice' ADD COLUMN title text";
				getChatUserDao().executeRaw(sql);
				sql = "ALTER TABLE 'MNotice' ADD COLUMN body text";
				getChatUserDao().executeRaw(sql);
			}
		} catch (SQLException e) {
			// A failing step stops all remaining steps, and the error is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if the DAO could not be built; because the field stays null, the next call
	 * tries again.
	 */
	public Dao<MChatB, Integer> getChatDao() {
		try {
			if (chatDao == null) {
				chatDao = getDao(MChatB.class);
			}
		} catch (SQLException e) {
			LogUtil.error(e.getMessage());
		}
		return chatDao;
	}

	public Dao<ChatUserB, Integer> getChatUserDao() {
		try {
			if (chatUserDao == null) {
				chatUserDao = getDao(ChatUserB.class);
			}
		} catch (SQLException e) {

			LogUtil.error(e.getMessage());
		}
		return chatUserDao;
	}

	public Dao<MNotice, Integer> getNoticeDao() {
		try {
			if (noticeDao == null) {
				noticeDao = getDao(MNotice.class);
			}
		} catch (SQLException e) {
			LogUtil.error(e.getMessage());
		}
		return noticeDao;
	}

}
