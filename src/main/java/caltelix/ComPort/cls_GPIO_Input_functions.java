/*
 * Codes 0x01–0x04 selecting the GPIO input trigger mode: two level modes followed by two edge
 * modes.
 */
package caltelix.ComPort;

public class cls_GPIO_Input_functions
{
    public cls_GPIO_Input_functions(){}
    public static final int Active_high =  0x01;
    public static final int Active_low =  0x02;
    public static final int Rising_edge =  0x03;
    public static final int Falling_edge =  0x04;
}
