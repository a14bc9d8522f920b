package com.cyrolio.de.weltderwunder.model;

import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes library folios from descriptors.
 */
@Singleton
public class FolioFactory {
	@Inject
	public FolioFactory() {
	}

	/**
	 * A new, not installed folio holding the descriptor's values.
	 */
	public Folio createFolio(FolioDescriptor descriptor) {
		// The id goes to the constructor; apply then fills in the descriptor's other values.
		Folio folio = new Folio(descriptor.id);
		folio.apply(descriptor);
		return folio;
	}
}
