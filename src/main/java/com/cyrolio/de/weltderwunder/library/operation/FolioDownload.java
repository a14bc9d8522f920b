package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.net.HttpUrlConnectionFactory;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * Fetches a folio's archive from its archive URL, unpacks it into the folio's folder and marks
 * the folio installed at its catalog version. A cancelled download leaves the folio as it was,
 * without content.
 */
@DatabaseTable(tableName = "folio_download")
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress>
{
	private static final int BUFFER_SIZE = 8192;

	@Inject
	HttpUrlConnectionFactory _connectionFactory;

	@DatabaseField(id = true)
	private String folioId;

	/** For ORMLite. */
	FolioDownload()
	{
		super(null);
	}

	public FolioDownload(Folio folio)
	{
		super(folio);
		folioId = folio.getId();
	}

	@Override
	protected void doWork() throws Throwable
	{
		File location = _folio.getLocation();
		// The archive sits next to the folder ("x" gives "x.zip"), so deleting the folder leaves
		// it in place.
		File archive = new File(location.getParentFile(), location.getName() + ".zip");
		try
		{
			long size = download(archive);
			// Cancelled while downloading: the old content is still in place.
			if(size < 0)
				return;

			// Old content is removed before unpacking, so no stale files mix with the new ones.
			_fileUtils.delete(location);
			if(!unpack(archive, location))
			{
				// A partly unpacked folder is removed, so no half content is left behind.
				_fileUtils.delete(location);
				return;
			}
			reportProgress(new FolioDownloadProgress(size, size, size));

			// The folio is marked installed only after a full unpack.
			_folio.setInstalledVersion(_key, _folio.getVersion());
			_folio.persist();
		}
		finally
		{
			// The archive is deleted on every path, including failures and cancels.
			archive.delete();
		}
	}

	/**
	 * Writes the archive to the file, reporting each chunk; returns its size, or -1 when cancelled.
	 */
	private long download(File archive) throws IOException
	{
		HttpURLConnection connection = _connectionFactory.create(_folio.getArchiveUrl());
		try
		{
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(_folio.getArchiveUrl() + " answered " + connection.getResponseCode());

			// -1 when the server does not say; the last report then gives the real size.
			long total = connection.getContentLengthLong();
			long downloaded = 0;
			archive.getParentFile().mkdirs();
			try(InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(archive))
			{
				byte[] buffer = new byte[BUFFER_SIZE];
				int read;
				while((read = in.read(buffer)) != -1)
				{
					// Checked once per chunk of up to 8192 bytes, before the chunk is written.
					if(isCancelled())
						return -1;
					out.write(buffer, 0, read);
					downloaded += read;
					reportProgress(new FolioDownloadProgress(total, downloaded, 0));
				}
			}
			return downloaded;
		}
		finally
		{
			connection.disconnect();
		}
	}

	/**
	 * Returns false when cancelled part way.
	 */
	private boolean unpack(File archive, File location) throws IOException
	{
		byte[] buffer = new byte[BUFFER_SIZE];
		try(ZipInputStream zip = new ZipInputStream(new FileInputStream(archive)))
		{
			ZipEntry entry;
			while((entry = zip.getNextEntry()) != null)
			{
				if(isCancelled())
					return false;
				File file = new File(location, entry.getName());
				if(entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				// A file may come before its folder's entry, so parent folders are made here too.
				file.getParentFile().mkdirs();
				try(OutputStream out = new FileOutputStream(file))
				{
					int read;
					while((read = zip.read(buffer)) != -1)
						out.write(buffer, 0, read);
				}
			}
		}
		return true;
	}
}
