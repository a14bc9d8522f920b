package com.cyrolio.de.weltderwunder.library.operation;

/**
 * One progress report of a FolioDownload: the archive's size and how much of it was downloaded
 * and extracted so far.
 */
public class FolioDownloadProgress extends DownloadProgress
{
	public FolioDownloadProgress(long totalBytes, long bytesDownloaded, long bytesExtracted)
	{
		super(totalBytes);
		setBytesDownloaded(bytesDownloaded);
		// bytesExtracted goes through override; FolioDownload passes 0 until its final report.
		override(this, null, null, bytesExtracted, null);
	}
}
