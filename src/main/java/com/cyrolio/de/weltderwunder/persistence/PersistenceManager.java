package com.cyrolio.de.weltderwunder.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the DAOs of the app's one database.
 */
@Singleton
public class PersistenceManager {
	/**
	 * Field-injected after construction, so getDao cannot work before Dagger has injected this
	 * instance.
	 */
	@Inject
	ApplicationOpenHelper _openHelper;

	@Inject
	public PersistenceManager() {
	}

	public <T, ID> Dao<T, ID> getDao(Class<T> type) throws SQLException {
		return _openHelper.getDao(type);
	}
}
