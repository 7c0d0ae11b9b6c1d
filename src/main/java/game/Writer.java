/*
 * Sends byte messages to every connected output stream and runs a thread that waits for wake
 * orders; order 0 broadcasts the elimination.
 */
package game;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Writer implements Runnable{
	public Vector outPut;
	public Thread w;
	private boolean isConnected= true;
	private  int ordre = -1;
	private Mission mission = null;
	public Writer(){
		outPut= new Vector();
		w = new Thread(this);	
		w.start();
	}

	
	public void run() {
		while(isConnected){

			synchronized(w){
				try {
					w.wait();
				} catch (InterruptedException e) {
					System.out.println("wait()");
				}
			}
			switch (ordre){
			case 0: commander_decision(mission); break;
			default: break;
			}
		}
		
	}
	
	public void wake(int ordre, Mission m){
		synchronized(w){
			this.ordre =ordre;
			mission =m ;
			w.notify();
		}
	}
	
	public void add(Object out){
		outPut.addElement(out);
	}

			public void write(byte[] b){
				int i = 0;
				while(i<outPut.size()){
					DataOutputStream out = (DataOutputStream) outPut.elementAt(i) ;
					// Byte 0 is overwritten in the caller's array with the stream's 1-based
					// position; a failed stream is removed without advancing i, so the next stream
					// takes its number.
					b[0]=(byte)(i+1);
					try{
					out.write(b);
					out.flush();
					i++;}
					catch(IOException e){
						outPut.removeElement(out);
					}
					
				}
			}




  
	private void commander_decision(Mission m){
		byte[] b = new byte[2];
		// Sent as [position, eliminate]; Reader.wait_commander reads byte 1.
		b[1]=(byte)m.eliminate;
		write(b);

	}

	
	public void disconnect(){
		try {
			for(int i=0; i< outPut.size(); i++){
				DataOutputStream out = (DataOutputStream) outPut.elementAt(i) ;
				out.close();
			}
			outPut.removeAllElements();
			isConnected=false;
			// Order -1 releases the thread, which then sees isConnected false and stops.
			wake(-1, null);
		} catch (IOException e) {
		}
	}

}
