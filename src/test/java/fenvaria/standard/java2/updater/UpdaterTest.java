/*
 * Runs the update chain end to end: RevisionsCreator packs an application folder into numbered
 * revisions, a separate JVM serves them over loopback HTTP, and AjUpdater downloads one into a
 * temp folder. A second test cuts a download short and checks that no partial update file is kept.
 */
package fenvaria.standard.java2.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void createsRevisionsAndDownloadsOneFromTheUpdateServer() throws Exception {
		File application = folder.newFolder("application");
		File revisions = new File(folder.getRoot(), "revisions");
		File temp = folder.newFolder("temp");
		Files.writeString(new File(application, "app.txt").toPath(), "main");
		new File(application, "lib").mkdir();
		Files.writeString(new File(application, "lib/part.txt").toPath(), "part");

		// Each run writes the next numbered revision; its update file is a zip whose entries carry
		// paths relative to the application folder, with forward slashes.
		RevisionsCreator.main(new String[] { application.getPath(), revisions.getPath() });
		File update = new File(revisions, "1/update");
		Set<String> names = new TreeSet<>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(update))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
				names.add(entry.getName());
		}
		assertEquals(Set.of("app.txt", "lib/part.txt"), names);
		// A second run with an unchanged folder still makes revision 2.
		RevisionsCreator.main(new String[] { application.getPath(), revisions.getPath() });
		assertTrue(new File(revisions, "2/update").isFile());

		int port;
		// Port 0 yields a free port, released again before the server process binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The stub runs in source-file mode from a path relative to the working directory, so the
		// tests must run from the project root.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/UpdateServer.java", revisions.getPath(), String.valueOf(port)).start();
		try {
			// The stand-in prints a line once it listens.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			new AjUpdater("http://127.0.0.1:" + port + "/", temp.getPath()).update(1);
			// The download must match revision 1's update byte for byte.
			assertArrayEquals(Files.readAllBytes(update.toPath()), Files.readAllBytes(new File(temp, "update").toPath()));
		} finally {
			server.destroy();
		}
	}

	@Test
	public void aDownloadCutShortLeavesNoUpdateFile() throws Exception {
		File temp = folder.newFolder("temp");
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = server.accept()) {
					client.getInputStream().read(new byte[8192]);
					// Promises 1000 bytes, sends 10, then resets the connection.
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes(StandardCharsets.US_ASCII));
					Thread.sleep(500);
					// Zero linger makes the close at the end of this block reset the connection.
					client.setSoLinger(true, 0);
				} catch (Exception e) {
				}
			}).start();
			// update returns without throwing when the body stops short.
			new AjUpdater("http://127.0.0.1:" + server.getLocalPort() + "/", temp.getPath()).update(1);
		}
		assertFalse(new File(temp, "update").exists());
	}
}
