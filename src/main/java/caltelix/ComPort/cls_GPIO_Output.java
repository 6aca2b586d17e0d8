/*
 * Defines the status codes a GPIO output can be tied to and converts between their names and
 * values. Each code is stored as a byte and grouped in fours per operation: enroll 0x81–0x84,
 * match 0x85–0x88 and delete 0x89–0x8C, followed by BEEP at 0x8D. GetOutputFromString and
 * GetOutputFromInt are inverses over these thirteen codes.
 */
package caltelix.ComPort;

public class cls_GPIO_Output
{
    public cls_GPIO_Output(){}
    public static final byte ENROLL_WAIT_FINGER =  (byte)0x81;
    public static final byte ENROLL_PROCESSING =  (byte)0x82;
    public static final byte ENROLL_SUCCESS =  (byte)0x83;
    public static final byte ENROLL_FAIL =  (byte)0x84;
    public static final byte MATCH_WAIT_FINGER =  (byte)0x85;
    public static final byte MATCH_PROCESSING =  (byte)0x86;
    public static final byte MATCH_SUCCESS  =  (byte)0x87;
    public static final byte MATCH_FAIL =  (byte)0x88;
    public static final byte DELETE_WAIT =  (byte)0x89;
    public static final byte DELETE_PROCESSING =  (byte)0x8A;
    public static final byte DELETE_SUCCESS =  (byte)0x8B;
    public static final byte DELETE_FAIL =  (byte)0x8C;
    public static final byte BEEP  =  (byte)0x8D;
    /**
     * Returns the byte widened to int, which sign-extends it: ENROLL_WAIT_FINGER, 0x81 as a byte,
     * comes back as -127 rather than 129, and BEEP comes back as -115. Every valid result
     * therefore lies in -127..-115, which keeps it apart from the -1 returned for an unknown name.
     * A null name throws NullPointerException.
     */
    public static  int GetOutputFromString(String st)
    {
        if(st.equals("ENROLL_WAIT_FINGER")) return ENROLL_WAIT_FINGER;
        if(st.equals("ENROLL_PROCESSING")) return ENROLL_PROCESSING;
        if(st.equals("ENROLL_SUCCESS")) return ENROLL_SUCCESS;
        if(st.equals("ENROLL_FAIL")) return ENROLL_FAIL;

        if(st.equals("MATCH_WAIT_FINGER")) return MATCH_WAIT_FINGER;
        if(st.equals("MATCH_PROCESSING")) return MATCH_PROCESSING;
        if(st.equals("MATCH_SUCCESS")) return MATCH_SUCCESS;
        if(st.equals("MATCH_FAIL")) return MATCH_FAIL;

        if(st.equals("DELETE_WAIT")) return DELETE_WAIT;
        if(st.equals("DELETE_PROCESSING")) return DELETE_PROCESSING;
        if(st.equals("DELETE_SUCCESS")) return DELETE_SUCCESS;
        if(st.equals("DELETE_FAIL")) return DELETE_FAIL;
        if(st.equals("BEEP")) return BEEP;
        else return -1;
    }
    /**
     * Takes a byte, so an int such as 0x81 must first be cast with (byte). Any byte outside the
     * thirteen codes leaves st empty.
     */
    public static String GetOutputFromInt(byte i)
    {
        String st = "";
        switch(i)
        {
            case ENROLL_WAIT_FINGER: st="ENROLL_WAIT_FINGER"; break;
            case ENROLL_PROCESSING: st="ENROLL_PROCESSING"; break;
            case ENROLL_SUCCESS: st="ENROLL_SUCCESS"; break;
            case ENROLL_FAIL: st="ENROLL_FAIL"; break;
            case MATCH_WAIT_FINGER: st="MATCH_WAIT_FINGER"; break;
            case MATCH_PROCESSING: st="MATCH_PROCESSING"; break;
            case MATCH_SUCCESS: st="MATCH_SUCCESS"; break;
            case MATCH_FAIL: st="MATCH_FAIL"; break;
            case DELETE_WAIT: st="DELETE_WAIT"; break;
            case DELETE_PROCESSING: st="DELETE_PROCESSING"; break;
            case DELETE_SUCCESS: st="DELETE_SUCCESS"; break;
            case DELETE_FAIL: st="DELETE_FAIL"; break;
            case BEEP: st="BEEP"; break;
        }
        return st;
    }
}
