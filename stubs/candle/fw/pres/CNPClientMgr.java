// Stand-in for the host's client manager: the host's workspace is not rebuilt, so the recovery
// asked for is printed.
package candle.fw.pres;

public class CNPClientMgr
{
    public static void recoverWorkspaceSwitch(Object context)
    {
        System.out.println("Workspace switch recovered");
    }
}
