/*
 * Stores splash screen and music records in one ORMLite SQLite database shared by every login,
 * opened lazily from the AppContext context. Each method wraps one DAO call and catches
 * SQLException, printing it and returning an empty list or null instead of throwing.
 */
package com.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.model.AppContext;
import com.app.model.protocol.bean.MScreen;
import com.app.model.protocol.bean.Music;
import com.app.util.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the data that belongs to the device rather than to a user: the pushed splash screens and
 * the downloaded musics. Unlike ChatCache it has one database for every login.
 */
public class DataManager extends OrmLiteSqliteOpenHelper {

	private static DataManager instance = null;

	/**
	 * Synchronized so two threads cannot each build a helper; AppContext must already hold a
	 * context.
	 */
	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager(AppContext.getInstance().getContext());
		}
		return instance;
	}

	private DataManager(Context context) {
		// Schema version 1; onUpgrade does nothing, so raising the version would leave the
		// existing tables unchanged.
		super(context, "kaka_data.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, MScreen.class);
			TableUtils.createTableIfNotExists(connectionSource, Music.class);
		} catch (SQLException e) {
			// The failure is only logged, so the helper opens without the missing table.
			LogUtil.error(DataManager.class.getName(), "can't create tables", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}

	public void insertScreen(MScreen screen) {
		try {
			getDao(MScreen.class).create(screen);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<MScreen> loadScreens() {
		try {
			return getDao(MScreen.class).queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			// Callers cannot tell an error from an empty table.
			return new ArrayList<MScreen>();
		}
	}

	public void clearScreens() {
		try {
			TableUtils.clearTable(getConnectionSource(), MScreen.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void insertMusic(Music music) {
		try {
			// createIfNotExists skips the insert when a row with the same id is already stored.
			getDao(Music.class).createIfNotExists(music);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<Music> loadMusics() {
		try {
			return getDao(Music.class).queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<Music>();
		}
	}

	public Music findMusicById(int id) {
		try {
			Dao<Music, Long> dao = getDao(Music.class);
			// The DAO key is Long, so the int id is widened; null means no such row or an error.
			return dao.queryForId(Long.valueOf(id));
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
