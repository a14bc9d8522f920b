// Stand-in for the outside reader application class: only named in ApplicationModule's static
// injections, where Dagger needs a static injection; nothing else of it is used.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {
	@Inject
	static Context _context;
}
