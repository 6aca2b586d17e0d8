package caltelix.ComPort;

public class cls_GPIO_Output_Functions
{
    public cls_GPIO_Output_Functions(){}
    /**
     * The numeric order here is ACTIVE_HIGH 0x82, HIGH_BLINK 0x83, ACTIVE_LOW 0x84, LOW_BLINK
     * 0x85, not the declaration order.
     */
    public static final byte ACTIVE_HIGH =  (byte)0x82;
    public static final byte ACTIVE_LOW =  (byte)0x84;
    public static final byte HIGH_BLINK =  (byte)0x83;
    public static final byte LOW_BLINK =  (byte)0x85;
    /**
     * Results are sign-extended bytes, for example ACTIVE_HIGH gives -126; -1 signals an unknown
     * name and is distinct from all four.
     */
    public static  int GetOutputFunctionFromString(String st)
    {
        if(st.equals("ACTIVE_HIGH")) return (byte)0x82;
        if(st.equals("ACTIVE_LOW")) return (byte)0x84;
        if(st.equals("HIGH_BLINK")) return (byte)0x83;
        if(st.equals("LOW_BLINK")) return (byte)0x85;
        else return -1;
    }
    /**
     * Unknown codes give "" instead of throwing.
     */
    public static String GetOutputFunctionFromInt(byte i)
    {
        switch(i)
        {
            case (byte)0x82: return "ACTIVE_HIGH";
            case (byte)0x84: return "ACTIVE_LOW";
            case (byte)0x83: return "HIGH_BLINK";
            case (byte)0x85: return "LOW_BLINK";
            default: return "";
        }
    }

}
