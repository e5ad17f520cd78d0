// Stand-in for the public translation web service that the translator calls (GET
// /translate_a/single?client=gtx&sl=<from>&tl=<to>&dt=t&q=<text>): the JDK's HttpServer on a free
// loopback port. No package here translates, so it answers plainly, computed from q and tl:
// - q is cut into sentences (each ends after . ! ? or a line break, with the spaces that follow);
// - each word that the small word list below knows (in any of its languages, any case) becomes its
//   form in tl (capitalised when the word was); every other word stays as it is;
// - a sentence in which no word is known (or tl is not in the list) comes back as "[tl] sentence".
// The answer has the shape the translator parses: [[["<translated>","<source>"],...],null,"<sl>"].
// Start it with start() and point the translator's setting at it:
//   System.setProperty("translate.host", TranslationServiceStandIn.start());
package org.telegram.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServiceStandIn {
    /** The languages of the word list, in the order of each row. */
    private static final List<String> LANGUAGES = Arrays.asList("en", "de", "fr", "es", "it", "fa", "ru");
    private static final String[][] WORDS = {
            {"hello", "hallo", "bonjour", "hola", "ciao", "سلام", "привет"},
            {"good", "gut", "bon", "bueno", "buono", "خوب", "хороший"},
            {"thanks", "danke", "merci", "gracias", "grazie", "ممنون", "спасибо"},
            {"friend", "Freund", "ami", "amigo", "amico", "دوست", "друг"},
            {"yes", "ja", "oui", "sí", "sì", "بله", "да"},
            {"no", "nein", "non", "no", "no", "نه", "нет"},
            {"world", "Welt", "monde", "mundo", "mondo", "جهان", "мир"},
            {"book", "Buch", "livre", "libro", "libro", "کتاب", "книга"},
            {"water", "Wasser", "eau", "agua", "acqua", "آب", "вода"},
    };
    private static final Map<String, String[]> ROW_OF_WORD = new HashMap<>();
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    static {
        for (String[] row : WORDS) {
            for (String form : row) {
                ROW_OF_WORD.put(form.toLowerCase(), row);
            }
        }
    }

    private static HttpServer server;
    private static final List<Map<String, String>> requests = new ArrayList<>();

    /** Starts the service once, on a free loopback port; returns its scheme and host, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/translate_a/single", TranslationServiceStandIn::answer);
            server.start();
        }
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The query parameters of each request answered so far, oldest first. */
    public static synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        synchronized (TranslationServiceStandIn.class) {
            requests.add(query);
        }
        String q = query.get("q");
        String tl = query.get("tl");
        byte[] body;
        int status;
        if (q == null || tl == null) {
            status = 400;
            body = "q and tl are required".getBytes(StandardCharsets.UTF_8);
        } else {
            JSONArray segments = new JSONArray();
            for (String sentence : sentences(q)) {
                segments.put(new JSONArray().put(translate(sentence, tl)).put(sentence));
            }
            status = 200;
            // The source language comes back as sent, or "auto" when none was sent. When asked for
            // auto, the real service puts the language it detected in this place.
            body = new JSONArray().put(segments).put(JSONObject.NULL).put(query.getOrDefault("sl", "auto")).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The text cut after each . ! ? or line break, the spaces that follow staying with the sentence. */
    private static List<String> sentences(String text) {
        List<String> sentences = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (".!?\n".indexOf(text.charAt(i)) >= 0) {
                int end = i + 1;
                while (end < text.length() && Character.isWhitespace(text.charAt(end))) {
                    end++;
                }
                sentences.add(text.substring(start, end));
                start = end;
                i = end - 1;
            }
        }
        if (start < text.length()) {
            sentences.add(text.substring(start));
        }
        return sentences;
    }

    private static String translate(String sentence, String tl) {
        int column = LANGUAGES.indexOf(tl);
        StringBuilder result = new StringBuilder();
        Matcher matcher = WORD.matcher(sentence);
        int last = 0;
        int known = 0;
        while (matcher.find()) {
            String word = matcher.group();
            String[] row = column >= 0 ? ROW_OF_WORD.get(word.toLowerCase()) : null;
            String translated = word;
            if (row != null) {
                known++;
                translated = row[column];
                if (Character.isUpperCase(word.charAt(0))) {
                    translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
                }
            }
            result.append(sentence, last, matcher.start()).append(translated);
            last = matcher.end();
        }
        result.append(sentence.substring(last));
        return known > 0 ? result.toString() : "[" + tl + "] " + sentence;
    }
}
