/*
 * Runs one thread per connection that sleeps until wake hands it an order and a Mission, then
 * performs one step of a round over the input stream. Orders 0, 1 and 2 exchange rooms, activity
 * and votes. On the server, each reader stores its client's message, and the one whose
 * setPlayersReady(false) returns true broadcasts the combined result. On a client, the reader
 * sends its own state through m.writer and waits for the reply; order 3 reads the elimination.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;

public class Reader implements Runnable{
	public DataInputStream in;
	public boolean isConnected = true;
	public Thread r ;
	private int ordre = -1;
	private Mission mission = null;
	
	public Reader(){
		r= new Thread(this);
		r.start();

	}

	public void run(){
		while(isConnected){
			
			synchronized (r){
				try {
					// Blocks until wake or disconnect notifies r; ordre and mission are read only
					// after this, so each wake runs one step.
					r.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}	
			switch(ordre){
			case  0:    wait_players0(mission); break;
			case  1:    wait_players1(mission); break;
			case  2:    wait_players2(mission); break;
			case  3:    wait_commander(mission); break;
			
			
			default: break;
			
			}		
		}
	}
	//wake the reader
	public void wake(int ordre, Mission m){	
		synchronized (r){
			this.ordre = ordre;
			mission = m;
			r.notify();
		}
	}
	

	//read the next message from the input stream
	public byte[] readBytes(int i){
		byte[] b = new byte[i];
		try {
			// a whole message, which a stream may hand over in parts
			this.in.readFully(b);
				
		} catch (IOException e) {
			System.out.println("déconnection...");
			// the other side has left: byte 1, a player or a room, is -1, which no reader takes
			if (i > 1) b[1] = -1;
		}
		// Once disconnect has run, callers get null instead of the partly filled buffer.
		if (isConnected) return b;
		else return null;
	}

	private void wait_players0 (Mission m){

		if(m.isServer){
			// Message is [sender byte, player id, room]; an out-of-range id is skipped but still
			// counts toward readiness.
			byte[] b = readBytes(3);
			int id = b[1];
			if(id >= 0 && id < m.players.length) m.players[id].inRoom=b[2];
			boolean last = m.setPlayersReady(false);
			if(last) {
				m.writeRoom();
				m.setPlayersReady(true);

			} 
		}
		else{ 
			byte[] b = new byte[3]; 
			b[1]=(byte)m.players[0].server_id; 
			b[2]=(byte) m.players[0].inRoom;

			m.writer.write(b);
			try{
				// wake notifies r, not this, so wait(100) is only a pause; the loop polls until
				// the whole 7-byte room reply has arrived.
				while(this.in.available()<7){
					synchronized(this){wait(100);}
					System.out.println(this.in.available());
				}}catch(Exception ex){ ex.printStackTrace();}

			b=readBytes(7);
			// Bytes 1 to 6 hold the rooms of server ids 0 to 5; for example, b[3] is the room of
			// the player whose server_id is 2.
			for (int i = 1; i < 7; i++) {
				int room = b[i];
				System.out.println("Room "+room);
				for(int p =0; p <m.type.num_players ;p++){
					if( m.players[p].server_id == i-1) m.players[p].inRoom=room;
				}
			}
			m.setPlayersReady(true);
		}
	}


	private void wait_players1 (Mission m){

		if(m.isServer){
			byte[] b = readBytes(4);
			int room = b[1];
			int activity =b[2];
			int destr =b[3];
			if(room >= 0 && room < m.activity.length && room < m.destroyed.length){
				if(activity == 1 )m.activity[room]=true;
				else m.activity[room]=false;
				
				if(destr == 1 )m.destroyed[room]=true;
				else m.destroyed[room]=false;
			}
			
			boolean last = m.setPlayersReady(false);
			if(last) {
				m.writeActivity();
				m.setPlayersReady(true);

			} 
		}
		else{ 
			byte[] b = new byte[4]; 
			b[1]=(byte) m.players[0].inRoom;
			if(m.activity[m.players[0].inRoom])b[2]=1;
			else b[2]=0;
			if(m.destroyed[m.players[0].inRoom])b[3] = 1;
			else b[3] = 0;

			m.writer.write(b);
			try{
				while(this.in.available()<21){
					synchronized(this){wait(100);}
					System.out.println(this.in.available());
				}}catch(Exception ex){ ex.printStackTrace();}

			b=readBytes(21);
			// Ten rooms follow byte 0: i=1,2 fill room 0 and i=19,20 fill room 9, so activity and
			// destroyed need at least ten entries.
			int i = 1;
			int j=0;
			// each room takes two bytes: activity then destroyed
			while (i < 21) {

				int activity = b[i];
				System.out.println("Activity "+activity);
				i++;
				int destroyed = b[i];
				System.out.println("Destroyed "+destroyed);
				i++;
				if(activity == 1) m.activity[j]=true;
				else m.activity[j]=false;
				if(destroyed == 1) m.destroyed[j]=true;
				else m.destroyed[j]=false;
				j++;
			}
			
			m.setPlayersReady(true);
		}
	}


	private void wait_players2 (Mission m){

		if(m.isServer){
			byte[] b = readBytes(3);
			int id = b[1];
			int vote = b[2];
			if(id >= 0 && id < m.players.length){
				// The server stores the vote as an index into its players array; a value outside
				// -1 and that range keeps the previous vote.
				if(vote==-1){
					m.players[id].vote=-1;
					System.out.println(m.players[id].name + " vote blanc");
				}
				else if(vote >= 0 && vote < m.players.length){m.players[id].vote=vote;
					System.out.println(m.players[id].name + " vote contre " +m.players[vote].name);
				}
			}

			boolean last = m.setPlayersReady(false);
			if(last) {
				m.writeVote();
				m.setPlayersReady(true);

			} 
		}
		else{ 
			byte[] b = new byte[3]; 
			b[1]=(byte)m.players[0].server_id; 
			int vote =m.players[0].vote;
			if(vote == -1 ){System.out.println("vote blanc"+vote); b[2]=-1;}
			else {System.out.println(m.players[0].name + " vote contre " +m.players[vote].name);
				b[2]=(byte) m.players[vote].server_id;  }
						
			m.writer.write(b);
			try{
					while(this.in.available()<1){
					synchronized(this){wait(100);}
					System.out.println(this.in.available());
				}}catch(Exception ex){ ex.printStackTrace();}

			readBytes(1);
			
			m.setPlayersReady(true);
		}
	}


	
	private void wait_commander(Mission m){
		byte[] b = readBytes(2);
		// Byte 1 is a server_id, mapped here to the local players index.
		int elim= b[1];
		
		// -1, nobody, matches no server_id
		m.eliminate = -1;
		for(int i =0; i< m.type.num_players; i++) if(m.players[i].server_id==elim) m.eliminate=i;
	
		m.setPlayersReady(true);
	}

	
	public void disconnect(){
		try{
			// The flag is cleared before wake so the thread, released with order -1, leaves its
			// loop.
			isConnected = false;
			in.close();
			wake(-1,null);
		}
		catch(IOException ex){
			System.out.println("Erreur de fermeture du reader");
		}
	}

	
}
