/*
 * Drives the SendSMS MIDlet in the headless emulator and checks its screens and sends. Each test
 * calls start first, which sets the shared midlet field that screen, ok and send rely on. Commands
 * are fired straight through commandAction, and results are awaited by polling the current
 * Displayable. Sent messages are read back from System.out, where the SMS connection prints them.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.*;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SendSMSTest {
	SendSMS midlet;

	Form start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "SendSMS", "--propertiesjad", "SendSMS.jad"});
		midlet = (SendSMS) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> screen() instanceof Form);
		return (Form) screen();
	}

	Displayable screen() {
		return Display.getDisplay(midlet).getCurrent();
	}

	void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, then asserts once more so a
		// condition never met fails the test.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	TextBox ok(Form form, String number) throws Exception {
		((TextField) form.get(0)).setString(number);
		midlet.commandAction(midlet.cmdOk, form);
		waitFor(() -> screen() instanceof TextBox);
		return (TextBox) screen();
	}

	@Test
	public void startShowsForm() throws Exception {
		Form form = start();
		assertEquals("Enter Destination address", form.getTitle());
		assertEquals(TextField.PHONENUMBER, ((TextField) form.get(0)).getConstraints());
	}

	@Test
	public void exitEnds() throws Exception {
		Form form = start();
		midlet.commandAction(midlet.cmdExit, form);
		waitFor(this::ended);
	}

	@Test
	public void okOpensNewEmptyBoxAndBackKeepsNumber() throws Exception {
		Form form = start();
		TextBox box = ok(form, "555");
		assertEquals(256, box.getMaxSize());
		box.setString("draft");
		midlet.commandAction(midlet.cmdBack, box);
		waitFor(() -> screen() == form);
		assertEquals("555", ((TextField) form.get(0)).getString());
		// A second OK must give an empty box, so the earlier draft is not kept.
		box = ok(form, "555");
		assertEquals("", box.getString());
	}

	boolean ended() {
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	String send(String number, BooleanSupplier done) throws Exception {
		TextBox box = ok(start(), number);
		box.setString("hi");
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Output is captured only around the send, since the SMS connection prints each message
		// there.
		System.setOut(new PrintStream(sent));
		midlet.commandAction(midlet.cmdSend, box);
		waitFor(done);
		System.setOut(out);
		return sent.toString();
	}

	@Test
	public void sendDeliversAndEnds() throws Exception {
		assertTrue(send("555", this::ended).contains("SMS to 555 port 50000: hi"));
	}

	@Test
	public void sendWithoutNumberShowsError() throws Exception {
		assertFalse(send("", () -> screen() instanceof Alert).contains("SMS"));
	}
}
