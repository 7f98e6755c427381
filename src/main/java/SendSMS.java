import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendSMS extends MIDlet implements CommandListener, Runnable{
	  private final static String EXIT="Exit";
	  private final static String OK="Ok";
	  private final static String BACK="Back";
	  private final static String SEND="Send";
	  Command cmdExit= new Command(EXIT, Command.EXIT, 2);
	  Command cmdOk= new Command(OK, Command.OK, 1);
	  Command cmdBack= new Command(BACK, Command.BACK, 2);
	  Command cmdSend= new Command(SEND, Command.OK, 1);
	  private  Form form;
	  private  TextField textfield;
	  private TextBox textbox;
	  private  Display display;
	  private Thread thread;
     private String	port = null;
	 public SendSMS() {
	// Read once when the MIDlet is built; run appends it after the colon of the connection
	// address.
	port = getAppProperty("portNo");
	 display=Display.getDisplay(this);

        form=new Form("Enter Destination address");
		// Limited to 20 characters, and the PHONENUMBER constraint restricts input to phone-number
		// characters.
		textfield=new TextField("Enter Destination address:","",20,TextField.PHONENUMBER);
		form.append(textfield);
		form.addCommand(cmdExit);
		form.addCommand(cmdOk);
		form.setCommandListener(this);
	}


	public void startApp() {
		display.setCurrent(form);
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {

	}

	public void commandAction(Command cmd, Displayable d)
	{
		// One listener serves both screens, so each branch checks the screen as well as the
		// command.
		if((cmd==cmdExit)&&(d==form)) exitMidlet();
		else if((cmd==cmdOk)&&(d==form))
		{
			// A new box is made on every Ok, so text typed earlier is dropped after Back. It holds
			// up to 256 characters, with no input constraint.
			textbox=new TextBox("Enter Message",null,256,TextField.ANY);
			textbox.addCommand(cmdBack);
			textbox.addCommand(cmdSend);
			textbox.setCommandListener(this);
			display.setCurrent(textbox);

		}
		else if((cmd==cmdBack)&&(d==textbox)) display.setCurrent(form);
		else if((cmd==cmdSend)&&(d==textbox))
		{
			sendSMS();
		}
	}

	public void sendSMS() {
		// While an earlier send is still running, further Send presses are ignored, so one message
		// is not sent twice.
		if(thread!=null&&thread.isAlive()) return;
		thread=new Thread(this);
		thread.start();
	}

	/**
	 * Runs on its own thread so that the blocking open and send stay off the UI event thread.
	 * On success it ends the MIDlet; on failure it shows why.
	 */
	public void run() {
		MessageConnection conn=null;
		try {
		   conn=(MessageConnection)Connector.open("sms://"+ textfield.getString()+":" + port);

			TextMessage message=(TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(textbox.getString());
			conn.send(message);
		} catch(Exception e)
		{
			e.printStackTrace();
			display.setCurrent(new Alert("Message not sent",e.toString(),null,null));
			return;
		}	finally
		{
			try {
			    // This runs on both paths, including after the catch block has returned.
			    conn.close();
			} catch (Exception e) {e.printStackTrace();}
		 }
		// Reached only when the send finished without an exception.
		exitMidlet();
	}

  public void exitMidlet() {
		// notifyDestroyed tells the platform the MIDlet is already destroyed, so the platform will
		// not call destroyApp afterwards.
		destroyApp(false);
		notifyDestroyed();
	 }


}
