/*
 * Tracks folio downloads newest first so that all but the latest can be cancelled at once. Each
 * list change happens under the manager's own lock, and cancelling runs after that lock is
 * released.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import android.content.Context;

import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.signal.Signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the running folio downloads as a stack, newest on top; a download leaves it when it is
 * removed, cancelled by clearDownloadQueueExceptTop, or its folio is archived.
 */
public class StackDownloadManager implements DownloadManager
{
	private final LinkedList<BaseFolioDownload<?>> _downloads = new LinkedList<BaseFolioDownload<?>>();

	public StackDownloadManager(Context context)
	{
	}

	@Override
	public void monitor(BaseFolioDownload<?> download)
	{
		synchronized(this)
		{
			// The head is the top of the stack, so the last download monitored is the one
			// clearDownloadQueueExceptTop keeps.
			_downloads.addFirst(download);
		}
		forgetWhenRemoved(download);
	}

	private <T extends DownloadProgress> void forgetWhenRemoved(BaseFolioDownload<T> download)
	{
		download.getRemovedSignal().addOnce(new Signal.Handler<Operation<T>>()
		{
			@Override
			public void onDispatch(Operation<T> operation)
			{
				synchronized(StackDownloadManager.this)
				{
					// Removing by equality does nothing when the download already left through
					// clearing or an archive.
					_downloads.remove(operation);
				}
			}
		});
	}

	@Override
	public void clearDownloadQueueExceptTop()
	{
		List<BaseFolioDownload<?>> cleared = new ArrayList<BaseFolioDownload<?>>();
		synchronized(this)
		{
			// Pops from the tail, the oldest end: with [C, B, A] the loop takes A then B and
			// leaves C.
			while(_downloads.size() > 1)
				cleared.add(_downloads.removeLast());
		}
		for(BaseFolioDownload<?> download : cleared)
			download.cancel();
	}

	@Override
	public synchronized void informOfArchive(Folio folio)
	{
		for(Iterator<BaseFolioDownload<?>> iterator = _downloads.iterator(); iterator.hasNext(); )
		{
			if(iterator.next().getFolio() == folio)
				iterator.remove();
		}
	}
}
