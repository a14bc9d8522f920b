package com.cyrolio.de.weltderwunder.library.preview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored folio preview; a table that nothing reads beyond its id.
 */
@DatabaseTable(tableName = "folio_preview_record")
public class FolioPreviewRecord {
	/**
	 * ORMLite fills the id on insert; rows carry no other column.
	 */
	@DatabaseField(generatedId = true)
	private int id;
}
