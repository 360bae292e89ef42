// Stands in for JZVideo's JZDataSource: the one URL (and title) a player is set up with.
package cn.jzvd;

public class JZDataSource {

    public final Object url;
    public final String title;
    public boolean looping;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getCurrentUrl() {
        return url;
    }

    public boolean containsTheUrl(Object other) {
        return other != null && other.equals(url);
    }
}
