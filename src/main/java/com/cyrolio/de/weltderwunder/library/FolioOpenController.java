package com.cyrolio.de.weltderwunder.library;

import android.app.Activity;
import android.content.Intent;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.folioview.FolioActivity;
import com.cyrolio.de.weltderwunder.library.operation.DownloadManager;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingService;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What a tap on a cover does: an installed folio opens in the reader; a free or entitled one is
 * downloaded; any other has to be bought first, which only a paid purchase answer allows.
 */
@Singleton
public class FolioOpenController
{
	@Inject
	OperationFactory _operationFactory;
	@Inject
	BackgroundExecutor _executor;
	@Inject
	DownloadManager _downloadManager;
	@Inject
	PurchasingServiceFactory _purchasingServiceFactory;

	@Inject
	public FolioOpenController()
	{
	}

	/**
	 * folio must not be null. The branches are tried in order, so an installed folio opens even
	 * while an operation on it runs.
	 */
	public void open(Activity activity, Folio folio)
	{
		if(folio.isInstalled())
		{
			Intent intent = new Intent(activity, FolioActivity.class);
			intent.putExtra(FolioActivity.EXTRA_FOLIO_ID, folio.getId());
			activity.startActivity(intent);
		}
		else if(folio.getCurrentStateChangingOperation() != null)
		{
			// A download or archive of it is running already.
		}
		else if(folio.isFree() || !Strings.isNullOrEmpty(folio.getEntitlementType()))
		{
			download(folio);
		}
		else
		{
			// Without a marketplace there is nothing to buy it from.
			PurchasingService purchasingService = _purchasingServiceFactory.getPurchasingService();
			// The answer is read at once; any answer that is not paid leaves the folio as it was.
			if(purchasingService != null && purchasingService.purchase(folio.getProductId()).isPaid())
				download(folio);
		}
	}

	private void download(Folio folio)
	{
		FolioDownload download = _operationFactory.createFolioDownload(folio);
		// The download goes to the manager before it starts, so no early progress or end is
		// missed.
		_downloadManager.monitor(download);
		try
		{
			download.start(_executor);
		}
		catch(Operation.DoubleStartException e)
		{
			DpsLog.w(DpsLogCategory.DOWNLOAD, e, "Unexpected double start");
		}
	}
}
