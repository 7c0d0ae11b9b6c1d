package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.bluetooth.LocalDevice;

import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import com.intel.bluetooth.emu.DeviceManagerServiceImpl;

/**
 * A host and a client on BlueCove's emulator, in this JVM, each with its own emulated device.
 */
public class MultiplayerTest {

    private Server server;
    private Client client;
    private Mission host, guest;

    @BeforeClass
    public static void emulator() {
        System.setProperty("bluecove.stack", "emulator");
        EmulatorTestsHelper.startInProcessServer();
    }

    private void connect() throws Exception {
        // Server and Client start their own threads: each gets its device as the default
        BlueCoveImpl.setDefaultThreadBluetoothStackID(newDevice());
        server = new Server();
        Thread.sleep(1000);
        BlueCoveImpl.setDefaultThreadBluetoothStackID(newDevice());
        client = new Client();
        // the server adds the connection, then its Reader, then its stream to the Writer
        Phone.waitFor(() -> server.writer.outPut.size() == 1 && client.writer.outPut.size() == 1);
        assertEquals(1, server.connection.size());
        assertEquals(1, server.vectReader.size());
        assertNotNull(((Reader) client.vectReader.elementAt(0)).in);
    }

    private static Object newDevice() throws Exception {
        Object[] id = new Object[1];
        Thread t = new Thread(() -> {
            try {
                EmulatorTestsHelper.useThreadLocalEmulator();
                id[0] = BlueCoveImpl.getThreadBluetoothStackID();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        t.join();
        return id[0];
    }

    /** Both sides end their phase; in the WAIT phases they wait until their Readers are done. */
    private void nextPhase() throws Exception {
        host.nextPhase();
        guest.nextPhase();
        int phase = host.phase;
        if (phase == MissionPhase.WAIT_PLAYERS0 || phase == MissionPhase.WAIT_PLAYERS1
            || phase == MissionPhase.WAIT_PLAYERS2) {
            Phone.waitFor(() -> { host.tick(); guest.tick(); return host.ready && guest.ready; });
        }
        Thread.sleep(40); // a frame of the game, before the next phase

    }

    /** The host's player of a client's player. */
    private Player onHost(Player p) {
        return host.players[p.server_id];
    }

    @Test
    public void hostAndClientConnectThenPlayRoundsInStep() throws Exception {
        connect();
        server.startgame();
        host = new Mission(true, MissionType.CLASSIC, 1, server.vectReader, server.writer);
        guest = new Mission(false, MissionType.CLASSIC, 1, client.vectReader, client.writer);
        // the seats: the client is the host's player 1, the host is the commander
        assertEquals(1, guest.players[0].server_id);
        assertEquals(PlayerType.COMMANDER, host.players[0].type);
        for (int i = 0; i < 6; i++) {
            Player p = guest.players[i];
            assertEquals(p.name, onHost(p).name);
            assertEquals(p.type, onHost(p).type);
            assertEquals(p.inRoom, onHost(p).inRoom);
        }
        // the computer players (2..5) destroy nothing, so no wreckers' win ends the game early
        for (int i = 2; i < 6; i++)
            host.players[i].actions_left[MissionType.ACTION_DESTROY] = 0;
        for (int round = 0; round < 2; round++) {
            while (host.phase != MissionPhase.MOVE)
                nextPhase();
            guest.players[0].inRoom = Mission.CAN_MOVE_TO[guest.players[0].inRoom*3];
            nextPhase();
            for (int i = 0; i < 6; i++)
                assertEquals(onHost(guest.players[i]).inRoom, guest.players[i].inRoom);
            // ACTION: the client's player destroys its room
            nextPhase();
            int room = guest.players[0].inRoom;
            guest.destroyed[room] = true;
            guest.activity[room] = true;
            nextPhase();
            assertArrayEquals(host.destroyed, guest.destroyed);
            assertArrayEquals(host.activity, guest.activity);
            assertEquals(true, host.destroyed[room]);
            while (host.phase != MissionPhase.VOTE)
                nextPhase();
            guest.players[0].vote = 2;
            nextPhase();
            assertEquals(guest.players[2].server_id, host.players[1].vote);
            // COMMANDER_ACTION: the client waits for the host's decision
            nextPhase();
            int eliminate = round == 0 ? -1 : guest.players[3].server_id;
            host.eliminate = eliminate;
            host.nextPhase();
            Phone.waitFor(() -> { guest.tick(); return guest.ready; });
            guest.nextPhase();
            assertEquals(round == 0 ? -1 : 3, guest.eliminate);
            // DECISION: the next round, or the end, on both sides
            nextPhase();
            assertEquals(host.phase, guest.phase);
            assertEquals(host.getAlive(), guest.getAlive());
            assertEquals(host.turn, guest.turn);
        }
    }

    @Test
    public void hostTakesAMessageHandedOverInParts() throws Exception {
        Reader reader = new Reader();
        Vector readers = new Vector();
        readers.addElement(reader);
        Writer writer = new Writer();
        writer.add(new DataOutputStream(new ByteArrayOutputStream()));
        host = new Mission(true, MissionType.CLASSIC, 1, readers, writer);
        while (host.phase != MissionPhase.MOVE)
            host.nextPhase();
        int room = Mission.CAN_MOVE_TO[host.players[1].inRoom*3];
        // the client's move, its player 1 to room, a byte per packet
        reader.in = new DataInputStream(new ByteArrayInputStream(new byte[] {1, 1, (byte) room}) {
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1));
            }
        });
        // a wake reaches a Reader only once its thread waits
        Phone.waitFor(() -> reader.r.getState() == Thread.State.WAITING);
        host.nextPhase();
        Phone.waitFor(() -> { host.tick(); return host.ready; });
        assertEquals(room, host.players[1].inRoom);
    }

    @Test
    public void clientWithBluetoothOffEndsItsSearch() throws Exception {
        Object device = newDevice();
        BlueCoveImpl.setThreadBluetoothStackID(device);
        long address = Long.parseLong(LocalDevice.getLocalDevice().getBluetoothAddress(), 16);
        new DeviceManagerServiceImpl().setLocalDevicePower(address, false);
        BlueCoveImpl.setDefaultThreadBluetoothStackID(device);
        new Client();
        // no thread is left in Client.run, waiting for an inquiry that never started
        Phone.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
            Arrays.stream(stack).anyMatch(e -> e.getClassName().equals("game.Client"))));
    }
}
