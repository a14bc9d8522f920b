/*
 * Creates and upgrades the app's SQLite database through ORMLite. The constructor hands the raw
 * config resource to ORMLite so that DAOs use its precomputed table mappings. onCreate reads the
 * same resource again and creates each listed table that does not exist yet. onUpgrade reruns
 * onCreate, so a version change adds new tables but leaves existing ones as they are.
 */
package com.cyrolio.de.weltderwunder.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * The app's ORMLite database. Its table mappings, and so its tables, are those of
 * res/raw/ormlite_config.txt, which ViewerDatabaseConfigUtil writes from its CLASSES.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "viewer.db";
	public static final int DATABASE_VERSION = 1;

	private final Context _context;

	public ApplicationOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
		_context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(_context.getResources().openRawResource(R.raw.ormlite_config)), 4096);
			for (DatabaseTableConfig<?> config : DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader)) {
				// createTableIfNotExists makes this pass safe to repeat, which onUpgrade relies
				// on.
				TableUtils.createTableIfNotExists(connectionSource, config);
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot create the tables");
			// Rethrown as an unchecked exception because the override cannot declare SQLException,
			// so opening the database fails rather than going on with tables missing.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		onCreate(database, connectionSource);
	}
}
