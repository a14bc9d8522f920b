/*
 * A list view that lays out library covers in a column count chosen from its measured width and
 * the device orientation, with an optional entitlement banner and a spacer as list headers. Both
 * constructors inject dependencies from the application graph, read spacing from XML attributes
 * and add the headers; injection must come first, because attribute processing reads injected
 * services. setAdapter accepts only a CoverAdapter and gives it the spacing, and onMeasure then
 * sets the adapter's column count. A library model change handler updates banner visibility when
 * the sign-in state changes.
 */
package com.cyrolio.de.weltderwunder.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Orientation;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class CoverGridView extends ListView {

	@Inject LibraryModel _libraryModel;
	@Inject SettingsService _settingsService;
	@Inject AssetUtils _assetUtils;
	@Inject DeviceUtils _deviceUtils;
	private int _verticalSpacing = 0;
	private int _horizontalSpacing = 0;
	private Context _context;
	private CoverAdapter _adapter;
	private AttributeSet _attrs;
	/**
	 * Converts measured pixels to density-independent units: xdpi divided by the default density
	 * of 160, so at 320 xdpi the multiplier is 2.
	 */
	private float _dpiMultiplier;
	private EntitlementBannerView _entitlementBanner;
    /**
     * Boxed so a missing setting can be null, which canShowEntitlementBanner treats the same as
     * auto-hide off.
     */
    private Boolean _bannerAutoHide;
	private boolean _bannerAvailable = false;
	
	public CoverGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
		
		_context = context;
		_attrs = attrs;
        // processAttributes reads _settingsService and _assetUtils, so it relies on the injection
        // just above having already run.
        processAttributes();
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    public CoverGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        
        _context = context;
        _attrs = attrs;
        processAttributes();
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	_libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
    	// The model outlives the view; the handler comes back when the view is attached again.
    	_libraryModel.getChangedSignal().remove(_changeHandler);
    	super.onDetachedFromWindow();
    }

    private void processAttributes() {
    	// Get auto hide banner value
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
    	_bannerAvailable = _assetUtils.evaluateBannerAvailability();

    	// The TypedArray is recycled at the end of this method, after both spacings are read.
    	TypedArray attributes = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
		// Horizontal and vertical spacing are read in pixels, both defaulting to 0.
		_horizontalSpacing = attributes.getDimensionPixelOffset(R.styleable.CoverGridView_android_horizontalSpacing, 0);
		_verticalSpacing = attributes.getDimensionPixelOffset(R.styleable.CoverGridView_android_verticalSpacing, 0);
		
		// Headers are added here, before any adapter is set, because older ListView versions
		// require headers before setAdapter; the spacer uses the vertical spacing read above.
		addHeaders();

		attributes.recycle();
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
    	// An adapter that is not a CoverAdapter is dropped: it is neither set on the list nor
    	// stored.
    	if ( adapter instanceof CoverAdapter ) {
    		((CoverAdapter)adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
    		super.setAdapter(adapter);
    		_adapter = (CoverAdapter) adapter;
    	}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    	// Width in density-independent units; for example, 1080 px at multiplier 2 is 540, which
    	// gives 3 columns in portrait and 4 in landscape.
    	float width = getMeasuredWidth() / _dpiMultiplier;
    	// setNumColumns calls notifyDataSetChanged only when the count changes, so measuring again
    	// at the same width does not cause another redraw.
    	if ( _adapter != null ) {
    		if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT) {
    			if ( width < 300 ) {
    				_adapter.setNumColumns( 1 );
    			} else if ( width < 512 ) {
    				_adapter.setNumColumns(2);
    			} else if ( width < 1024 ) { 
    				_adapter.setNumColumns(3);
    			} else {
    				_adapter.setNumColumns(4);
    			}
    		} else {
    			if ( width < 400 ) {
    				_adapter.setNumColumns( 2 );
    			} else if ( width < 500 ) {
    				_adapter.setNumColumns(3);
    			} else if ( width < 700 ) { 
    				_adapter.setNumColumns(4);
    			} else if ( width < 1024 ) {
    				_adapter.setNumColumns( 5 );
    			} else {
    				_adapter.setNumColumns( 6 );
    			}
    		}
    	}
    }
    
    @SuppressWarnings("deprecation")
	private void addHeaders() {
    	addEntitlementBanner();
    	
		View view = new View(getContext());
		// A full-width spacer header, one vertical spacing tall, sits above the covers;
		// FILL_PARENT is the deprecated name for MATCH_PARENT.
		view.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT, _verticalSpacing));
		addHeaderView( view );
	}
    
    private void addEntitlementBanner() {
    	if(entitlementBannerConfigured()) {
	    	// Inflate entitlement banner
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the layout root itself becomes the header and the
			// banner view is found inside it.
			View parentView = inflater.inflate(R.layout.entitlement_banner, null); 
			_entitlementBanner = (EntitlementBannerView) parentView.findViewById(R.id.entitlement_banner);
			// The banner starts hidden and is shown only if the current sign-in and auto-hide
			// state allow it.
			_entitlementBanner.setVisibility(View.GONE);
			
			// Add banner as a list header
			addHeaderView(parentView);
			
			if (canShowEntitlementBanner()) {
				_entitlementBanner.setVisibility(View.VISIBLE);
	    	} 
    	}
    }
    
    private boolean canShowEntitlementBanner() {
    	// Shown when the banner is configured and the user is either signed out, or signed in with
    	// auto-hide unset or false; signed in with auto-hide true hides it.
    	return entitlementBannerConfigured() && 
    		 ( ! _libraryModel.isSignedIn() || (_bannerAutoHide == null || ! _bannerAutoHide));
    }
    
    private boolean entitlementBannerConfigured() {
    	// The banner counts as configured only when the asset check found one and the settings
    	// service's viewer check returns false.
    	return _bannerAvailable && ! _settingsService.isAdobeContentViewer();
    }
    
    private boolean isShowingEntitlementBanner() {
    	// The configured check comes first, so _entitlementBanner, which is assigned only for a
    	// configured banner, is never read while it is null.
    	return  entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE;
    }
    
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {

    	public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
	    	for (PropertyChange<LibraryModel> change : changes) {
	    		// Only changes to the isSignedIn property are acted on; all other property changes
	    		// are ignored.
	    		if (change.getPropertyName().equals("isSignedIn")) {
	    			// An update is posted only when the wanted and the actual visibility differ.
	    			// The posted update runs on the UI thread and sets the visibility wanted at
	    			// that time.
	    			if (canShowEntitlementBanner() != isShowingEntitlementBanner()) {
						// post queues the update on the view's UI thread message queue.
						post(new Runnable() {
							public void run() {
								if(!canShowEntitlementBanner()) {
									_entitlementBanner.setVisibility(View.GONE);
				    	    	} else {
				    	    		_entitlementBanner.setVisibility(View.VISIBLE);
				    	    	}
							}
						});
		    		}
	    		}
	    	}
    	}
    };
}
