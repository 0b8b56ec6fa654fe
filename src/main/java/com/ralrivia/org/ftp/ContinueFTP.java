/*
 * Uploads a local file over one FTPClient by first asking the server for the remote file's size,
 * skipping that many local bytes and appending the rest, so an interrupted upload resumes. connect
 * must succeed before upload; stopUpload sets a flag that the copy loop checks before each buffer,
 * and the uploading flag lets other threads ask whether a transfer is running.
 */
package com.ralrivia.org.ftp;

import android.os.Handler;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Resumable FTP upload. Progress goes to the handler as what = 0-99 while a file is sent and 100
 * when it is done; a stopped upload throws IOException("426").
 */
public class ContinueFTP {
	private final FTPClient ftpClient = new FTPClient();
	private final Handler handler;
	private volatile boolean stop = false;
	private volatile boolean uploading = false;

	public ContinueFTP(Handler handler) {
		this.handler = handler;
	}

	public boolean isConnected() {
		return ftpClient.isConnected();
	}

	public void connect(String ip, int port, String user, String password) throws IOException {
		ftpClient.connect(ip, port);
		// A bad greeting and a refused login end the same way: the reply text becomes the
		// exception message and the socket is closed, so a later connect starts fresh.
		if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) || !ftpClient.login(user, password)) {
			String reply = ftpClient.getReplyString();
			ftpClient.disconnect();
			throw new IOException(reply);
		}
		// Passive mode and binary type are set only after login, and binary keeps the file's bytes
		// free of line-ending conversion.
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	}

	/**
	 * Sends local to remote, appending to what the server already holds of it (a remote file
	 * larger than the local one is sent again), and creates the remote folder if needed.
	 */
	public FtpUploadStatus upload(String local, String remote) throws IOException {
		uploading = true;
		RandomAccessFile in = new RandomAccessFile(new File(local), "r");
		try {
			// For example, "/a/b/c.mp4" gives "/a/b/"; a bare name gives "" and "/c.mp4" gives
			// "/", and both of those skip the folder step.
			String dir = remote.substring(0, remote.lastIndexOf('/') + 1);
			if (dir.length() > 1 && !ftpClient.changeWorkingDirectory(dir) && !ftpClient.makeDirectory(dir))
				throw new IOException(ftpClient.getReplyString());
			FTPFile[] files = ftpClient.listFiles(remote);
			long length = in.length();
			// A listing of exactly one entry is taken as the remote file; any other listing counts
			// nothing as already sent.
			long done = files.length == 1 ? files[0].getSize() : 0;
			if (done > length) {
				if (!ftpClient.deleteFile(remote))
					throw new IOException(ftpClient.getReplyString());
				done = 0;
			}
			FtpUploadStatus status = done > 0 ? FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS
					: FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS;
			if (files.length == 0 || done < length) {
				OutputStream out = ftpClient.appendFileStream(remote);
				if (out == null)
					throw new IOException(ftpClient.getReplyString());
				// Worked example: a local file of 100000 bytes with 40000 already on the server
				// seeks to byte 40000, and the first 8192-byte buffer brings done to 48192 and
				// sends message 48.
				in.seek(done);
				byte[] buffer = new byte[8192];
				int read, percent = -1;
				try {
					while ((read = in.read(buffer)) != -1) {
						if (stop)
							throw new IOException("426");
						out.write(buffer, 0, read);
						done += read;
						// A message goes out only when the whole percent changes and the file is
						// not yet complete, so 100 is sent once, after the loop. An empty local
						// file never enters the loop, so the code never divides by a length of 0.
						if (done * 100 / length != percent && done < length) {
							percent = (int) (done * 100 / length);
							handler.sendEmptyMessage(percent);
						}
					}
				} finally {
					out.close();
				}
				// The append stream must be closed before completePendingCommand reads the
				// server's reply to the transfer.
				if (!ftpClient.completePendingCommand())
					throw new IOException(ftpClient.getReplyString());
			} else {
				// The remote and local sizes are equal, so nothing is sent.
				status = FtpUploadStatus.FILE_EXITS;
			}
			handler.sendEmptyMessage(100);
			return status;
		} finally {
			in.close();
			uploading = false;
		}
	}

	public void disconnect() throws IOException {
		if (ftpClient.isConnected())
			ftpClient.disconnect();
	}

	public void stopUpload() {
		stop = true;
	}

	/** True while no upload is running. */
	public boolean getUpdateState() {
		return !uploading;
	}
}
