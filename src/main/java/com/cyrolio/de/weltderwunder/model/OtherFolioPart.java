package com.cyrolio.de.weltderwunder.model;

import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import javax.inject.Inject;

/**
 * A folio part besides its articles; a table that nothing reads beyond its id.
 */
@DatabaseTable(tableName = "other_folio_part")
public class OtherFolioPart {
	/**
	 * Static, so Dagger's static injection sets one value for every row object.
	 */
	@Inject
	static PersistenceManager _persistenceManager;

	/**
	 * ORMLite fills the id when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
}
