package testsupport;

import java.io.File;

import com.main.ui.MainTool;

/* The launcher as a seller runs it, in its own JVM: each argument a step, "click:text", "choose:file" or
 * "type:text"; every message dialog is printed as "dialog: message" and closed. */
public class Launch {

	public static void main(String[] args) throws Exception {
		// Prints and dismisses every message dialog so no tool waits on OK. find's AssertionError
		// after 60 s with no dialog is swallowed and the search starts again.
		Thread dialogs = new Thread(() -> {
			while (true) {
				try {
					System.out.println("dialog: " + Swing.message());
					Swing.pause(1000);
				} catch (AssertionError e) {
					// no dialog yet
				}
			}
		});
		// Daemon, so it alone does not keep the JVM alive.
		dialogs.setDaemon(true);
		dialogs.start();
		MainTool.main(null);
		for (String step : args) {
			// Everything after the first colon is the value, so a path holding ":" survives. Any
			// other step is typed.
			String value = step.substring(step.indexOf(':') + 1);
			if (step.startsWith("click:")) {
				Swing.click(value);
			} else if (step.startsWith("choose:")) {
				Swing.choose(new File(value));
			} else {
				Swing.type(value);
			}
			// Gives each window time to appear before the next step looks for it.
			Swing.pause(1000);
		}
	}
}
