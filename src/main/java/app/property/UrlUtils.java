package app.property;

import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.telvanor.news.api.model.ChimeInEmbedModel;
import net.telvanor.news.api.model.CodeEmbedModel;
import net.telvanor.news.api.model.ImageEmbedModel;
import net.telvanor.news.api.model.LivestreamEmbedModel;
import net.telvanor.news.api.model.StoryEmbedModel;
import net.telvanor.news.api.model.TownhallEmbedModel;
import net.telvanor.news.api.model.VideoEmbedModel;

/**
 * Site, share, in-app and feed URLs, and the parts of a story body. Site URLs start with the
 * loaded property's domain; in-app links are "kgbt://app" + path, which the app's launcher activity
 * opens. A story body is HTML: paragraphs, and embeds written as
 * {@code <sd-embed type="TYPE" attribute="..">DATA</sd-embed>} (see the parse methods).
 */
public final class UrlUtils {

    static final String IN_APP_SCHEME = PropertyManager.getStationName();
    static final String IN_APP_HOST = "app";

    private UrlUtils() {
    }

    private static boolean isAbsolute(String url) {
        return url != null && Uri.parse(url).getScheme() != null;
    }

    /**
     * The site URL of a path, e.g. "/station/privacy"; the path alone while no property is loaded.
     */
    public static String toFullUrl(String path) {
        if (path == null || isAbsolute(path)) {
            return path;
        }
        String domain = PropertyManager.loadedDomain();
        if (TextUtils.isEmpty(domain)) {
            return path;
        }
        if (!isAbsolute(domain)) {
            domain = "https://" + domain;
        }
        if (domain.endsWith("/") && path.startsWith("/")) {
            return domain + path.substring(1);
        }
        return domain.endsWith("/") || path.startsWith("/") ? domain + path : domain + "/" + path;
    }

    /**
     * A story URL as it is shared: absolute, on the site.
     */
    public static String getShareUrl(String storyUrl) {
        return toFullUrl(storyUrl);
    }

