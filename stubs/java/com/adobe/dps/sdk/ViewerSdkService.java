// Stand-in for the outside SDK service: only named in ApplicationModule's lists, so it is empty.
package com.adobe.dps.sdk;

public class ViewerSdkService {
	public static class SdkBinder {
	}
}
