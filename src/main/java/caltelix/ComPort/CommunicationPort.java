/*
 * Opens a serial port by name at the stored baud rate and wires it up for sending and receiving.
 * Its output stream goes into the static CommPortSender, and a CommPortReceiver thread is started
 * on its input stream. testConnect relies on that state. It sends a system status check through
 * CommPortSender, waits one second, and then reports to the config form whether the static
 * isConnected flag became true. connect must run first: without an open port, send fails with
 * NullPointerException and testConnect reports an error.
 */
package caltelix.ComPort;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import caltelix.frm_PortConfig;
import caltelix.frm_main;

public class CommunicationPort implements SerialPortEventListener{

    String name;
    int baudrate;
    int address;
    /**
     * Shared by every instance. testConnect clears it and reads it one second later, so the check
     * passes only if another thread sets it to true during that wait.
     */
    public static boolean isConnected = false;

    public CommunicationPort() {
    }

    public CommunicationPort(String name, int baudrate) {
        this.name = name;
        this.baudrate = baudrate;
    }
    /**
     * connect reads and writes only slot 0 of this array and of receciver.
     */
    public SerialPort serialPort[] = new SerialPort[10];
    int index;
    CommPortIdentifier portIdentifier;
    CommPortReceiver[] receciver = new CommPortReceiver[10];

    public void setIndex(int index) {
        this.index = index;
    }

    public void connect() throws gnu.io.PortInUseException {

        try {
            // If the name is unknown, the exception is swallowed and portIdentifier keeps its old
            // value. When that value is null, the next block throws NullPointerException, and the
            // final catch ends connect without any message.
            this.portIdentifier = CommPortIdentifier.getPortIdentifier(this.name);
        } catch (gnu.io.NoSuchPortException e) {
        }
        try {
            // An owned port is not opened again. The streams of the earlier serialPort[0] are
            // wired up once more, and the new receiver is not started.
            if (portIdentifier.isCurrentlyOwned()) {
                frm_main.txt_mgs.setText("Port in use!");
                CommPortSender.setWriterStream(this.serialPort[0].getOutputStream());
                this.receciver[0] = new CommPortReceiver(this.serialPort[0].getInputStream());
            } else {
                // Opens the port under the owner name given, waiting up to 3 ms if it is held. It
                // then applies the stored rate with 8 data bits, 1 stop bit and no parity.
                this.serialPort[0] = (SerialPort) portIdentifier.open("TimeAttendace", 3);
                this.serialPort[0].setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                CommPortSender.setWriterStream(this.serialPort[0].getOutputStream());
                // The flag is raised before start, so it is already true when the receiver thread
                // begins.
                CommPortReceiver.isRun = true;
                this.receciver[0] = new CommPortReceiver(serialPort[0].getInputStream());
                this.receciver[0].start();
            }
        } catch (gnu.io.PortInUseException ex) {
            Logger.getLogger(CommunicationPort.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException e) {
        } catch (UnsupportedCommOperationException e) {
            // The port took no parameters: it is let go again and not counted as open
            this.serialPort[0].close();
            this.serialPort[0] = null;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void testConnect(int moduleID) {
        try {
            isConnected = false;
            clsPacketProtocol cls = new clsPacketProtocol();
            byte[] data = cls.SystemStatusCheck(moduleID);
            // Statement is set to 4 before sending, so it is in place when a reply arrives. Both
            // failure paths below put it back to 0.
            CommPortSender.Statement = 4;
            CommPortSender.send(data);
            // Give the module time to answer and set isConnected
            Thread.sleep(1000);
            if (!isConnected) {
                // No answer: the status check is no longer pending
                CommPortSender.Statement = 0;
                frm_PortConfig.txt_mgs.setText("Can't connect to module");
            } else {
                frm_PortConfig.txt_mgs.setText("Connected to module");
            }
        } catch (NullPointerException nu) {
            // No port is open, so nothing was sent
            CommPortSender.Statement = 0;
            frm_PortConfig.txt_mgs.setText("Error : Please open port the first");
        } catch (Exception e) {
        }
    }

    public void disconnect() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public void serialEvent(SerialPortEvent arg0) {
    }
}
