/*
 * Holds the byte counters of one download: total, downloaded, validated and extracted. Only the
 * downloaded count has a setter, and override copies values into another instance. Equality and
 * hashing use all four counters.
 */
package com.cyrolio.de.weltderwunder.library.operation;

public class DownloadProgress
{
	/**
	 * Every counter starts at zero; only the total is set by the constructor.
	 */
	private long _totalBytes = 0;

	private long _bytesDownloaded = 0;
	private long _bytesValidated = 0;
	private long _bytesExtracted = 0;

	public DownloadProgress(long totalBytes)
	{
		_totalBytes = totalBytes;
	}

	protected void setBytesDownloaded(long bytes)
	{
		_bytesDownloaded = bytes;
	}

	public long getTotalBytes()
	{
		return _totalBytes;
	}

	public long getBytesDownloaded()
	{
		return _bytesDownloaded;
	}

	public long getBytesValidated()
	{
		return _bytesValidated;
	}

	public long getBytesExtracted()
	{
		return _bytesExtracted;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XOR-ing its high and low 32 bits, then mixed with the
		// prime 31.
		result = (prime * result) + (int)(_bytesDownloaded ^ (_bytesDownloaded >>> 32));
		result = (prime * result) + (int)(_bytesExtracted ^ (_bytesExtracted >>> 32));
		result = (prime * result) + (int)(_bytesValidated ^ (_bytesValidated >>> 32));
		result = (prime * result) + (int)(_totalBytes ^ (_totalBytes >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		// Comparing getClass means an instance of a subclass is never equal to a plain
		// DownloadProgress, even with the same counters.
		if(getClass() != obj.getClass())
			return false;
		DownloadProgress other = (DownloadProgress)obj;
		if(_bytesDownloaded != other._bytesDownloaded)
			return false;
		if(_bytesExtracted != other._bytesExtracted)
			return false;
		if(_bytesValidated != other._bytesValidated)
			return false;
		if(_totalBytes != other._totalBytes)
			return false;
		return true;
	}

	/**
	 * Writes into the progress argument, not into this object: each non-null argument is used, and
	 * each null falls back to this object's own field. For example, override(p, null, 500L, null,
	 * null) gives p this object's total, 500 downloaded, and this object's validated and extracted
	 * counts. Note that extracted comes before validated in the parameter list.
	 */
	protected void override(DownloadProgress progress, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated)
	{
		progress._totalBytes = totalBytes != null ? totalBytes : _totalBytes;
		progress._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded : _bytesDownloaded;
		progress._bytesValidated = bytesValidated != null ? bytesValidated : _bytesValidated;
		progress._bytesExtracted = bytesExtracted != null ? bytesExtracted : _bytesExtracted;
	}
}
