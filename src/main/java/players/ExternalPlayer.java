package players;

/** An installed player app the movie screens hand a stream to (explicit intent target). */
public class ExternalPlayer {
    public String packageName;
    public String className;

    public ExternalPlayer(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
