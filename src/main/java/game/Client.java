package game;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/** Cette classe permet d'instancier une machine en tant que client */


public class Client implements DiscoveryListener,Runnable{
    
    /**
     * Shared monitor: run() waits on it until inquiryCompleted() calls notify, so the service
     * search only starts once the device list is final. findService() then waits on it for each
     * serviceSearchCompleted().
     */
    private static Object lock=new Object();
    /**
     * Static, so every Client instance fills and reads the same device list.
     */
    private static Vector vecDevices=new Vector();
    private StreamConnection connection;
    private DiscoveryAgent agent=null;
    /**
     * Set by the first matching service record, and cleared again if its connection fails; any
     * later record is ignored while it is set, so at most one connection is opened.
     */
    private boolean ServerFinded=false;
    public Writer writer;
    public Vector vectReader;
    private Thread t = new Thread(this);
    
    public Client() {
        // The discovery thread starts before writer and the reader exist; they are only used in
        // servicesDiscovered, which follows inquiry and a service search.
        t.start();
        writer = new Writer();
          vectReader = new Vector();
          // The single reader; servicesDiscovered later fetches it with lastElement() and gives it
          // the input stream.
          Reader r = new Reader(); 
          vectReader.addElement(r);
        
    }
      public void run(){
// lancement de la recherche d'appareils bluetooth
        try{
            LocalDevice localDevice = LocalDevice.getLocalDevice();
            System.out.println("Address: "+localDevice.getBluetoothAddress());
            System.out.println("Name: "+localDevice.getFriendlyName());
            
      // obtention de l'agent de decouverte
            agent=localDevice.getDiscoveryAgent();
            
            System.out.println("Starting device inquiry...");
      // Asynchronous: each device arrives in deviceDiscovered and the end is signalled in
      // inquiryCompleted.
      agent.startInquiry(DiscoveryAgent.GIAC,this);// demarrage de la recherche des appareils bluetooth
            
        }
        catch(Exception e){
            e.printStackTrace();
            // no inquiry was started, so inquiryCompleted will not notify the lock
            return;
        }
        try{// recherche de peripheriques effectuee de maniere synchrone
            // Blocks this thread until inquiryCompleted notifies the lock.
            synchronized(lock){
                lock.wait();
            }
            
        }catch(InterruptedException e){
                          e.printStackTrace(); 
        }
        //recherche des services proposes par les peripheriques decouverts
        findService();
      }
    
    
    /**
     * Starts one service search per discovered device; answers arrive later in servicesDiscovered,
     * on another thread.
     */
    public void findService(){
        int deviceCount=vecDevices.size();
        //on s'assure qu'au moins un peripherique a ete trouve
        if (deviceCount <=0 ){
            System.out.println("No Devices Founded .");
        }
        else{
            System.out.println(vecDevices.size()+" Bluetooth Devices");
            System.out.println("recherche du serveur");
            //On effectue la recherche de services sur chacun des peripheriques
            for (int i = 0; i < deviceCount; i++)
            /* La recherche de services se fait de maniere asynchrone, 
            * le resultat arrive dans la methode servicesDiscovered.
             */
            {
                try {
                    // A null attribute set asks only for the default attributes; only records
                    // carrying Server.SERVICE_UUID are reported.
                    // One search at a time, as a stack may allow no more: serviceSearchCompleted
                    // notifies the lock.
                    synchronized(lock){
                        agent.searchServices(null, new UUID[]{Server.SERVICE_UUID},
                        (RemoteDevice)vecDevices.elementAt(i),this);
                        lock.wait();
                    }
                } 
                catch (BluetoothStateException e) 
                {
                    e.printStackTrace();
                    if(!ServerFinded){
                        System.out.println("serveur non trouvé");
                        
                    }
                }
                catch(NullPointerException e){
                    
                }
                catch(InterruptedException e){
                    e.printStackTrace();
                }
            }   
        }
    }
    
    public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
        System.out.println("Device discovered: "+btDevice.getBluetoothAddress());
        // A device reported twice is stored once, so it is searched once.
        if(!vecDevices.contains(btDevice)) {
            vecDevices.addElement(btDevice);
        }
    }
    
    /** 
     * Methode de retour lorsque le serveur est trouvé
     */
    public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
        if(!ServerFinded){
            ServerFinded=true; // indique que le serveur a été trouvé
            //Ouverture de la connexion vers le serveur
            String url = servRecord[0].getConnectionURL(0,true);
            System.out.println("connection à:"+url);
            try{
                connection =(StreamConnection)Connector.open(url);
                System.out.println(connection.toString());

                Reader reader = (Reader)vectReader.lastElement(); //the reader gets the input stream of the opened connection
                reader.in = connection.openDataInputStream();
                
                
                //Output stream, used when a packet is to be sent over the network
                DataOutputStream out = connection.openDataOutputStream();
                
                writer.outPut.addElement(out);
                // On the client this goes from 0 to 1, which makes ConnectionWaitCanvas end its
                // loop.
                ConnectionWaitCanvas.num_connected++;

            }
            catch(Exception e){
                e.printStackTrace();
                // a later record may still connect
                ServerFinded=false;
                try{
                    if(connection!=null) connection.close();
                }catch(IOException ex){
                }
            }
            
        }
        
    }

    public void serviceSearchCompleted(int transID, int respCode) {
        // findService starts the next search
        synchronized(lock){
            lock.notify();
        }
    }

    public void inquiryCompleted(int discType) {
        
        // Notifies whatever discType is, so findService() also runs after an error or a
        // termination.
        synchronized(lock){
            lock.notify();
        }
        switch (discType) {
            case DiscoveryListener.INQUIRY_COMPLETED :
                System.out.println("INQUIRY_COMPLETED"); 
                break;
                
            case DiscoveryListener.INQUIRY_TERMINATED :
                System.out.println("INQUIRY_TERMINATED"); 
                break;
                
            case DiscoveryListener.INQUIRY_ERROR :
                System.out.println("INQUIRY_ERROR");
                break;
                
            default :
                System.out.println("Unknown Response Code");
                break;
        }
    }
    
      public void disconnect(){
        try{
                // A single zero byte is sent while the writer is still open, before the writer,
                // the reader and the connection are closed in that order.
                byte[] b=new byte[1];
                writer.write(b);
                
                writer.disconnect(); 
                Reader reader = (Reader)vectReader.lastElement();
                reader.disconnect();
                connection.close();
        }
        catch(IOException ex){
            System.out.println("Erreur de fermeture du client");
        }
    }
    
}
