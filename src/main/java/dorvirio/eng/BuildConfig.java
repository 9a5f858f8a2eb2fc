package dorvirio.eng;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
