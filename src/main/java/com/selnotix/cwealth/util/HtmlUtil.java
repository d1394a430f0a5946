package com.selnotix.cwealth.util;

import android.text.Html;
import android.text.Spanned;

import org.json.JSONArray;

import java.util.List;

/**
 * Turns a list of html fragments, as the product details send them (a name in parts, a text in
 * paragraphs), into one styled text with each fragment on a line of its own.
 */
public class HtmlUtil {

    /**
     * Each element goes in by its toString. An empty list gives empty text, and [a, b] gives
     * "a<br>b".
     */
    public static Spanned toSpanned(List<?> fragments) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < fragments.size(); i++) {
            if (i > 0) {
                html.append("<br>");
            }
            html.append(fragments.get(i));
        }
        return Html.fromHtml(html.toString());
    }

    public static Spanned toSpanned(JSONArray fragments) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < fragments.length(); i++) {
            if (i > 0) {
                html.append("<br>");
            }
            // optString makes non-string elements such as numbers go in as their text.
            html.append(fragments.optString(i));
        }
        return Html.fromHtml(html.toString());
    }
}
