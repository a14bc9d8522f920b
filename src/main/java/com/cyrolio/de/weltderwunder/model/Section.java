package com.cyrolio.de.weltderwunder.model;

import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import javax.inject.Inject;

/**
 * A section of a folio's content; a table that nothing reads beyond its id.
 */
@DatabaseTable(tableName = "section")
public class Section {
	/**
	 * Static, so Dagger's static injection sets one value for every section.
	 */
	@Inject
	static PersistenceManager _persistenceManager;

	/**
	 * ORMLite fills the id when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
}
