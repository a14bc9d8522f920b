package com.cyrolio.de.weltderwunder.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored folio update; a table that nothing reads beyond its id.
 */
@DatabaseTable(tableName = "folio_update")
public class FolioUpdate {
	/**
	 * generatedId: the database assigns the id on insert.
	 */
	@DatabaseField(generatedId = true)
	private int id;
}
