/*
 * Accepts up to six Bluetooth serial-port clients on a background thread, giving each one a Reader
 * on its input stream and adding its output stream to a shared Writer. A reader's position in
 * vectReader therefore matches its stream's position in writer.outPut.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class Server implements Runnable {
	static String SERVICE_UUID_STRING = "C25D49733B7845EA982354ACD65FC2A4";
	static UUID SERVICE_UUID = new UUID(SERVICE_UUID_STRING, false);
	static String SERVICE_NAME = "Juno";
	static String SERVICE_URL = "btspp://localhost:"+SERVICE_UUID+";name=" + SERVICE_NAME;
	public Vector connection;
	public Vector vectReader;
	private Thread t;
	public Writer writer;
	private StreamConnectionNotifier notifier;
	private boolean accept;

	public Server(){
		connection = new Vector();
		vectReader = new Vector();
		t=new Thread(this);
		writer=new Writer();
		accept = true;
		t.start();
	}
	public void run(){
		System.out.println("Serveur lance correctement");
		try {
			notifier = (StreamConnectionNotifier) Connector.open(SERVICE_URL);
			while(accept && connection.size() < 6){

				// acceptAndOpen blocks, so clearing accept only takes effect when the next client
				// arrives, and that client is then closed.
				StreamConnection conn = (StreamConnection) notifier.acceptAndOpen();
				connection.addElement(conn);
				if(accept){
					System.out.println("un client détecté !");
					Reader reader = new Reader();
					DataOutputStream out = conn.openDataOutputStream();
					DataInputStream in = conn.openDataInputStream();
					reader.in=in;
					vectReader.addElement(reader);
					writer.outPut.addElement(out);
				}
				else {
					connection.removeElement(conn);
					conn.close();
				}
				ConnectionWaitCanvas.num_connected=connection.size();
			}

		} catch (Exception e) {
			// Closing the notifier in disconnect also ends the loop here.
			System.out.println("serveur fermé");
		} 

	}

	public void startgame(){
		accept=false;
		synchronized(t){
			try {
				// This is only a 100 ms pause; it does not wait for run to finish.
				t.wait(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void disconnect(){
		try{
			// A one-byte message goes to every client before the streams close; Writer fills its
			// only byte with the client's 1-based number.
			byte[] b = new byte[1];
			writer.write(b);
			writer.disconnect();
			for(int i = 0; i<vectReader.size(); i++){
				Reader r = (Reader) vectReader.elementAt(i);
				r.disconnect();
			}
			for(int i = 0; i<connection.size(); i++){
				StreamConnection conn = (StreamConnection) connection.elementAt(i);
				conn.close();
			}
			notifier.close();

		}
		catch(Exception ex){
			System.out.println("Erreur de fermeture du serveur");
		}
	}
}
