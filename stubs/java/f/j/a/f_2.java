// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: its proxy server under the obfuscated name the media tasks hold. The work is done by
// com.danikula.videocache.HttpProxyCacheServer, which extends this class, so the registry's one
// instance serves both names.
package f.j.a;

public abstract class f_2 {
    /** getProxyUrl under its obfuscated name. */
    public abstract String c(String url);
}
