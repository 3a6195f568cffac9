// Stand-in for the host framework's help manager: the help viewer is not rebuilt, so the topic
// asked for is printed.
package candle.kjr.help;

public class HelpManager
{
    public static void loadTopic(String topic, Object context)
    {
        System.out.println("Help topic: " + topic);
    }
}
