/*
 * Downloads the update for a given revision number from a base URL into a file named "update"
 * under the temp directory, showing a Swing progress monitor while copying. The held revision is
 * only stored and returned; update does not read it. A failed or interrupted read closes and
 * deletes the partial file.
 */
package fenvaria.standard.java2.updater;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;

public class AjUpdater {
	
	private String baseURL = "";
	private String tempPath = "";
	private Revision revision;
	
	public AjUpdater(String baseURL, String tempPath) {
		this.baseURL = baseURL;
		this.tempPath = tempPath;
	}
	
	public Revision getRevision() {
		return revision;
	}
	
	public void setRevisions(Revision revision) {
		this.revision = revision;
	}
	
	public void update(int revisionNumber) {
		File updateFile = new File(this.tempPath+File.separator+"update");
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		// The number is appended as query text, e.g. revision 12 gives
		// baseURL+"?fichier=update&revision=12".
		String updateUrl = this.baseURL+"?fichier=update&revision="+revisionNumber;

		try {
			// Set up the URL connection
			URL url = new URL(updateUrl);
			URLConnection urlConn = url.openConnection();

			// Get the input stream
			InputStream is = urlConn.getInputStream();
			// Wrapping the stream lets the monitor count bytes read; a null parent leaves the
			// dialog without an owner window.
			ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(
					null, url.toString(), is);
			bis = new BufferedInputStream( pmis );
			fos = new FileOutputStream( updateFile );
			final ProgressMonitor monitor = pmis.getProgressMonitor();
			monitor.setMaximum( urlConn.getContentLength() );
			// The popup appears almost at once, after 10 ms and with no further delay.
			monitor.setMillisToDecideToPopup(10);
			monitor.setMillisToPopup(0);            

			// Copy bits to file
			byte[] buffer = new byte[128*1024];
			int byteRead;

			// The last read may fill only part of the buffer, so only byteRead bytes are written.
			while ((byteRead = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, byteRead); 
			}
		} catch (InterruptedIOException e) {
			// Delete the partially downloaded file, once it is closed
			try { fos.close(); } catch (Exception e1) { }
			// Cancel in the progress dialog ends up here; closing first lets the delete succeed.
			if( updateFile.exists() )
				updateFile.delete();        
		} catch (IOException e) {
			e.printStackTrace();        
			// Delete the partially downloaded file, once it is closed
			try { fos.close(); } catch (Exception e1) { }
			if( updateFile.exists() )
				updateFile.delete();
		} finally {  
			// Close all open streams
			try { bis.close(); } catch (Exception e) { }
			// Each close is wrapped on its own, so a null or failing stream does not skip the
			// other.
			try { fos.close(); } catch (Exception e) { }
		}
	}
}
