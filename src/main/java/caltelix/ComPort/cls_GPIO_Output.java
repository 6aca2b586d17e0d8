package caltelix.ComPort;

public class cls_GPIO_Output
{
    public cls_GPIO_Output(){}
    /**
     * Codes are above 0x7F, so they are held as negative Java bytes; compare them as bytes, not
     * against int literals like 0x81.
     */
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
     * Returns int although each code is cast to byte, so ENROLL_WAIT_FINGER comes back as -127,
     * not 129; -1 for an unknown name can't collide because all codes are -127 to -115.
     */
    public static  int GetOutputFromString(String st)
    {
        if(st.equals("ENROLL_WAIT_FINGER")) return (byte)0x81;
        if(st.equals("ENROLL_PROCESSING")) return (byte)0x82;
        if(st.equals("ENROLL_SUCCESS")) return (byte)0x83;
        if(st.equals("ENROLL_FAIL")) return (byte)0x84;

        if(st.equals("MATCH_WAIT_FINGER")) return (byte)0x85;
        if(st.equals("MATCH_PROCESSING")) return (byte)0x86;
        if(st.equals("MATCH_SUCCESS")) return (byte)0x87;
        if(st.equals("MATCH_FAIL")) return (byte)0x88;

        if(st.equals("DELETE_WAIT")) return (byte)0x89;
        if(st.equals("DELETE_PROCESSING")) return (byte)0x8A;
        if(st.equals("DELETE_SUCCESS")) return (byte)0x8B;
        if(st.equals("DELETE_FAIL")) return (byte)0x8C;
        if(st.equals("BEEP")) return (byte)0x8D;
        else return -1;
    }
    /**
     * Takes a signed byte so the case labels match the stored constants; an unknown code falls
     * through every case and yields "".
     */
    public static String GetOutputFromInt(byte i)
    {
        String st = "";
        switch(i)
        {
            case (byte)0x81: st="ENROLL_WAIT_FINGER"; break;
            case (byte)0x82: st="ENROLL_PROCESSING"; break;
            case (byte)0x83: st="ENROLL_SUCCESS"; break;
            case (byte)0x84: st="ENROLL_FAIL"; break;
            case (byte)0x85: st="MATCH_WAIT_FINGER"; break;
            case (byte)0x86: st="MATCH_PROCESSING"; break;
            case (byte)0x87: st="MATCH_SUCCESS"; break;
            case (byte)0x88: st="MATCH_FAIL"; break;
            case (byte)0x89: st="DELETE_WAIT"; break;
            case (byte)0x8A: st="DELETE_PROCESSING"; break;
            case (byte)0x8B: st="DELETE_SUCCESS"; break;
            case (byte)0x8C: st="DELETE_FAIL"; break;
            case (byte)0x8D: st="BEEP"; break;
        }
        return st;
    }
}
