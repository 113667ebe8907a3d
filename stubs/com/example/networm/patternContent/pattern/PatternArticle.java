// Stand-in for the unpublished article-pattern library (com.example.networm): picks a page's
// description from a jsoup Document when it has no meta description - the text of the paragraph
// block with the most text, cut to 120 characters.
package com.example.networm.patternContent.pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PatternArticle {

    private static final int MAX_LENGTH = 120;

    private final Document document;

    public PatternArticle(Document document) {
        this.document = document;
    }

    public String getResult() {
        if (document == null || document.body() == null) {
            return "";
        }
        String best = "";
        for (Element p : document.body().select("p, article, div")) {
            String text = p.ownText().trim();
            if (text.length() > best.length()) {
                best = text;
            }
        }
        if (best.isEmpty()) {
            best = document.body().text().trim();
        }
        return best.length() > MAX_LENGTH ? best.substring(0, MAX_LENGTH) : best;
    }
}
