/*
 * Checks that MainTool reads the login file, opens a launcher with 19 buttons, and on a tool click
 * opens that tool's window and disposes the launcher. The second test loads the ASIN changes with
 * and without their desktop file.
 */
package com.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.main.ui.frame.ToolUI;
import com.main.ui.variables.ASINReplacer;
import com.main.ui.variables.LoginDetails;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.Test;

import testsupport.StandIn;
import testsupport.Swing;

public class MainToolTest {

	@Test
	public void readsTheLoginAndStartsTheClickedTool() throws Exception {
		// The login file is written before MainTool.main runs. Its first line is expected as EMAIL
		// and its second as PASSWORD.
		File login = new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Local/Temp/fbvdvrw54ff4434g.txt");
		login.getParentFile().mkdirs();
		Files.write(login.toPath(), List.of("owner@example.com", "secret"));
		MainTool.main(null);
		assertEquals("owner@example.com", LoginDetails.EMAIL);
		assertEquals("secret", LoginDetails.PASSWORD);
		ToolUI launcher = Swing.find(ToolUI.class, ui -> true);
		assertEquals(19, Swing.all(JButton.class, launcher, new java.util.ArrayList<>()).size());
		Swing.click("The Pricer");
		JFrame pricer = Swing.find(JFrame.class, frame -> frame.getTitle().equals("The Pricer"));
		assertFalse(launcher.isDisplayable());
		pricer.dispose();
	}

	@Test
	public void loadsTheASINChangesAndNothingWithoutTheirFile() throws Exception {
		// The blank line has no colon and is skipped. The spaces around " : " are trimmed from
		// both sides. Once the file is deleted, grabASINChanges clears the map and reads nothing,
		// so the map ends empty.
		File changes = StandIn.desktopFile("ASIN_CHANGES.txt", "B000000001:B00000000A", "", "B000000002 : B00000000B");
		new ASINReplacer().grabASINChanges();
		assertEquals(java.util.Map.of("B000000001", "B00000000A", "B000000002", "B00000000B"), ASINReplacer.ASIN_CHANGES);
		changes.delete();
		new ASINReplacer().grabASINChanges();
		assertEquals(java.util.Map.of(), ASINReplacer.ASIN_CHANGES);
	}
}
