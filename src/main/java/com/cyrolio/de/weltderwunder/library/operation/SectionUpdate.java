package com.cyrolio.de.weltderwunder.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored section update; a table that nothing reads beyond its id.
 */
@DatabaseTable(tableName = "section_update")
public class SectionUpdate {
	/**
	 * ORMLite fills the id on insert; rows carry no other column.
	 */
	@DatabaseField(generatedId = true)
	private int id;
}
