package myobfuscated;

import android.text.Html;
import android.text.Spanned;

/** Parses HTML text the way the older one-argument Html.fromHtml did. */
public class HtmlCompat {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
