package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/* Drives the program's windows as a person would: buttons, file choosers, text fields and dialogs. */
public class Swing {

	/* Clicks the showing button with that text, without waiting for what it starts */
	public static void click(String text) {
		AbstractButton button = find(AbstractButton.class, b -> text.equals(b.getText()));
		// invokeLater lets this return at once. A modal dialog opened by the click would otherwise
		// block the calling thread.
		SwingUtilities.invokeLater(button::doClick);
	}

	/* Chooses the file in the showing file chooser */
	public static void choose(File file) {
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// Waits for the chooser to close so the next step cannot find it again.
		while (chooser.isShowing()) {
			pause(100);
		}
	}

	/* Types into the showing editable text field of the newest window */
	public static void type(String text) throws Exception {
		JTextField field = find(JTextField.class, f -> f.isEditable());
		// invokeAndWait makes sure the text is set before the next step runs.
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	/* Waits for a dialog's message, then closes it with OK */
	public static String message() {
		// Input dialogs are skipped; type() fills their field instead.
		JOptionPane pane = find(JOptionPane.class, p -> !p.getWantsInput());
		click("OK");
		return String.valueOf(pane.getMessage());
	}

	/* The first showing component of that type that the test accepts, newest window first; waits up to 60 s */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; pause(100)) {
			Window[] windows = Window.getWindows();
			for (int w = windows.length - 1; w >= 0; w--) {
				for (T component : all(type, windows[w], new ArrayList<T>())) {
					// Components of hidden or disposed windows are passed over.
					if (windows[w].isShowing() && component.isShowing() && test.test(component)) {
						return component;
					}
				}
			}
		}
		// Launch's dialog thread catches this and looks again.
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/**
	 * Depth-first, parent before children. Matches are appended to found, which is returned.
	 */
	public static <T extends Component> List<T> all(Class<T> type, Component component, List<T> found) {
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				all(type, child, found);
			}
		}
		return found;
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Interruption is rethrown unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
