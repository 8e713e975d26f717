package testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sellercentral.SellerCentral;

/* The Seller Central stand-in and the browser shims for the browser jobs, which run from the launcher in a child JVM. */
public class StandIn {

	public static final File DESKTOP = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop");
	private static SellerCentral server;

	/* A fresh stand-in with the shipped data; the login file holds its account and the desktop has only PhantomJS */
	public static SellerCentral start() throws Exception {
		// Stopped first so port 8443 is free for the new server.
		if (server != null) {
			server.stop();
		}
		// The path is relative, so tests must run from the module directory. A failing setup stops
		// the test here.
		if (new ProcessBuilder("../stubs/bin/setup").inheritIO().start().waitFor() != 0) {
			throw new IllegalStateException("stubs/bin/setup failed");
		}
		server = new SellerCentral(new File("../stubs/sellercentral"));
		server.start(8443, new File("shims/sellercentral.p12"));
		// The same path MainTool reads its login from.
		File login = new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Local/Temp/fbvdvrw54ff4434g.txt");
		login.getParentFile().mkdirs();
		Files.write(login.toPath(), List.of("seller@example.com", "stand-in-password"));
		DESKTOP.mkdirs();
		// Empties the desktop so each test starts from only the files it writes.
		for (File file : DESKTOP.listFiles()) {
			file.delete();
		}
		// Needs the OS to allow symbolic links, or start throws.
		Files.createSymbolicLink(new File(DESKTOP, "phantomjs.exe").toPath(), new File("shims/phantomjs").getAbsoluteFile().toPath());
		return server;
	}

	/* Writes a text file of those lines on the desktop */
	public static File desktopFile(String name, String... lines) throws Exception {
		DESKTOP.mkdirs();
		return Files.write(new File(DESKTOP, name).toPath(), List.of(lines)).toFile().getAbsoluteFile();
	}

	/* Starts the launcher in a child JVM that takes the steps (see Launch); waits until it ends, or prints a line holding
	 * the text, and returns what it printed */
	public static String launch(String until, String... steps) throws Exception {
		// A child JVM on the same classpath runs Launch with the steps as its arguments.
		List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), Launch.class.getName()));
		command.addAll(List.of(steps));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		// Puts the shims ahead of PATH, joined with ":".
		builder.environment().put("PATH", new File("shims").getAbsolutePath() + ":" + System.getenv("PATH"));
		Process child = builder.start();
		// StringBuffer, because the reader thread appends while this thread searches it.
		StringBuffer output = new StringBuffer();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(child.getInputStream())).lines().forEach(line -> {
			System.out.println("  | " + line);
			output.append(line).append('\n');
		}));
		reader.start();
		// Polls every 500 ms for up to 10 minutes. A null "until" waits for exit or the time
		// limit.
		for (long end = System.currentTimeMillis() + 600000; child.isAlive() && System.currentTimeMillis() < end; Swing.pause(500)) {
			if (until != null && output.indexOf(until) >= 0) {
				break;
			}
		}
		// Descendants go first so browsers the tools started do not outlive the child. Killing an
		// exited child does no harm.
		child.descendants().forEach(ProcessHandle::destroyForcibly);
		child.destroyForcibly().waitFor();
		// Gives the reader up to 5 s to drain what is left.
		reader.join(5000);
		return output.toString();
	}
}
