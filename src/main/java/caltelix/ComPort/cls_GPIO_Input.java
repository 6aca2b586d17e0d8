/*
 * Integer codes for the actions a GPIO input can be assigned, from Enroll at 1 to Reset at 10.
 * Every member is static, so lookups need no instance.
 */
package caltelix.ComPort;

public class cls_GPIO_Input
{
    public cls_GPIO_Input(){}
    public static final int Enroll =  1;
    public static final int Identify =  2;
    public static final int Delete_all =  3;
    public static final int Delete_all_by_confirm =  4;
    public static final int Cancel =  6;
    public static final int Enroll_with_admin_verification =  7;
    public static final int Delete_with_admin_verification =  8;
    public static final int Delete_all_with_admin_verification =  9;
    public static final int Reset =  10;
}