    /**
     * A content URL for ad targeting: absolute, "https:" for a scheme-relative one.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return toFullUrl(url);
    }

    public static String toContentUrl(String url) {
        return normalizeUrl(url);
    }

    /**
     * The in-app link of a site link or path: same path and query, opened by the app.
     */
    public static String toInAppLink(String link) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        Uri.Builder builder = new Uri.Builder().scheme(IN_APP_SCHEME).authority(IN_APP_HOST)
                .encodedPath(uri.getEncodedPath());
        if (uri.getEncodedQuery() != null) {
            builder.encodedQuery(uri.getEncodedQuery());
        }
        return builder.build().toString();
    }

    /**
     * A link to open: an absolute URL as it is, a path as an in-app link.
     */
    public static Uri toUri(String url) {
        return Uri.parse(isAbsolute(url) ? url : toInAppLink(url));
    }

    /**
     * The section of a story link: its path without the last segment (the story), e.g.
     * "/news/local" for "/news/local/some-story".
     */
    public static String getSectionPath(Uri uri) {
        List<String> segments = uri != null ? uri.getPathSegments() : null;
        if (segments == null || segments.size() < 2) {
            return "/";
        }
        return "/" + TextUtils.join("/", segments.subList(0, segments.size() - 1));
    }

    /**
     * A section path as a category id for ad targeting, e.g. "news-local" for "/news/local/".
     */
    public static String toCategoryId(String path) {
        if (path == null) {
            return null;
        }
        String id = path.trim().toLowerCase(Locale.US).replaceAll("^/+|/+$", "");
        return id.replace('/', '-');
    }

    /**
     * The Chime In feed's URL, relative to the backend.
     */
    public static String buildFeedUrl(String feedName, int pageSize) {
        return "chimein/" + Uri.encode(feedName) + "?limit=" + pageSize;
    }

    private static final Pattern EMBED = Pattern.compile("<sd-embed\\b[^>]*?(?:/>|>.*?</sd-embed>)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern EMBED_PARTS = Pattern.compile("<sd-embed\\b([^>]*?)(?:/>|>(.*?)</sd-embed>)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    private static final Pattern PARAGRAPH_END = Pattern.compile("</p\\s*>|<br\\s*/?>\\s*<br\\s*/?>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");
    private static final Pattern YOUTUBE_ID = Pattern.compile("[\\w-]{11}");

    /**
     * The body's paragraphs in order: each embed is one, and the text between embeds is split
     * after each paragraph. Blank ones are left out.
     */
    public static String[] splitParagraphs(String body) {
        List<String> paragraphs = new ArrayList<>();
        Matcher embed = EMBED.matcher(body);
        int start = 0;
        while (embed.find()) {
            addTextParagraphs(body.substring(start, embed.start()), paragraphs);
            paragraphs.add(embed.group().trim());
            start = embed.end();
        }
        addTextParagraphs(body.substring(start), paragraphs);
        return paragraphs.toArray(new String[0]);
    }

    private static void addTextParagraphs(String text, List<String> paragraphs) {
        for (String paragraph : PARAGRAPH_END.split(text)) {
            String trimmed = paragraph.trim();
            if (!trimmed.isEmpty() && !HtmlCompat.fromHtml(trimmed, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim().isEmpty()) {
                paragraphs.add(trimmed);
            }
        }
    }

    /**
     * A text paragraph as styled text with its links.
     */
    public static Spanned toSpanned(String paragraph) {
        Spanned text = HtmlCompat.fromHtml(paragraph, HtmlCompat.FROM_HTML_MODE_LEGACY);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return (Spanned) text.subSequence(0, end);
    }

    private static Map<String, String> embedAttributes(String paragraph) {
        Map<String, String> attributes = new HashMap<>();
        Matcher parts = EMBED_PARTS.matcher(paragraph);
        if (!parts.find()) {
            return null;
        }
        Matcher attribute = ATTRIBUTE.matcher(parts.group(1));
        while (attribute.find()) {
            String value = attribute.group(2) != null ? attribute.group(2) : attribute.group(3);
            attributes.put(attribute.group(1).toLowerCase(Locale.US), unescape(value));
        }
        if (!attributes.containsKey("data") && parts.group(2) != null) {
            attributes.put("data", unescape(parts.group(2).trim()));
        }
        return attributes;
    }

    // Decodes the entities an attribute value or embed code may carry
    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /**
     * An embed's type and data (its "data" attribute, else its content); null when it has no
     * type.
     */
    public static StoryEmbedModel parseEmbed(String paragraph) {
        Map<String, String> attributes = embedAttributes(paragraph);
        if (attributes == null || TextUtils.isEmpty(attributes.get("type"))) {
            return null;
        }
        return new StoryEmbedModel(attributes.get("type").toLowerCase(Locale.US), attributes.get("data"));
    }

    /**
     * A video embed: attributes video-url (required), thumbnail-url, title, caption.
     */
    public static VideoEmbedModel parseVideoEmbed(String paragraph) {
        Map<String, String> attributes = embedAttributes(paragraph);
        if (attributes == null || TextUtils.isEmpty(attributes.get("video-url"))) {
            return null;
        }
        return new VideoEmbedModel(attributes.get("video-url"), attributes.get("thumbnail-url"),
                attributes.get("title"), attributes.get("caption"));
    }

    /**
     * An image embed: attributes image-url (required), caption.
     */
    public static ImageEmbedModel parseImageEmbed(String paragraph) {
        Map<String, String> attributes = embedAttributes(paragraph);
        if (attributes == null || TextUtils.isEmpty(attributes.get("image-url"))) {
            return null;
        }
        return new ImageEmbedModel(attributes.get("image-url"), attributes.get("caption"));
    }

    /**
     * A livestream embed: attributes video-url (required), image-url, title.
     */
    public static LivestreamEmbedModel parseLivestreamEmbed(String paragraph) {
        Map<String, String> attributes = embedAttributes(paragraph);
        if (attributes == null || TextUtils.isEmpty(attributes.get("video-url"))) {
            return null;
        }
        return new LivestreamEmbedModel(attributes.get("video-url"), attributes.get("image-url"), attributes.get("title"));
    }

    private static String firstUrl(String data) {
        if (data == null) {
            return null;
        }
        Matcher url = URL.matcher(data);
        return url.find() ? url.group() : null;
    }

    /**
     * A code embed's widget, from the first URL in its code: a Chime In feed (a "chimein" path,
     * the feed id last), a Townhall (a "townhall" path, its title in the "title" parameter), or
     * another widget; null without a URL.
     */
    public static CodeEmbedModel parseCodeEmbed(String data) {
        String url = firstUrl(data);
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        if (segments.contains("chimein") && !"chimein".equals(uri.getLastPathSegment())) {
            return new ChimeInEmbedModel(uri.getLastPathSegment(), url);
        }
        if (segments.contains("townhall")) {
            return new TownhallEmbedModel(url, uri.getQueryParameter("title"));
        }
        return new CodeEmbedModel(url);
    }

    /**
     * The Facebook post or comment link in an embed's data.
     */
    public static Uri parseFacebookUri(String data) {
        String url = firstUrl(data);
        return url != null ? Uri.parse(url) : null;
    }

    /**
     * The video id of a YouTube link (watch?v=ID, youtu.be/ID, /embed/ID) or of a bare id.
     */
    public static String parseYouTubeId(String data) {
        String url = firstUrl(data);
        if (url == null) {
            return data != null && YOUTUBE_ID.matcher(data.trim()).matches() ? data.trim() : null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("v") != null) {
            return uri.getQueryParameter("v");
        }
        return uri.getLastPathSegment();
    }
}
